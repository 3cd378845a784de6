/*
 * Builds, on demand, a cache of MDS applications grouped by repository and partition by reading
 * the ADF MDSAppConfig MBeans registered in the MBean server. Deploy and undeploy notifications
 * only queue or drop MBean names. The MBeans are read, and the queue merged in, when
 * getApplications runs, and every call clears the whole cache afterwards. All the maps and the
 * pending list are shared mutable state, and they are changed only inside blocks synchronized on
 * mLockPendingAppResources. Per-application deploy targets, taken from the MBean's process key,
 * keep a shared cache entry alive until the last target is undeployed.
 */
package oracle.mds.internal.lcm.websphere;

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

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.mds.internal.lcm.application.ApplicationUsageSupport;
import oracle.mds.internal.lcm.domain.MDSApplication;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.util.LocaleUtil;
import oracle.mds.lcm.exception.MDSLCMException;

public class WASApplicationUsageSupportImpl implements ApplicationUsageSupport
{
  /**
   * Get an instance of the ApplicationUsageSupport to access a cache of
   * applications.
   */
  public static ApplicationUsageSupport getInstance()
  {
    // The single instance is created when the class initializes, and the private constructor stops
    // callers from making others.
    return mApplicationUsageSupport;
  }

  @Override
  public void initialize(MBeanServer mbeanServer)
  {
    // Only stores the server; getApplications gets its server from getMBeanServer instead.
    mMBeanServer = mbeanServer;
  }

  @Override
  public List<MDSApplication> getApplications(String repository,
                                              String partition) throws MDSLCMException
  {
    try
    {
      synchronized (mLockPendingAppResources)
      {
        // A new PortableMBeanFactory supplies the server on each call, and the lock is held while
        // it is fetched.
        MBeanServer mbeanServer = getMBeanServer();
        
        // load any deployed or shared apps into the cache
        readAndCacheDeployedAndSharedApps(mbeanServer);
        processPendingNotifications(mbeanServer, mPendingAppResources);

        // Repository and partition go to TreeMap lookups, so a null for either throws
        // NullPointerException, which the catch below wraps as MDSLCMException.
        TreeMap<String, ArrayList<MDSApplication>> allPartitions =
          mAllApps.get(repository);
        if (allPartitions != null)
        {
          // Returns the cached list object itself, and null when the repository has no entry for
          // that partition. Clearing the maps in finally drops their references but leaves this
          // returned list intact.
          return allPartitions.get(partition);
        }
      }
    }
    catch (Exception x)
    {
      throw new MDSLCMException(x);
    }
    finally
    {
      // repeated calls to load applications need to read from the mbeans
      // so that new iterations of the application will be reloaded
      synchronized (mLockPendingAppResources)
      {
        // Runs on success and on failure, and it also empties the pending notification list.
        clearCache();
      }
    }
    // Reached when the repository has never been cached.
    return null;
  }

  /**
   * Notification when an ADF application is deployed
   */
  @Override
  public void appDeployed(ObjectName mdsAppConfigMBean) throws MDSLCMException
  {
    if (mdsAppConfigMBean == null)
      return;

    // The locale is taken before the lock so the wrapped exception can be localized.
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    try
    {
      synchronized (mLockPendingAppResources)
      {
        // Names are only queued here, duplicates included; they are read from the server on the
        // next getApplications call.
        mPendingAppResources.add(mdsAppConfigMBean);
      }
    }
    catch (Exception t)
    {
      throw new MDSLCMException(t, locale);
    }
  }

  /**
   * Notification when an ADF application is undeployed
   */
  @Override
  public void appUndeployed(ObjectName appDeploymentMbean) throws MDSLCMException
  {
    if (appDeploymentMbean == null)
      return;

    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    try
    {
      synchronized (mLockPendingAppResources)
      {
        // ArrayList.remove drops only the first matching name, so a name queued twice leaves one
        // copy pending.
        if (mPendingAppResources.contains(appDeploymentMbean))
        {
          // a deployed notification is pending for this app
          // remove the pending deployment since it was never processed
          mPendingAppResources.remove(appDeploymentMbean);
        }
        else
        {
          // remove the app from the cache
          removeAppCacheReferences(appDeploymentMbean);
        }
      }
    }
    catch (Exception t)
    {
      throw new MDSLCMException(t, locale);
    }
  }
  
