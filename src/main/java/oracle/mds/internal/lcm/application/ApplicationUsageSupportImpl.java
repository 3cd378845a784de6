/*
 * Keeps a cache, built from MBean server queries, of which applications use each repository and
 * partition. Deploy notifications are only queued in mPendingAppResources, and the queue is
 * drained the next time getApplications runs. That call first scans every config MBean, then the
 * queued ones, and only then answers from mAllApps. Undeploy either cancels a queued entry or uses
 * mDeployedAppInfo to find and strip the application from mAllApps. Both public paths that touch
 * the cache hold mLockPendingAppResources, and initialize must supply the MBean server before
 * getApplications is called.
 */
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
 * This class is a cache of all applications and their associated repositories.
 */
public class ApplicationUsageSupportImpl implements ApplicationUsageSupport
{
  /**
   * Returns the one shared instance, created when the class is initialized; the constructor is
   * private, so no other instance exists.
   */
  public static ApplicationUsageSupport getInstance()
  {
    return mApplicationUsageSupport;
  }

  public void initialize(MBeanServer mbeanServer)
  {
    mMBeanServer = mbeanServer;
  }


  /**
   * With the lock held, brings the cache up to date and then looks up the partition. It returns a
   * copy of the cached list, so callers cannot change the cache through it; it returns null when
   * the repository or partition has never been cached.
   */
  public List<MDSApplication> getApplications(String repository,
                                              String partition) throws MDSLCMException
  {
    synchronized (mLockPendingAppResources) {
      // A null server makes the first query fail, and that failure surfaces as MDSLCMException.
      MBeanServer mbeanServer = getMBeanServer();

      // Run through all current deployed apps
      // and build our list of active apps using each repository.
      this.readAndCacheDeployedAndSharedApps(mbeanServer);

      // Once we have the list of current deployed apps then we process
      // the pending notifications and cache all the new deployed apps.
      processPendingNotifications(mbeanServer, mPendingAppResources);

      Map<String, ArrayList<MDSApplication>> allPartitions =
        mAllApps.get(repository);
      // A partition whose applications have all been undeployed keeps an empty list, so the result
      // is then an empty list rather than null.
      if (allPartitions != null && allPartitions.get(partition) != null) {
        return new ArrayList<MDSApplication>(allPartitions.get(partition));
      }
      return null;
    }
  }

  /**
   * Only queues the name; no MBean is read here, which keeps the deploy notification cheap. A null
   * name is ignored.
   */
  public void appDeployed(ObjectName appDeploymentMbean) throws MDSLCMException
  {
    if (appDeploymentMbean == null) {
      return;
    }
    
    // The locale is taken before the try block so that a failure can be reported in the client's
    // locale.
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    
    try {
      // Collect the pending notifications; they are processed
      // on the next getApplications call
      synchronized (mLockPendingAppResources) {
        mPendingAppResources.add(appDeploymentMbean);
      }
    } catch (Exception t) {
      throw new MDSLCMException(t, locale);
    }
  }

  /**
   * If the name is still queued, the deploy and undeploy cancel out; List.remove drops only the
   * first matching entry. Otherwise, cache entries for the application's "Name" key property are
   * removed.
   */
  public void appUndeployed(ObjectName appDeploymentMbean) throws MDSLCMException
  {
    if (appDeploymentMbean == null) {
      return;
    }

    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try {
      synchronized (mLockPendingAppResources) {
        if (mPendingAppResources.contains(appDeploymentMbean)) {
          // Deployment and undeployment both occured but still in a pending queue
          mPendingAppResources.remove(appDeploymentMbean);
        } else {
          String mdsapp = getAppName(appDeploymentMbean);
          removeAppCacheReferences(mdsapp);
        }
      }
    } catch (Exception t) {
      throw new MDSLCMException(t, locale);
    }
  }

  public MBeanServer getMBeanServer()
  {
    return mMBeanServer;
  }

  private String getAppName(ObjectName appDeploymentMbean)
  {
    // Returns null when the key property is absent; removeAppCacheReferences then does nothing.
    return appDeploymentMbean.getKeyProperty("Name"); // NOI18N
  }

