package oracle.mds.internal.lcm.application;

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

import oracle.mds.internal.lcm.domain.MDSApplication;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.util.LocaleUtil;
import oracle.mds.lcm.exception.MDSLCMException;

/**
 * This class determines the applications referencing a given partition of a repository and
 * as such rely on the presence of MDS MBeans in the MBean server. It is notified of application
 * deploy and undeploy events to detect apps deployed on or removed from the server.
 *
 * For each deployed application, all the partitions used for application and shared libraries are determined
 * through the application MBean. Information is stored in a table keyed by repository and partition name.
 * Also stores the mapping of application and partition to allow removal from cache on undeployment of an application.
 */
public class OptimizedApplicationUsageSupportImpl implements ApplicationUsageSupport
{
  /**
   * Returns a singleton instance of the class
   * @return ApplicationUsageSupport instance
   */
  public static ApplicationUsageSupport getInstance() {
    return mApplicationUsageSupport;
  }
  
  public void initialize(MBeanServer mbeanServer) {
    mMBeanServer = mbeanServer;
  }

  /**
   * Returns a list of MDSApplication objects referencing the given repository-partition. This method is called for every
   * partition that is being marked for delete. It works on the "mAllApps" data structure.
   * @param repository The repository to which this partition belongs.
   * @param partition The partition for which application linkage needs to be determined.
   * @return  A List of applications linked to the partition.
   */
  public List<MDSApplication> getApplications(String repository, String partition) throws MDSLCMException {
    synchronized(mLockPendingAppResources) {
      MBeanServer mbeanServer = getMBeanServer();

      // Initialization runs lazily under the lock. The flag is set only after the full scan
      // succeeds, so a failed scan is retried on the next call. initialize must have been called
      // first: with a null server, the query throws and is wrapped in MDSLCMException.
      if(!mInitialized) {
        // find all MDS applications deployed and cache the mapping
        // of repository-partition to application
        readAndCacheDeployedAndSharedApps(mbeanServer);
        mInitialized = true;
      }
      
      // process the pending notifications
      processPendingNotifications(mbeanServer, mPendingAppResources);

      TreeMap<String, ArrayList<MDSApplication>> allPartitions = mAllApps.get(repository);
      if(allPartitions != null && allPartitions.get(partition) != null) {
        // A copy is returned so callers can iterate without holding the lock. An application with
        // no entry gets null, not an empty list.
        return new ArrayList<MDSApplication>(allPartitions.get(partition));
      } 
    }
    return null;
  }
  
  /**
   * Processes the application deployment info.
   */
  public void appDeployed(ObjectName mdsAppConfigMBean) throws MDSLCMException {
    if(mdsAppConfigMBean == null) return;

    // The client locale is read before the lock, so a failure is reported in the caller's locale.
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    try {    
      // Take note of the newly deployed applications so that the counts can
      // be updated.
      synchronized(mLockPendingAppResources) {
        // Only queued here. The MBean's attributes are read later, inside getApplications.
        mPendingAppResources.add(mdsAppConfigMBean); 
      }
    } catch(Exception t) {
      throw new MDSLCMException(t, locale);
    }
  }

  /**
   * Processes the application undeployment info.
   */
  public void appUndeployed(ObjectName appDeploymentMbean)
      throws MDSLCMException {
    if(appDeploymentMbean == null) return;

    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    try {    
      // Take note of the newly undeployed applications so that the counts can
      // be updated.
      synchronized(mLockPendingAppResources) {
        // if app is marked for deployment but haven't been processed yet
        if(mPendingAppResources.contains(appDeploymentMbean)) {
          mPendingAppResources.remove(appDeploymentMbean);
        } else {
          removeAppCacheReferences(appDeploymentMbean);
        }
      }
    } catch(Exception t) {
      throw new MDSLCMException(t, locale);
    }
  }
   
  /**
   * This method returns the MBeanServer instance.
   * @return the MBean server instance
   */
  public MBeanServer getMBeanServer() {
    return mMBeanServer;
  }
  
  private String getAppName(ObjectName mdsAppConfigMBean) {
    return mdsAppConfigMBean.getKeyProperty("Application");
  }
  
  private String getDeployTarget(ObjectName mdsAppConfigMBean) {
    return mdsAppConfigMBean.getKeyProperty("Location");
  }
  