  public MBeanServer getMBeanServer() throws Exception
  {
    return new PortableMBeanFactory().getMBeanServer();
  }

  // get the name of the application associated with the mbean
  private String getAppName(ObjectName mdsAppConfigMBean)
  {
    // The application name comes from the MBean name's Application key property and is null when
    // the key is absent.
    return mdsAppConfigMBean.getKeyProperty("Application");
  }

  private String getDeployTarget(ObjectName mdsAppConfigMBean)
  {
    // The process key identifies the deploy target, such as a server process, that this MBean
    // belongs to.
    return mdsAppConfigMBean.getKeyProperty("process");
  }

  /**
   * Empties all four collections together. Leaving mDeployedAppInfo filled would make
   * isAppInfoInCache skip rereading an application whose cache entries were gone.
   */
  private void clearCache()
  {
    mAllApps.clear();
    mPendingAppResources.clear();
    mDeployedAppInfo.clear();
    mServerInfo.clear();
  }

  private void removeAppCacheReferences(ObjectName mdsAppConfigMBean)
  {
    if (mdsAppConfigMBean == null)
      return;

    String mdsapp = getAppName(mdsAppConfigMBean);
    // this application is no longer available.  Clean up the app references
    List<AppConfig> reposAndPartitions = mDeployedAppInfo.get(mdsapp);
    if (reposAndPartitions != null)
    {
      String target = getDeployTarget(mdsAppConfigMBean);

      // The target is dropped first. An application still on another target keeps its cache
      // entries; for example, with targets s1 and s2, undeploying s1 leaves s2, so the method
      // returns at the check below.
      removeTarget(mdsapp, target);
      if (isAppTargeted(mdsapp))
        return;

      // this is either a shared or a deployed app
      Iterator<AppConfig> iter = reposAndPartitions.iterator();
      AppConfig reposInfo = null;
      // Each recorded (repository, partition) pair is visited, both deployed and shared ones, so
      // the application vanishes from every partition it was cached in.
      while (iter.hasNext())
      {
        reposInfo = iter.next();
        removeAppFromCache(reposInfo.getRepository(), reposInfo.getPartition(),
                           mdsapp);
      }
      mDeployedAppInfo.remove(mdsapp);
    }
  }

  private void addAppToCache(String repository, String partition,
                             MDSApplication mdsapp)
  {
    // A null argument leaves the cache unchanged rather than creating empty maps.
    if (repository == null || partition == null || mdsapp == null)
    {
      return;
    }

    // Partition maps and application lists are created lazily, so the cache holds only
    // repositories that have at least one application.
    TreeMap<String, ArrayList<MDSApplication>> pList = mAllApps.get(repository);
    if (pList == null)
    {
      pList = new TreeMap<String, ArrayList<MDSApplication>>();
      mAllApps.put(repository, pList);
    }
    ArrayList<MDSApplication> apps = pList.get(partition);
    if (apps == null)
    {
      apps = new ArrayList<MDSApplication>();
      pList.put(partition, apps);
    }
    // No duplicate check, so the same name can appear twice in one partition, for example when it
    // is both deployed to and shared in that partition.
    apps.add(mdsapp);
  }

  private void removeAppFromCache(String repository, String partition,
                                  String mdsapp)
  {
    if (repository == null || partition == null || mdsapp == null)
    {
      return;
    }

    TreeMap<String, ArrayList<MDSApplication>> pMap = mAllApps.get(repository);
    if (pMap == null)
    {
      return;
    }

    ArrayList<MDSApplication> apps = pMap.get(partition);
    if (apps == null)
    {
      return;
    }

    // Removes every entry with this name, not just the first, which also clears the duplicates
    // that addAppToCache can add.
    Iterator<MDSApplication> iter = apps.iterator();
    while (iter.hasNext())
    {
      if (iter.next().getName().equals(mdsapp))
      {
        iter.remove();
      }
    }
  }