  /**
   * Uses mDeployedAppInfo to find every repository and partition this application was recorded
   * under, then strips it from each list in mAllApps. Removing the mDeployedAppInfo entry last
   * lets a later scan cache the application again.
   */
  private void removeAppCacheReferences(String mdsapp)
  {
    if (mdsapp == null) {
      return;
    }
    List<RepositoryInfo> reposAndPartitions = mDeployedAppInfo.get(mdsapp);
    if (reposAndPartitions != null) {
      Iterator<RepositoryInfo> iter = reposAndPartitions.iterator();
      RepositoryInfo reposInfo = null;

      while (iter.hasNext()) {
        reposInfo = iter.next();
        removeAppFromCache(reposInfo.getRepository(), reposInfo.getPartition(), mdsapp);
      }

      mDeployedAppInfo.remove(mdsapp);
    }
  }

  /**
   * Creates the repository map and partition list on first use. No duplicate check is made: for
   * example, adding "hr" to ("mdb", "p1") twice leaves two entries in that list.
   */
  private void addAppToCache(String repository, String partition, MDSApplication mdsapp)
  {
    if (repository == null || partition == null || mdsapp == null) {
      return;
    }

    TreeMap<String, ArrayList<MDSApplication>> pList = mAllApps.get(repository);
    if (pList == null) {
      pList = new TreeMap<String, ArrayList<MDSApplication>>();
      mAllApps.put(repository, pList);
    }

    ArrayList<MDSApplication> apps = pList.get(partition);
    if (apps == null) {
      apps = new ArrayList<MDSApplication>();
      pList.put(partition, apps);
    }
    apps.add(mdsapp);
  }


  /**
   * Removes every entry in the partition list whose getName equals mdsapp, using the iterator so
   * removal is safe during the loop. Missing arguments, repositories or partitions make this a
   * no-op.
   */
  private void removeAppFromCache(String repository, String partition, String mdsapp)
  {
    if (repository == null || partition == null || mdsapp == null) {
      return;
    }

    TreeMap<String, ArrayList<MDSApplication>> pMap = mAllApps.get(repository);
    if (pMap == null) {
      return;
    }

    ArrayList<MDSApplication> apps = pMap.get(partition);
    if (apps == null) {
      return;
    }

    Iterator<MDSApplication> iter = apps.iterator();
    while (iter.hasNext()) {
      if (iter.next().getName().equals(mdsapp)) {
        iter.remove();
      }
    }
  }


  /**
   * Returns an array the same length as cData; a slot stays null when its entry lacks a repository
   * or partition, and callers skip those slots. The last constructor argument is false here,
   * unlike the true used in readDeployTargetRepository.
   */
  private MDSApplication[] readSharedRepositories(final String app, CompositeData[] cData)
  {
    MDSApplication[] apps = null;

    if (cData == null || app == null) {
      return apps;
    }

    // An empty cData yields an empty array, not null.
    apps = new MDSApplication[cData.length];

    CompositeData current = null;
    for (int i = 0; i < cData.length; i++) {
      current = cData[i];  // each current corresponds to one repository used by the given application.
      String[] repos = fetchRepositoryInfo(current);

      if (repos != null) {
        String repository = repos[0];
        String partition = repos[1];

        MDSApplication mdsApp =
          new MDSApplication(null, app, null, repository, partition, false);
        apps[i] = mdsApp;
      }
    }
    return apps;
  }

  /**
   * Returns null when the data is absent or has no repository and partition, which the caller logs
   * as a warning.
   */
  private MDSApplication readDeployTargetRepository(final String app,
                                                    CompositeData cData)
  {

    if (cData == null || app == null) {
      return null;
    }

    String[] repos = fetchRepositoryInfo(cData);

    if (repos != null) {
      String repository = repos[0];
      String partition = repos[1];

      return new MDSApplication(null, app, null, repository, partition, true);
    }
    return null;
  }

