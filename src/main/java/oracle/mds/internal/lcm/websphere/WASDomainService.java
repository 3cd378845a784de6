/*
 * Keeps a registry of MDS metadata repositories that live in the WebSphere configuration, and
 * creates or removes them through the ConfigService MBean. Database repositories are DataSource
 * objects under JDBC providers, and file repositories are URL resources; both are recognised by a
 * display name starting with "mds-". Two name-keyed caches, one per kind, are filled by
 * initialize. Listings and lookups reconcile them with the live configuration through
 * refreshRepositories, which adds missing entries and drops stale ones along with their MBeans.
 * Each method that opens a ConfigService Session does its queries and edits through invoke calls,
 * commits with save when it changes anything, and discards the Session in finally.
 */
package oracle.mds.internal.lcm.websphere;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerNotification;
import javax.management.MalformedObjectNameException;
import javax.management.NotificationFilterSupport;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.lcm.application.ApplicationUsageSupport;
import oracle.mds.internal.lcm.domain.MDSApplication;
import oracle.mds.internal.lcm.domain.MDSDBRepository;
import oracle.mds.internal.lcm.domain.MDSDomain;
import oracle.mds.internal.lcm.domain.MDSDomainService;
import oracle.mds.internal.lcm.domain.MDSFileRepository;
import oracle.mds.internal.lcm.domain.MDSRepository;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.util.LocaleUtil;
import oracle.mds.lcm.exception.MDSLCMException;

/**
 * One shared instance, built eagerly in sInstance, serves all callers; the constructor is private,
 * so getInstance is the only way to reach it.
 */
public class WASDomainService implements MDSDomainService
{
  /**
   * Returns the shared instance. Its methods work only after initialize has stored the domain
   * MBean server, because each config call goes through that server.
   */
  public static WASDomainService getInstance()
  {
    return sInstance;
  }

  // ---------------------------------------------------
  // Functional methods
  // ---------------------------------------------------
  public void initialize(MBeanServer domainMBeanServer) throws MDSLCMException
  {
    // The server must be stored first, because initializeRepositories and every lookup helper read
    // it back through getDomainMBeanServer.
    setDomainMBeanServer(domainMBeanServer);
    // Builds both caches from the current configuration and registers an MBean for each repository
    // found. A second call finds the maps already created and leaves them as they are.
    initializeRepositories();

    // Listens on this same MBean server for MBean registration and unregistration events.
    registerAppDeploymentListener(domainMBeanServer);

    // The usage support keeps its own state, so it gets the same server; getApplications later
    // delegates to it.
    mAppUsageSupport = WASApplicationUsageSupportImpl.getInstance();
    mAppUsageSupport.initialize(domainMBeanServer);
  }

  /**
   * Chooses a builder by the shape of the ObjectName. Each test checks a type key and the "mds-"
   * name prefix, so an object that is not an MDS resource matches none of them and null is
   * returned with nothing cached or registered. Each builder also puts its result into the
   * matching cache under the repository name, replacing any entry with that name.
   */
  public MDSRepository createMDSRepository(ObjectName objectName) throws MDSLCMException
  {
    MDSRepository repository = null;
    MBeanServer server = getDomainMBeanServer();

    /*
        This ObjectName will either be:
           a. JDBCDataSource ObjectName
        or b. DataSource ObjectName
        or c. URL ObjectName
     */

    if(isMDSJDBCDataSource(objectName))
    {
      // case (a)
      repository = createMDSDBRepository(server, objectName);

    }
    else if(isMDSDataSource(objectName))
    {
      // case (b)
      repository = createMDSDBRepositoryFromDS(server, objectName);
    }
    else if(isMDSURLResource(objectName))
    {
      //case (c)
      repository = createMDSFileRepository(server, objectName);
    }

    // The repository MBean is registered only when one of the three kinds matched.
    if(repository != null)
    {
      MDSDomain.getInstance().registerMDSRepositoryMBean(repository);
    }

    return repository;
  }

  public ApplicationUsageSupport getApplicationUsageSupport()
  {
    return mAppUsageSupport;
  }
  
  /**
   * Builds a database repository from a runtime JDBCDataSource MBean rather than a configuration
   * object. Its name comes from the ObjectName and its JNDI name from a live attribute read. Every
   * JMX failure is logged and rethrown as MDSLCMException in the client locale.
   */
  private MDSDBRepository createMDSDBRepository(MBeanServerConnection server, ObjectName objectName)
    throws MDSLCMException
  {
    // The locale is fetched before any work, so each wrapped exception below can carry it.
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MDSDBRepository dbRepos = new MDSDBRepository(objectName);

    // Get the Name property
    try
    {
      // For this ObjectName form the repository name is the plain "name" key, the same key
      // getNameProperty returns, so cache lookups and removals use matching names.
      String dsname = objectName.getKeyProperty("name");
      dbRepos.setName(dsname);
      // Get the JNDI name
      String jndi = (String)server.getAttribute(objectName, "jndiName");
      MDSLCMLogger.debug("JNDI Name: " + jndi);
      dbRepos.setJndiName(jndi);
    }
    catch(IOException ioe)
    {
      MDSLCMLogger.log(Level.SEVERE, ioe.getLocalizedMessage());
      throw new MDSLCMException(ioe, locale);
    }
    catch(ReflectionException re)
    {
      MDSLCMLogger.log(Level.SEVERE, re.getLocalizedMessage());
      throw new MDSLCMException(re, locale);
    }
    catch(MBeanException mbe)
    {
      MDSLCMLogger.log(Level.SEVERE, mbe.getLocalizedMessage());
      throw new MDSLCMException(mbe, locale);
    }
    catch(AttributeNotFoundException anfe)
    {
      MDSLCMLogger.log(Level.SEVERE, anfe.getLocalizedMessage());
      throw new MDSLCMException(anfe, locale);
    }
    catch(InstanceNotFoundException infe)
    {
      MDSLCMLogger.log(Level.SEVERE, infe.getLocalizedMessage());
      throw new MDSLCMException(infe, locale);
    }

    // The map is created lazily in case this runs before initializeRepositories has built it; put
    // replaces any earlier repository of the same name.
    synchronized (mLockDB)
    {
      if(mDBRepos==null)
        mDBRepos = new HashMap<String, MDSDBRepository>();
      mDBRepos.put(dbRepos.getName(), dbRepos);
    }

    return dbRepos;
  }

  /**
   * Builds a database repository from a DataSource configuration object. It reads the JNDI name,
   * derives the JDBC URL from the resource properties, and resolves the user name behind the data
   * source's authentication alias. Reads go through a private Session that is discarded on both
   * success and failure.
   */
  private MDSDBRepository createMDSDBRepositoryFromDS(MBeanServerConnection server, ObjectName objectName)
    throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MDSDBRepository dbRepos = new MDSDBRepository(objectName);
    // A fresh Session keeps these reads apart from any other open configuration work.
    Session session = new Session();
    ObjectName cs = this.getConfigService();

    // Get the Name & JNDI property
    try
    {
      // Configuration objects carry their name in the display-name key; getNameProperty and
      // isMDSDataSource read the same key.
      String dsname = objectName.getKeyProperty("_Websphere_Config_Data_Display_Name");
      dbRepos.setName(dsname);

      // A single getAttributes call fetches all four attributes. The loop below handles each by
      // name, so the order they come back in does not matter.
      String[] attrs = new String[]{"jndiName", "providerType", "propertySet", "authDataAlias"};
      AttributeList aList = (AttributeList)server.invoke(cs, "getAttributes",
                                                         new Object[]{session, objectName, attrs, true},
                                                         new String[]{Session.class.getName(),
                                                                      ObjectName.class.getName(),
                                                                      String[].class.getName(),
                                                                      boolean.class.getName()});
      for(Attribute attribute : aList.asList())
      {
        if("jndiName".equals(attribute.getName()))
        {
          String jndi = (String)attribute.getValue();
          dbRepos.setJndiName(jndi);
        }

        // propertySet is a nested AttributeList; only its resourceProperties entry holds the
        // connection details.
        if("propertySet".equals(attribute.getName()))
        {
          AttributeList ps = (AttributeList)attribute.getValue();
          for(Attribute property : ps.asList())
          {
            if("resourceProperties".equals(property.getName()))
            {
              // Each element describes one property as its own AttributeList with separate name
              // and value attributes. currAttr holds the latest name seen, so the value that
              // follows can be matched to it; this relies on name coming before value within an
              // entry.
              List<AttributeList> resourceProperties = (List<AttributeList>)property.getValue();

              // These locals are reset for each propertySet attribute, so values never carry over
              // from another data source.
              String currAttr = null;
              String url = null;
              String dbName = null;
              String host = null;
              String port = null;

              for (AttributeList resourceProperty : resourceProperties)
              {
                for (Attribute resourceAttr : resourceProperty.asList())
                {
                  if ("name".equals(resourceAttr.getName()))
                    currAttr = (String)resourceAttr.getValue();

                  if ("value".equals(resourceAttr.getName()))
                  {
                    // An explicit URL property is stored at once and wins. Once url is set, the
                    // host, port and database fallback below is skipped.
                    if ("URL".equals(currAttr))
                    {
                      url = (String)resourceAttr.getValue();
                      dbRepos.setJdbcUrl(url);
                      continue;
                    }

                    // databaseName, serverName and portNumber are collected only to build a URL
                    // when no URL property exists.
                    if ("databaseName".equals(currAttr))
                    {
                      dbName = (String)resourceAttr.getValue();
                      continue;
                    }

                    if ("serverName".equals(currAttr))
                    {
                      host = (String)resourceAttr.getValue();
                      continue;
                    }

                    if ("portNumber".equals(currAttr))
                    {
                      port = (String)resourceAttr.getValue();
                      continue;
                    }
                  }
                }
              }

              if (url == null && dbName != null && host != null && port != null)
              {
                url = String.format(JDBC_URL_TEMPLATE_IBMDB2, host, port, dbName);
                dbRepos.setJdbcUrl(url);
              }
            }
          }
        }

        // The alias only names a credential entry. The user ID has to be looked up among the
        // JAASAuthData entries under the cell's Security object.
        if("authDataAlias".equals(attribute.getName()))
        {
          String alias = (String)attribute.getValue();

          // A null cell name matches any cell, and the first one is taken; the Security lookup is
          // then scoped to that cell.
          ObjectName cell = lookupCellConfigObject(cs, session, null);
          ObjectName se = lookupSecurityConfigObject(cs, session, cell);

          // To find the userId credentials
          ObjectName jad = ConfigServiceHelper.createObjectName(null,
                                                                "JAASAuthData",
                                                                null);
          // All JAASAuthData entries under Security are fetched and compared by their alias
          // attribute, one getAttribute call at a time.
          ObjectName[] matches = (ObjectName[]) server.invoke(cs, "queryConfigObjects",
                                                              new Object[]{session, se, jad, null},
                                                              new String[]{Session.class.getName(),
                                                                           ObjectName.class.getName(),
                                                                           ObjectName.class.getName(),
                                                                           QueryExp.class.getName()});

          String user = null;
          for (int i = 0; i < matches.length; i++)
          {
            jad = matches[i];
            // Each candidate's alias is read individually, because the query returns only
            // ObjectNames.
            String aliasValue = (String) server.invoke(cs, "getAttribute",
                                                       new Object[]{session, jad, "alias", true},
                                                       new String[]{Session.class.getName(),
                                                                    ObjectName.class.getName(),
                                                                    String.class.getName(),
                                                                    boolean.class.getName()});
            // On a matching alias the userId is read, and the loop stops once it is non-null. A
            // matching entry with a null userId does not stop the search.
            if(alias.equals(aliasValue))
            {
              // Found
              user = (String) server.invoke(cs, "getAttribute",
                                            new Object[]{session, jad, "userId", true},
                                            new String[]{Session.class.getName(),
                                                         ObjectName.class.getName(),
                                                         String.class.getName(),
                                                         boolean.class.getName()});
              if (user != null)
                break;
            }
          }

          // user stays null when no entry matches, so the repository is recorded without a user
          // name.
          dbRepos.setUser(user);
        }
      }
    }
    catch(Exception e)
    {
      // Any failure, including a ClassCastException from an attribute of an unexpected shape, is
      // logged and wrapped. The throw happens before the cache update below, so a failed build
      // leaves the cache unchanged.
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
    finally
    {
      try
      {
        // Discarding releases the Session; nothing was changed here, so nothing is lost.
        server.invoke(cs, "discard",
                      new Object[]{session},
                      new String[]{Session.class.getName()});
      }
      catch(Exception e)
      {
        // A failed discard is only logged, so it never hides either the result or the exception
        // already on its way out.
        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
        /* Eat the exception */
      }
    }

    // Same lazy creation and replace-by-name rule as in createMDSDBRepository.
    synchronized (mLockDB)
    {
      if(mDBRepos==null)
        mDBRepos = new HashMap<String, MDSDBRepository>();
      mDBRepos.put(dbRepos.getName(), dbRepos);
    }

    return dbRepos;
  }