  private MDSApplication[] readSharedRepositories(String app,
                                                  CompositeData[] cData)
  {
    MDSApplication[] apps = null;
    if (cData == null || app == null)
      return apps;

    // The result keeps one slot per input element, and slots whose data has no usable connection
    // stay null. For example, three composites where the second lacks Partition give [app, null,
    // app], so callers must skip nulls.
    apps = new MDSApplication[cData.length];
    CompositeData current = null;
    for (int i = 0; i < cData.length; i++)
    {
      current = cData[i];
      String[] repos = fetchRepositoryInfo(current);

      if (repos != null)
      {
        // there is a valid repository and partition.  Create an application.
        String repository = repos[0];
        String partition = repos[1];
        apps[i] =
          new MDSApplication(null, app, null, repository, partition, false);
      }
    }
    return apps;
  }

  private MDSApplication readDeployTargetRepository(String app,
                                                    CompositeData cData)
  {
    if (cData == null || app == null)
      return null;

    // extract the repository that this app is deployed to
    String[] repos = fetchRepositoryInfo(cData);

    if (repos != null)
    {
      // there is a valid repository and partition.  Create an application.
      // app is deployed
      String repository = repos[0];
      String partition = repos[1];
      return new MDSApplication(null, app, null, repository, partition, true);
    }
    return null;
  }

  /**
   * Reads the nested Connection composite and returns {repository, partition} only when both keys
   * are present with simple-typed values. Otherwise, including when the Connection type is not
   * composite, it returns null. The argument must not be null, since its composite type is read at
   * once.
   */
  private String[] fetchRepositoryInfo(CompositeData cData)
  {
    String connectionInfoKey = "Connection";
    CompositeType ct = cData.getCompositeType();
    if (ct.containsKey(connectionInfoKey))
    {
      OpenType ot = ct.getType(connectionInfoKey);
      if (ot instanceof CompositeType)
      {
        CompositeData conn = (CompositeData) cData.get(connectionInfoKey);
        CompositeType cType = conn.getCompositeType();
        String repositoryKey = "Repository";
        String partitionKey = "Partition";
        String repository = null;
        String partition = null;
        if (conn.containsKey(repositoryKey) &&
            cType.getType(repositoryKey) instanceof SimpleType)
        {
          repository = (String) conn.get(repositoryKey);
        }
        if (conn.containsKey(partitionKey) &&
            cType.getType(partitionKey) instanceof SimpleType)
        {
          partition = (String) conn.get(partitionKey);
        }
        if ((repository != null) && (partition != null))
        {
          return new String[] { repository, partition };
        }
      }
    }
    return null;
  }

  private void processPendingNotifications(MBeanServer server,
                                           List<ObjectName> unprocessedConfigMBeans) throws MDSLCMException
  {
    try
    {
      readAndCacheDeployedAndSharedApps(server, unprocessedConfigMBeans);
    }
    catch (Exception e)
    {
      throw new MDSLCMException(e);
    }
    return;
  }

  private void readAndCacheDeployedAndSharedApps(MBeanServer server) throws MDSLCMException
  {
    try
    {
      // The trailing ",*" makes the pattern match MDSAppConfig MBeans that carry extra key
      // properties such as Application and process.
      String pattern =
        CONFIG_MBEAN + ",*";
      ObjectName cmbeanQuery = new javax.management.ObjectName(pattern);
      Set<ObjectName> cMBeans =
        server.queryNames(cmbeanQuery, null);
      // The queried set is passed on, and matching names are removed from it as they are handled.
      readAndCacheDeployedAndSharedApps(server, cMBeans);
    }
    catch (Exception e)
    {
      Locale locale = LocaleUtil.getClientLocaleWithoutException();
      throw new MDSLCMException(e, locale);
    }
  }