  /*
   * Reads the repository and partition from the "Connection" item of the given
   * repository information. Returns null if either is missing.
   */
  private String[] fetchRepositoryInfo(CompositeData cData)
  {
    // Each level is type-checked before casting, so data without the expected shape gives null
    // instead of a ClassCastException. For example, a Connection item with Repository "mdb" and
    // Partition "p1" yields {"mdb", "p1"}.
    final String connectionInfoKey = "Connection"; // NOI18N
    CompositeType ct = cData.getCompositeType();

    // First Step is to check if connection property exists and Get connection info
    if (ct.containsKey(connectionInfoKey)) {
      OpenType ot = ct.getType(connectionInfoKey);
      if (ot instanceof CompositeType) {
        CompositeData conn = (CompositeData)cData.get(connectionInfoKey);

        CompositeType cType = conn.getCompositeType();

        final String repositoryKey = "Repository"; // NOI18N
        final String partitionKey = "Partition"; // NOI18N

        String repository = null;
        String partition = null;

        if (conn.containsKey(repositoryKey)) {
          ot = cType.getType(repositoryKey);
          if (ot instanceof SimpleType) {
            repository = (String)conn.get(repositoryKey);
          }
        }

        if (conn.containsKey(partitionKey)) {
          ot = cType.getType(partitionKey);
          if (ot instanceof SimpleType) {
            partition = (String)conn.get(partitionKey);
          }
        }

        if (repository != null && partition != null) {
          return new String[] { repository, partition };
        }
      }
    }

    return null;
  }
  
  // Private constructor; use getInstance()
  private ApplicationUsageSupportImpl() {}

  /**
   * Reads and caches the repository details of each pending deployed app,
   * removing it from the pending list.
   * 
   * @param server
   * @param unprocessedApps
   * @throws MDSLCMException
   */
  private void processPendingNotifications(MBeanServer server,
                                           List<ObjectName> unprocessedApps) throws MDSLCMException
  {
    // Each entry is removed from the queue only after it is cached. If one fails, it and those
    // after it stay queued for the next getApplications call.
    try {
      Iterator<ObjectName> iter = unprocessedApps.iterator();
      ObjectName deployedApp = null;
      
      while (iter.hasNext()) {
        deployedApp = iter.next();        
        String appName = deployedApp.getKeyProperty("Name");
        // For an application named hr, this gives CONFIG_MBEAN + ",Application=hr,*", which
        // matches only that application's config MBeans.
        String pattern = CONFIG_MBEAN +
                         ",Application=" + appName + ",*";
        ObjectName cmbeanQuery = new ObjectName(pattern);
        Set<ObjectName> cMBeans = server.queryNames(cmbeanQuery, null);
        readAndCacheDeployedAndSharedApps(server, cMBeans);
        iter.remove();
      }
    } catch (Exception e) {
      throw new MDSLCMException(e);
    }
  }


  /**
   * Queries every config MBean, so applications deployed before any notification arrived are
   * cached too.
   */
  private void readAndCacheDeployedAndSharedApps(MBeanServer server) throws MDSLCMException
  {
    try {
      String pattern = CONFIG_MBEAN + ",*";
      ObjectName cmbeanQuery = new ObjectName(pattern);
      Set<ObjectName> cMBeans = server.queryNames(cmbeanQuery, null);
      readAndCacheDeployedAndSharedApps(server, cMBeans);
    } catch (Exception e) {
      Locale locale = LocaleUtil.getClientLocaleWithoutException();
      throw new MDSLCMException(e, locale);
    }
  }