  /**
   * Builds a file repository from a URL configuration object. Its name is the display name, and
   * its metadata path is the URL's spec attribute, read through a private Session.
   */
  private MDSFileRepository createMDSFileRepository(MBeanServerConnection server, ObjectName objectName)
    throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MDSFileRepository fileRepos = new MDSFileRepository(objectName);

    // Get the metadataPath property
    ObjectName cs = this.getConfigService();
    Session session = new Session();
    try
    {
      // getNameProperty returns the display name for a URL object, matching the key that
      // refreshRepositories and removeMDSRepository use.
      String name = getNameProperty(objectName);
      fileRepos.setName(name);

      // Only spec is requested; registerFileRepository stores the repository directory there.
      String[] attrs = new String[]{"spec"};
      AttributeList aList = (AttributeList)server.invoke(cs, "getAttributes",
                                                         new Object[]{session, objectName, attrs, true},
                                                         new String[]{Session.class.getName(),
                                                                      ObjectName.class.getName(),
                                                                      String[].class.getName(),
                                                                      boolean.class.getName()});
      for(Attribute attribute : aList.asList())
      {
        if("spec".equals(attribute.getName()))
        {
          String spec = (String)attribute.getValue();
          // If spec is absent from the result, the metadata path is simply left unset.
          fileRepos.setMetadataPath(spec);
        }
      }
    }
    catch(Exception e)
    {
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
    finally
    {
      try
      {
        server.invoke(cs, "discard",
                      new Object[]{session},
                      new String[]{Session.class.getName()});
      }
      catch(Exception e)
      {
        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
        /* Eat the exception */
      }
    }

    // File repositories have their own map and lock field, separate from the database ones.
    synchronized (mLockFile)
    {
      if(mFileRepos==null)
        mFileRepos = new HashMap<String, MDSFileRepository>();
      mFileRepos.put(fileRepos.getName(), fileRepos);
    }

    return fileRepos;
  }

  /**
   * Removes a database repository by deleting every JDBCProvider named after it anywhere in the
   * cell. It then saves, reloads the data source runtime and refreshes the cache. Failures are
   * wrapped in MDSLCMException, and the Session is discarded in all cases.
   */
  public void deregisterDBRepository(String reposName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    boolean bSuccess = false;
    MBeanServerConnection msc = getDomainMBeanServer();
    ObjectName cs = this.getConfigService();
    Session session = new Session();

    try
    {
      // A null cell name selects the first cell found; that cell is the scope for the provider
      // search below.
      ObjectName cell = lookupCellConfigObject(cs, session, null);

      // Match: Cell=<cell>, JDBCProvider=<reposName>JDBCProvider

      ObjectName jp = ConfigServiceHelper.createObjectName(null,
                                                           "JDBCProvider",
                                                           getJDBCProviderName(reposName));

      // Delete the matching JDBCProvider(s)
      ObjectName[] matches = (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                                      new Object[]{session, cell, jp, null},
                                                      new String[]{Session.class.getName(),
                                                                   ObjectName.class.getName(),
                                                                   ObjectName.class.getName(),
                                                                   QueryExp.class.getName()});

      // registerDBRepository creates one provider with this name at the deployment manager and one
      // at each other target, so every match under the cell is deleted. With no matches the loop
      // does nothing, and save still runs.
      for(int i=0; i<matches.length; i++)
      {
        jp = matches[i];
        msc.invoke(cs, "deleteConfigData",
                   new Object[]{session, jp},
                   new String[]{Session.class.getName(),
                                ObjectName.class.getName()});
      }

      // Deletions exist only in the Session until save; a failure before this point leaves the
      // saved configuration as it was.
      msc.invoke(cs, "save",
                 new Object[]{session, false},
                 new String[]{Session.class.getName(),
                              boolean.class.getName()});

      bSuccess = true;
      // reload
      reload();
      // reload runs first so the runtime sees the saved data sources. The refresh then finds the
      // repository gone from the configuration, drops it from the cache and unregisters its MBean.
      refreshRepositories();
    }
    catch(Exception e)
    {
      // A failure in save, reload or refresh is reported the same way as a failed query.
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
    finally
    {
      try
      {
        // Runs after save as well as after failure, so the Session is released on every path.
        msc.invoke(cs, "discard",
                   new Object[]{session},
                   new String[]{Session.class.getName()});
      }
      catch(Exception e)
      {
        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
        /* Eat the exception */
      }
    }
  }

  /**
   * Removes a file repository by deleting every URL resource with its name under the first cell.
   * It then saves and refreshes the cache; unlike the database case, no data source reload is
   * done.
   */
  public void deregisterFileRepository(String reposName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    boolean bSuccess = false;
    MBeanServerConnection msc = getDomainMBeanServer();
    ObjectName cs = this.getConfigService();
    Session session = new Session();

    try
    {
      // A Cell pattern with a null name matches any cell; the first result becomes the search
      // scope.
      ObjectName cell = ConfigServiceHelper.createObjectName(null,
                                                             "Cell",
                                                             null);
      ObjectName[] matches =
        (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                 new Object[]{session, null, cell, null},
                                 new String[]{Session.class.getName(),
                                              ObjectName.class.getName(),
                                              ObjectName.class.getName(),
                                              QueryExp.class.getName()});

      // There should be exactly one Cell.
      // TODO: Cell name needs to be computed
      cell = matches[0];

      // Now match: cell=<cell>, url=<reposName>
      ObjectName url = ConfigServiceHelper.createObjectName(null,
                                                            "URL",
                                                            reposName);

      // Matches URL resources named exactly reposName anywhere below that cell, under any URL
      // provider.
      matches = (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                                  new Object[]{session, cell, url, null},
                                                  new String[]{Session.class.getName(),
                                                               ObjectName.class.getName(),
                                                               ObjectName.class.getName(),
                                                               QueryExp.class.getName()});

      // Each match is deleted in the Session; an empty result deletes nothing, and save still
      // runs.
      for(int i=0; i<matches.length; i++)
      {
        url = matches[i];
        msc.invoke(cs, "deleteConfigData",
                   new Object[]{session, url},
                   new String[]{Session.class.getName(),
                                ObjectName.class.getName()});
      }

      // After save, refreshRepositories drops the repository from the cache and unregisters its
      // MBean, because it no longer appears among the URLs.
      msc.invoke(cs, "save",
                 new Object[]{session, false},
                 new String[]{Session.class.getName(),
                              boolean.class.getName()});
      bSuccess = true;
      // refresh
      refreshRepositories();
    }
    catch(Exception e)
    {
      // A failure in either query, a delete, save or the refresh is wrapped with the client
      // locale.
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
    finally
    {
      try
      {
        msc.invoke(cs, "discard",
                   new Object[]{session},
                   new String[]{Session.class.getName()});
      }
      catch(Exception e)
      {
        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
        /* Eat the exception */
      }
    }
  }

  /**
   * Tells whether a repository's data source is configured under the given server or cluster. File
   * repositories count as targeted everywhere. For a database repository, the target string is
   * resolved and DataSources named after the repository are looked up inside it.
   */
  public boolean isRepositoryTargeted(MDSRepository repos, String target)
    throws MDSLCMException
  {
    // URL resources are cell-wide, so no lookup is needed.
    if(repos instanceof MDSFileRepository)
      return true;

    boolean isTargeted = false;
    String reposName = repos.getName();
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MBeanServerConnection msc = getDomainMBeanServer();
    ObjectName cs = this.getConfigService();
    Session session = new Session();

    try
    {
      // target may be a plain name or a path such as "/Cell:c1/Node:n1/Server:s1".
      // lookupServerConfigObject returns null for a path without a "/Server:" part, which then
      // lets the cluster lookup try it.
      ObjectName server = lookupServerConfigObject(cs, session, target);
      if (server == null)
      {
        server = lookupServerClusterConfigObject(cs, session, target);
      }
      // An unknown target is only logged and yields false rather than an exception.
      if(server == null)
      {
        MDSLCMLogger.log(Level.SEVERE, "Server or ServerCluster not found: " + target);
      }
      else
      {
        // registerDBRepository names the DataSource after the repository, so a match on reposName
        // within the target's scope shows it was created there.
        ObjectName ds = ConfigServiceHelper.createObjectName(null,
                                                             "DataSource",
                                                             reposName);

        ObjectName[] matches = (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                                        new Object[]{session, server, ds, null},
                                                        new String[]{Session.class.getName(),
                                                                     ObjectName.class.getName(),
                                                                     ObjectName.class.getName(),
                                                                     QueryExp.class.getName()});

        // One or more matches is enough; the count is not checked further.
        if(matches.length > 0)
          isTargeted = true;
      }
    }
    catch(Exception e)
    {
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
    finally
    {
      try
      {
        // Only queries ran, so discarding loses no changes.
        msc.invoke(cs, "discard",
                   new Object[]{session},
                   new String[]{Session.class.getName()});
      }
      catch(Exception e)
      {
        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
        /* Eat the exception */
      }
    }

    return isTargeted;
  }

  /**
   * Brings the cache in line with the configuration, then returns a snapshot. The new ArrayList
   * lets callers iterate and change the list without touching the cache or holding the lock.
   */
  public List<MDSDBRepository> getDBRepositories() throws MDSLCMException
  {
    refreshRepositories();

    synchronized (mLockDB)
    {
      // Copying happens under the lock, so a concurrent put or remove cannot interleave with it.
      if(mDBRepos != null)
        return new ArrayList<MDSDBRepository>(mDBRepos.values());
    }

    // Reached only when the map was never created.
    return null;
  }

  /**
   * Same refresh-then-snapshot pattern as getDBRepositories, for file repositories.
   */
  public List<MDSFileRepository> getFileRepositories() throws MDSLCMException
  {
    refreshRepositories();

    synchronized (mLockFile)
    {
      if(mFileRepos != null)
        return new ArrayList<MDSFileRepository>(mFileRepos.values());
    }

    return null;
  }

  /**
   * Register a new DB-based MDS Repository
   *
   * @param dbVendor
   * @param hostName
   * @param portNum
   * @param dbName
   *
   * @throws MDSLCMException
   *
   */
  public String registerDBRepository(String reposName,
                                   int dbVendor,
                                   String hostName,
                                   String portNum,
                                   String dbName,
                                   String userName,
                                   String password,
                                   List<String> targetServers,
                                   boolean bTestConnection,
                                   String authAlias) throws MDSLCMException
  {
    // All validation runs before any Session is opened, so a rejected call leaves the
    // configuration untouched.
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    String authDataAlias = null;
    boolean newAlias = false;

    // A blank or whitespace-only host name is rejected, just like null.
    if((hostName == null) || hostName.trim().equals(""))
      throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NULL_HOSTNAME, locale);

    // The database name is required for both vendors, since it goes into the Oracle URL or the DB2
    // databaseName property.
    if((dbName == null) || dbName.trim().equals(""))
      throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NULL_DBNAME, locale);


    // Without an explicit alias, the alias takes the repository's name.
    if((authAlias == null) || authAlias.trim().equals(""))
      authDataAlias = reposName;
    else
      authDataAlias = authAlias;

    // Credentials follow a fixed matrix. No user and no password means reuse an existing alias,
    // which must be configured. A password without a user is rejected, and so is a user without a
    // password. A user with a password means a new alias is created, which must not exist yet.
    if((userName == null) || userName.trim().equals(""))
    {
      if((password == null) || password.trim().equals(""))
      {
        // Checking existence here opens and discards its own Session, separate from the one used
        // to register.
        if(!isAliasConfigured(authDataAlias))
        {
          throw new MDSLCMException(MDSExceptionKey.DB_AUTH_ALIAS_NOT_FOUND,
                                    new Object[] {authDataAlias},
                                    locale);
        }
      }
      else
      {
        // A password alone cannot form a credential entry.
        throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NULL_USERNAME, locale);
      }
    }
    else
    {
      if((password == null) || password.trim().equals(""))
      {
        // A user ID alone cannot form a credential entry.
        throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NULL_PASSWORD, locale);
      }
      else
      {
        // Creating a second entry with the same alias is refused instead of overwriting the first.
        if(isAliasConfigured(authDataAlias))
        {
          throw new MDSLCMException(MDSExceptionKey.DB_AUTH_ALIAS_EXIST,
                                    new Object[] {authDataAlias},
                                    locale);

        }
        // Marks the alias for creation after the data sources are built, inside the same Session.
        newAlias = true;
      }
    }

