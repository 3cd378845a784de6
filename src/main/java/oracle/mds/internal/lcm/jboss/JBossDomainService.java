package oracle.mds.internal.lcm.jboss;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Matcher;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerNotification;
import javax.management.MalformedObjectNameException;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.security.auth.login.AppConfigurationEntry;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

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

import org.jboss.security.auth.login.BaseAuthenticationInfo;
import org.jboss.security.config.ApplicationPolicy;
import org.jboss.security.plugins.PBEUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * JBoss specific implementation of MDSDomainService.
 *
 * @see oracle.mds.internal.lcm.domain.MDSDomain
 *
 */
public class JBossDomainService implements MDSDomainService
{
  // --------------------- Static Methods --------------------------------

  /**
   * Get the JBossDomainService instance.
   *
   * @return the singleton instance of JBossDomainService
   */
  public static JBossDomainService getInstance()
  {
    return sInstance;
  }

  // --------------------- Interface methods ------------------------------

  /**
   * Initialize the domain service.
   *
   * @param domainMBeanServer the domain MBeanServer instance
   */
  @Override
  public void initialize(MBeanServer domainMBeanServer) throws MDSLCMException
  {
    setDomainMBeanServer(domainMBeanServer);

    registerMBeanServerDelegateListener();

    // create the application usage support
    mAppUsageSupport = JBossApplicationUsageSupportImpl.getInstance();
    mAppUsageSupport.initialize(domainMBeanServer);
  }

  /**
   * Create MDSRepository when a MBean of MDS repository resource type is
   * registered.
   *
   * @param objectName the ObjectName of the MBean being registered
   * @return MDSRepository instance
   * @throws MDSLCMException
   */
  @Override
  public MDSRepository createMDSRepository(ObjectName objectName) throws MDSLCMException
  {
    MDSRepository repository = null;
    String type = objectName.getDomain(); // Use objectName domain as resource type
    MBeanServer server = getDomainMBeanServer();
    if (type.equals("jboss.jdbc"))
    {
      repository = createMDSDBRepository(server, objectName);
    }
    else if (type.equals("oracle.mds.lcm"))
    {
      repository = createMDSFileRepository(server, objectName);
    }
    else
    {
      throw new MDSLCMException(new IllegalArgumentException());
    }
    if (repository != null)
    {
      MDSDomain.getInstance().registerMDSRepositoryMBean(repository);
    }
    return repository;
  }

  /**
   * Create MDSDBRepository when a MDS DB repository MBean is registered in JBoss MBeanServer.
   *
   * @param server the domain MBeanServer
   * @param objectName the ObjectName of datasource service constructed for the DB repository
   * @return MDSDBRepository of the registered DB
   * @throws MDSLCMException
   */
  @SuppressWarnings("unchecked")
  private MDSDBRepository createMDSDBRepository(MBeanServerConnection server,
                                               ObjectName objectName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MDSDBRepository dbRepos = new MDSDBRepository(objectName);
    try
    {
      // Builds the DataSourceBinding name from the datasource key, e.g. datasource=jdbc/mds/foo
      // gives jboss.jca:name=jdbc/mds/foo,service=DataSourceBinding.
      ObjectName dsb = new ObjectName("jboss.jca:name=" +
                                      objectName.getKeyProperty("datasource") +
                                      ",service=DataSourceBinding");
      Set<ObjectName> dsbs = server.queryNames(dsb, null);
      // An empty query result makes next() throw NoSuchElementException, which the catch below
      // wraps in MDSLCMException.
      dsb = dsbs.iterator().next(); /* get one from the set */
      String jndiName = (String)server.getAttribute(dsb, "JndiName");
      MDSLCMLogger.debug("JndiName: " + jndiName);

      // A three-part JNDI name maps to an mds- prefixed repository name, e.g. jdbc/mds/foo becomes
      // mds-foo. Any other shape is used as the name unchanged.
      String name = jndiName;
      String[] names = name.split("/");
      if (names.length == 3)
      {
        name = "mds-" + names[2];
      }
      dbRepos.setName(name);
      dbRepos.setJndiName(jndiName);

      // Walks ConnectionManager, then ManagedConnectionPool, then ManagedConnectionFactoryName to
      // reach the factory that holds the connection properties.
      ObjectName cm = (ObjectName)server.getAttribute(dsb, "ConnectionManager");
      ObjectName mcp = (ObjectName)server.getAttribute(cm, "ManagedConnectionPool");
      ObjectName mcf = (ObjectName)server.getAttribute(mcp, "ManagedConnectionFactoryName");

      // for Oracle, the connect URL has "@hostname:port/servicename"
      String connectionURL =
        (String)server.invoke(mcf, "getManagedConnectionFactoryAttribute",
                              new String[] {"ConnectionURL"}, new String[] {String.class.getName()});
      dbRepos.setJdbcUrl(connectionURL);

      String userName =
        (String)server.invoke(mcf, "getManagedConnectionFactoryAttribute", new String[] {"UserName"},
                              new String[] {String.class.getName()});
      // A datasource written by registerDBRepository has no user name of its own. The user is read
      // back from the first login module's userName option in the security domain that
      // addApplicationPolicyToLoginConfig created.
      if (userName == null)
      {
        String sd = (String)server.getAttribute(cm, "SecurityDomainJndiName");

        ObjectName xlc = new ObjectName("jboss.security:service=XMLLoginConfig");
        ApplicationPolicy ap =
          (ApplicationPolicy)server.invoke(xlc, "getApplicationPolicy", new String[] {sd},
                                           new String[] {String.class.getName()});
        MDSLCMLogger.log(Level.INFO, "ApplicationPolicy: " + ap);

        BaseAuthenticationInfo ai = (BaseAuthenticationInfo)ap.getAuthenticationInfo();
        MDSLCMLogger.log(Level.INFO, "AuthenticationInfo: " + ai);

        AppConfigurationEntry[] ace = ai.getAppConfigurationEntry();
        MDSLCMLogger.log(Level.INFO, "AppConfigurationEntry: " + ace);

        // Only the first AppConfigurationEntry is consulted.
        userName = (String)ace[0].getOptions().get("userName");
      }
      dbRepos.setUser(userName);
    }
    catch (Exception e)
    {
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }

    // save the MDSDBRepository to internal data structure
    synchronized (mLockDB)
    {
      // The list may be created here before initializeRepositories runs. In that case its scan for
      // existing datasources is skipped.
      if (mDBRepos == null)
        mDBRepos = new ArrayList<MDSDBRepository>();

      mDBRepos.add(dbRepos);
    }

    return dbRepos;
  }