  private void removeAppCacheReferences(ObjectName mdsAppConfigMBean) {
    if(mdsAppConfigMBean == null) return;
    
    String mdsapp = getAppName(mdsAppConfigMBean);
    
    // remove repos/partitions to which this application was referenced
    List<AppConfig> reposAndPartitions = mDeployedAppInfo.get(mdsapp);
    if(reposAndPartitions != null) {
      String target = getDeployTarget(mdsAppConfigMBean);
      removeTarget(mdsapp, target);

      // Partition entries are shared across all locations of an application. They are dropped only
      // after its last recorded location is removed.
      if(isAppTargeted(mdsapp)) return;
      
      AppConfig reposInfo = null;
      for(Iterator<AppConfig> iter = reposAndPartitions.iterator(); iter.hasNext();) {
        reposInfo = iter.next();
        removeAppFromCache(reposInfo.getRepository(), reposInfo.getPartition(), mdsapp);
      }
      mDeployedAppInfo.remove(mdsapp);
    }   
  }
  
  private void addAppToCache(String repository, String partition, MDSApplication mdsapp) {
    if((repository == null) || (partition == null) || (mdsapp == null)) { return; }
    
    TreeMap<String, ArrayList<MDSApplication>> pList = mAllApps.get(repository);
    if(pList == null) {
      pList = new TreeMap<String, ArrayList<MDSApplication>>();
      mAllApps.put(repository, pList);
    }
    
    ArrayList<MDSApplication> apps = pList.get(partition);
    if(apps == null) {
      apps = new ArrayList<MDSApplication>();
      pList.put(partition, apps);
    }
    apps.add(mdsapp);
  }
  
  private void removeAppFromCache(String repository, String partition, String mdsapp) {
    if((repository == null) || (partition == null) || (mdsapp == null)) { return; }
    
    TreeMap<String, ArrayList<MDSApplication>> pMap = mAllApps.get(repository);
    if(pMap == null) {
      return;
    }
    
    ArrayList<MDSApplication> apps = pMap.get(partition);
    if(apps == null) {
      return;
    }
    
    // All entries with this name are removed. This also covers an application listed twice for one
    // partition, as a deploy target and as a shared store. An emptied list stays in the map, so
    // later lookups return an empty list rather than null.
    for(Iterator<MDSApplication> iter = apps.iterator(); iter.hasNext();) {
      MDSApplication app = iter.next();
      if(app.getName().equals(mdsapp)) {
        iter.remove();
      }
    }
  }

  private MDSApplication[] readSharedRepositories(String app, CompositeData[] cData) {
    MDSApplication[] apps = null;
    if((cData == null) || (app == null)) return apps;

    // The result has one slot per composite. Slots stay null where connection info is incomplete,
    // and the caller skips them.
    apps = new MDSApplication[cData.length];

    CompositeData current = null;
    for(int i = 0; i < cData.length; i++) {
      current = cData[i];   
      String[] repos = fetchRepositoryInfo(current);
      if(repos != null) {
        String repository = repos[0];
        String partition = repos[1];
        MDSApplication mdsApp = new MDSApplication(null, app, null, repository, partition, false);
        apps[i] = mdsApp;
      }    
    }
    return apps;
  }

  private MDSApplication readDeployTargetRepository(String app, CompositeData cData) {
    if((cData == null) || (app == null)) return null;

    String[] repos = fetchRepositoryInfo(cData);
    if(repos != null) {
      String repository = repos[0];
      String partition = repos[1];
      // The last argument is true for the deploy target store and false for shared stores, as
      // built in readSharedRepositories.
      return new MDSApplication(null, app, null, repository, partition, true);
    }
    return null;
  }

  /**
   * Returns {repository, partition} only when "Connection" is itself a composite and holds both
   * values as simple types. Otherwise it returns null.
   */
  private String[] fetchRepositoryInfo(CompositeData cData) {
    String connectionInfoKey = "Connection";
    // work on the compositedata for the AppMetadataRepositoryInfo
    CompositeType ct = cData.getCompositeType();
    if(ct.containsKey(connectionInfoKey)) {
      OpenType ot = ct.getType(connectionInfoKey);
      if(ot instanceof CompositeType) {
        CompositeData conn = (CompositeData)cData.get(connectionInfoKey);
        CompositeType cType = conn.getCompositeType();

        String repositoryKey = "Repository";
        String partitionKey = "Partition";
        String repository = null;
        String partition = null;

        if(conn.containsKey(repositoryKey)) {
          if(cType.getType(repositoryKey) instanceof SimpleType) {
            repository = (String)conn.get(repositoryKey);
          }
        }

        if(conn.containsKey(partitionKey)) {
          if(cType.getType(partitionKey) instanceof SimpleType) {
            partition = (String)conn.get(partitionKey);
          }
        }

        if((repository != null) && (partition != null)) {
          return new String[] {repository, partition};
        }
      }
    }
    return null;
  }