  private void readAndCacheDeployedAndSharedApps(MBeanServer server,
                                                 Collection<ObjectName> cMBeans) throws MDSLCMException
  {
    try
    {
      // A null or empty collection is a no-op, so an empty pending list costs nothing.
      if (server == null || cMBeans == null || cMBeans.size() == 0)
        return;

      Iterator<ObjectName> iter = cMBeans.iterator();
      ObjectName cmbean = null;
      String app = null;
      while (iter.hasNext())
      {
        cmbean = iter.next();
        app = getAppName(cmbean);
        String target = getDeployTarget(cmbean);
        // An application already read for another target only gains this target; its repositories
        // are not read again.
        if (isAppInfoInCache(app))
        {
          addTarget(app, target);
          // no further action needed.  The repository already exists.
          iter.remove();
          continue;
        }
        // read all application that may be deployed and shared
        // in a single call and convert the response to MDSApplications
        AttributeList attrs =
          server.getAttributes(cmbean,
                               new String[] { "AppMetadataRepositoryInfo",
                                              "SharedMetadataRepositoryInfo" });

        List<AppConfig> reposInfoList = null;
        MDSApplication mdsapp = null;
        AppConfig repos = null;
        // process the attributes. 
        Attribute attr = null;
        Iterator<Attribute> attrsIter = attrs.asList().iterator();
        while (attrsIter.hasNext())
        {
          attr = attrsIter.next();
          if (attr.getName().equals("AppMetadataRepositoryInfo"))
          {
            // A null value goes through readDeployTargetRepository as null and ends in the warning
            // below.
            CompositeData deployTargetRepos = (CompositeData) attr.getValue();

            mdsapp = readDeployTargetRepository(app, deployTargetRepos);
            if (mdsapp == null)
            {
              // no valid repository was found; skip this attribute
              MDSLCMLogger.log(Level.WARNING,
                               "Deploy Target store not specified for App: " +
                               app);
              continue;
            }
            addAppToCache(mdsapp.getRepository(), mdsapp.getPartition(), mdsapp);

            // add the partition and store to the application since we will need
            // to delete our cache as well as clean the application specific
            // extension apps
            reposInfoList = mDeployedAppInfo.get(app);
            if (reposInfoList == null)
            {
              reposInfoList = new ArrayList<AppConfig>();
              mDeployedAppInfo.put(app, reposInfoList);
            }
            repos =
                new AppConfig(mdsapp.getRepository(), mdsapp.getPartition());
            reposInfoList.add(repos);
          }
          else if (attr.getName().equals("SharedMetadataRepositoryInfo"))
          {
            CompositeData[] sharedRepos =
              (CompositeData[]) attr.getValue();
            
            MDSApplication[] mdsappList =
              readSharedRepositories(app, sharedRepos);
            // A null array means the attribute value or the application name was null.
            if (mdsappList == null)
              continue;

            for (int i = 0; i < mdsappList.length; i++)
            {
              mdsapp = mdsappList[i];

              // Slots left null by readSharedRepositories had no usable connection and are
              // skipped.
              if (mdsapp != null)
              {
                addAppToCache(mdsapp.getRepository(), mdsapp.getPartition(),
                              mdsapp);

                // add the partition and store to the application since we will need
                // to delete our cache as well as clean the application specific
                // extension apps
                reposInfoList = mDeployedAppInfo.get(app);
                if (reposInfoList == null)
                {
                  reposInfoList = new ArrayList<AppConfig>();
                  mDeployedAppInfo.put(app, reposInfoList);
                }
                repos =
                        new AppConfig(mdsapp.getRepository(), mdsapp.getPartition());
                reposInfoList.add(repos);
              }
            }
          }
        }
        // The target is recorded even when neither attribute produced a repository; in that case
        // mDeployedAppInfo has no entry, so a later MBean for the same application is read again.
        addTarget(app, target);
        iter.remove();
      }
    }
    catch (Exception e)
    {
      Locale locale = LocaleUtil.getClientLocaleWithoutException();
      throw new MDSLCMException(e, locale);
    }
  }