  /**
   * Create MDSFileRepository when a MDS file repository MBean is registered in JBoss MBeanServer.
   *
   * @param server the domain MBeanServer
   * @param objectName the ObjectName of the FileStore MBean
   * @return MDSFileRepository of the registered file repository
   * @throws MDSLCMException
   */
  private MDSFileRepository createMDSFileRepository(MBeanServerConnection server,
                                                   ObjectName objectName) throws MDSLCMException
  {
    // The repository name comes from the name key of the ObjectName, as built by
    // createFileStoreObjectName.
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MDSFileRepository fileRepos = new MDSFileRepository(objectName);
    try
    {
      // set the repository name and its metadata path from the file store
      String name = objectName.getKeyProperty("name");
      fileRepos.setName(name);
      // The metadata path is looked up in mds-fs.xml and is null when no repository entry has this
      // name.
      fileRepos.setMetadataPath(getFileStorePath(name));
    }
    catch (Exception e)
    {
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }

    // save the MDSFileRepository to internal data structure
    synchronized (mLockFile)
    {
      // Creating the list here also makes initializeRepositories skip its scan of mds-fs.xml.
      if (mFileRepos == null)
        mFileRepos = new ArrayList<MDSFileRepository>();

      mFileRepos.add(fileRepos);
    }

    return fileRepos;
  }