  private void processPendingNotifications(MBeanServer server, List<ObjectName> unprocessedConfigMBeans)
    throws MDSLCMException {
    try {
      readAndCacheDeployedAndSharedApps(server, unprocessedConfigMBeans);
    } catch(Exception e) {
      throw new MDSLCMException(e);
    }
  }
 
  private void readAndCacheDeployedAndSharedApps(MBeanServer server) throws MDSLCMException {
    try {
      // The trailing ",*" makes this a property pattern. Any MBean carrying these three key
      // properties matches, whatever other keys it has.
      String pattern = CONFIG_MBEAN + ",*";
      ObjectName cmbeanQuery = new ObjectName(pattern);

      Set<ObjectName> cMBeans = server.queryNames(cmbeanQuery, null); 
      
      readAndCacheDeployedAndSharedApps(server, cMBeans);
    } catch(Exception e) {
      Locale locale = LocaleUtil.getClientLocaleWithoutException();
      throw new MDSLCMException(e, locale);    
    }  
  }

  private void readAndCacheDeployedAndSharedApps(MBeanServer server, Collection<ObjectName> cMBeans)
    throws MDSLCMException {
    try {
      // A null server, a null collection or an empty collection leaves the cache untouched.
      if((server == null) || (cMBeans == null) || (cMBeans.size() == 0)) return;

      Iterator<ObjectName> iter = cMBeans.iterator();
      ObjectName cmbean = null;
      String app = null;
      while(iter.hasNext()) {
        cmbean = iter.next();
        // get the deployed app name
        app = getAppName(cmbean);
        String target = getDeployTarget(cmbean);

        // check to see if app info is already there in cache
        if(isAppInfoInCache(app)) {
          addTarget(app, target);
          iter.remove();
          continue;
        }

        // get the metadata attributes
        AttributeList attrs = server.getAttributes(cmbean,
          new String[] {"AppMetadataRepositoryInfo", "SharedMetadataRepositoryInfo"});
          
        // List containing all the repos-partitions used by the application to invalidate 
        // from the cache when application gets undeployed.
        List<AppConfig> reposInfoList = null;
        
        MDSApplication mdsapp = null;
        AppConfig repos = null;
        Attribute attr = null;
        for(Iterator<Attribute> attrsIter = attrs.asList().iterator(); attrsIter.hasNext();) {
          attr = attrsIter.next();
          if(attr.getName().equals("AppMetadataRepositoryInfo")) {
            // deploy target store
            CompositeData deployTargetRepos = (CompositeData)attr.getValue();
            mdsapp = readDeployTargetRepository(app, deployTargetRepos);
            if(mdsapp == null) {
              // A missing deploy target store is only logged. Shared stores in the same attribute
              // list are still cached.
              MDSLCMLogger.log(Level.WARNING, "Deploy Target store not specified for App: "+app);
              continue;      
            }

            // cache the mapping
            addAppToCache(mdsapp.getRepository(), mdsapp.getPartition(), mdsapp);

            // The same repository-partition pair can be added more than once, once from the deploy
            // target and once per shared store. Undeploy removes by application name, so repeats
            // do no harm.
            reposInfoList = mDeployedAppInfo.get(app);
            if(reposInfoList == null) {
              reposInfoList = new ArrayList<AppConfig>();
              mDeployedAppInfo.put(app, reposInfoList);
            }

            repos = new AppConfig(mdsapp.getRepository(), mdsapp.getPartition());
            reposInfoList.add(repos);

          } else if(attr.getName().equals("SharedMetadataRepositoryInfo")) {
            // shared stores
            CompositeData[] sharedRepos = (CompositeData[]) attr.getValue();
            MDSApplication[] mdsappList = readSharedRepositories(app, sharedRepos);
            // no shared repositories for this app
            if(mdsappList == null) continue;
            for(int i = 0; i < mdsappList.length; i++) {
              mdsapp = mdsappList[i];
              if(mdsapp == null) continue;
              // cache the mapping
              addAppToCache(mdsapp.getRepository(), mdsapp.getPartition(), mdsapp);

              reposInfoList = mDeployedAppInfo.get(app);
              if(reposInfoList == null) {
                reposInfoList = new ArrayList<AppConfig>();
                mDeployedAppInfo.put(app, reposInfoList);
              }

              repos = new AppConfig(mdsapp.getRepository(), mdsapp.getPartition());
              reposInfoList.add(repos);
            }
          }
        }
        // iterator is backed by collection. This will remove the current element
        // from the collection
        addTarget(app, target);
        // The iterator belongs to the caller's collection, so each processed MBean is removed from
        // it. When the pending list is passed in, this drains it; MBeans not yet reached when an
        // exception is thrown stay queued for the next call.
        iter.remove();
      }
    } catch(Exception e) {
      Locale locale = LocaleUtil.getClientLocaleWithoutException();
      throw new MDSLCMException(e, locale);    
    }  
  }

