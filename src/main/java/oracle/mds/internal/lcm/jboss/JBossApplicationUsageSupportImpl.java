/*
 * Keeps a cache of which MDS applications use which repository and partition, built from MDS
 * application config MBeans read through an MBeanServer. appDeployed only queues a config MBean
 * name, and appUndeployed either drops a queued name or evicts the app. getApplications does the
 * reading: it scans all matching MBeans once, then drains the queue, then copies the list for the
 * requested repository and partition. mAllApps maps repository to partition to applications, and
 * mDeployedAppInfo maps each app name to the pairs it was filed under so undeployment can find
 * them. Every access to the queue and both maps is synchronized on mLockPendingAppResources.
 */
package oracle.mds.internal.lcm.jboss;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.mds.internal.lcm.application.ApplicationUsageSupport;
import oracle.mds.internal.lcm.domain.MDSApplication;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.util.LocaleUtil;
import oracle.mds.lcm.exception.MDSLCMException;

public class JBossApplicationUsageSupportImpl implements ApplicationUsageSupport {

    /**
     * Set by initialize and read through getMBeanServer on each getApplications call; while it is
     * null the read methods return without querying anything.
     */
    private MBeanServer mMBeanServer;

    /**
     * The constructor is private, so this instance, created when the class loads, is the only one.
     */
    public static ApplicationUsageSupport getInstance() {
        return mApplicationUsageSupport;
    }
    
    /**
     * Should run before the first getApplications call, which uses this server for the one-time
     * full scan.
     */
    public void initialize(MBeanServer mbeanServer) {
        this.mMBeanServer = mbeanServer;
    }
    

    /**
     * Returns a new copy of the cached list for the repository and partition, so callers can
     * change it without touching the cache. Returns null when nothing is filed under that pair.
     */
    public List<MDSApplication> getApplications(String repository,
        String partition) throws MDSLCMException {

        List<MDSApplication> apps = null;
	synchronized (mLockPendingAppResources) {
	    MBeanServer mbeanServer = getMBeanServer();
            // The full scan runs on the first call only; if it throws, mInitialized stays false
            // and the next call scans again.
            if (!mInitialized) {
                readAndCacheDeployedAndSharedApps(mbeanServer);
                mInitialized = true;
	    }
	    // JBossMBeanServerDelegateListener & 
	    // appDeployed/appUndeployed() methods will override 
	    // the cache, if needed
	    processPendingNotifications(mbeanServer, mPendingAppResources);

	    // The look-up comes after the queue is drained, so apps queued since the last call are
	    // included.
	    Map<String, ArrayList<MDSApplication>> allPartitions = 
	          mAllApps.get(repository);            
	    if (allPartitions != null && allPartitions.get(partition) != null) {
	        apps = new ArrayList<MDSApplication>(allPartitions.get(partition));
	    }
	}
        return apps;
    }

    /**
     * Only records the name; no MBean attributes are read here. A null name is ignored.
     */
    public void appDeployed(ObjectName mdsAppConfigMBean)
                                                   throws MDSLCMException {
	if (mdsAppConfigMBean == null)
	    return;
	Locale locale = LocaleUtil.getClientLocaleWithoutException();
	try {
	    synchronized (mLockPendingAppResources) {
		// add app resources to list
		mPendingAppResources.add(mdsAppConfigMBean);
	    }
	} catch (Exception t) {
	    throw new MDSLCMException(t, locale);
	}
    }