  private boolean isAppInfoInCache(String app)
  {
    if (app == null)
      return false;

    // Presence of any recorded repository list, even an empty one, counts as cached.
    if (mDeployedAppInfo.get(app) != null)
      return true;

    return false;
  }

  private void addTarget(String app, String target)
  {
    ServerInfo serverInfo = mServerInfo.get(app);
    if (serverInfo == null)
    {
      serverInfo = new ServerInfo(app);
      mServerInfo.put(app, serverInfo);
    }
    // ServerInfo ignores a null or repeated target, so an MBean without a process key adds no
    // target.
    serverInfo.addTarget(target);
  }

  private void removeTarget(String app, String target)
  {
    if (app == null || target == null)
      return;

    ServerInfo serverInfo = mServerInfo.get(app);
    if (serverInfo == null)
      return;
    serverInfo.removeTarget(target);
  }

  private boolean isAppTargeted(String app)
  {
    if (app == null)
      return false;

    ServerInfo serverInfo = mServerInfo.get(app);
    if (serverInfo == null)
      return false;

    // False when the application has no ServerInfo or every target was removed, which lets
    // removeAppCacheReferences clear its cache entries.
    return serverInfo.hasMoreTargets();
  }

  /**
   * Disabling the default constructor
   */
  private WASApplicationUsageSupportImpl()
  {
  }

  /**
   * Holds one (repository, partition) pair where an application was cached, used to undo its cache
   * entries.
   */
  class AppConfig
  {
    private String mRepos;
    private String mPartition;

    AppConfig(String repository, String partition)
    {
      mRepos = repository;
      mPartition = partition;
    }

    String getRepository()
    {
      return mRepos;
    }

    String getPartition()
    {
      return mPartition;
    }
  }

  /**
   * Tracks the distinct deploy targets of one application; its list holds no nulls and no
   * duplicates.
   */
  class ServerInfo
  {
    private String mName;
    ServerInfo(String name)
    {
      mName = name;
    }
    
    List<String> getTargets()
    {
      // Returns the live list, so changes by a caller affect hasMoreTargets.
      return mDeployTargets;
    }
    
    void addTarget(String location)
    {
      if (location != null && !mDeployTargets.contains(location))
        mDeployTargets.add(location);
    }
    
    void removeTarget(String location)
    {
      mDeployTargets.remove(location);
    }
    
    boolean hasMoreTargets()
    {
      return (mDeployTargets.size() > 0);
    }
    
    private List<String> mDeployTargets =
      new ArrayList<String>();    
  }
  private static ApplicationUsageSupport mApplicationUsageSupport =
    new WASApplicationUsageSupportImpl();

  // a cache for shared and deployed applications used for getting all the applications
  private Map<String, TreeMap<String, ArrayList<MDSApplication>>> mAllApps =
    new TreeMap<String, TreeMap<String, ArrayList<MDSApplication>>>();

  // notifications are processed when a call to get the applications is invoked
  // this list determines if there are pending deployment application notifications
  private List<ObjectName> mPendingAppResources = new ArrayList<ObjectName>();
  
  /**
   * Maps the application name to every (repository, partition) pair it was cached under; it
   * doubles as the marker that the application's MBean attributes were already read.
   */
  private Map<String, List<AppConfig>> mDeployedAppInfo =
    new TreeMap<String, List<AppConfig>>();
  
  /**
   * Maps the application name to its deploy targets, which are consulted on undeploy.
   */
  private Map<String, ServerInfo> mServerInfo =
    new TreeMap<String, ServerInfo>();

  private static final String CONFIG_MBEAN =
    "oracle.adf.share.config:name=MDSAppConfig,type=ADFConfig,ADFConfig=ADFConfig";

  // the MBeanServer passed to initialize
  private MBeanServer mMBeanServer;

  /**
   * Monitor for every block that reads or changes the maps and the pending list above.
   */
  Boolean mLockPendingAppResources = Boolean.TRUE;
}