    // TODO: For now we ignore bTestConnection

    boolean bSuccess = false;
    // Everything below happens in one Session, so the provider, data source and alias entries
    // become visible together on save, or not at all.
    MBeanServerConnection msc = getDomainMBeanServer();
    ObjectName cs = this.getConfigService();

    Session session = new Session();

    try
    {
      // The first cell found becomes the parent of the Security object that receives a new alias
      // entry.
      ObjectName cell = lookupCellConfigObject(cs, session, null);
      // Example: a ConfigService named with cell=c1, node=n1 and process=dmgr gives
      // "/Cell:c1/Node:n1/Server:dmgr/", which lookupServerConfigObject parses back into scoped
      // queries.
      String dmgrName = getDeploymentManagerName(cs);
      
      // The data source is created at the process that hosts the ConfigService, and
      // getJDBCDataSources enumerates that same scope to find repositories.
      ObjectName dmgr = lookupServerConfigObject(cs, session, dmgrName);

      // The deployment manager copy is created first and always. An unknown dbVendor throws inside
      // createJDBCDataSource before any config call, so nothing is created.
      createJDBCDataSource(cs, session, dmgr, reposName, authDataAlias, dbVendor,
                           hostName, portNum, dbName);

      // Each target is resolved as a Server first and as a ServerCluster when that fails.
      for (String serverName : targetServers)
      {
        // Null or blank entries are skipped rather than treated as errors.
        if (serverName == null || serverName.trim().length() == 0)
        {
          continue;
        }
        // Need to parse server name
        ObjectName server = lookupServerConfigObject(cs, session, serverName);
        if (server == null)
        {
           // Maybe it is cluster
          server = lookupServerClusterConfigObject(cs, session, serverName);
        }
        // One unknown target fails the whole call. The Session is never saved, so the data sources
        // already created for the deployment manager and for earlier targets are discarded with
        // it.
        if (server == null)
        {
          // not found
          MDSLCMLogger.log(Level.SEVERE, "Server cannot be found: " + serverName);
          // Thrown inside the try, so the generic catch below wraps it in another MDSLCMException.
          throw new MDSLCMException(MDSExceptionKey.INVALID_SERVER,
                                    new Object[]{reposName, serverName},
                                    locale);
        }
        // A target that resolves to the deployment manager itself is skipped, because its data
        // source was already created above.
        MDSLCMLogger.debug("Found target: " + server);

        // start datasource creation based on target...
        // Skip deployment manager DS, because it has already been created
        if (!server.equals(dmgr))
          createJDBCDataSource(cs, session, server, reposName, authDataAlias, dbVendor,
                               hostName, portNum, dbName);
      }

      // The alias entry is created only when a new user and password were supplied; otherwise the
      // data sources point at the existing alias.
      if(newAlias)
      {
        // Uses the same Session, so the alias is committed by the same save as the data sources.
        createAuthDataEntry(session, cs, cell, authDataAlias, userName, password);
      }

      // Save commits all the creations at once; before this point a failure leaves the saved
      // configuration unchanged.
      msc.invoke(cs, "save",
                 new Object[]{session, false},
                 new String[]{Session.class.getName(),
                              boolean.class.getName()});

      bSuccess = true;
      // reload
      reload();
      // After reload makes the runtime pick up the new data source, the refresh adds it to the
      // cache and registers its MBean.
      refreshRepositories();
    }
    catch(Exception e)
    {
      // Any failure after validation, including an invalid target, a vendor error or a save error,
      // is logged and wrapped with the client locale.
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
    finally
    {
      try
      {
        // Runs after both success and failure; after a failure it drops every creation made in
        // this Session.
        msc.invoke(cs, "discard",
                   new Object[]{session},
                   new String[]{Session.class.getName()});
      }
      catch(Exception e)
      {
        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
        /* Eat the exception */
      }
    }

    // Returns the repository name on success.
    return bSuccess ? reposName : null;
  }