  /**
   * Any failure, including a bad attribute cast, is wrapped in MDSLCMException, and caching stops
   * partway through the set.
   */
  private void readAndCacheDeployedAndSharedApps(MBeanServer server,
                                                 Collection<ObjectName> cMBeans) throws MDSLCMException
  {
    try {
      if (server == null || cMBeans == null || cMBeans.size() == 0) {
        return;
      }

      final String appDetailsKey = "AppMetadataRepositoryInfo";
      final String sharedDetailsKey = "SharedMetadataRepositoryInfo";

      Iterator<ObjectName> iter = cMBeans.iterator();
      ObjectName cmbean = null;
      String app = null;

      while (iter.hasNext()) {
        cmbean = iter.next();
        app = cmbean.getKeyProperty("Application");
        
        // Applications already recorded in mDeployedAppInfo are skipped. This is what keeps the
        // full scan from adding duplicates on every getApplications call.
        if (isAppInfoInCache(app)) { // app already exists in cache.        
          continue;
        }
  
        // getAttributes returns only the attributes it could read, so either key may be absent
        // from the list.
        AttributeList attrs =
          server.getAttributes(cmbean, new String[] { appDetailsKey, sharedDetailsKey });
  
        List<RepositoryInfo> reposInfoList = null;
        MDSApplication mdsapp = null;
        RepositoryInfo repos = null;
        
        Attribute attr = null;
        Iterator<Attribute> attrsIter = attrs.asList().iterator();
        while (attrsIter.hasNext()) {
          attr = attrsIter.next();
          if (attr.getName().equals(appDetailsKey)) {
            CompositeData deployTargetRepos = (CompositeData)attr.getValue();
            mdsapp = readDeployTargetRepository(app, deployTargetRepos);
  
            // An application with no deploy target and no shared repositories never gets an
            // mDeployedAppInfo entry, so it is read again on each scan.
            if (mdsapp == null) {
              MDSLCMLogger.log(Level.WARNING, "Deploy Target store not specified for App: " + app);
              // Cannot do much here in terms of functionality.
              continue;
            }
            
            addAppToCache(mdsapp.getRepository(), mdsapp.getPartition(), mdsapp);
  
            reposInfoList = mDeployedAppInfo.get(app);
            if (reposInfoList == null) {
              reposInfoList = new ArrayList<RepositoryInfo>();
              mDeployedAppInfo.put(app, reposInfoList);
            }
            
            // Recording the repository and partition here is what lets removeAppCacheReferences
            // find this entry on undeploy.
            repos = new RepositoryInfo(mdsapp.getRepository(), mdsapp.getPartition());
            reposInfoList.add(repos);
            
          } else if (attr.getName().equals(sharedDetailsKey)) {
  
            CompositeData[] sharedRepos = (CompositeData[])attr.getValue();
            MDSApplication[] mdsappList = readSharedRepositories(app, sharedRepos);

            // no shared repositories for this app
            if (mdsappList == null) {
              continue;
            }
  
            for (int i = 0; i < mdsappList.length; i++) {
              mdsapp = mdsappList[i];
  
              if (mdsapp != null) {
                addAppToCache(mdsapp.getRepository(), mdsapp.getPartition(), mdsapp);
  
                reposInfoList = mDeployedAppInfo.get(app);
                if (reposInfoList == null) {
                  reposInfoList = new ArrayList<RepositoryInfo>();
                  mDeployedAppInfo.put(app, reposInfoList);
                }
                
                repos = new RepositoryInfo(mdsapp.getRepository(), mdsapp.getPartition());
                reposInfoList.add(repos);
                
              }
            }
          }
        }
      }
    } catch (Exception e) {
      Locale locale = LocaleUtil.getClientLocaleWithoutException();
      throw new MDSLCMException(e, locale);      
    }
  }

  /**
   * Presence in the cache is judged by mDeployedAppInfo alone, not by mAllApps.
   */
  private boolean isAppInfoInCache(String app)
  {
    if (app == null)
       return false;

    if (mDeployedAppInfo.get(app) != null)
      return true;
    else
      return false;      
  }

  /* Holds the repository and partition used by an application. */
  class RepositoryInfo {
    private String mRepos;
    private String mPartition;
    
    RepositoryInfo(String repository, String partition) {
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

  private MBeanServer mMBeanServer;
  private static ApplicationUsageSupport mApplicationUsageSupport = new ApplicationUsageSupportImpl();

  /**
   * Maps repository to partition to the applications using it; this is the data getApplications
   * returns copies of.
   */
  private Map<String, TreeMap<String, ArrayList<MDSApplication>>> mAllApps =
    new TreeMap<String, TreeMap<String, ArrayList<MDSApplication>>>();
  /**
   * Deploy notifications not yet read from the MBean server; access happens under
   * mLockPendingAppResources.
   */
  private List<ObjectName> mPendingAppResources = new ArrayList<ObjectName>();
  /**
   * Maps each cached application to the repositories and partitions it was added under; used both
   * to skip known applications and to undo them on undeploy.
   */
  private Map<String, List<RepositoryInfo>> mDeployedAppInfo = new TreeMap<String, List<RepositoryInfo>>();

  private static final String CONFIG_MBEAN =
    "oracle.adf.share.config:name=MDSAppConfig,type=ADFConfig,ADFConfig=ADFConfig";

  /**
   * The monitor held by getApplications, appDeployed and appUndeployed, so scanning, queue changes
   * and cache removal never interleave.
   */
  Boolean mLockPendingAppResources = Boolean.TRUE;
}