    /**
     * A name still in the queue has never been read, so dropping it from the queue is enough;
     * otherwise the app's entries are evicted from both maps. A null name is ignored.
     */
    public void appUndeployed(ObjectName appDeploymentMbean)
                                                    throws MDSLCMException {
        if (appDeploymentMbean == null)
            return;
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
	    synchronized (mLockPendingAppResources) {
		// if app resources are not yet added to cache, just drop the pending entry
		if (mPendingAppResources.contains(appDeploymentMbean)) {
		    mPendingAppResources.remove(appDeploymentMbean);
		} else {
		    removeAppCacheReferences(appDeploymentMbean);
		}

	    }
        } catch (Exception t) {
            throw new MDSLCMException(t, locale);
        }
    }
    
    
    
    public MBeanServer getMBeanServer() {
        return mMBeanServer;
    }

    /**
     * Apps are keyed by the Application key property; ObjectName returns null when that key is
     * absent.
     */
    private String getAppName(ObjectName mdsAppConfigMBean) {
        return mdsAppConfigMBean.getKeyProperty("Application");
    }

    /**
     * Looks up every repository/partition pair recorded for the app, removes the app from each
     * matching list in mAllApps, then forgets its pairs. An app with no recorded pairs is left
     * alone.
     */
    private void removeAppCacheReferences(ObjectName mdsAppConfigMBean) {

        if (mdsAppConfigMBean == null)
            return;
        
        String mdsapp = getAppName(mdsAppConfigMBean);
        List<AppConfig> reposAndPartitions = 
            mDeployedAppInfo.get(mdsapp);
        if (reposAndPartitions != null) {
            Iterator<AppConfig> iter =
                reposAndPartitions.iterator();
            AppConfig reposInfo = null;
            while (iter.hasNext()) {
                reposInfo = iter.next();
                removeAppFromCache(reposInfo.getRepository(),
                                   reposInfo.getPartition(),
                                   mdsapp);    
            }
            mDeployedAppInfo.remove(mdsapp);
        }
    }
    
    /**
     * Creates the partition map and the list on first use, so adding app A under r1/p1 to an empty
     * cache gives {r1={p1=[A]}}. A null argument skips the add.
     */
    private void addAppToCache(String repository,
                               String partition,
                               MDSApplication mdsapp) {

        if((repository == null) ||
           (partition == null) ||
           (mdsapp == null) ) {
            return;
        }

        TreeMap<String, ArrayList<MDSApplication>> pList = 
            mAllApps.get(repository);
        if (pList == null) {
            pList = new TreeMap <String, ArrayList<MDSApplication>> ();
            mAllApps.put(repository, pList);
        }
        
        ArrayList<MDSApplication> apps = pList.get(partition);
        if (apps == null) {
            apps = new ArrayList<MDSApplication> ();
            pList.put(partition, apps);
        }

        // Duplicates are not checked here; the caller avoids re-reading apps that already appear
        // in mDeployedAppInfo.
        apps.add(mdsapp);
        
    }

    /**
     * Removes every entry whose name equals mdsapp, so matching is by name and not by identity.
     * Emptied lists and partition maps are kept.
     */
    private void removeAppFromCache(String repository,
                                    String partition,
                                    String mdsapp) {
        
        if((repository == null) ||
           (partition == null) ||
           (mdsapp == null) ) {
            return;
        }
        
        TreeMap<String, ArrayList<MDSApplication>> pMap = 
            mAllApps.get(repository);
        if (pMap == null)
            return;
        ArrayList<MDSApplication> apps = pMap.get(partition);
        if (apps == null)
            return;
        
        Iterator<MDSApplication> iter = 
            apps.iterator();
        while (iter.hasNext()) {
            if (iter.next().getName().equals(mdsapp))
                iter.remove();
        }
    }

    /**
     * Builds one MDSApplication per element, with false as the last constructor argument. An
     * element without usable connection info leaves a null at its index, so [r1/p1, no Partition,
     * r3/p3] gives [A, null, A]; the caller skips the nulls.
     */
    private MDSApplication[] readSharedRepositories(String app, CompositeData[] cData) 
    {
        MDSApplication[] apps = null;
        if (cData != null && app != null) {
            apps = new MDSApplication[cData.length];
            CompositeData current = null;
            for (int i=0; i<cData.length; i++) {
                current = cData[i];
                String[] repos = fetchRepositoryInfo(current);
                if (repos != null) {
                    String repository = repos[0];
                    String partition  = repos[1];

                    MDSApplication mdsApp = 
                        new MDSApplication(null, app, null, 
                                           repository, partition, false);
                    apps[i] = mdsApp;
                }
            }
            return apps;
        }
        return apps;
    }
    
    /**
     * Handles the single deploy-target entry, with true as the last constructor argument, and
     * returns null when the repository and partition can't be read.
     */
    private MDSApplication readDeployTargetRepository(String app, CompositeData cData) 
    {
        if (cData != null && app != null) {
            String[] repos = fetchRepositoryInfo(cData);
            if (repos != null) {
                String repository = repos[0];
                String partition  = repos[1];

                return new MDSApplication(null, app, null, repository, partition, true);
            }
            return null;
        }
        return null;
    }
    
    /**
     * Reads the Repository and Partition strings from the nested Connection composite. For
     * example, Connection{Repository=r1, Partition=p1} yields {r1, p1}, while a missing or null
     * Partition yields null. Connection is checked to be composite before the cast.
     */
    private String[] fetchRepositoryInfo(CompositeData cData) 
    {
            String connectionInfoKey = "Connection";
            CompositeType ct = cData.getCompositeType();
            if (ct.containsKey(connectionInfoKey)) {
                OpenType ot = ct.getType(connectionInfoKey);
                if (ot instanceof CompositeType) {
                    CompositeData conn =
                        (CompositeData)cData.get(connectionInfoKey);
                    CompositeType cType = conn.getCompositeType();
                    String  repositoryKey = "Repository";
                    String  partitionKey  = "Partition";
                    String repository=null, partition = null;
                    if (conn.containsKey(repositoryKey) &&
                        cType.getType(repositoryKey) instanceof SimpleType) {
                        repository = (String)conn.get(repositoryKey);
                    }
                    if (conn.containsKey(partitionKey) &&
                        cType.getType(partitionKey) instanceof SimpleType) {
                        partition = (String)conn.get(partitionKey);
                    }
                    if ((repository != null) && (partition != null)) {
                        return new String[] {repository, partition};
                    }
                }
            }
            return null;
    }


    /**
     * Each name handled, whether read or skipped as already cached, is removed through the
     * iterator, so a successful call empties mPendingAppResources. The caller must hold
     * mLockPendingAppResources.
     */
    private void processPendingNotifications(MBeanServer server,
	    List<ObjectName> unprocessedConfigMBeans) throws MDSLCMException {
	
	try {
	    readAndCacheDeployedAndSharedApps(server, unprocessedConfigMBeans);
	} catch (Exception e) {
	    throw new MDSLCMException(e);
	}
    }


    private void readAndCacheDeployedAndSharedApps(MBeanServer server)
                                            throws MDSLCMException {
        try {
            // This is a property-list pattern, so it matches config MBeans with these three keys
            // plus any others, such as Application.
            ObjectName cmbeanQuery = new ObjectName(CONFIG_MBEAN + ",*");
            Set<ObjectName> cMBeans = server.queryNames(cmbeanQuery, null);
            readAndCacheDeployedAndSharedApps(server, cMBeans);
        } catch (Exception e) {
            Locale locale = LocaleUtil.getClientLocaleWithoutException();
            throw new MDSLCMException(e, locale);
        }
    }


    /**
     * Handled names are removed from cMBeans, so the collection must support iterator removal. On
     * an exception, the names not yet reached stay in it and the error is rethrown with the client
     * locale.
     */
    private void readAndCacheDeployedAndSharedApps(MBeanServer server, 
	    Collection<ObjectName> cMBeans) throws MDSLCMException {
	
        try {
            if (server == null || cMBeans == null || cMBeans.size() == 0)
                return;

            Iterator<ObjectName> iter = cMBeans.iterator();
	    ObjectName cmbean = null;
	    String app = null;
            while (iter.hasNext()) {
                cmbean = iter.next();

                app = getAppName(cmbean);

		// If app info already exists in cache, skip to next item, no need for MBean attribute call
		if (isAppInfoInCache(app)) {
		    // An app that is already cached is dropped without any attribute call.
		    iter.remove();
		    continue;
		}

                // getAttributes returns only the attributes it could read, so either one may be
                // missing from the list.
                AttributeList attrs = 
 		    server.getAttributes(cmbean, new String[]
 			{
 			    "AppMetadataRepositoryInfo",
 			    "SharedMetadataRepositoryInfo"
 			}
                );

                List<AppConfig> reposInfoList = null;
                MDSApplication mdsapp = null;
                AppConfig repos = null;
		
		Attribute attr = null;
                Iterator<Attribute> attrsIter = attrs.asList().iterator();
                while (attrsIter.hasNext()) {
		    attr = attrsIter.next();

                    if  (attr.getName().equals("AppMetadataRepositoryInfo")) {
                        // attr value is CompositeData
                        CompositeData deployTargetRepos = (CompositeData)attr.getValue();

			mdsapp = readDeployTargetRepository(app, deployTargetRepos);
                        if (mdsapp == null) {
                            MDSLCMLogger.log(Level.WARNING,
				"Deploy Target store not specified for App: " + app);
                            // This continue moves to the next attribute only; the shared
                            // repositories are still read and the name is still removed below.
                            continue;
                        }

                        // Example: app A with deploy target r1/p1 and shared store r2/p2 ends with
                        // mAllApps {r1={p1=[A]}, r2={p2=[A]}} and mDeployedAppInfo
                        // {A=[(r1,p1),(r2,p2)]}.
                        addAppToCache(mdsapp.getRepository(),
                                      mdsapp.getPartition(),
                                      mdsapp);
                        // cache appName and its repository info
			reposInfoList = mDeployedAppInfo.get(app);
			if (reposInfoList == null) {
			    reposInfoList = new ArrayList<AppConfig>();
			    mDeployedAppInfo.put(app, reposInfoList);
			}
			repos = 
			    new AppConfig(mdsapp.getRepository(),
					mdsapp.getPartition());
			reposInfoList.add(repos);

		    } else if (attr.getName().equals("SharedMetadataRepositoryInfo")) {
                        // attr value is CompositeData[]
 			CompositeData[] sharedRepos = 
 			    (CompositeData[]) attr.getValue();
			  
			MDSApplication[] mdsappList = readSharedRepositories(app, sharedRepos);
			if (mdsappList != null) {
			    // mdsappList contains one or more MDSApplication objects
                            for(int i=0; i<mdsappList.length; i++) {
                                mdsapp = mdsappList[i];
                                if (mdsapp != null) {
                                    addAppToCache(mdsapp.getRepository(),
                                                  mdsapp.getPartition(),
                                                  mdsapp);
                                    // cache appName and its repository info
                                    reposInfoList = mDeployedAppInfo.get(app);
                                    if (reposInfoList == null) {
                                        reposInfoList = new ArrayList<AppConfig>();
                                        mDeployedAppInfo.put(app, reposInfoList);
                                    }
                                    repos = new AppConfig(mdsapp.getRepository(),
                                                          mdsapp.getPartition());
                                    reposInfoList.add(repos);
                                }
                            }
                        }

		    }

                }
                
		// we're done processing mbean, remove from iterator
		iter.remove();

            }
	    
        } catch (Exception e) {
            Locale locale = LocaleUtil.getClientLocaleWithoutException();
            throw new MDSLCMException(e, locale);
        }
    }

    private boolean isAppInfoInCache(String app) {
	if (app == null)
	    return false;
	if (mDeployedAppInfo.get(app) != null)
	    return true;
	return false;
    }


    private JBossApplicationUsageSupportImpl() {
    }


    //
    // Inner class to hold repository info for each app
    //
    class AppConfig {
        /**
         * Holds one repository/partition pair an app was filed under, which
         * removeAppCacheReferences uses to find its entries in mAllApps.
         */
        private String mRepos;
        private String mPartition;
        AppConfig(String repository, String partition) {
            mRepos = repository;
            mPartition = partition;
        }
        String getRepository() {
            return mRepos;
        }
        String getPartition() {
            return mPartition;
        }
    }


    private static ApplicationUsageSupport mApplicationUsageSupport = 
                                           new JBossApplicationUsageSupportImpl();

    /**
     * Becomes true after the first successful full scan.
     */
    private boolean mInitialized;

    /**
     * These are TreeMaps with natural ordering, so keys are sorted strings and null keys are not
     * allowed.
     */
    private Map<String, TreeMap<String, ArrayList<MDSApplication>>> mAllApps =
	new TreeMap<String, TreeMap<String, ArrayList<MDSApplication>>>();

    private List<ObjectName> mPendingAppResources = new ArrayList<ObjectName>();

    /**
     * Maps an app name to its repository/partition pairs; an entry here also marks the app as
     * already read.
     */
    private Map<String, List<AppConfig>> mDeployedAppInfo = 
        new TreeMap<String, List<AppConfig>>();

    /**
     * The domain and key values that identify MDS application config MBeans;
     * JBossMBeanServerDelegateListener matches the same three values.
     */
    private static final String CONFIG_MBEAN = 
        "oracle.adf.share.config:name=MDSAppConfig,type=ADFConfig,ADFConfig=ADFConfig";

    //
    // This lock protects two member variables, mInitialized & mPendingAppResources
    //
    Boolean mLockPendingAppResources = Boolean.TRUE;

}