  /**
   * Register a new File-based MDS Repository
   *
   * @param location
   *
   * @throws MDSLCMException
   *
   */
  public String registerFileRepository(String reposName,
                                     String location,
                                     List<String> targetServers) throws MDSLCMException
  {
    // Validates the location and makes sure it is a directory on this machine's file system. It
    // then creates a URL resource named reposName under the cell's "Default URL Provider", with
    // the location as its spec, saves, and refreshes the cache.
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    // A blank or whitespace-only location is rejected before anything touches the file system or
    // the configuration.
    if((location == null) || location.trim().equals(""))
      throw new MDSLCMException(MDSExceptionKey.METADATAPATH_NULL, locale);

    // Check if the folder exists. If it does not, create it.
    File dir = new File(location);
    // A missing directory is created along with any missing parents; mkdirs returning false ends
    // the call with INVALID_METADATA_PATH.
    if(!dir.exists())
    {
      if(!dir.mkdirs())
      {
        throw new MDSLCMException(MDSExceptionKey.INVALID_METADATA_PATH,
                                  new Object[]{location}, locale);
      }
    }
    else
    {
      // An existing path that is a plain file cannot hold metadata and is rejected.
      if(!dir.isDirectory())
      {
        throw new MDSLCMException(MDSExceptionKey.INVALID_METADATA_PATH,
                                  new Object[]{location}, locale);
      }
    }

    boolean bSuccess = false;
    MBeanServerConnection msc = getDomainMBeanServer();
    ObjectName cs = this.getConfigService();

    // The Session groups the provider lookup and the URL creation, so the creation is committed by
    // the save below.
    Session session = new Session();

    try
    {
      // Cell pattern with a null name; the first matching cell becomes the scope for the provider
      // search.
      ObjectName cell = ConfigServiceHelper.createObjectName(null,
                                                             "Cell",
                                                             null);

      ObjectName[] matches = (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                                      new Object[]{session, null, cell, null},
                                                      new String[]{Session.class.getName(),
                                                                   ObjectName.class.getName(),
                                                                   ObjectName.class.getName(),
                                                                   QueryExp.class.getName()});
      // There should be exactly one Cell.
      // TODO: Cell name needs to be computed
      cell = matches[0];

      // Match: Cell=<cell>, URLProvider=<Default URL Provider>
      ObjectName urlProv = null;
      // The URL resource must sit under the provider with exactly this name.
      ObjectName urlp = ConfigServiceHelper.createObjectName(null,
                                                             "URLProvider",
                                                             "Default URL Provider");

      matches = (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                         new Object[]{session, cell, urlp, null},
                                         new String[]{Session.class.getName(),
                                                      ObjectName.class.getName(),
                                                      ObjectName.class.getName(),
                                                      QueryExp.class.getName()});
      // The loop only takes the first match, if there is one.
      for (int i = 0; i < matches.length; i++)
      {
        urlProv = matches[i];
        break;
      }

      // Without the provider there is nowhere to create the URL. The bare exception thrown here is
      // wrapped by the catch below.
      if (urlProv == null)
      {
        MDSLCMLogger.log(Level.SEVERE, "Could not find Default URL Provider: " + urlp);
        throw new MDSLCMException();
      }

      // Example: "mds-Files" gives JNDI name "jdbc/mds/Files".
      String jndiName = getJNDIName(reposName);

      // name, jndiName and spec are the attributes createMDSFileRepository and getURLs later read
      // back, using name as the display name.
      AttributeList urlAttrs = new AttributeList();
      urlAttrs.add(new Attribute("name", reposName));
      urlAttrs.add(new Attribute("jndiName", jndiName));
      urlAttrs.add(new Attribute("spec", location));

      // Creates the URL resource under the provider, from the named template, inside the Session.
      ObjectName urlResource = (ObjectName)msc.invoke(cs, "createConfigData",
                                                      new Object[]{session, urlProv,
                                                                   "URL", "resources.url:URL",
                                                                   urlAttrs},
                                                      new String[]{Session.class.getName(),
                                                                   ObjectName.class.getName(),
                                                                   String.class.getName(),
                                                                   String.class.getName(),
                                                                   AttributeList.class.getName()});

      // Commits the new resource. The refresh that follows then finds it among the "mds-" URLs and
      // registers its MBean.
      msc.invoke(cs, "save",
                 new Object[]{session, false},
                 new String[]{Session.class.getName(),
                              boolean.class.getName()});

      bSuccess = true;
      // refresh
      refreshRepositories();
    }
    catch(Exception e)
    {
      // A failure before save leaves the directory created above in place, but adds nothing to the
      // configuration.
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
    finally
    {
      try
      {
        msc.invoke(cs, "discard",
                   new Object[]{session},
                   new String[]{Session.class.getName()});
      }
      catch(Exception e)
      {
        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
        /* Eat the exception */
      }
    }

    return bSuccess ? reposName : null;
  }

  /**
   * Drops a repository from the matching cache and unregisters its MBean. The kind and key are
   * found the same way as in createMDSRepository and getNameProperty. The configuration itself is
   * not changed here.
   */
  public MDSRepository removeMDSRepository(ObjectName objectName) throws MDSLCMException
  {
    LocaleUtil.getClientLocaleWithoutException();

    MDSRepository repository = null;
    // The key is the plain name for a runtime JDBCDataSource and the display name for
    // configuration objects, matching how each builder cached it.
    String key = getNameProperty(objectName);

    // Both database ObjectName forms share one cache, because both builders put into mDBRepos.
    if((isMDSJDBCDataSource(objectName)) || (isMDSDataSource(objectName)))
    {
      synchronized (mLockDB)
      {
        // A name that is not cached leaves repository null, so nothing is unregistered.
        if (mDBRepos.containsKey(key))
          repository = mDBRepos.remove(key);
      }
    }
    else if(isMDSURLResource(objectName))
    {
      // Same lookup for file repositories in their own map.
      synchronized (mLockFile)
      {
        if (mFileRepos.containsKey(key))
          repository = mFileRepos.remove(key);
      }
    }
    else
    {
      /*
       * The objectName does not match the pattern of either:
       *   a. JDBCDataSource
       *   b. DataSource
       *   c. URL
       */

      // EXIT: Return null
      return null;
    }

    // The MBean is unregistered only when something was actually removed from a cache.
    if(repository != null)
    {
      MDSDomain.getInstance().unregisterMDSRepositoryMBean(repository);
    }

    return repository;
  }

  /**
   * Delegates to the usage support created in initialize.
   */
  public List<MDSApplication> getApplications(String repository, String partition)
    throws MDSLCMException
  {
    return mAppUsageSupport.getApplications(repository, partition);
  }


  // ---------------------------------------------------
  // Helper methods
  // ---------------------------------------------------

  private void createJDBCDataSource(ObjectName cs, Session session, ObjectName server,
                                    String reposName, String authDataAlias,
                                    int dbVendor, String hostName, String portNum,
                                    String dbName) throws Exception
  {
    // Set some of the parameters
    String implClassName = null;
    // Creates, inside the caller's Session and without saving, a JDBCProvider under the given
    // server or cluster scope. It adds the driver classpath, then a DataSource linked to the
    // relational resource adapter with its resource properties. Vendor code 0 uses the Oracle
    // settings and 2 the DB2 settings; any other code throws before any config call.
    String dsHelperClassName = null;
    String providerType = null;
    String description = null;
    String url = null;

    // Vendor - Oracle
    if(dbVendor == 0)
    {
      // Oracle branch: these driver class names and provider type end up in the provider
      // attributes below.
      implClassName = "oracle.jdbc.pool.OracleConnectionPoolDataSource";
      dsHelperClassName = "com.ibm.websphere.rsadapter.Oracle11gDataStoreHelper";
      providerType = "Oracle JDBC Driver";
      description = "Oracle JDBC Driver";
    }
    // Vendor - IBM DB2
    else if(dbVendor == 2)
    {
      // DB2 branch: the helper class differs from Oracle's, and the connection details are stored
      // as separate properties instead of a URL.
      implClassName = "com.ibm.db2.jcc.DB2ConnectionPoolDataSource";
      dsHelperClassName = "com.ibm.websphere.rsadapter.DB2UniversalDataStoreHelper";
      providerType = "DB2 Using IBM JCC Driver";
      description = "DB2 Using IBM JCC Driver";
    }
    else
    {
      // An unknown vendor is logged and rejected with UNKNOWN_DB_VENDOR before anything is
      // created.
      MDSLCMLogger.log(Level.SEVERE, "Unknown Database Vendor code: " + String.valueOf(dbVendor));
      throw new MDSLCMException(MDSExceptionKey.UNKNOWN_DB_VENDOR,
                                new Object[]{Integer.valueOf(dbVendor)});
    }

    MBeanServerConnection msc = getDomainMBeanServer();

    // Example: "mds-Repo" gives provider name "mds-RepoJDBCProvider", the same name
    // deregisterDBRepository searches for.
    String providerName = getJDBCProviderName(reposName);
    // Provider attributes: name, implementation class, provider type and description.
    AttributeList provAttrs = new AttributeList();
    provAttrs.add(new Attribute("name", providerName));
    provAttrs.add(new Attribute("implementationClassName", implClassName));
    provAttrs.add(new Attribute("providerType", providerType));
    provAttrs.add(new Attribute("description", description));

    // For this version of the call, TemplateName is always JDBCProvider
    ObjectName jdbcProv = (ObjectName)msc.invoke(cs, "createConfigData",
                                                 new Object[]{session, server,
                                                              "JDBCProvider",
                                                              "JDBCProvider", provAttrs},
                                                 new String[]{Session.class.getName(),
                                                              ObjectName.class.getName(),
                                                              String.class.getName(),
                                                              String.class.getName(),
                                                              AttributeList.class.getName()});

    // Now, add the driver classpath entries
    if(dbVendor == 0)
    {
      // The jar path uses a WebSphere variable reference, resolved by the server and not here.
      String dbclasspath = "${ORACLE_JDBC_DRIVER_PATH}/ojdbc6dms.jar";
      msc.invoke(cs, "addElement",
                 new Object[]{session, jdbcProv, "classpath", dbclasspath, Integer.valueOf("-1")},
                 new String[]{Session.class.getName(),
                              ObjectName.class.getName(),
                              String.class.getName(),
                              Object.class.getName(),
                              Integer.TYPE.getName()});
    }
    else if (dbVendor == 2)
    {
      // classpath
      msc.invoke(cs, "addElement",
                 new Object[]{session, jdbcProv, "classpath",
                              "${DB2_JCC_DRIVER_PATH}/db2jcc4.jar", Integer.valueOf("-1")},
                 new String[]{Session.class.getName(),
                              ObjectName.class.getName(),
                              String.class.getName(),
                              Object.class.getName(),
                              Integer.TYPE.getName()});

      // DB2 takes two classpath jars plus a native path, each added as its own element.
      msc.invoke(cs, "addElement",
                 new Object[]{session, jdbcProv, "classpath",
                              "${DB2_JCC_DRIVER_PATH}/db2jcc_license_cu.jar", Integer.valueOf("-1")},
                 new String[]{Session.class.getName(),
                              ObjectName.class.getName(),
                              String.class.getName(),
                              Object.class.getName(),
                              Integer.TYPE.getName()});

      // nativepath
      msc.invoke(cs, "addElement",
                 new Object[]{session, jdbcProv, "nativepath",
                              "${DB2_JCC_DRIVER_NATIVEPATH}", Integer.valueOf("-1")},
                 new String[]{Session.class.getName(),
                              ObjectName.class.getName(),
                              String.class.getName(),
                              Object.class.getName(),
                              Integer.TYPE.getName()});
    }

    // Next, enumerate to find the WebSphere RRA Resource Adapter
    ObjectName rra = null;
    // The DataSource must reference a relational resource adapter. All J2CResourceAdapter objects
    // in this server scope are listed, and the one with the expected display name is picked.
    ObjectName j2cra = ConfigServiceHelper.createObjectName(null,
                                                            "J2CResourceAdapter",
                                                            null);

    ObjectName[] matches = (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                                    new Object[]{session, server, j2cra, null},
                                                    new String[]{Session.class.getName(),
                                                                 ObjectName.class.getName(),
                                                                 ObjectName.class.getName(),
                                                                 QueryExp.class.getName()});

    for (int i = 0; i < matches.length; i++)
    {
      // Compared on the display name. If no adapter matches, rra stays null and is passed on as it
      // is.
      if(matches[i].getKeyProperty("_Websphere_Config_Data_Display_Name")
                                      .equals("WebSphere Relational Resource Adapter"))
      {
        rra = matches[i];
        break;
      }
    }

    // The data source gets the same JNDI name rule as URL resources: "mds-Repo" gives
    // "jdbc/mds/Repo".
    String jndiName = getJNDIName(reposName);
    // name is the repository name, which later becomes the display name that getJDBCDataSources
    // filters on "mds-" and isRepositoryTargeted matches exactly.
    AttributeList dsAttrs = new AttributeList();
    dsAttrs.add(new Attribute("name", reposName));
    dsAttrs.add(new Attribute("jndiName", jndiName));
    dsAttrs.add(new Attribute("datasourceHelperClassname", dsHelperClassName));
    // Statement cache size is fixed at 10 for every repository data source.
    dsAttrs.add(new Attribute("statementCacheSize", Integer.valueOf(10)));
    dsAttrs.add(new Attribute("relationalResourceAdapter", rra));
    dsAttrs.add(new Attribute("description", "JDBC Datasource for MDS Repository"));
    // Refers to the alias by name only. When registerDBRepository creates a new alias, that
    // happens later in the same Session and is committed by the same save.
    dsAttrs.add(new Attribute("authDataAlias", authDataAlias));

    // Creates the DataSource under the new provider from the named template; its ObjectName
    // becomes the parent of the property set.
    ObjectName dataSource = (ObjectName)msc.invoke(cs, "createConfigData",
                                                   new Object[]{session, jdbcProv,
                                                                "DataSource", "resources.jdbc:DataSource",
                                                                dsAttrs},
                                                   new String[]{Session.class.getName(),
                                                                ObjectName.class.getName(),
                                                                String.class.getName(),
                                                                String.class.getName(),
                                                                AttributeList.class.getName()});
    // create propertySet
    AttributeList propSetAttrs = new AttributeList();

    // An empty property set is created first, because resource properties can only be added to an
    // existing set.
    ObjectName resourcePropertySet = (ObjectName)msc.invoke(cs, "createConfigData",
                                                            new Object[]{session, dataSource,
                                                                         "propertySet", "", propSetAttrs},
                                                            new String[]{Session.class.getName(),
                                                                         ObjectName.class.getName(),
                                                                         String.class.getName(),
                                                                         String.class.getName(),
                                                                         AttributeList.class.getName()});

    // Example: host dbhost, port 1521 and database orcl give "jdbc:oracle:thin:@dbhost:1521/orcl".
    // Oracle stores this single URL property, which createMDSDBRepositoryFromDS reads back
    // directly.
    if(dbVendor == 0)
    {
      // For resourceProperty url, name=URL, type=String
      url = String.format(JDBC_URL_TEMPLATE_ORACLE, hostName, portNum, dbName);

      AttributeList propAttrs = new AttributeList();
      propAttrs.add(new Attribute("name", "URL"));
      propAttrs.add(new Attribute("type", String.class.getName()));
      propAttrs.add(new Attribute("value", url));

      // Adds the URL property to the set's resourceProperties list.
      msc.invoke(cs, "addElement",
                 new Object[]{session, resourcePropertySet, "resourceProperties", propAttrs, Integer.valueOf(-1)},
                 new String[]{Session.class.getName(),
                              ObjectName.class.getName(),
                              String.class.getName(),
                              Object.class.getName(),
                              Integer.TYPE.getName()});
    }
    // Resource Properties: databaseName, driverType, serverName, portNumber
    else if(dbVendor == 2)
    {
      // DB2 stores four separate properties. The arrays hold name, type and value at the same
      // index, with values kept as strings whatever type is declared.
      String[] names = new String[4];
      String[] types = new String[4];
      String[] values = new String[4];
      int i = 0;

      names[i] = "databaseName";
      types[i] = String.class.getName();
      values[i] = dbName;
      i++;
      names[i] = "driverType";
      types[i] = Integer.class.getName();
      values[i] = "4";
      i++;
      names[i] = "serverName";
      types[i] = String.class.getName();
      values[i] = hostName;
      i++;
      names[i] = "portNumber";
      types[i] = Integer.class.getName();
      values[i] = portNum;
      i++;

      // i equals 4 here, so each of the four prepared properties is added in order.
      for(int j=0; j<i; j++)
      {
        AttributeList propAttrs = new AttributeList();
        propAttrs.add(new Attribute("name", names[j]));
        propAttrs.add(new Attribute("type", types[j]));
        propAttrs.add(new Attribute("value", values[j]));

        msc.invoke(cs, "addElement",
                   new Object[]{session, resourcePropertySet, "resourceProperties", propAttrs, Integer.valueOf(-1)},
                   new String[]{Session.class.getName(),
                                ObjectName.class.getName(),
                                String.class.getName(),
                                Object.class.getName(),
                                Integer.TYPE.getName()});
      }
    }

    // Add the resource property
    // nonTransactionalDataSource, type=Boolean, value=true
    AttributeList propAttrs = new AttributeList();
    // Both vendors get nonTransactionalDataSource set to true, with the value written as a string
    // and declared as Boolean.
    propAttrs.add(new Attribute("name", "nonTransactionalDataSource"));
    propAttrs.add(new Attribute("type", Boolean.class.getName()));
    propAttrs.add(new Attribute("value", "true"));

    msc.invoke(cs, "addElement",
               new Object[]{session, resourcePropertySet, "resourceProperties", propAttrs, Integer.valueOf(-1)},
               new String[]{Session.class.getName(),
                            ObjectName.class.getName(),
                            String.class.getName(),
                            Object.class.getName(),
                            Integer.TYPE.getName()});
  }

  /**
   * Finds a Cell configuration object by name; a null name matches any cell. The first match is
   * returned, or null when none exists. The caller's Session is used, and this method never
   * discards it.
   */
  private ObjectName lookupCellConfigObject(ObjectName cs, Session session,
                                            String cellName)
    throws Exception
  {
    MBeanServerConnection msc = getDomainMBeanServer();
    ObjectName cell = ConfigServiceHelper.createObjectName(null,
                                                           "Cell",
                                                           cellName);
    ObjectName[] matches = (ObjectName[]) msc.invoke(cs, "queryConfigObjects",
                                                            new Object[]{session, null, cell, null},
                                                            new String[]{Session.class.getName(),
                                                                         ObjectName.class.getName(),
                                                                         ObjectName.class.getName(),
                                                                         QueryExp.class.getName()});
    // A null or empty result gives null, so callers can test for absence instead of catching an
    // exception.
    if(matches != null && matches.length > 0)
    {
      cell = matches[0];
    }
    else
    {
      cell = null;
    }

    return cell;
  }

  /**
   * Finds a Node by name inside scope and returns the first match, or null.
   */
  private ObjectName lookupNodeConfigObject(ObjectName cs, Session session, ObjectName scope,
                                            String nodeName)
    throws Exception
  {
    MBeanServerConnection msc = getDomainMBeanServer();
    ObjectName node = ConfigServiceHelper.createObjectName(null,
                                                           "Node",
                                                           nodeName);
    ObjectName[] matches = (ObjectName[]) msc.invoke(cs, "queryConfigObjects",
                                                            new Object[]{session, scope, node, null},
                                                            new String[]{Session.class.getName(),
                                                                         ObjectName.class.getName(),
                                                                         ObjectName.class.getName(),
                                                                         QueryExp.class.getName()});
    if(matches != null && matches.length > 0)
    {
      node = matches[0];
    }
    else
    {
      node = null;
    }

    return node;
  }

  /**
   * Resolves a target string to a Server configuration object. Cell and node parts, when present,
   * narrow the search scope, and a plain name with no ":" or "/" is taken as the server name.
   * Example: "/Cell:c1/Node:n1/Server:s1/" searches for Server s1 under node n1 in cell c1, and
   * "s1" alone searches the first cell.
   */
  private ObjectName lookupServerConfigObject(ObjectName cs, Session session, String target)
    throws Exception
  {
    MBeanServerConnection msc = getDomainMBeanServer();
    
    // A missing cell part yields null, which makes lookupCellConfigObject take the first cell.
    String cellName = getConfigObjectNameByType(target, CONFIG_CELL_TYPE);
    ObjectName scope = lookupCellConfigObject(cs, session, cellName);

    // The node part is optional; when present it replaces the cell as the scope.
    String nodeName = getConfigObjectNameByType(target, CONFIG_NODE_TYPE);
    if (nodeName != null)
    {
        scope = lookupNodeConfigObject(cs, session, scope, nodeName);
    }

    // Example: "/Cell:c1/ServerCluster:x" has no "/Server:" part, since the text after "/Server"
    // there is "C" and not ":". So serverName stays null here.
    String serverName = getConfigObjectNameByType(target, CONFIG_SERVER_TYPE);
    if (serverName == null)
    {
      // A path form without a server part is not a server target, so null is returned and callers
      // can try the cluster lookup.
      if(isNameValid(target))
        serverName = target;
      else
        return null;
    }
    // The search is by Server name within the chosen scope; the first match wins.
    ObjectName server = ConfigServiceHelper.createObjectName(null,
                                                             "Server",
                                                             serverName);

    ObjectName[] matches = (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                                    new Object[]{session, scope, server, null},
                                                    new String[]{Session.class.getName(),
                                                                 ObjectName.class.getName(),
                                                                 ObjectName.class.getName(),
                                                                 QueryExp.class.getName()});
    // Null when no server of that name exists in scope.
    if(matches != null && matches.length > 0)
    {
      server = matches[0];
    }
    else
    {
      server = null;
    }
    return server;
  }

  /**
   * Resolves a target string to a ServerCluster, scoped by the cell part when one is given; node
   * parts are ignored here. Example: "/Cell:c1/ServerCluster:x" searches for cluster x under cell
   * c1, and "x" alone searches the first cell.
   */
  private ObjectName lookupServerClusterConfigObject(ObjectName cs, Session session, String target)
    throws Exception
  {
    MBeanServerConnection msc = getDomainMBeanServer();

    // The cell part decides the scope; without one, the first cell is used.
    String cellName = getConfigObjectNameByType(target, CONFIG_CELL_TYPE);
    ObjectName scope = lookupCellConfigObject(cs, session, cellName);

    ObjectName cluster = null;
    // Reads the text after the last "/ServerCluster:" up to the next "/".
    String clusterName = getConfigObjectNameByType(target, CONFIG_SERVER_CLUSTER_TYPE);

    // Without an explicit type, a plain target name is taken as the cluster name
    if (clusterName == null)
    {
      if(isNameValid(target))
        clusterName = target;
      else
        return null;
    }
    cluster = ConfigServiceHelper.createObjectName(null,
                                                   "ServerCluster",
                                                   clusterName);
    ObjectName[] matches = (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                           new Object[]{session, scope, cluster, null},
                                           new String[]{Session.class.getName(),
                                                        ObjectName.class.getName(),
                                                        ObjectName.class.getName(),
                                                        QueryExp.class.getName()});

    // First match or null, like the other lookup helpers.
    if(matches != null && matches.length > 0)
    {
      cluster = matches[0];
    }
    else
    {
      cluster = null;
    }
    return cluster;
  }

  /**
   * Finds the first Security object under scope, or null. Credential entries live under it.
   */
  private ObjectName lookupSecurityConfigObject(ObjectName cs, Session session,
                                                ObjectName scope)
    throws Exception
  {
    MBeanServerConnection msc = getDomainMBeanServer();
    ObjectName sec = ConfigServiceHelper.createObjectName(null,
                                                          "Security",
                                                          null);
    ObjectName[] matches = (ObjectName[]) msc.invoke(cs, "queryConfigObjects",
                                                            new Object[]{session, scope, sec, null},
                                                            new String[]{Session.class.getName(),
                                                                         ObjectName.class.getName(),
                                                                         ObjectName.class.getName(),
                                                                         QueryExp.class.getName()});
    if(matches != null && matches.length > 0)
    {
      sec = matches[0];
    }
    else
    {
      sec = null;
    }

    return sec;
  }

  /**
   * Gives the cache key for an ObjectName. It is the "name" key for the runtime JDBCDataSource
   * form and the display name for DataSource or URL configuration objects. Anything else gives
   * null.
   */
  private static String getNameProperty( ObjectName objectName )
  {
    if(isMDSJDBCDataSource(objectName))
    {
      return objectName.getKeyProperty("name");
    }
    else if((isMDSDataSource(objectName)) || (isMDSURLResource(objectName)))
    {
      return objectName.getKeyProperty("_Websphere_Config_Data_Display_Name");
    }

    return null;
  }

  /**
   * True only for a runtime MBean whose j2eeType is JDBCDataSource and whose name starts with
   * "mds-"; the prefix check is case-sensitive.
   */
  private static boolean isMDSJDBCDataSource(ObjectName objectName)
  {
    String type = objectName.getKeyProperty("j2eeType");
    String dsname = null;

    if((type != null) && (type.equals("JDBCDataSource")))
    {
      dsname = objectName.getKeyProperty("name");
      if(dsname.startsWith("mds-"))
        return true;
    }

    return false;
  }

  /**
   * True for a DataSource configuration object whose display name starts with "mds-".
   */
  private static boolean isMDSDataSource(ObjectName objectName)
  {
    String type = objectName.getKeyProperty("_Websphere_Config_Data_Type");
    String dsname = null;

    if((type != null) && (type.equals("DataSource")))
    {
      dsname = objectName.getKeyProperty("_Websphere_Config_Data_Display_Name");
      if(dsname.startsWith("mds-"))
        return true;
    }

    return false;
  }

  /**
   * True for a URL configuration object whose display name starts with "mds-"; this is the only
   * test that selects file repositories.
   */
  private static boolean isMDSURLResource(ObjectName objectName)
  {
    String type = objectName.getKeyProperty("_Websphere_Config_Data_Type");
    String dsname = null;

    if((type != null) && (type.equals("URL")))
    {
      dsname = objectName.getKeyProperty("_Websphere_Config_Data_Display_Name");
      if(dsname.startsWith("mds-"))
        return true;
    }

    return false;
  }

  private MDSDBRepository getDBRepository( String name ) throws MDSLCMException
  {
    MDSDBRepository repository;

    refreshRepositories();

    synchronized (mLockDB)
    {
      repository = mDBRepos.get(name);
    }

    return repository;
  }

  private MDSFileRepository getFileRepository( String name ) throws MDSLCMException
  {
    MDSFileRepository repository;

    refreshRepositories();

    synchronized (mLockFile)
    {
      repository = mFileRepos.get(name);
    }

    return repository;
  }

  /**
   * Fills each cache the first time it finds that cache's map unset. Each repository found in the
   * configuration is built and has its MBean registered. A lock is held for the whole fill, so a
   * concurrent reader waits instead of seeing a half-built map.
   */
  private void initializeRepositories() throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MBeanServer server = getDomainMBeanServer();

    // The null check happens under the lock, so two concurrent callers cannot both fill the map.
    synchronized (mLockDB)
    {
      if(mDBRepos == null)
      {
        mDBRepos = new HashMap<String, MDSDBRepository>();
        try
        {
          // Only "mds-" DataSources under providers at the deployment manager scope are found,
          // which is where registerDBRepository always creates a copy.
          Set<ObjectName> objNames = getJDBCDataSources();

          for(ObjectName on : objNames)
          {
            MDSLCMLogger.debug("JDBCDataSource for MDS DB Repos: " + on);

            // The builder itself puts the repository into mDBRepos. Java monitors are reentrant,
            // so taking the same lock again inside it is allowed.
            MDSRepository repos = createMDSDBRepositoryFromDS(server, on);
            MDSDomain.getInstance().registerMDSRepositoryMBean(repos);
          }
        }
        catch (MalformedObjectNameException mone)
        {
          // Malformed-name failures and all others are wrapped alike, with the client locale.
          MDSLCMLogger.log(Level.SEVERE, mone.getLocalizedMessage());
          throw new MDSLCMException(mone, locale);
        }
        catch (Exception e)
        {
          MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
          throw new MDSLCMException(e, locale);
        }
      }
    }

    // File repositories are enumerated separately, from every URL provider under the first cell.
    synchronized (mLockFile)
    {
      if(mFileRepos == null)
      {
        mFileRepos = new HashMap<String, MDSFileRepository>();
        try
        {
          Set<ObjectName> objNames = getURLs();

          for(ObjectName on : objNames)
          {
            MDSLCMLogger.debug("URL for MDS File Repos: " + on);

            // createMDSFileRepository adds the entry to mFileRepos under its display name.
            MDSRepository repos = createMDSFileRepository(server, on);
            MDSDomain.getInstance().registerMDSRepositoryMBean(repos);
          }
        }
        catch (MalformedObjectNameException mone)
        {
          MDSLCMLogger.log(Level.SEVERE, mone.getLocalizedMessage());
          throw new MDSLCMException(mone, locale);
        }
        catch (Exception e)
        {
          MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
          throw new MDSLCMException(e, locale);
        }
      }
    }
  }