  private boolean isAppInfoInCache(String app) {
    if(app == null) return false;

    if(mDeployedAppInfo.get(app) != null) return true;

    return false;
  }

  private void addTarget(String app, String target) {
    ServerInfo serverInfo = mServerInfo.get(app);
    if(serverInfo == null) {
      serverInfo = new ServerInfo(app);
      mServerInfo.put(app, serverInfo);
    }
    serverInfo.addTarget(target);
  }

  private void removeTarget(String app, String target) {
    if((app == null) || (target == null)) return;

    ServerInfo serverInfo = mServerInfo.get(app);
    if(serverInfo == null) return;
    serverInfo.removeTarget(target);
  }

  @SuppressWarnings("unused")
  private List<String> getDeployTargets(String app) {
    ServerInfo serverInfo = mServerInfo.get(app);
    if(serverInfo == null) return null;
    return serverInfo.getTargets();
  }

  private boolean isAppTargeted(String app) {
    if(app == null) return false;
    ServerInfo serverInfo = mServerInfo.get(app);
    if(serverInfo == null) return false;
    return serverInfo.hasMoreTargets();
  }

  private OptimizedApplicationUsageSupportImpl() {}

  /**
   * One repository-partition pair used by an application, kept so undeploy can find the cache
   * entries to drop.
   */
  class AppConfig {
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

    private String mRepos;
    private String mPartition;
  }

  /**
   * Deploy locations currently recorded for one application, keyed by the "Location" property of
   * its config MBeans.
   */
  class ServerInfo {
    ServerInfo(String name) {
      mName = name;
    }

    List<String> getTargets() {
      return mDeployTargets;
    }

    void addTarget(String location) {
      // Null and duplicate locations are ignored, so each location is held at most once.
      if((location != null) && (!mDeployTargets.contains(location))) {
        mDeployTargets.add(location);
      }
    }

    void removeTarget(String location) {
      mDeployTargets.remove(location);
    }

    /**
     * True while at least one deploy location is still recorded for the application.
     */
    boolean hasMoreTargets() { return mDeployTargets.size() > 0; }

    private String mName;
    private List<String> mDeployTargets = new ArrayList<String>();
  }

  private static ApplicationUsageSupport mApplicationUsageSupport = new OptimizedApplicationUsageSupportImpl();
  
  // mMBeanServer: MBean Server instance
  private MBeanServer mMBeanServer;

  // mInitialized: flag to guard initialization of application listing
  private boolean mInitialized;
  
  // mAllApps - Map of all apps along with all the partitions referenced by the application.
  // Key is the repository and value is a Treemap where key is the partition name 
  // and value is the list of MDSApplications referencing the partition.
  private Map<String, TreeMap<String, ArrayList<MDSApplication>>> mAllApps = new TreeMap<String, TreeMap<String, ArrayList<MDSApplication>>>();
  
  // List containing all the pending application deployment notifications.
  private List<ObjectName> mPendingAppResources = new ArrayList<ObjectName>();

  // application-AppRepository map
  private Map<String, List<AppConfig>> mDeployedAppInfo = new TreeMap<String, List<AppConfig>>();

  // ServerInfo map
  private  Map<String, ServerInfo> mServerInfo = new TreeMap<String, ServerInfo>();

  // Configuration MBean
  private static final String CONFIG_MBEAN = "oracle.adf.share.config:name=MDSAppConfig,type=ADFConfig,ADFConfig=ADFConfig";

  /**
   * Monitor for all cache and queue state. Every access to it runs while this object is held.
   */
  Boolean mLockPendingAppResources = Boolean.TRUE;
}