  /**
   * Delete the datasource file ({reposName}-ds.xml) deployed for the DB repository and
   * remove the ApplicationPolicy created for this DB repository from login-config.
   *
   * @param reposName DB repository name
   * @throws MDSLCMException
   */
  public void deregisterDBRepository(String reposName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    try
    {
      MBeanServer server = getDomainMBeanServer();

      // undeploy the data source by deleting its datasource ({reposName}-ds.xml) file
      undeployDataSource(reposName);

      // remove ApplicationPolicy for DB repository from login-config
      removeApplicationPolicyFromLoginConfig(server, reposName);
    }
    catch (Exception e)
    {
      System.out.println("JHSI: JBoss delete DS failure: " + e);
      e.printStackTrace();

      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
  }

  /**
   * Remove the file store of the file repository from the persisted file store information
   * and remove the repository from the domain.
   *
   * @param reposName file repository name
   */
  public void deregisterFileRepository(String reposName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    try
    {
      removeFileStore(reposName);

      // Rebuilt with the same naming rule used at registration, so it equals the ObjectName the
      // domain knows.
      ObjectName on = createFileStoreObjectName(reposName);
      MDSDomain.getInstance().removeMDSRepository(on);
    }
    catch (Exception e)
    {
      e.printStackTrace();

      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
  }

  /**
   * Verify whether the DB repository is targeted to the target.
   *
   * @param repos MDSDBRepository
   * @param target target to verify
   * @return boolean
   * @throws MDSLCMException
   */
  public boolean isRepositoryTargeted(MDSRepository repos, String target) throws MDSLCMException
  {
    // repositories are not targeted on JBoss, so just return true
    return true;
  }

  /**
   * Get all MDS DB repositories instances.
   *
   * @return list of MDSDBRepository instances.
   */
  public List<MDSDBRepository> getDBRepositories() throws MDSLCMException
  {
    synchronized (mLockDB)
    {
      // The internal list itself is returned, not a copy, and callers read it outside the lock.
      if (mDBRepos != null && !mDBRepos.isEmpty())
        return mDBRepos;

      // An empty list is replaced by a fresh empty list. This also keeps initializeRepositories
      // from scanning afterwards.
      mDBRepos = new ArrayList<MDSDBRepository>();
    }

    return mDBRepos;
  }

  /**
   * Get all MDS file repository instances.
   *
   * @throws MDSLCMException
   * @return list of MDSFileRepository instances.
   */
  public List<MDSFileRepository> getFileRepositories() throws MDSLCMException
  {
    synchronized (mLockFile)
    {
      if (mFileRepos != null && !mFileRepos.isEmpty())
        return mFileRepos;

      // An empty list is replaced by a fresh empty list, which also disables the mds-fs.xml scan
      // in initializeRepositories.
      mFileRepos = new ArrayList<MDSFileRepository>();
    }

    return mFileRepos;
  }

  /**
   * Based on the database connection properties, add an ApplicationPolicy to login-config
   * and deploy a datasource file for the DB repository.
   *
   * @param reposName DB repository name
   * @param dbVendor database vendor code
   * @param hostName database server host name
   * @param portNum database port number
   * @param dbName database name
   * @param userName database user name (database schema owner)
   * @param password password for the user
   * @param targetServers List of target names
   * @param bTestConnection boolean flag whether to test connection
   * @return DB repository name
   * @throws MDSLCMException
   */
  public String registerDBRepository(final String reposName, final int dbVendor,
                                     final String hostName, final String portNum,
                                     final String dbName, final String userName,
                                     final String password, final List<String> targetServers,
                                     final boolean bTestConnection,
                                     final String authAlias) throws MDSLCMException
  {
    // get the client locale
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    if (hostName == null || hostName.trim().equals(""))
    {
      throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NULL_HOSTNAME, locale);
    }
    else if (dbName == null || dbName.trim().equals(""))
    {
      throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NULL_DBNAME, locale);
    }
    else if (userName == null || userName.trim().equals(""))
    {
      throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NULL_USERNAME, locale);
    }
    else if (password == null || password.trim().equals(""))
    {
      throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NULL_PASSWORD, locale);
    }
    else
    {
      boolean bSuccess = false;
      try
      {
        // Examples: mds-foo and foo both give jdbc/mds/foo, so the two names share one JNDI name.
        // The exact name mds- is not longer than 4 characters and gives jdbc/mds/mds-.
        String jndiName = "jdbc/mds/";
        if (reposName.toLowerCase().startsWith("mds-") &&
            reposName.length() > 4)
          jndiName += reposName.substring(4);
        else
          jndiName += reposName;

        String url = null;
        String driver = null;
        String testSQL = "";
        String typeMapping = null;
        // Vendor codes are 0 for Oracle, 1 for SQL Server and 2 for DB2. With host db, port 1521
        // and database orcl, Oracle gives jdbc:oracle:thin:@db:1521/orcl.
        switch (dbVendor)
        {
        case 0: // Oracle
          driver = JDBC_DRIVER_ORACLE;
          url = String.format(JDBC_URL_TEMPLATE_ORACLE, hostName, portNum, dbName);
          testSQL = "SQL " + TEST_SQL_ORACLE;
          typeMapping = TYPE_MAPPING_ORACLE;
          break;
        case 1: // Microsoft SQL Server
          driver = JDBC_DRIVER_MSSQL;
          url = String.format(JDBC_URL_TEMPLATE_MSSQL, hostName, portNum, dbName);
          testSQL = "SQL " + TEST_SQL_MSSQL;
          typeMapping = TYPE_MAPPING_MSSQL;
          break;
        case 2: // IBM DB2
          driver = JDBC_DRIVER_IBMDB2;
          url = String.format(JDBC_URL_TEMPLATE_IBMDB2, hostName, portNum, dbName);
          testSQL = "SQL " + TEST_SQL_IBMDB2;
          typeMapping = TYPE_MAPPING_IBMDB2;
          break;
        default:
          MDSLCMLogger.log(Level.SEVERE, "Unknown Database Vendor code: " + String.valueOf(dbVendor));
          throw new MDSLCMException(MDSExceptionKey.UNKNOWN_DB_VENDOR, new Object[] { dbVendor }, locale);
        }

        MBeanServer server = getDomainMBeanServer();

        // add ApplicationPolicy for DB repository into login-config XML file
        String securityDomain =
          addApplicationPolicyToLoginConfig(server, reposName, userName, password, jndiName);

        String ds = generateDataSource(jndiName, url, driver, securityDomain, typeMapping);
        // The file name is the repository name, not the JNDI name. deregisterDBRepository must be
        // given the same reposName to find the file.
        deployDataSource(reposName, ds);

        bSuccess = true;
      }
      catch (Exception e)
      {
        System.out.println("JHSI: JBoss create DS failure: " + e);
        e.printStackTrace();

        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
        throw new MDSLCMException(e, locale);
      }

      //return successful repository name or null
      return bSuccess ? reposName : null;
    }
  }

  /**
   * Create the file store for the file repository and save the file store information persistently.
   *
   * @param reposName file repository name
   * @param location file service storage location
   * @param targetServers List of target names
   * @return file repository name
   * @throws MDSLCMException
   */
  public String registerFileRepository(final String reposName, final String location,
                                       final List<String> targetServers) throws MDSLCMException
  {
    //get the client locale
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    if (location == null || location.trim().equals(""))
    {
      // A blank or null location is rejected before anything is created on disk.
      throw new MDSLCMException(MDSExceptionKey.METADATAPATH_NULL, locale);
    }
    else
    {
      File dir = new File(location);
      if (!dir.exists())
      {
         // Missing directories are created, including parents. An existing path that is not a
         // directory is rejected.
         if (!dir.mkdirs())
           throw new MDSLCMException(MDSExceptionKey.INVALID_METADATA_PATH,
                                     new Object[] {location}, locale);
      }
      else if (!dir.isDirectory())
      {
        throw new MDSLCMException(MDSExceptionKey.INVALID_METADATA_PATH,
                                  new Object[] {location}, locale);
      }

      boolean bSuccess = false;
      try
      {
        // The entry is written to mds-fs.xml before the domain is told about the repository.
        // createMDSFileRepository takes the metadata path from that file, not from this call.
        addFileStore(reposName, location);

        ObjectName on = createFileStoreObjectName(reposName);
        MDSDomain.getInstance().createMDSRepository(on);

        bSuccess = true;
      }
      catch (Exception e)
      {
        e.printStackTrace();

        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
        throw new MDSLCMException(e, locale);
      }

      // return successful repository name or null
      return bSuccess ? reposName : null;
    }
  }

  /**
   * Get the list of MDSApplication using the MDS repository within the partition
   *
   * @param repository the MDS repository's name or null
   * @param partition A string to represent a partition name.
   * @return list of MDSApplications
   * @throws MDSLCMException
   */
  public List<MDSApplication> getApplications(String repository, String partition)
                                             throws MDSLCMException
  {
    return mAppUsageSupport.getApplications(repository, partition);
  }

  /**
   * Get the ApplicationUsageSupport instance.
   *
   * @return ApplicationUsageSupport
   */
  public ApplicationUsageSupport getApplicationUsageSupport()
  {
    return mAppUsageSupport;
  }

  // -------------------------  Private methods ---------------------------

  /**
   * Register NotificationListener with JBossMBeanServerDelegateListener.
   */
  private void registerMBeanServerDelegateListener() throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MBeanServer server = getDomainMBeanServer();
    JBossMBeanServerDelegateListener listener = new JBossMBeanServerDelegateListener();
    NotificationFilterSupport filter = new NotificationFilterSupport();
    // Only MBean registration and unregistration notifications reach the listener.
    filter.enableType(MBeanServerNotification.REGISTRATION_NOTIFICATION);
    filter.enableType(MBeanServerNotification.UNREGISTRATION_NOTIFICATION);
    try
    {
      // This is the standard JMX name of the MBeanServerDelegate that emits registration
      // notifications.
      ObjectName delegate = new ObjectName("JMImplementation:type=MBeanServerDelegate");
      server.addNotificationListener(delegate, listener, filter, null);
    }
    catch (MalformedObjectNameException mone)
    {
      MDSLCMLogger.log(Level.SEVERE, mone.getLocalizedMessage());
      throw new MDSLCMException(mone, locale);
    }
    catch (InstanceNotFoundException infe)
    {
      MDSLCMLogger.log(Level.SEVERE, infe.getLocalizedMessage());
      throw new MDSLCMException(infe, locale);
    }

    // initialize MDSRepository which exists before the MDSDomainService initializes
    initializeRepositories(server);
  }

  /**
   * Remove the MDSRepository from the repository list. This method is called when a MBean of MDS
   * repository resource type is unregistered.
   *
   * @param objectName the ObjectName of the MBean being unregistered
   * @return MDSRepository instance
   * @throws MDSLCMException
   */
  public MDSRepository removeMDSRepository(ObjectName objectName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    MDSRepository repository = null;
    String type = objectName.getDomain(); // Use objectName domain as resource type
    // Both lists are assumed to exist here. Unlike createMDSRepository, an unknown domain throws
    // an unwrapped IllegalArgumentException.
    if (type.equals("jboss.jdbc"))
    {
      synchronized (mLockDB)
      {
        // Only the first repository with an equal ObjectName is removed.
        for (int i = 0; i < mDBRepos.size(); ++i)
        {
          MDSDBRepository repos = mDBRepos.get(i);
          if (repos.getObjectName().equals(objectName))
          {
            repository = mDBRepos.remove(i);
            break;
          }
        }
      }
    }
    else if (type.equals("oracle.mds.lcm"))
    {
      synchronized(mLockFile)
      {
        for (int i = 0; i < mFileRepos.size(); ++i)
        {
          MDSRepository repos = mFileRepos.get(i);
          if (repos.getObjectName().equals(objectName))
          {
            repository = mFileRepos.remove(i);
            break;
          }
        }
      }
    }
    else
    {
      throw new IllegalArgumentException();
    }

    if (repository != null)
    {
      MDSDomain.getInstance().unregisterMDSRepositoryMBean(repository);
    }
    return repository;
  }

  // Initialize MDSRepository which exists before MDSDomainService initializes
  /**
   * Initialize any MDSRepository which was registered before MDSDomainService is initialized.
   *
   * @param server the domain MBeanServer
   * @throws MDSLCMException
   */
  private void initializeRepositories(MBeanServer server) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    // synchronized to ensure only one thread initializes MDSRepository
    synchronized (mLockFile)
    {
      // The scan runs only while the list is still null. If it fails partway, the list stays
      // non-null and partly filled, so it is not retried.
      if (mFileRepos == null)
      {
        mFileRepos = new ArrayList<MDSFileRepository>();
        try
        {
          // first search for the existing file store
          List<ObjectName> objNames = getFileStores();
          for (ObjectName on : objNames)
          {
            MDSLCMLogger.debug("MDS FileStore: " + on);

            // The same lock is taken again inside createMDSFileRepository. Java monitors are
            // reentrant, so this does not block.
            MDSRepository repos = createMDSFileRepository(server, on);
            MDSDomain.getInstance().registerMDSRepositoryMBean(repos);
          }
        }
        catch (Exception e)
        {
         MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
         throw new MDSLCMException(e, locale);
        }
      }
    }

    // synchronized to ensure only one thread initializes MDSRepository
    synchronized (mLockDB)
    {
      if (mDBRepos == null)
      {
        mDBRepos = new ArrayList<MDSDBRepository>();
        try
        {
          // Matches datasources whose JNDI name starts with jdbc/mds/, the form
          // registerDBRepository produces.
          ObjectName name = new ObjectName("jboss.jdbc:datasource=jdbc/mds/*,service=metadata,*");
          Set<ObjectName> objNames = server.queryNames(name, null);
          for (ObjectName on : objNames)
          {
            MDSLCMLogger.debug("JBoss JDBC DataSource for MDS DB Repos: " + on);

            MDSRepository repos = createMDSDBRepository(server, on);
            MDSDomain.getInstance().registerMDSRepositoryMBean(repos);
          }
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
   * Get the domain MBeanServer.
   *
   * @return the MBeanServer
   */
  private synchronized MBeanServer getDomainMBeanServer()
  {
    return mDomainMBeanServer;
  }

  /**
   * Set the domain MBeanServer.
   *
   * @param server the MBeanServer instance
   */
  private synchronized void setDomainMBeanServer(MBeanServer server)
  {
    mDomainMBeanServer = server;
  }

  /**
   * Deploy a DataSource instance to server. This saves the connection properties
   * in the data source XML file ({server.home.dir}/deploy/{reposName}-ds.xml).
   *
   * @param reposName DB repository name
   * @param dataSource data source instance XML
   * @throws IOException
   */
  private static void deployDataSource(String reposName, String dataSource) throws IOException
  {
    // write the dataSource ({reposName}-ds.xml) file into the deploy directory
    String dsFile = getServerDeployDir() + File.separator + reposName + DS_FILE_SUFFIX;
    StringReader in = new StringReader(dataSource);
    FileWriter out = new FileWriter(dsFile);
    char[] buff = new char[1024];
    int len;
    try
    {
      // StringReader returns -1 at the end of input, which ends the loop.
      while ((len = in.read(buff)) > 0)
      {
        out.write(buff, 0, len);
      }
    }
    finally
    {
      in.close();
      out.close();
    }
  }

  /**
   * Undeploy the DataSource instance on server by deleting the corresponding data source
   * XML file ({server.home.dir}/deploy/{reposName}-ds.xml).
   *
   * @param reposName DB repository name
   * @throws IOException
   */
  private static void undeployDataSource(String reposName) throws IOException
  {
    // delete the dataSource ({reposName}-ds.xml) file from the deploy directory
    String dsFile = getServerDeployDir() + File.separator + reposName + DS_FILE_SUFFIX;
    File file = new File(dsFile);
    // A missing file also makes delete() return false, so it raises IOException.
    if (!file.delete())
      throw new IOException("Unable to delete " + dsFile);
  }

  /**
   * Replace the DataSource instance XML template with the values of the
   * connection parameters.
   * @param jndiName datasource JNDI name
   * @param jdbcUrl JDBC URL
   * @param driver datasource driver class
   * @param securityDomain security domain which contains the database userName and password
   * @param typeMapping type-mapping for the datasource
   * @return DataSource instance XML
   */
  private static String generateDataSource(String jndiName, String jdbcUrl, String driver,
                                    String securityDomain, String typeMapping)
  {
    // Each token occurs once in DS_TEMPLATE, so replacing only the first occurrence fills every
    // placeholder.
    String ds = updateDSTemplate(getDSTemplate(), "@JNDI_NAME@", jndiName);
    ds = updateDSTemplate(ds, "@JDBC_URL@", jdbcUrl);
    ds = updateDSTemplate(ds, "@DRIVER_CLASS@", driver);
    ds = updateDSTemplate(ds, "@SECURITY_DOMAIN@", securityDomain);
    ds = updateDSTemplate(ds, "@TYPE_MAPPING@", typeMapping);
    return ds;
  }

  /**
   * Get the XML template of the DataSource instance.
   *
   * @return data source instance XML template
   */
  private static String getDSTemplate()
  {
    return DS_TEMPLATE;
  }

  /**
   * Update the token text in the DataSource instance XML template with the value.
   *
   * @param template DataSource XML template
   * @param token token to be replaced
   * @param value token's value
   * @return the updated template replacing the token with the value
   */
  private static String updateDSTemplate(String template, String token, String value)
  {
    // escape the value for XML text and treat it literally in the replacement
    String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    // The tokens contain no regex metacharacters, so replaceFirst matches them literally.
    // quoteReplacement keeps $ and backslash in the value literal.
    return template.replaceFirst(token, Matcher.quoteReplacement(escaped));
  }

  /**
   * Get JBoss server data source deployment directory.
   *
   * @return JBoss server data source deployment directory
   */
  private static String getServerDeployDir()
  {
    String serverHomeDir = System.getProperty("jboss.server.home.dir");
    return serverHomeDir + File.separator + "deploy";
  }

  /**
   * Create ApplicationPolicy in login-config XML file for data source repository.
   *
   * @param server MBeanServer
   * @param reposName DB repository name
   * @param userName database user name (database schema owner)
   * @param password password
   * @param jndiName data source JNDI name
   * @return name of the security domain
   * @throws Exception
   */
  private String addApplicationPolicyToLoginConfig(MBeanServerConnection server,
                                                   String reposName, String userName, String password,
                                                   String jndiName)
    throws Exception
  {
    // add ApplicationPolicy for MDS database repository into login-config XML file
    String sd = reposName + "PBEIdentityLoginModule";
    // Names the LocalTxCM connection manager that JBoss creates for a local-tx-datasource with
    // this JNDI name, matching DS_TEMPLATE.
    String mcfName = "jboss.jca:service=LocalTxCM,name=" + jndiName;
    String loginModuleName = "org.jboss.resource.security.PBEIdentityLoginModule";
    String pbealgo = "PBEWithMD5AndDES";
    String pbepass = "testPBEIdentityLoginModule";
    String salt = "abcdefgh";
    int iter = 19;
    // The login module decodes the password with the pbealgo, pbepass, salt and iterationCount
    // options written below. These must stay equal to the values used here.
    String encodedPass = encodePassword(pbealgo, pbepass, salt, iter, password);

    File configFile = getLoginConfigFile(server);
    Document doc = readLoginConfigDocument(configFile);
    Element policy = doc.getDocumentElement();

    // <application-policy name="XXX">
    Element ap = doc.createElement("application-policy");
    ap.setAttribute("name", sd);
    // No check is made for an existing policy with the same name, so registering a name twice
    // appends a second policy.
    policy.appendChild(ap);

      // <authentication>
      Element auth = doc.createElement("authentication");
      ap.appendChild(auth);

        // <login-module code="org.jboss.resource.security.PBEIdentityLoginModule" flag="required">
        Element lm = doc.createElement("login-module");
        lm.setAttribute("code", loginModuleName);
        lm.setAttribute("flag", "required");
        auth.appendChild(lm);

          // <module-option name="principal">dbuser</module-option>
          addLoginModuleOption(doc, lm, "principal", userName);

          // <module-option name="userName">dbuser</module-option>
          addLoginModuleOption(doc, lm, "userName", userName);

          // <module-option name="password">36ffff2d51b424aa</module-option>
          addLoginModuleOption(doc, lm, "password", encodedPass);

          // <module-option name="ignoreMissigingMCF">true</module-option>
          addLoginModuleOption(doc, lm, "ignoreMissigingMCF", "true");

          // <module-option name="pbealgo">PBEWithMD5AndDES</module-option>
          addLoginModuleOption(doc, lm, "pbealgo", pbealgo);

          // <module-option name="pbepass">testPBEIdentityLoginModule</module-option>
          addLoginModuleOption(doc, lm, "pbepass", pbepass);

          // <module-option name="salt">abcdefgh</module-option>
          addLoginModuleOption(doc, lm, "salt", salt);

          // <module-option name="iterationCount">19</module-option>
          addLoginModuleOption(doc, lm, "iterationCount", Integer.toString(iter));

          // <module-option name="managedConnectionFactoryName">
          //   jboss.jca:service=LocalTxCM,name=ConnOracleDS
          // </module-option>
          addLoginModuleOption(doc, lm, "managedConnectionFactoryName", mcfName);

    // The file is written before the reload so that loadConfig reads the new policy.
    writeDocumentToFile(configFile, doc);
    reloadLoginConfig(server);
    return sd;
  }

  /**
   * Remove application policy in login-config XML file for data source repository.
   *
   * @param server MBeanServer
   * @param reposName data source repository name
   * @throws Exception
   */
  private void removeApplicationPolicyFromLoginConfig(MBeanServerConnection server, String reposName)
    throws Exception
  {
    String sd = reposName + "PBEIdentityLoginModule";
    File configFile = getLoginConfigFile(server);
    Document doc = readLoginConfigDocument(configFile);
    NodeList nodes = doc.getElementsByTagName("application-policy");
    // getElementsByTagName returns a live list. Walking backwards keeps removals from shifting
    // entries that have not been visited yet. Every policy with the name is removed.
    for (int i = nodes.getLength() - 1; i >= 0; --i)
    {
      Element elm = (Element)nodes.item(i);
      if (sd.equals(elm.getAttribute("name")))
      {
        // Only policies that are direct children of the root element can be removed. removeChild
        // throws DOMException for any other parent.
        doc.getDocumentElement().removeChild(elm);
      }
    }
    writeDocumentToFile(configFile, doc);
    reloadLoginConfig(server);
  }

  /**
   * Add login module options to login config module.
   *
   * @param doc login-config document
   * @param lm login config module
   * @param name login module option name
   * @param value login module option value
   */
  private static void addLoginModuleOption(Document doc, Element lm, String name, String value)
  {
    Element mo = doc.createElement("module-option");
    mo.setAttribute("name", name);
    mo.appendChild(doc.createTextNode(value));
    lm.appendChild(mo);
  }

  /**
   * Encode password for login config module.
   *
   * @param pbealgo PBE algorithm
   * @param pbepass PBE password for login config module
   * @param pbesalt salt
   * @param count iteration count
   * @param pass database user password
   * @return encoded password
   * @throws Exception
   */
  private static String encodePassword(String pbealgo, String pbepass, String pbesalt, int count,
                                       String pass) throws Exception
  {
    // The salt must have at least 8 characters, and only the first 8 are used. The fixed salt
    // above is exactly 8.
    byte[] salt = pbesalt.substring(0, 8).getBytes();
    char[] password = pbepass.toCharArray();
    // The database password is encoded as UTF-8 bytes before encryption.
    byte[] passwordToEncode = pass.getBytes("UTF-8");
    PBEParameterSpec cipherSpec = new PBEParameterSpec(salt, count);
    PBEKeySpec keySpec = new PBEKeySpec(password);
    SecretKeyFactory factory = SecretKeyFactory.getInstance(pbealgo);
    SecretKey cipherKey = factory.generateSecret(keySpec);
    return PBEUtils.encode64(passwordToEncode, pbealgo, cipherKey, cipherSpec);
  }

  /**
   * Read login-config document.
   * @param configFile login-config.xml file
   * @return Document
   * @throws Exception
   */
  private static Document readLoginConfigDocument(File configFile) throws Exception
  {
    FileInputStream inputStream = new FileInputStream(configFile);
    try
    {
      DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
      return builder.parse(inputStream);
    }
    finally
    {
      inputStream.close();
    }
  }

  /**
   * Get the login-config.xml file.
   *
   * @param server MBeanServer
   * @return login-config.xml
   * @throws Exception
   */
  private static File getLoginConfigFile(MBeanServerConnection server) throws Exception
  {
    ObjectName xlc = new ObjectName("jboss.security:service=XMLLoginConfig");
    URL configURL = (URL)server.getAttribute(xlc, "ConfigURL");

    // The file path is taken from the URL path part, so a usable file is found only when ConfigURL
    // is a file URL.
    String configPath = configURL.getPath();
    return new File(configPath);
  }

  /**
   * Reload login-config.xml file.
   *
   * @param server MBeanServer
   * @throws Exception
   */
  private static void reloadLoginConfig(MBeanServerConnection server) throws Exception
  {
    ObjectName xlc = new ObjectName("jboss.security:service=XMLLoginConfig");
    URL configURL = (URL)server.getAttribute(xlc, "ConfigURL");
    // Makes the running XMLLoginConfig service pick up policies added to or removed from the file.
    server.invoke(xlc, "loadConfig", new Object[] { configURL }, new String[] { URL.class.getName() });
  }

  /**
   * Get the mds-fs.xml file.
   *
   * @return mds-fs.xml
   */
  private static File getFileStoreFile()
  {
    String serverDeployDir = getServerDeployDir();
    String fileStorePath = serverDeployDir + File.separator + MDS_FS_FILE;
    return new File(fileStorePath);
  }

  /**
   * Get the Document instance of the mds-fs.xml file.
   *
   * @param fileStoreFile mds-fs.xml file
   * @return mds-fs.xml Document
   * @throws Exception
   */
  private static Document getFileStoreDocument(File fileStoreFile) throws Exception
  {
    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    Document doc = null;
    // A missing mds-fs.xml yields an empty document with no root element rather than an error.
    if (fileStoreFile.exists())
    {
      FileInputStream inputStream = new FileInputStream(fileStoreFile);
      try
      {
        doc = builder.parse(inputStream);
      }
      finally
      {
        inputStream.close();
      }
    }
    else
    {
      doc = builder.newDocument();
    }
    return doc;
  }

  /**
   * Create MBean name for file store MBean.
   *
   * @param name file store name
   * @return ObjectName of the file store MBean
   * @throws MalformedObjectNameException
   */
  private static ObjectName createFileStoreObjectName(String name) throws MalformedObjectNameException
  {
    // The name is inserted unquoted. Characters such as a comma, colon or equals sign make the
    // ObjectName malformed.
    return new ObjectName("oracle.mds.lcm:name=" + name);
  }

  /**
   * Get all the list of file stores from the mds-fs.xml document.
   *
   * @return list of file stores
   * @throws Exception
   */
  private static List<ObjectName> getFileStores() throws Exception
  {
    List<ObjectName> stores = new ArrayList<ObjectName>();
    File storeFile = getFileStoreFile();
    Document doc = getFileStoreDocument(storeFile);
    NodeList nodes = doc.getElementsByTagName("repository");
    for (int i = 0; i < nodes.getLength(); ++i)
    {
      Element elm = (Element)nodes.item(i);
      // An entry without a name attribute gives an empty name.
      ObjectName on = createFileStoreObjectName(elm.getAttribute("name"));
      stores.add(on);
    }
    return stores;
  }

  /**
   * Get the file store file path for the MDSFileRepository name.
   *
   * @param name MDSFileRepository name
   * @return file store path
   * @throws Exception
   */
  private static String getFileStorePath(String name) throws Exception
  {
    String path = null;
    File storeFile = getFileStoreFile();
    Document doc = getFileStoreDocument(storeFile);
    NodeList nodes = doc.getElementsByTagName("repository");
    for (int i = 0; i < nodes.getLength(); ++i)
    {
      Element elm = (Element)nodes.item(i);
      // The first entry with the name wins. An entry without a metadata-path attribute gives an
      // empty string, not null.
      if (name.equals(elm.getAttribute("name")))
      {
        path = elm.getAttribute("metadata-path");
        break;
      }
    }
    return path;
  }

  /**
   * Add new file store to mds-fs.xml document.
   *
   * @param name file store name
   * @param path file store file path
   * @throws Exception
   */
  private static void addFileStore(String name, String path) throws Exception
  {
    File storeFile = getFileStoreFile();
    Document doc = getFileStoreDocument(storeFile);
    Element repos = doc.createElement("repository");
    repos.setAttribute("name", name);
    repos.setAttribute("metadata-path", path);
    Element root = doc.getDocumentElement();
    // A new or empty mds-fs.xml has no root, so the repositories element is created on first use.
    if (root == null)
    {
      root = doc.createElement("repositories");
      doc.appendChild(root);
    }
    root.appendChild(repos);
    writeDocumentToFile(storeFile, doc);
  }

  /**
   * Remove file store from mds-fs.xml document.
   *
   * @param name file store name
   * @throws Exception
   */
  private static void removeFileStore(String name) throws Exception
  {
    File storeFile = getFileStoreFile();
    Document doc = getFileStoreDocument(storeFile);
    NodeList nodes = doc.getElementsByTagName("repository");
    // Walks backwards because the NodeList is live and shrinks as entries are removed. All entries
    // with the name are removed.
    for (int i = nodes.getLength() - 1; i >= 0; --i)
    {
      Element elm = (Element)nodes.item(i);
      if (name.equals(elm.getAttribute("name")))
      {
        doc.getDocumentElement().removeChild(elm);
      }
    }
    writeDocumentToFile(storeFile, doc);
  }

  /**
   * Write a Document into a file.
   *
   * @param file file to write to
   * @param doc the Document to write to the file
   * @throws Exception
   */
  private static void writeDocumentToFile(File file, Document doc) throws Exception
  {
    TransformerFactory transformerFactory = TransformerFactory.newInstance();
    Transformer transformer = transformerFactory.newTransformer();
    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
    DOMSource source = new DOMSource(doc);
    StreamResult result = new StreamResult(file);
    // The whole document is rewritten in place with indentation.
    transformer.transform(source, result);
  }

  private JBossDomainService()
  {
  }

  //-------------------------------------------------------------------------
  // instance variables
  // The singleton instance of JBossDomainService.
  private static JBossDomainService sInstance = new JBossDomainService();

  // list of MDSFileRepository's
  private List<MDSFileRepository> mFileRepos;

  // list of MDSDBRepository's
  private List<MDSDBRepository> mDBRepos;

  // MBeanServer
  private MBeanServer mDomainMBeanServer;

  // list of NotificationListeners created
  @SuppressWarnings("unused")
  private Map<ObjectName, NotificationListener> mListeners =
                  new HashMap<ObjectName, NotificationListener>();

  //-------------------------------------------------------------------------
  // constants for database connection
  private static final String TEST_SQL_MSSQL = "SELECT 1";
  private static final String TEST_SQL_ORACLE = "SELECT 1 FROM DUAL";
  private static final String TEST_SQL_IBMDB2 = "SELECT 1 FROM SYSIBM.SYSTABLES";

  private static final String JDBC_DRIVER_MSSQL = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
  private static final String JDBC_DRIVER_ORACLE = "oracle.jdbc.OracleDriver";
  private static final String JDBC_DRIVER_IBMDB2 = "COM.ibm.db2.jdbc.app.DB2Driver";

  private static final String JDBC_URL_TEMPLATE_ORACLE = "jdbc:oracle:thin:@%s:%s/%s";
  private static final String JDBC_URL_TEMPLATE_MSSQL =
    "jdbc:microsoft:sqlserver://%s:%s;databaseName=%s";
  private static final String JDBC_URL_TEMPLATE_IBMDB2 = "jdbc:db2://%s:%s/%s";

  private static final String TYPE_MAPPING_ORACLE = "Oracle9i";
  private static final String TYPE_MAPPING_MSSQL = "MS SQLSERVER2000";
  private static final String TYPE_MAPPING_IBMDB2 = "DB2";

  private static final String DS_FILE_SUFFIX = "-ds.xml";

  private static final String MDS_FS_FILE = "mds-fs.xml";

  private static final String DS_TEMPLATE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
"<datasources>\n" +
"  <local-tx-datasource>\n" +
"    <jndi-name>@JNDI_NAME@</jndi-name>\n" +
"    <connection-url>@JDBC_URL@</connection-url>\n" +
"    <driver-class>@DRIVER_CLASS@</driver-class>\n" +
"    <security-domain>@SECURITY_DOMAIN@</security-domain>\n" +
"    <metadata>\n" +
"      <type-mapping>@TYPE_MAPPING@</type-mapping>\n" +
"    </metadata>\n" +
"    <use-java-context>false</use-java-context>\n" +
"  </local-tx-datasource>\n" +
"</datasources>\n";

  /**
   * All three fields refer to the one Boolean.TRUE instance, so every block synchronized on any of
   * them uses the same monitor.
   */
  Boolean mLockFile = Boolean.TRUE;
  Boolean mLockDB = Boolean.TRUE;
  Boolean mLockPendingResources = Boolean.TRUE;

  // instance variables
  private ApplicationUsageSupport mAppUsageSupport = null;
}