  /**
   * Reads the cache under its lock; this is used by refreshRepositories to decide whether a
   * repository must be built.
   */
  private boolean isDBRepositoryInCache(String name)
  {
    boolean containsKey;

    synchronized (mLockDB)
    {
      containsKey = mDBRepos.containsKey(name);
    }

    return containsKey;
  }

  /**
   * File counterpart of isDBRepositoryInCache.
   */
  private boolean isFileRepositoryInCache(String name)
  {
    boolean containsKey;

    synchronized (mLockFile)
    {
      containsKey = mFileRepos.containsKey(name);
    }

    return containsKey;
  }

  /**
   * Reconciles both caches with the configuration. Each "mds-" object not yet cached is built and
   * registered, and each cached name no longer present is removed and has its MBean unregistered.
   * Database repositories are handled first, then file ones.
   */
  private void refreshRepositories() throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    getDomainMBeanServer();

    try
    {
      // Handle JDBCDataSources
      Set<ObjectName> objNames = getJDBCDataSources();

      // Collects the names present in the configuration, to compare with the cache keys below.
      ArrayList<String> names = new ArrayList<String>(objNames.size());
      for(ObjectName on : objNames)
      {
        // The same key that builders use when caching, so an existing repository is found and not
        // rebuilt.
        String dsname = getNameProperty(on);

        // Next step refresh cache if needed
        if(!isDBRepositoryInCache(dsname))
        {
          // createMDSRepository both caches the new repository and registers its MBean.
          MDSRepository repos = createMDSRepository(on);
          MDSDomain.getInstance().registerMDSRepositoryMBean(repos);
        }

        names.add(dsname);
      }

      // Stale entries are collected first and removed later, because removing from the map while
      // iterating its key set would break the iteration.
      ArrayList<ObjectName> removeList = null;

      synchronized(mLockDB)
      {
        Set<String> keys = mDBRepos.keySet();
        // After the loop above, every configuration name is in the cache, so extra keys exist
        // exactly when the cache is larger. Example: cached A, B and C with A and C configured
        // gives count 1, and B is collected.
        if(keys.size() > objNames.size())
        {
          int count = keys.size() - objNames.size();
          removeList = new ArrayList<ObjectName>(count);

          for(String key : keys)
          {
            // Each stale entry is recorded by its ObjectName, since removeMDSRepository takes an
            // ObjectName and derives the key from it.
            if(!names.contains(key))
              removeList.add(mDBRepos.get(key).getObjectName());
          }
        }
      }

      // Removal runs outside the synchronized block; removeMDSRepository takes the lock itself and
      // unregisters the MBean.
      if (removeList != null)
      {
        for(ObjectName on : removeList)
        {
          removeMDSRepository(on);
        }
      }

      // Handle URLs
      objNames = getURLs();

      // The same add-then-prune steps are repeated for URL resources against mFileRepos.
      names = new ArrayList<String>(objNames.size());
      for(ObjectName on : objNames)
      {
        String name = getNameProperty(on );

        // Next step refresh cache if needed
        if(!isFileRepositoryInCache(name))
        {
          MDSRepository repos = createMDSRepository(on);
          MDSDomain.getInstance().registerMDSRepositoryMBean(repos);
        }

        names.add(name);
      }

      removeList = null;

      // Stale file entries are collected under mLockFile, in the same way as the database entries
      // above.
      synchronized(mLockFile)
      {
        Set<String> keys = mFileRepos.keySet();
        if(keys.size() > objNames.size())
        {
          int count = keys.size() - objNames.size();
          removeList = new ArrayList<ObjectName>(count);

          for(String key : keys)
          {
            if(!names.contains(key))
              removeList.add(mFileRepos.get(key).getObjectName());
          }
        }
      }

      // Each stale file repository is removed and unregistered in turn.
      if (removeList != null)
      {
        for(ObjectName on : removeList)
        {
          removeMDSRepository(on);
        }
      }
    }
    catch (MalformedObjectNameException mone)
    {
      // Any failure is logged and wrapped with the client locale; changes made to the caches
      // before the failure stay in place.
      MDSLCMLogger.log(Level.SEVERE, mone.getLocalizedMessage());
      throw new MDSLCMException(mone, locale);
    }
    catch(Exception e)
    {
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
  }

  /**
   * Builds a target path from the cell, node and process keys of the ConfigService ObjectName, so
   * the result names the process hosting the ConfigService. The trailing "/" lets
   * getConfigObjectNameByType find an end for the server part.
   */
  private static String getDeploymentManagerName(ObjectName configService)
  {
    return "/Cell:" + configService.getKeyProperty("cell") +
           "/Node:" + configService.getKeyProperty("node") +
           "/Server:" + configService.getKeyProperty("process") + "/";
  }

  /**
   * Finds the ConfigService MBean by pattern and returns the first one found, or null when none is
   * registered. Every Session-based method gets its cs from here.
   */
  private ObjectName getConfigService() throws MDSLCMException
  {
    MBeanServerConnection msc = getDomainMBeanServer();

    try
    {
      // The trailing "*" allows further key properties such as cell, node and process, which
      // getDeploymentManagerName and reload read later.
      ObjectName cs = new ObjectName("WebSphere:name=ConfigService,type=ConfigService,*");
      Set<ObjectName> css = msc.queryNames(cs, null);

      // queryNames returns an unordered set, and the first element returned is used.
      for(ObjectName on : css)
      {
        // reading just one - there should be just one such entry
        return(on);
      }

      return null;
    }
    catch(Exception e)
    {
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      // Unlike most methods here, the wrapped exception carries no explicit locale.
      throw new MDSLCMException(e);
    }
  }

  /**
   * Lists the "mds-" DataSource configuration objects in two steps: every JDBCProvider at the
   * deployment manager server scope, then every DataSource under each provider. The Session is
   * only read from and is discarded in finally; exceptions propagate unwrapped to the caller.
   */
  private Set<ObjectName> getJDBCDataSources() throws Exception
  {
    MBeanServerConnection msc = getDomainMBeanServer();
    ObjectName cs = this.getConfigService();
    Session session = new Session();

    try
    {
      // The deployment manager scope is used because registerDBRepository always creates a copy
      // there. A data source that exists only at other targets is therefore not listed.
      String dmgrName = getDeploymentManagerName(cs);
      ObjectName dmgr = lookupServerConfigObject(cs, session, dmgrName);

      // Match: Server=<dmgr_name>, JDBCProvider=<*>
      ObjectName jp = ConfigServiceHelper.createObjectName(null,
                                                           "JDBCProvider",
                                                           null);

      // A null name in the provider pattern matches every JDBCProvider in this scope.
      ObjectName[] jps = (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                                  new Object[]{session, dmgr, jp, null},
                                                  new String[]{Session.class.getName(),
                                                               ObjectName.class.getName(),
                                                               ObjectName.class.getName(),
                                                               QueryExp.class.getName()});

      // Next, match the DataSources under each JDBCProvider
      ObjectName dsq = ConfigServiceHelper.createObjectName(null,
                                                            "DataSource",
                                                            null);

      // A set, so the same DataSource ObjectName returned twice is kept once.
      Set<ObjectName> set = new HashSet<ObjectName>();

      for (int j = 0; j < jps.length; j++)
      {
        jp = jps[j];

        ObjectName[] matches =
          (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                   new Object[]{session, jp, dsq, null},
                                   new String[]{Session.class.getName(),
                                                ObjectName.class.getName(),
                                                ObjectName.class.getName(),
                                                QueryExp.class.getName()});

        for(int i = 0; i < matches.length; i++)
        {
          // Check the names of the matching datasources
          ObjectName ds = matches[i];
          String dsName = ds.getKeyProperty("_Websphere_Config_Data_Display_Name");

          // Only names with the exact lowercase prefix "mds-" are kept.
          if(dsName.startsWith("mds-"))
          {
            set.add(ds);
          }
        }
      }

      return set;
    }
    finally
    {
      try
      {
        msc.invoke(cs, "discard",
                   new Object[]{session},
                   new String[]{Session.class.getName()});
      }
      catch(Exception e)
      {
        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
        /* Eat the exception */
      }
    }
  }

  /**
   * Lists "mds-" URL resources: every URLProvider under the first cell, then every URL under each
   * provider. Exceptions propagate, and the Session is discarded in finally.
   */
  private Set<ObjectName> getURLs() throws Exception
  {
    MBeanServerConnection msc = getDomainMBeanServer();
    ObjectName cs = this.getConfigService();
    Session session = new Session();

    try
    {
      // A null cell name takes the first cell as the scope for the provider search.
      ObjectName cell = lookupCellConfigObject(cs, session, null);
      // Match: Cell=<default>, URLProvider=<*>
      ObjectName up = ConfigServiceHelper.createObjectName(null,
                                                           "URLProvider",
                                                           null);

      // All URL providers are searched, not only the default one that registerFileRepository
      // writes to.
      ObjectName[] ups = (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                                  new Object[]{session, cell, up, null},
                                                  new String[]{Session.class.getName(),
                                                               ObjectName.class.getName(),
                                                               ObjectName.class.getName(),
                                                               QueryExp.class.getName()});

      // Next, match: URLProvider=<provider>, url=<*>
      ObjectName urlq = ConfigServiceHelper.createObjectName(null,
                                                              "URL",
                                                              null);
      Set<ObjectName> set = new HashSet<ObjectName>();

      for (int j = 0; j < ups.length; j++)
      {
        up = ups[j];

        ObjectName[] matches =
          (ObjectName[])msc.invoke(cs, "queryConfigObjects",
                                   new Object[]{session, up, urlq, null},
                                   new String[]{Session.class.getName(),
                                                ObjectName.class.getName(),
                                                ObjectName.class.getName(),
                                                QueryExp.class.getName()});

        for(int i = 0; i < matches.length; i++)
        {
          // Check the names of the matching URLs
          ObjectName url = matches[i];
          String urlName = url.getKeyProperty("_Websphere_Config_Data_Display_Name");

          // Only "mds-" names count as file repositories; the same prefix is checked in
          // isMDSURLResource.
          if(urlName.startsWith("mds-"))
          {
            set.add(url);
          }
        }
      }

      return set;
    }
    finally
    {
      try
      {
        msc.invoke(cs, "discard",
                   new Object[]{session},
                   new String[]{Session.class.getName()});
      }
      catch(Exception e)
      {
        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
        /* Eat the exception */
      }
    }
  }

  /**
   * Synchronized on the instance, so a server stored by initialize on one thread is seen by
   * callers on other threads.
   */
  private synchronized MBeanServer getDomainMBeanServer()
  {
    return mDomainMBeanServer;
  }

  private synchronized void setDomainMBeanServer(MBeanServer server)
  {
    mDomainMBeanServer = server;
  }

  /**
   * Tells whether any JAASAuthData entry under the first cell's Security object has the given
   * alias. It uses its own Session, discarded in finally, and returns at the first match.
   */
  private boolean isAliasConfigured(String alias) throws MDSLCMException
  {
    boolean aliasFound = false;
    ObjectName cs = null;
    MBeanServerConnection msc = getDomainMBeanServer();
    cs = this.getConfigService();

    Session session = new Session();

    try
    {
      ObjectName cell = lookupCellConfigObject(cs, session, null);
      ObjectName se = lookupSecurityConfigObject(cs, session, cell);

      // To find the userId credentials
      ObjectName jad = ConfigServiceHelper.createObjectName(null,
                                                            "JAASAuthData",
                                                            null);
      ObjectName[] matches = (ObjectName[]) msc.invoke(cs, "queryConfigObjects",
                                                       new Object[]{session, se, jad, null},
                                                       new String[]{Session.class.getName(),
                                                                    ObjectName.class.getName(),
                                                                    ObjectName.class.getName(),
                                                                    QueryExp.class.getName()});

      for (int i = 0; i < matches.length; i++)
      {
        jad = matches[i];
        // Each entry's alias is read individually, because the query returns only ObjectNames.
        String aliasValue = (String)msc.invoke(cs, "getAttribute",
                                               new Object[]{session, jad, "alias"},
                                               new String[]{Session.class.getName(),
                                                            ObjectName.class.getName(),
                                                            String.class.getName()});
        // Compared exactly, case included.
        if(alias.equals(aliasValue))
        {
          // Found
          aliasFound = true;
          break;
        }
      }
    }
    catch(Exception e)
    {
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, LocaleUtil.getClientLocaleWithoutException());
    }
    finally
    {
      try
      {
        msc.invoke(cs, "discard",
                   new Object[]{session},
                   new String[]{Session.class.getName()});
      }
      catch(Exception e1)
      {
        MDSLCMLogger.log(Level.SEVERE, e1.getLocalizedMessage());
        /* Eat the exception */
      }
    }

    return aliasFound;
  }

  /**
   * Adds a JAASAuthData entry with the alias and credentials under the cell's Security object. It
   * works in the caller's Session, which must save for the entry to persist; this method neither
   * saves nor discards.
   */
  private ObjectName createAuthDataEntry(Session session, ObjectName cs,
                                         ObjectName cell, String authDataAlias,
                                         String userName, String password)
    throws Exception
  {
    MBeanServerConnection msc = getDomainMBeanServer();
    // The entry is attached to the Security object of the given cell, where isAliasConfigured and
    // the alias lookup in createMDSDBRepositoryFromDS search.
    ObjectName security = lookupSecurityConfigObject(cs, session, cell);

    AttributeList authDataAttrs = new AttributeList();
    authDataAttrs.add(new Attribute("alias", authDataAlias));
    authDataAttrs.add(new Attribute("userId", userName));
    authDataAttrs.add(new Attribute("password", password));
    authDataAttrs.add(new Attribute("description", "Auto created alias for datasource"));

    // The entry is created as an "authDataEntries" element of Security, from the JAASAuthData
    // template.
    ObjectName authDataEntry = (ObjectName)msc.invoke(cs, "createConfigData",
                                                      new Object[]{session, security,
                                                                   "authDataEntries", "JAASAuthData",
                                                                   authDataAttrs},
                                                      new String[]{Session.class.getName(),
                                                                   ObjectName.class.getName(),
                                                                   String.class.getName(),
                                                                   String.class.getName(),
                                                                   AttributeList.class.getName()});

    return authDataEntry;
  }

  /**
   * Subscribes a new WASApplicationDeploymentListener to this server's delegate. The listener then
   * receives every MBean registration and unregistration in the server, with no filter by name.
   */
  private void registerAppDeploymentListener(MBeanServer server) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    WASApplicationDeploymentListener listener =
      new WASApplicationDeploymentListener();

    NotificationFilterSupport filter =
      new NotificationFilterSupport();

    // Only these two notification types pass the filter.
    filter.enableType(MBeanServerNotification.REGISTRATION_NOTIFICATION);
    filter.enableType(MBeanServerNotification.UNREGISTRATION_NOTIFICATION);

    try
    {
      // The MBean server delegate is the standard source of MBean registration notifications.
      ObjectName delegate =
        new ObjectName("JMImplementation:type=MBeanServerDelegate");
      server.addNotificationListener(delegate, listener, filter, null);
    }
    catch(MalformedObjectNameException mone)
    {
      MDSLCMLogger.log(Level.SEVERE, mone.getLocalizedMessage());
      throw new MDSLCMException(mone, locale);
    }
    catch(InstanceNotFoundException infe)
    {
      MDSLCMLogger.log(Level.SEVERE, infe.getLocalizedMessage());
      throw new MDSLCMException(infe, locale);
    }
  }

  /**
   * Reloads the DataSourceCfgHelper MBean in the same cell, node and process as the ConfigService,
   * so runtime data sources pick up saved changes. With no matching MBean it does nothing.
   */
  private void reload() throws Exception
  {
    MBeanServerConnection msc = getDomainMBeanServer();
    ObjectName cs = this.getConfigService();

    String cell = cs.getKeyProperty("cell");
    String node = cs.getKeyProperty("node");
    String process = cs.getKeyProperty("process");

    // Example: cell c1, node n1 and process dmgr give
    // "WebSphere:type=DataSourceCfgHelper,cell=c1,node=n1,process=dmgr,*".
    String namePtn = "WebSphere:type=DataSourceCfgHelper,cell=" + cell +
                     ",node=" + node + ",process=" + process + ",*";
    ObjectName queryName = new ObjectName(namePtn);
    Set<ObjectName> s = msc.queryNames(queryName, null);

    MDSLCMLogger.debug("Found DataSourceCfgHelper: " + s.size());
    ObjectName dsch = null;

    // Only the first helper found is used.
    for(ObjectName o : s)
    {
      dsch = o;
      break;
    }

    if(dsch != null)
    {
      MDSLCMLogger.debug("Reload using DataSourceCfgHelper: " + dsch);
      // reload takes no arguments, so both the parameter and signature arrays are null.
      msc.invoke(dsch, "reload", null, null);
    }
  }

  /**
   * Example: "mds-Repo" gives "mds-RepoJDBCProvider". createJDBCDataSource and
   * deregisterDBRepository both rely on this rule, so they agree on the name.
   */
  private static String getJDBCProviderName(String reposName)
  {
    return reposName + "JDBCProvider";
  }

  /**
   * Builds "jdbc/mds/" plus the name with a leading "mds-" removed, matched without regard to
   * case. Examples: "mds-Repo" gives "jdbc/mds/Repo", "MDS-Repo" gives "jdbc/mds/Repo", and
   * "other" gives "jdbc/mds/other". A name of exactly "mds-" is left whole, giving
   * "jdbc/mds/mds-".
   */
  private static String getJNDIName(String reposName)
  {
    String jndiName = "jdbc/mds/";
    if(reposName.toLowerCase().startsWith("mds-") &&
       (reposName.length() > 4))
    {
      jndiName += reposName.substring(4);
    }
    else
       jndiName += reposName;

    return jndiName;
  }

  /**
   * Returns the text after the last occurrence of the type marker, up to the next "/" or the end
   * of the string, or null when the marker is absent. Example: "/Cell:c1/Node:n1/Server:s1/" with
   * "/Node:" finds the marker at 8, starts at 14 and stops at the "/" at 16, giving "n1".
   */
  private static String getConfigObjectNameByType(String configId, String type)
  {
    String name = null;
    // lastIndexOf means that when a marker appears twice, the later one is used.
    int start = configId.lastIndexOf(type);
    if(start != -1)
    {
      start = start + type.length();
      int end = configId.indexOf(CONFIG_SEPARATOR,start);
      // With no following "/", the rest of the string is the name, so "/Cell:c1/Server:s1" still
      // yields "s1".
      if(end == -1)
        name = configId.substring(start);
      else
        name = configId.substring(start, end);
    }
    return name;
  }

  /**
   * A name with neither ":" nor "/" is a plain name and not a path; the lookup helpers use such
   * names directly as server or cluster names.
   */
  private static boolean isNameValid(String name)
  {
    return ((!name.contains(":")) && (!name.contains(CONFIG_SEPARATOR)));
  }

  // ---------------------------------------------------
  // Constructors
  // ---------------------------------------------------
  private WASDomainService()
  {
    // Private, so the eagerly created sInstance is the only instance.
    super();
  }

  // ---------------------------------------------------
  // Private member variables
  // ---------------------------------------------------
  private static WASDomainService sInstance =
    new WASDomainService();

  /**
   * Database repositories keyed by data source name. It stays null until initialize or the first
   * create builds it, and every access shown synchronizes on mLockDB.
   */
  private Map<String, MDSDBRepository> mDBRepos;
  /**
   * File repositories keyed by URL display name, accessed under mLockFile.
   */
  private Map<String, MDSFileRepository> mFileRepos;

  /**
   * Set once by initialize and read through getDomainMBeanServer.
   */
  private MBeanServer mDomainMBeanServer;
  /**
   * Set by initialize; getApplications delegates to it.
   */
  private ApplicationUsageSupport mAppUsageSupport;

  // ---------------------------------------------------
  // Constants
  // ---------------------------------------------------
  private static final String TEST_SQL_MSSQL = "SELECT 1";
  private static final String TEST_SQL_ORACLE = "SELECT 1 FROM DUAL";

  private static final String JDBC_DRIVER_MSSQL =
      "weblogic.jdbc.sqlserver.SQLServerDriver";
  private static final String JDBC_DRIVER_ORACLE =
      "oracle.jdbc.OracleDriver";

  /**
   * Filled as host, port and database, in that order, by createJDBCDataSource for vendor code 0.
   */
  private static final String JDBC_URL_TEMPLATE_ORACLE =
                                    "jdbc:oracle:thin:@%s:%s/%s";
  private static final String JDBC_URL_TEMPLATE_MSSQL =
                                    "jdbc:weblogic:sqlserver://%s:%s;databaseName=%s";
  /**
   * Filled as host, port and database, both when creating DB2 data sources and when rebuilding a
   * URL from DB2 properties.
   */
  private static final String JDBC_URL_TEMPLATE_IBMDB2 =
                                    "jdbc:db2://%s:%s/%s";

  /**
   * Path markers searched by getConfigObjectNameByType; each includes the leading "/" and trailing
   * ":", so only the value between them is returned.
   */
  private static final String CONFIG_CELL_TYPE = "/Cell:";
  private static final String CONFIG_NODE_TYPE = "/Node:";
  private static final String CONFIG_SERVER_TYPE = "/Server:";
  private static final String CONFIG_SERVER_CLUSTER_TYPE = "/ServerCluster:";
  /**
   * Ends each path segment. isNameValid also treats it as a sign that a target is a path and not a
   * plain name.
   */
  private static final String CONFIG_SEPARATOR = "/";

  /**
   * Monitor used by every block that reads or writes mDBRepos.
   */
  Boolean mLockDB = Boolean.TRUE;
  /**
   * Monitor used by every block that reads or writes mFileRepos.
   */
  Boolean mLockFile = Boolean.TRUE;
}
