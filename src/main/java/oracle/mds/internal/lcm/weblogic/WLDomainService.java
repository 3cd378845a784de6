/*
 * Keeps the in-memory set of MDS metadata repositories for a WebLogic domain in step with the
 * domain's JDBC data sources and file stores. Repositories are found by querying MBeans at startup
 * and by MBean registration notifications afterwards; each becomes an MDSDBRepository or
 * MDSFileRepository held in one of two lists and gets a repository MBean through MDSDomain. The
 * register and deregister methods create or destroy the underlying JDBC system resource or file
 * store through the edit MBean server, using a startEdit, change, save, activate, check sequence.
 * initialize must run before the other methods, since it sets the MBean server, listeners, lists
 * and usage support they use. Multi data sources whose DataSourceList names "mds-" members take
 * those members out of the list and follow later list changes through an attribute-change
 * listener.
 */
package oracle.mds.internal.lcm.weblogic;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

import javax.management.Attribute;
import javax.management.AttributeChangeNotificationFilter;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.MBeanServerDelegate;
import javax.management.MBeanServerNotification;
import javax.management.MalformedObjectNameException;
import javax.management.NotificationFilterSupport;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.NamingException;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.MDSProperties;
import oracle.mds.internal.lcm.application.ApplicationUsageSupport;
import oracle.mds.internal.lcm.application.OptimizedApplicationUsageSupportImpl;
import oracle.mds.internal.lcm.domain.MDSApplication;
import oracle.mds.internal.lcm.domain.MDSDBRepository;
import oracle.mds.internal.lcm.domain.MDSDomain;
import oracle.mds.internal.lcm.domain.MDSDomainService;
import oracle.mds.internal.lcm.domain.MDSFileRepository;
import oracle.mds.internal.lcm.domain.MDSRepository;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.util.LocaleUtil;
import oracle.mds.internal.lcm.util.ResourceHelper;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.resource.MDSMessageKey;

import weblogic.jndi.Environment;

/**
 * WLDomainService is the domain-specific factory for MDSRepository class for DB and file-based
 * repository.
 */
public class WLDomainService implements MDSDomainService
{
  /**
   * Get the singleton WLDomainService instance.
   * 
   * @return the singleton WLDomainService instance
   */
  public static WLDomainService getInstance()
  {
    // The instance is built by the static field initializer when the class loads, so every caller
    // shares one object and all of its lists, locks and cached connections.
    return sInstance;
  }

  /**
   * Initialize the domain service.
   * 
   * @throws MDSLCMException
   */
  public void initialize(MBeanServer domainMBeanServer) throws MDSLCMException
  {
    try
    {
      // The domain server is stored first because isRepositoryTargeted later reads it through
      // getDomainMBeanServer, and the steps below may already deliver notifications that lead
      // there.
      setDomainMBeanServer(domainMBeanServer);
      // This listener goes on the runtime server from PortableMBeanFactory, not on the domain
      // server passed in; registering it also runs initializeRepositories, which loads the
      // repositories that already exist.
      this.registerMBeanServerDelegateListener(getRuntimeMBeanServer());
      // register to listen to application deployments
      registerAppDeploymentListener(domainMBeanServer);

      // getApplications and getApplicationUsageSupport read this field, so they need initialize to
      // have finished; until then the field holds null.
      mAppUsageSupport = OptimizedApplicationUsageSupportImpl.getInstance();
      mAppUsageSupport.initialize(domainMBeanServer);

    }
    catch (Exception e)
    {
      // Any failure, checked or unchecked, becomes an MDSLCMException with the client locale;
      // listeners registered by earlier steps stay registered.
      Locale locale = LocaleUtil.getClientLocaleWithoutException();
      throw new MDSLCMException(e, locale);
    }
  }

  /**
   * Create an MDSRepository based on a domain MBean.
   * JDBC related MBeans create DB repositories, FileStore MBeans create
   * file repositories.
   *
   * @param objectName The ObjectName of a runtime or configuration MBean
   * @return An MDSRepository object, or null in some cases
   * @throws MDSLCMException if the MBean type is not supported or the repository cannot be created
   */ 
  public MDSRepository createMDSRepository(ObjectName objectName) throws MDSLCMException
  {
    // Stays null when the DB path defers a runtime data source or skips a system resource that was
    // never pending.
    MDSRepository repository = null; 
    // The Type key picks the branch, so objectName must carry one; the name comparisons below are
    // case-sensitive.
    String type = objectName.getKeyProperty("Type");
    MBeanServer server = null;
    try
    {
      // The runtime server is fetched before the type is known, so even a file-store request fails
      // here if the factory cannot supply a server.
      server = getRuntimeMBeanServer();    
    }
    catch (Exception x)
    {
      Locale locale = LocaleUtil.getClientLocaleWithoutException();
      throw new MDSLCMException(x, locale);
    }

    // All four JDBC types share the DB path; createMDSDBRepository then tells runtime names apart
    // from JDBCSystemResource names and maps the former onto the latter. Any other type, apart
    // from FileStore, is rejected with a wrapped IllegalArgumentException.
    if (type.equals("JDBCSystemResource")|| 
       type.equals("JDBCDataSourceRuntime") ||
       type.equals("JDBCMultiDataSourceRuntime") ||
       type.equals("JDBCOracleDataSourceRuntime"))
    {
      repository = createMDSDBRepository(server, objectName);
    }
    else if (type.equals("FileStore"))
    {
      repository = createMDSFileRepository(server, objectName);
    }
    else
      throw new MDSLCMException(new IllegalArgumentException());

    // Callers must handle null, which means nothing was created now, not that an error occurred.
    return repository;
  }
  
  /**
   * Get the applications using the specified repository and partition.
   * 
   * @param repository
   * @param partition
   * @return the list of applications using the repository
   */
  public List<MDSApplication> getApplications(String repository, String partition) throws MDSLCMException
  {
    // Both arguments are passed through unchanged to the usage support set up in initialize.
    return mAppUsageSupport.getApplications(repository, partition);
  }
  
  /**
   * Returns the same object initialize obtained; null if initialize has not run.
   */
  public ApplicationUsageSupport getApplicationUsageSupport()
  {
    return mAppUsageSupport;
  }

  /**
   * Works as a two-step handshake keyed on the JDBCSystemResource ObjectName. A runtime MBean is
   * turned into its system-resource name; if that resource is not registered yet, the name is
   * parked in mPendingResources and null is returned. When a JDBCSystemResource name later
   * arrives, it is built only if it was parked; otherwise null is returned. When the resource
   * already exists, the runtime name leads straight to createDBRepositoriesForDS with the
   * converted name.
   */
  private MDSDBRepository createMDSDBRepository(MBeanServerConnection server,
                                                ObjectName objectName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    String type = objectName.getKeyProperty("Type");
    
    if (type.equals("JDBCDataSourceRuntime")||
       type.equals("JDBCMultiDataSourceRuntime") ||
       type.equals("JDBCOracleDataSourceRuntime"))
    {
      String dsname = objectName.getKeyProperty("Name");
      // Multi data source runtime names carry a suffix after '@'; for example
      // "MultiDS@AdminServer" becomes "MultiDS" before the system-resource name is built.
      if (type.equals("JDBCMultiDataSourceRuntime"))
        dsname = getMultiDataSourceName(dsname);

      try
      {
        // The data source name is inserted unquoted, so a name containing characters such as ','
        // or '=' gives a MalformedObjectNameException, which is wrapped below.
        objectName = new ObjectName("com.bea:Name=" +
                                   dsname +
                                   ",Type=JDBCSystemResource");
        // isRegistered works through the connection interface, which is why IOException has to be
        // handled even for a local server.
        if (!server.isRegistered(objectName))
        {
          synchronized(mLockPendingResources)
          {
            // Parked under its own lock so the JDBCSystemResource branch, which may run on a
            // notification thread, can find and claim it.
            mPendingResources.add(objectName);
          }
          // A deferred runtime data source yields null; the repository is built later from the
          // JDBCSystemResource notification.
          return null;
        }
      }
      catch (MalformedObjectNameException e)
      {
        throw new MDSLCMException(e, locale);
      }
      catch (IOException e)
      {
        throw new MDSLCMException(e, locale);
      }
    }
    else if (type.equals("JDBCSystemResource"))
    {
      ObjectName pending = null;
      
      // let's remove this ObjectName from the list
      synchronized(mLockPendingResources)
      {
        // Only the first matching entry is removed, so a name parked twice needs two
        // system-resource arrivals to clear it.
        for (int i = 0; i < mPendingResources.size(); i++)
        {
          if (mPendingResources.get(i).equals(objectName))
          {
            pending = mPendingResources.remove(i);
            break;
          }
        }
      }
    
      // A JDBCSystemResource that no runtime MBean announced first produces no repository; for
      // example a system resource registered with nothing parked for it returns null here.
      if (pending == null)
        return null;
    }

    // On both paths objectName now names the JDBCSystemResource, which the attribute walk in
    // createDBRepositoriesForDS expects.
    return createDBRepositoriesForDS(server, objectName);     
  }
  
  /**
   * Walks JDBCResource, then JDBCDataSourceParams, then JNDINames on the system resource. A
   * resource named with the "mds-" prefix gets one repository for its first JNDI name. Otherwise,
   * if consolidated data sources are enabled, each JNDI name is mapped to a repository name from
   * the properties mapping or, failing that, from the "jdbc/mds/" naming rule. Returns the last
   * repository created, or null when none was.
   */
  private MDSDBRepository createDBRepositoriesForDS(MBeanServerConnection server,
                                                   ObjectName objectName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MDSDBRepository dbRepos = null;
    
    try
    {
      ObjectName jr = (ObjectName)server.getAttribute(objectName,
                                                      "JDBCResource");
      MDSLCMLogger.debug("JDBCResource: " + jr);
      
      ObjectName jdsp =
        (ObjectName)server.getAttribute(jr,
                                        "JDBCDataSourceParams");
      MDSLCMLogger.debug("JDBCDataSourceParams: " + jdsp);
      
      String[] jns =
        (String[])server.getAttribute(jdsp,
                                       "JNDINames");
      MDSLCMLogger.debug("JNDINames: " + jns);

      
      String dsname =
        objectName.getKeyProperty("Name");
      
      
      // A "mds-" resource with no JNDI names does not take this branch and falls through to the
      // consolidated check, where an empty array creates nothing.
      if (dsname.startsWith("mds-") && jns.length > 0)
      {
        // reposName is null here, so the repository keeps the name MDSDBRepository gives it and is
        // not marked as a consolidated data source.
        dbRepos = createDBRepositoryForJNDI(server, objectName, jns[0], null);      
      }
      else if (MDSProperties.getConsolidatedDatasource())
      {
        // keep track of the repository associated with specific jndi
        for (int i = 0; i < jns.length; i++)
        {
          String jndi = jns[i];
          MDSLCMLogger.debug("JNDIName: " + jndi);
          // first check to see if jndi is in the consolidated repository list
          String dsname2 = lookupRepositoryNameForJNDI(jndi);
          // The mapping file wins over the naming rule; a missing or empty mapping for this JNDI
          // name falls back to the prefix test below, and names matching neither are skipped.
          if (dsname2 == null ||
              "".equals(dsname2))
          {
            // lastly check to see if the jndi is associated with a repository based on
            // the naming convention
            if (jndi.startsWith("jdbc/mds/"))
            {
              // Strips the nine-character "jdbc/mds/" prefix and adds "mds-", so "jdbc/mds/soa"
              // gives the repository name "mds-soa"; this reverses the JNDI name built by
              // registerDBRepository.
              String reposName =
                "mds-" + jndi.substring("jdbc/mds/".length());
              MDSLCMLogger.debug("Register repository " + reposName + " based on the JNDI name");
              // Each match overwrites dbRepos, so with several matching JNDI names only the last
              // repository is returned, though each one was stored and registered by
              // createDBRepositoryForJNDI.
              dbRepos = createDBRepositoryForJNDI(server, objectName, jndi, reposName);                      
            }
          }
          else
          {
            MDSLCMLogger.debug("Register repository " + dsname2 + " based on mapping of " + jndi + " from the properties file");
            dbRepos = createDBRepositoryForJNDI(server, objectName, jndi, dsname2);            
          }
        }
      }
    }
    catch (Exception ex)
    {
      // Every failure in the walk, including one raised by createDBRepositoryForJNDI, is logged at
      // SEVERE and rethrown wrapped with the client locale.
      MDSLCMLogger.log(Level.SEVERE, ex.getLocalizedMessage());
      throw new MDSLCMException(ex, locale);
    }
    
    return dbRepos;
  }
  
  /**
   * Builds one repository for a JNDI name on the given system resource. A non-null reposName
   * renames it and marks it as a consolidated data source. A plain data source takes URL, user and
   * optional databaseName from its driver parameters. A multi data source keeps its DataSourceList
   * and takes its "mds-" members out of the list. After a name-conflict check the repository is
   * added to mDBRepos and its MBean is registered.
   */
  private MDSDBRepository createDBRepositoryForJNDI(MBeanServerConnection server,
                                                    ObjectName objectName,
                                                    String jndiName,
                                                    String reposName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MDSDBRepository dbRepos = new MDSDBRepository(objectName);
    dbRepos.setJndiName(jndiName);
    if (reposName != null)
    {
      dbRepos.setName(reposName);
      // Boolean.TRUE.booleanValue() is simply true.
      dbRepos.setConsolidatedDS(Boolean.TRUE.booleanValue());
    }
    
    try
    {
      ObjectName jr = (ObjectName)server.getAttribute(objectName,
                                                      "JDBCResource");
      MDSLCMLogger.debug("JDBCResource: " + jr);
      
      ObjectName jdsp =
        (ObjectName)server.getAttribute(jr,
                                        "JDBCDataSourceParams");

      // DataSourceList is what separates a multi data source, which lists member data sources,
      // from a plain one with its own driver settings.
      String dsl =
        (String)server.getAttribute(jdsp, "DataSourceList");
        
      // Null or whitespace-only counts as a plain data source; any other text is treated as a
      // multi data source list.
      boolean isNonMultiDS = dsl == null || dsl.trim().length() == 0;
              
      if (isNonMultiDS)
      {
        ObjectName jdpn =
          (ObjectName)server.getAttribute(jr,
                                          "JDBCDriverParams");
        MDSLCMLogger.debug("JDBCDriverParams: " + jdpn);
        
        String url =
          (String)server.getAttribute(jdpn,
                                      "Url");
        MDSLCMLogger.debug("JDBC Url: " + url);
        dbRepos.setJdbcUrl(url);
                
        // get user name
        ObjectName props =
          (ObjectName)server.getAttribute(jdpn,
                                          "Properties");
        // lookupProperty returns the ObjectName of the driver property; the user property is read
        // without a null check, so a data source without one fails on the next call and ends up in
        // the catch below.
        ObjectName user =
          (ObjectName)server.invoke(props, "lookupProperty",
                                    new String[] {"user"},
                                    new String[] {String.class.getName()});
        String userName =
          (String)server.getAttribute(user, "Value");
        dbRepos.setUser(userName);
                
        ObjectName dbname =
          (ObjectName)server.invoke(props, "lookupProperty",
                                    new String[] {"databaseName"},
                                    new String[] {String.class.getName()});
                                     
        // databaseName is optional; without it the repository's database name is left as
        // MDSDBRepository sets it.
        if (dbname != null)
        {
          String name =
            (String)server.getAttribute(dbname, "Value");
  
          dbRepos.setDatabaseName(name);
        }
      }
      else // this is a fake MDS multi datasource repository mapped to a JNDI
      {
        // The list is stored so removeMDSRepository can later restore the members, and the
        // listener keeps the stored list current when the attribute changes.
        dbRepos.setDataSourceList(dsl);
        // Listens on the JDBCDataSourceParams MBean, where DataSourceList lives; hasListener
        // inside stops a second listener for the same name.
        addAttributeChangeNotificationListener(jdsp);
        // Each "mds-" member of the list that is currently tracked is removed from mDBRepos and
        // its MBean unregistered.
        hideChildDataSources(dsl);      
      }
    }
    catch (Exception ex)
    {
      MDSLCMLogger.log(Level.SEVERE, ex.getLocalizedMessage());
      throw new MDSLCMException(ex, locale);
    }
    
    // need to check to see if we have anything with this name,
    // we don't want to throw exceptions, so just log errors
    MDSDBRepository dbRepos2 = getDBRepository(dbRepos.getName());
    // Name conflicts are logged, not thrown. The existing repository is kept, and null returned,
    // unless the new one is consolidated and the existing one is not; for example a consolidated
    // "mds-x" arriving while a plain "mds-x" is tracked replaces it, while two consolidated ones
    // keep the first.
    if (dbRepos2 != null) // oops they are the same
    {
      MDSLCMLogger.log(Level.SEVERE,
                       ResourceHelper.getMessage(MDSMessageKey.JNDI_DATASOURCE_NAMING_CONFLICT,
                                                 dbRepos.getName()));

      // we only care about if the one being added is a consolidated
      // repository and the one existing is not because we don't want the
      // consolidated datasource messing with existing datasource
      if (!dbRepos.isConsolidatedDS() || dbRepos2.isConsolidatedDS())
        return null;
      
      // Goes through removeMDSRepository so the replaced repository's MBean is unregistered and,
      // for a multi data source, its members are restored.
      removeMDSRepository(dbRepos2.getObjectName());
    }
    
    // The list is created lazily here as well because a notification may arrive before
    // initializeRepositories has built it.
    synchronized (mLockDB)
    {
      if (mDBRepos == null)
        mDBRepos = new ArrayList<MDSDBRepository>();
      
      mDBRepos.add(dbRepos);
    }
        
    // Register this DB Repository MBean
    MDSDomain.getInstance().registerMDSRepositoryMBean(dbRepos);
    // The caller gets the repository that was added and registered; a conflict that kept the
    // existing one returned null above.
    return dbRepos;  
  }
  
  /**
   * Reads the Directory attribute of the FileStore MBean as the metadata path, adds the repository
   * to mFileRepos under mLockFile and registers its MBean. Each failure reading the attribute is
   * logged at SEVERE and rethrown wrapped with the client locale.
   */
  private MDSFileRepository createMDSFileRepository(MBeanServerConnection server,
                                                    ObjectName objectName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MDSFileRepository fileRepos = new MDSFileRepository(objectName);
    
    try
    {
      String dir =
        (String)server.getAttribute(objectName, "Directory");
      MDSLCMLogger.debug("Directory: " + dir);
      fileRepos.setMetadataPath(dir);
    }
    catch (IOException ioe)
    {
      MDSLCMLogger.log(Level.SEVERE, ioe.getLocalizedMessage());
      throw new MDSLCMException(ioe, locale);
    }
    catch (ReflectionException re)
    {
      MDSLCMLogger.log(Level.SEVERE, re.getLocalizedMessage());
      throw new MDSLCMException(re, locale);
    }
    catch (MBeanException mbe)
    {
      MDSLCMLogger.log(Level.SEVERE, mbe.getLocalizedMessage());
      throw new MDSLCMException(mbe, locale);
    }
    catch (AttributeNotFoundException anfe)
    {
      MDSLCMLogger.log(Level.SEVERE, anfe.getLocalizedMessage());
      throw new MDSLCMException(anfe, locale);
    }
    catch (InstanceNotFoundException infe)
    {
      MDSLCMLogger.log(Level.SEVERE, infe.getLocalizedMessage());
      throw new MDSLCMException(infe, locale);
    }

    // The list may still be null when a notification arrives first, so it is created on demand
    // under the same lock.
    synchronized (mLockFile)
    {
      if (mFileRepos == null)
        mFileRepos = new ArrayList<MDSFileRepository>();
      
      mFileRepos.add(fileRepos);
    }
        
    // Register this File Repository MBean
    MDSDomain.getInstance().registerMDSRepositoryMBean(fileRepos);
    return fileRepos;
  }
    
  /**
   * Destroys the named JDBC system resource through an edit session: obtain the
   * ConfigurationManager from EditService, startEdit to get the editable domain, look up and
   * destroy the resource, save, activate, wait, then check for leftover changes. Leftover changes
   * mean activation did not apply; the task Error is read, the changes are undone and an exception
   * is thrown. Only the domain configuration changes here; the repository list is not touched
   * directly.
   */
  public void deregisterDBRepository(String reposName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    boolean bSuccess = false;
    boolean bInEditing = false;
    ObjectName cfg = null;
    MBeanServerConnection msc = null;
    
    try
    {
      msc = getEditMBeanServerConnection();
      
      // The EditService name is fixed; its ConfigurationManager attribute gives the MBean that
      // owns the edit session.
      ObjectName es =
        new ObjectName("com.bea:Name=EditService," +
                       "Type=weblogic.management.mbeanservers.edit.EditServiceMBean");

      cfg = (ObjectName)msc.getAttribute(es, "ConfigurationManager");
      
      // Arguments are passed as Integer, Integer and Boolean with matching signature strings;
      // invoke needs both arrays to line up by position and type. The returned ObjectName is the
      // editable domain used for lookups and changes.
      ObjectName dm = 
        (ObjectName)msc.invoke(cfg, "startEdit",
                               new Object[] {new Integer(0),
                                             new Integer(5000),
                                             Boolean.FALSE},
                               new String[] { "java.lang.Integer", "java.lang.Integer",
                                              "java.lang.Boolean"});
      // Set only once startEdit has returned, so the finally block does not call stopEdit for a
      // session that never opened.
      bInEditing = true;      
      ObjectName ds =
        (ObjectName)msc.invoke(dm, "lookupJDBCSystemResource", new String[] {reposName},
               new String[] {"java.lang.String"});
      // Throwing here leaves bSuccess false with the session open, so the finally block calls
      // stopEdit.
      if (ds == null)
      {
        MDSLCMLogger.debug("JDBC Resource cannot be found: " + reposName);
        throw new MDSLCMException(MDSExceptionKey.JDBC_RESOURCE_NOT_FOUND,
                                  new Object[] {reposName}, locale);        
      }
      MDSLCMLogger.debug("JDBC Resource  found: " + reposName);

      msc.invoke(dm, "destroyJDBCSystemResource",
                 new Object[] {ds}, new String[] {"javax.management.ObjectName"});
    
      // save stores the pending destroy before activate applies it; activate works only on saved
      // changes.
      msc.invoke(cfg, "save", null, null);
      
      bInEditing = true;
      
      ObjectName task =
        (ObjectName)msc.invoke(cfg,
                               "activate",
                               new Object[]{ 60000 },
                               new String[] { "java.lang.Long" });

      // Blocks until activation finishes so haveUnactivatedChanges reflects the outcome and not a
      // half-done task.
      msc.invoke(task, "waitForTaskCompletion", null, null);

      Boolean haveUnactivatedChanges = 
        (Boolean)msc.invoke(cfg, "haveUnactivatedChanges", null, null);

      // The task Error is read before undoUnactivatedChanges so the message comes from the failed
      // activation; String.valueOf turns a null Error into the text "null".
      if (haveUnactivatedChanges.booleanValue())
      {
        Object throwable = msc.getAttribute(task, "Error");
        msc.invoke(cfg, "undoUnactivatedChanges", null, null);
        throw new MDSLCMException(new Throwable(String.valueOf(throwable)), locale);
      }
      else
        bSuccess = true;
      
      MDSLCMLogger.debug("JDBC Resource destroyed: " + reposName);
    }
    catch (MalformedURLException mue)
    {
      MDSLCMLogger.log(Level.SEVERE, mue.getLocalizedMessage());
      throw new MDSLCMException(mue, locale);
    }
    catch (MDSLCMException me)
    {
      // Exceptions raised above with their own message keys pass through unchanged instead of
      // being wrapped a second time.
      throw me;
    }
    catch (MalformedObjectNameException mone)
    {
      MDSLCMLogger.log(Level.SEVERE, mone.getLocalizedMessage());
      throw new MDSLCMException(mone, locale);
    }
    catch (IOException ioe)
    {
      MDSLCMLogger.log(Level.SEVERE, ioe.getLocalizedMessage());
      throw new MDSLCMException(ioe, locale);
    }
    catch (ReflectionException re)
    {
      MDSLCMLogger.log(Level.SEVERE, re.getLocalizedMessage());
      throw new MDSLCMException(re, locale);
    }
    catch (MBeanException mbe)
    {
      MDSLCMLogger.log(Level.SEVERE, mbe.getLocalizedMessage());
      throw new MDSLCMException(mbe, locale);
    }
    catch (AttributeNotFoundException anfe)
    {
      MDSLCMLogger.log(Level.SEVERE, anfe.getLocalizedMessage());
      throw new MDSLCMException(anfe, locale);
    }
    catch (InstanceNotFoundException infe)
    {
      MDSLCMLogger.log(Level.SEVERE, infe.getLocalizedMessage());
      throw new MDSLCMException(infe, locale);
    }
    catch (NamingException ne)
    {
      MDSLCMLogger.log(Level.SEVERE, ne.getLocalizedMessage());
      throw new MDSLCMException(ne, locale);      
    }    
    finally
    {
      // With non-short-circuit '&' every operand is evaluated, but all are plain checks, so the
      // test reads as: an edit session is open and the change did not succeed. An exception from
      // stopEdit is thrown from finally and so replaces any exception already on its way out.
      if (!bSuccess&bInEditing&(msc != null)&(cfg != null))
      {
        try
        {
          msc.invoke(cfg, "stopEdit", null, null);
        }
        catch (Throwable t)
        {
          MDSLCMLogger.log(Level.INFO, t.getLocalizedMessage());
          throw new MDSLCMException(t, locale);
        }
      }
    }
  }
  
  /**
   * Follows the same edit-session sequence as deregisterDBRepository, but looks up and destroys a
   * FileStore by name, with FILE_STORE_NOT_FOUND when none exists. Leftover unactivated changes
   * are undone and thrown as an exception carrying the task Error text, and stopEdit runs in the
   * finally block whenever the change did not succeed.
   */
  public void deregisterFileRepository(String reposName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
  
    boolean bSuccess = false;
    boolean bInEditing = false;
    ObjectName cfg = null;
    MBeanServerConnection msc = null;
    
    try
    {
      msc = getEditMBeanServerConnection();
      
      ObjectName es =
        new ObjectName("com.bea:Name=EditService," +
                       "Type=weblogic.management.mbeanservers.edit.EditServiceMBean");

      // The same EditService and ConfigurationManager route as the DB case; the edit connection is
      // shared with the other register and deregister methods.
      cfg = (ObjectName)msc.getAttribute(es, "ConfigurationManager");
      ObjectName dm =
        (ObjectName)msc.invoke(cfg, "startEdit",
                               new Object[] {new Integer(0),
                                             new Integer(5000),
                                             Boolean.FALSE},
                               new String[] { "java.lang.Integer", "java.lang.Integer",
                                              "java.lang.Boolean"});
      bInEditing = true;
      
      ObjectName fs =
        (ObjectName)msc.invoke(dm, "lookupFileStore", new String[] {reposName},
               new String[] {"java.lang.String"});
      if (fs == null)
      {
        MDSLCMLogger.debug("File Store cannot be found: " + reposName);
        throw new MDSLCMException(MDSExceptionKey.FILE_STORE_NOT_FOUND,
                                  new Object[] {reposName}, locale);        
      }
      MDSLCMLogger.debug("File Store found: " + reposName);

      msc.invoke(dm, "destroyFileStore",
                 new Object[] {fs}, new String[] {"javax.management.ObjectName"});
    
      msc.invoke(cfg, "save", null, null);
      
      bInEditing = true;
      
      ObjectName task =
        (ObjectName)msc.invoke(cfg,
                               "activate",
                               new Object[]{ 60000 },
                               new String[] { "java.lang.Long" });

      // Waiting is needed before haveUnactivatedChanges can tell whether the FileStore was
      // removed.
      msc.invoke(task, "waitForTaskCompletion", null, null);

      Boolean haveUnactivatedChanges = 
        (Boolean)msc.invoke(cfg, "haveUnactivatedChanges", null, null);

      if (haveUnactivatedChanges.booleanValue())
      {
        Object throwable = msc.getAttribute(task, "Error");
        msc.invoke(cfg, "undoUnactivatedChanges", null, null);
        throw new MDSLCMException(new Throwable(String.valueOf(throwable)), locale);
      }
      else
        bSuccess = true;

      MDSLCMLogger.debug("File Store destroyed: " + reposName);
    }
    catch (MalformedURLException mue)
    {
      MDSLCMLogger.log(Level.SEVERE, mue.getLocalizedMessage());
      throw new MDSLCMException(mue, locale);
    }
    catch (MDSLCMException me)
    {
      throw me;
    }
    catch (MalformedObjectNameException mone)
    {
      MDSLCMLogger.log(Level.SEVERE, mone.getLocalizedMessage());
      throw new MDSLCMException(mone, locale);
    }
    catch (IOException ioe)
    {
      MDSLCMLogger.log(Level.SEVERE, ioe.getLocalizedMessage());
      throw new MDSLCMException(ioe, locale);
    }
    catch (ReflectionException re)
    {
      MDSLCMLogger.log(Level.SEVERE, re.getLocalizedMessage());
      throw new MDSLCMException(re, locale);
    }
    catch (MBeanException mbe)
    {
      MDSLCMLogger.log(Level.SEVERE, mbe.getLocalizedMessage());
      throw new MDSLCMException(mbe, locale);
    }
    catch (AttributeNotFoundException anfe)
    {
      MDSLCMLogger.log(Level.SEVERE, anfe.getLocalizedMessage());
      throw new MDSLCMException(anfe, locale);
    }
    catch (InstanceNotFoundException infe)
    {
      MDSLCMLogger.log(Level.SEVERE, infe.getLocalizedMessage());
      throw new MDSLCMException(infe, locale);
    }
    catch (NamingException ne)
    {
      MDSLCMLogger.log(Level.SEVERE, ne.getLocalizedMessage());
      throw new MDSLCMException(ne, locale);      
    }    
    finally
    {
      // As in deregisterDBRepository, a stopEdit failure is logged at INFO and then thrown,
      // replacing any earlier exception.
      if (!bSuccess&bInEditing&(msc != null)&(cfg != null))
      {
        try
        {
          msc.invoke(cfg, "stopEdit", null, null);
        }
        catch (Throwable t)
        {
          MDSLCMLogger.log(Level.INFO, t.getLocalizedMessage());
          throw new MDSLCMException(t, locale);
        }
      }
    }
  }
  
  /**
   * File repositories count as targeted for every server without a lookup. For a DB repository the
   * Targets attribute of its ObjectName is read from the domain server and each target's Name key
   * is compared exactly with target; for example targets named "AdminServer" and "s1" with target
   * "s1" give true.
   */
  public boolean isRepositoryTargeted(MDSRepository repos, String target)
    throws MDSLCMException
  {
    if (repos instanceof MDSFileRepository)
      return true; // we treat File repository to be targeted to all servers

    boolean isTargeted = false;
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MBeanServer server = getDomainMBeanServer();
    ObjectName on = repos.getObjectName();
    // The blank-target check comes after the file shortcut, so a file repository returns true even
    // for a null target, while a DB repository throws NULL_SERVER.
    if (target == null || target.trim().length() == 0)
      throw new MDSLCMException(MDSExceptionKey.NULL_SERVER, locale);
    
    try
    {
      ObjectName[] ts =
        (ObjectName[])server.getAttribute(on, "Targets");
      for (ObjectName t : ts)
      {
        if (target.equals(t.getKeyProperty("Name")))
        {
          isTargeted = true;
          break;
        }
      }
    }
    catch (Exception e)
    {
      // Any failure reading Targets, including a repository whose MBean is gone, is logged and
      // rethrown wrapped.
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
    
    return isTargeted;
  }
  
  /**
   * Returns the internal list itself, not a copy; when the list is null or empty a fresh empty
   * list is stored and returned, so the result is never null.
   */
  public List<MDSDBRepository> getDBRepositories() throws MDSLCMException
  {  
    synchronized(mLockDB)
    {
      if (mDBRepos != null && !mDBRepos.isEmpty())
        return mDBRepos;
      
      mDBRepos = new ArrayList<MDSDBRepository>();
    }
    
    return mDBRepos;
  }

  /**
   * Same behaviour as getDBRepositories for file repositories, guarded by mLockFile.
   */
  public List<MDSFileRepository> getFileRepositories() throws MDSLCMException
  {  
    synchronized(mLockFile)
    {
      if (mFileRepos != null && !mFileRepos.isEmpty())
        return mFileRepos;
      
      mFileRepos = new ArrayList<MDSFileRepository>();
    }
    
    return mFileRepos;
  }
  
  /**
   * Creates a JDBC system resource named reposName and configures it for MDS. Host, database name,
   * user and password must be non-blank; portNum is not checked. With bTestConnection a direct
   * JDBC connection is tried first. Inside one edit session the method sets driver, URL, user,
   * password, JNDI name, transaction protocol and test table, targets the servers, then saves and
   * activates. Returns reposName whenever it returns normally; every failure path throws.
   */
  public String registerDBRepository(String reposName, int dbVendor,
                                     String hostName, String portNum, String dbName, String userName,
                                     String password, List<String> targetServers,
                                     boolean bTestConnection, String authAlias) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    if (hostName == null || hostName.trim().equals(""))
      throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NULL_HOSTNAME,
                                locale);

    if (dbName == null || dbName.trim().equals(""))
      throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NULL_DBNAME,
                                locale);

    if (userName == null || userName.trim().equals(""))
      throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NULL_USERNAME,
                                locale);

    if (password == null || password.trim().equals(""))
      throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NULL_PASSWORD,
                                locale);

    boolean bSuccess = false;    
    boolean bInEditing = false;
    ObjectName cfg = null;
    MBeanServerConnection msc = null;
    
    try
    {
      // The test runs before any edit session opens, so bad connection details fail without
      // touching the domain configuration.
      if(bTestConnection)
      {
        testDBConnectionInfo(dbVendor, hostName, portNum, dbName, userName,
                             password, locale);
      }
      
      msc = getEditMBeanServerConnection();

      ObjectName es =
        new ObjectName("com.bea:Name=EditService," +
                       "Type=weblogic.management.mbeanservers.edit.EditServiceMBean");

      cfg = (ObjectName)msc.getAttribute(es, "ConfigurationManager");

      ObjectName dm =
        (ObjectName)msc.invoke(cfg, "startEdit", 
                               new Object[] {new Integer(0),
                                             new Integer(5000),
                                             Boolean.FALSE},
                               new String[] { "java.lang.Integer", "java.lang.Integer",
                                              "java.lang.Boolean"});
      bInEditing = true;
      
      // createJDBCSystemResource is followed by a lookup to get the new resource's ObjectName,
      // which the steps below work on.
      msc.invoke(dm, "createJDBCSystemResource", new String[] {reposName},
             new String[] {"java.lang.String"});

      ObjectName ds =
        (ObjectName)msc.invoke(dm, "lookupJDBCSystemResource", new String[] {reposName},
               new String[] {"java.lang.String"});
      if (ds == null)
      {
        MDSLCMLogger.log(Level.SEVERE, 
                         "JDBC Resource cannot be created: " + reposName);
        throw new MDSLCMException(MDSExceptionKey.JDBC_RESOURCE_NOT_FOUND,
                                  new Object[] {reposName}, locale);
      }
      MDSLCMLogger.debug("JDBC Resource created: " + reposName);
      
      ObjectName jr =
         (ObjectName)msc.getAttribute(ds,
                                      "JDBCResource");
      MDSLCMLogger.debug("JDBCResource: " + jr);

      // The inner JDBCResource is named after the repository as well, so both names match
      // reposName.
      msc.setAttribute(jr, new Attribute("Name", reposName));
      
      ObjectName jdpn =
        (ObjectName)msc.getAttribute(jr,
                                     "JDBCDriverParams");
      MDSLCMLogger.debug("JDBCDriverParams: " + jdpn);                                     

      String url = null;
      String driver = null;
      String testSQL = "";

      // Vendor codes 0 to 3 pick the driver, URL template and test query; the URL fills host, port
      // and database in that order, so vendor 0 with "h1", "7000" and "db1" gives
      // "jdbc:oracle:thin:@h1:7000/db1". testSQL gets a "SQL " prefix because it is stored as
      // TestTableName.
      switch (dbVendor)
      {
        case 0:
          driver = JDBC_DRIVER_ORACLE;
          url = String.format(JDBC_URL_TEMPLATE_ORACLE, hostName, portNum, dbName);
          testSQL = "SQL " + TEST_SQL_ORACLE;
          break;
        case 1:
          driver = JDBC_DRIVER_MSSQL;
          url = String.format(JDBC_URL_TEMPLATE_MSSQL, hostName, portNum, dbName);                                      
          testSQL = "SQL " + TEST_SQL_MSSQL;
          break;
        case 2:
          driver = JDBC_DRIVER_IBMDB2;
          url = String.format(JDBC_URL_TEMPLATE_IBMDB2, hostName, portNum, dbName);
          testSQL = "SQL " + TEST_SQL_IBMDB2;
          break;
        case 3:
        {
          driver = JDBC_DRIVER_MYSQL;
          url = String.format(JDBC_URL_TEMPLATE_MYSQL, hostName, portNum, dbName);
          testSQL = "SQL " + TEST_SQL_MYSQL;
          break;
        }
        // Unknown codes end here; testDBConnectionInfo returns without testing for them, so this
        // is where they are rejected. The open session is released by stopEdit in the finally
        // block.
        default:
          MDSLCMLogger.log(Level.SEVERE, 
                           "Unknown Database Vendor code: " + String.valueOf(dbVendor));
          throw new MDSLCMException(MDSExceptionKey.UNKNOWN_DB_VENDOR,
                                    new Object[] {new Integer(dbVendor)}, locale);
      }
      msc.setAttribute(jdpn,
                       new Attribute("DriverName", driver));
      msc.setAttribute(jdpn,
                       new Attribute("Url", url));
      MDSLCMLogger.debug("JDBC Url: " + url);
      
      ObjectName props =
        (ObjectName)msc.getAttribute(jdpn,
                                     "Properties");

      // Driver properties must be created before they can be looked up and set; the lookup returns
      // null if creation did not take effect.
      msc.invoke(props, "createProperty", new String[] {"user"},
                 new String[] {"java.lang.String"});
    
      ObjectName user =
        (ObjectName)msc.invoke(props, "lookupProperty", new String[] {"user"},
               new String[] {"java.lang.String"});
      if (user == null)
      {
        MDSLCMLogger.log(Level.SEVERE, "Driver property cannot be set: user");
        throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_SET_USER_FAIL,
                                  new Object[] {reposName}, locale);
      }
      
      msc.setAttribute(user, new Attribute("Name", "user"));
      msc.setAttribute(user, new Attribute("Value", userName));

      // SendStreamAsBlob property is required for IBMDB2
      if (dbVendor == 2)
      {
        // Only vendor code 2 gets SendStreamAsBlob, set to "true"; if the property cannot be
        // found, the failure is logged and registration continues.
        msc.invoke(props, "createProperty", new String[] {"SendStreamAsBlob"},
                   new String[] {"java.lang.String"});
      
        ObjectName sendStream =
          (ObjectName)msc.invoke(props, "lookupProperty", new String[] {"SendStreamAsBlob"},
                 new String[] {"java.lang.String"});
        if (sendStream != null)
        {
          msc.setAttribute(sendStream, new Attribute("Name", "SendStreamAsBlob"));
          msc.setAttribute(sendStream, new Attribute("Value", Boolean.TRUE.toString()));          
        }
        else
        {
          MDSLCMLogger.log(Level.SEVERE, "Unable to set JDBC driver property: SendStreamAsBlob");
        }
      }
    
      // The password is set as the Password attribute of the driver parameters, not as a named
      // driver property like user.
      msc.setAttribute(jdpn, new Attribute("Password", password));     
      ObjectName jdsp =
        (ObjectName)msc.getAttribute(jr,
                                     "JDBCDataSourceParams");
      MDSLCMLogger.debug("JDBCDataSourceParams: " + jdsp);
      
      // Builds the JNDI name from reposName: a case-insensitive "mds-" prefix is dropped when
      // something follows it, so "MDS-soa" gives "jdbc/mds/soa", "mds-" alone gives
      // "jdbc/mds/mds-", and "soa" gives "jdbc/mds/soa".
      String jndiName = "jdbc/mds/";
      if (reposName.toLowerCase().startsWith("mds-") &&
          reposName.length() > "mds-".length())
      {
        jndiName = jndiName + reposName.substring("mds-".length());
      }
      else
        jndiName = jndiName + reposName;
        
      msc.invoke(jdsp, "addJNDIName", new String[] {jndiName}, new String[]{"java.lang.String"});
      MDSLCMLogger.debug("JNDI Name: " + jndiName);
          
      // The global transactions protocol is set to "None" in the data source parameters.
      msc.setAttribute(jdsp,
                       new Attribute("GlobalTransactionsProtocol", 
                                     "None"));
      MDSLCMLogger.debug("GlobalTransactionsProtocol: None");
      
      ObjectName jcpp =
        (ObjectName)msc.getAttribute(jr, 
                                     "JDBCConnectionPoolParams");
      MDSLCMLogger.debug("JDBCConnectionPoolParams: " + jcpp);                             
      // The test table holds the "SQL ..." form of the vendor query, and connections are not
      // tested on reserve.
      msc.setAttribute(jcpp, new Attribute("TestTableName", testSQL));
      msc.setAttribute(jcpp, new Attribute("TestConnectionsOnReserve", Boolean.FALSE));
      
      // The filtered list has blank names dropped and the admin server appended when absent, so
      // the resource always targets the admin server.
      targetServers = validateTargetServers(targetServers);
      
      for (int i = 0; i < targetServers.size(); i++)
      {
        String server = targetServers.get(i);
        if (server == null || server.trim().length() == 0)
        {
          MDSLCMLogger.log(Level.SEVERE, 
                           "Empty server name encountered.");      
          throw new MDSLCMException(MDSExceptionKey.NULL_SERVER, locale);
        }
        
        // lookupTarget resolves a server name to its ObjectName in the edit domain; an unknown
        // name gives null and INVALID_SERVER with both repository and server in the message.
        ObjectName tgt =
          (ObjectName)msc.invoke(dm, "lookupTarget", new String[] {server},
                 new String[] {"java.lang.String"});
        if (tgt == null)
        {
          MDSLCMLogger.log(Level.SEVERE, 
                           "Server cannot be found: " + server);        
          throw new MDSLCMException(MDSExceptionKey.INVALID_SERVER,
                                    new Object[] {reposName, server}, locale);
        }
        MDSLCMLogger.debug("Found target: " + tgt);
        msc.invoke(ds, "addTarget", new Object[] {tgt},
                   new String[] {"javax.management.ObjectName"});
      }
      
      // All changes made above are saved together before activate, so either the whole
      // configuration activates or leftover changes are undone below.
      msc.invoke(cfg, "save", null, null);
    
      bInEditing = true;
      
      ObjectName task =
        (ObjectName)msc.invoke(cfg,
                               "activate",
                               new Object[]{ 60000 },
                               new String[] { "java.lang.Long" });

      msc.invoke(task, "waitForTaskCompletion", null, null);
      
      Boolean haveUnactivatedChanges = 
        (Boolean)msc.invoke(cfg, "haveUnactivatedChanges", null, null);
      
      // Unlike registerFileRepository, leftover changes here are undone and then thrown as an
      // exception carrying the task Error text.
      if (haveUnactivatedChanges.booleanValue())
      {
        Object throwable = msc.getAttribute(task, "Error");
        
        msc.invoke(cfg, "undoUnactivatedChanges", null, null);
        
        throw new MDSLCMException(new Throwable(throwable.toString()), locale);
      }
      else
        bSuccess = true;
    }
    catch (MalformedURLException mue)
    {
      MDSLCMLogger.log(Level.SEVERE, mue.getLocalizedMessage());
      throw new MDSLCMException(mue, locale);
    }
    catch (MDSLCMException me)
    {
      // Listed before the catch-all for Exception so exceptions raised above with their own keys
      // are not wrapped again.
      throw me;
    }
    catch (InvalidAttributeValueException iave)
    {
      MDSLCMLogger.log(Level.SEVERE, iave.getLocalizedMessage());
      throw new MDSLCMException(iave, locale);
    }
    catch (MalformedObjectNameException mone)
    {
      MDSLCMLogger.log(Level.SEVERE, mone.getLocalizedMessage());
      throw new MDSLCMException(mone, locale);
    }    
    catch (IOException ioe)
    {
      MDSLCMLogger.log(Level.SEVERE, ioe.getLocalizedMessage());
      throw new MDSLCMException(ioe, locale);
    }
    catch (ReflectionException re)
    {
      MDSLCMLogger.log(Level.SEVERE, re.getLocalizedMessage());
      throw new MDSLCMException(re, locale);
    }
    catch (MBeanException mbe)
    {
      MDSLCMLogger.log(Level.SEVERE, mbe.getLocalizedMessage());
      throw new MDSLCMException(mbe, locale);
    }
    catch (AttributeNotFoundException anfe)
    {
      MDSLCMLogger.log(Level.SEVERE, anfe.getLocalizedMessage());
      throw new MDSLCMException(anfe, locale);
    }
    catch (InstanceNotFoundException infe)
    {
      MDSLCMLogger.log(Level.SEVERE, infe.getLocalizedMessage());
      throw new MDSLCMException(infe, locale);
    }
    catch (NamingException ne)
    {
      MDSLCMLogger.log(Level.SEVERE, ne.getLocalizedMessage());
      throw new MDSLCMException(ne, locale);      
    }
    catch (Exception e)
    {
      // Catches what the named clauses do not, such as runtime exceptions and the Exception
      // declared by validateTargetServers.
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
    finally
    {
      // Here a stopEdit failure is swallowed, so the exception that caused the cleanup is the one
      // the caller sees.
      if (!bSuccess&bInEditing&(msc != null)&(cfg != null))
      {
        try
        {
          msc.invoke(cfg, "stopEdit", null, null);
        }
        catch (Throwable t) {}
      }
    }

    // bSuccess is always true when control reaches this return, since every other path throws.
    return (bSuccess? reposName : null);
  }
  
  /**
   * Checks the location, creates the directory on the machine running this code, then in one edit
   * session creates a FileStore named reposName, sets its Directory, targets it, saves and
   * activates. On leftover unactivated changes it undoes them and returns null instead of
   * throwing; otherwise it returns reposName.
   */
  public String registerFileRepository(String reposName, String location,
                                       List<String> targetServers) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
  
    if (location == null || location.trim().equals(""))
      throw new MDSLCMException(MDSExceptionKey.METADATAPATH_NULL, locale);
    
    // mkdirs creates missing parent directories too; an existing path that is not a directory is
    // rejected, and a directory created here stays even if a later step fails.
    File dir = new File(location);
    if (!dir.exists())
    {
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
    boolean bInEditing = false;
    ObjectName cfg = null;
    MBeanServerConnection msc = null;
    
    try
    {
      msc = getEditMBeanServerConnection();

      ObjectName es =
        new ObjectName("com.bea:Name=EditService," +
                       "Type=weblogic.management.mbeanservers.edit.EditServiceMBean");

      cfg = (ObjectName)msc.getAttribute(es, "ConfigurationManager");

      ObjectName dm =
        (ObjectName)msc.invoke(cfg, "startEdit", 
                               new Object[] {new Integer(0),
                                             new Integer(5000),
                                             Boolean.FALSE},
                               new String[] { "java.lang.Integer", "java.lang.Integer",
                                              "java.lang.Boolean"});
      bInEditing = true;
      
      msc.invoke(dm, "createFileStore", new String[] {reposName},
             new String[] {"java.lang.String"});
      
      ObjectName fs =
        (ObjectName)msc.invoke(dm, "lookupFileStore", new String[] {reposName},
               new String[] {"java.lang.String"});
      if (fs == null)
      {
        MDSLCMLogger.debug("File Store cannot be created: " + reposName);
        throw new MDSLCMException(MDSExceptionKey.FILE_STORE_NOT_FOUND,
                                  new Object[] {reposName}, locale);        
      }
      MDSLCMLogger.debug("File Store created: " + reposName);
      
      // The location is stored exactly as passed, not trimmed or made absolute.
      msc.setAttribute(fs,
                       new Attribute("Directory", location));
      
      // As for DB repositories, blank names are dropped and the admin server is appended when
      // absent.
      targetServers = validateTargetServers(targetServers);

      for (int i = 0; i < targetServers.size(); i++)
      {
        String server = targetServers.get(i);
        if (server == null || server.trim().length() == 0)
        {          
          MDSLCMLogger.debug("Empty server name encountered.");
          throw new MDSLCMException(MDSExceptionKey.NULL_SERVER, locale);
        }

        ObjectName tgt =
          (ObjectName)msc.invoke(dm, "lookupTarget", new String[] {server},
                 new String[] {"java.lang.String"});
        if (tgt == null)
        {
          MDSLCMLogger.debug("Server cannot be found: " + server);        
          throw new MDSLCMException(MDSExceptionKey.INVALID_SERVER,
                                    new Object[] {reposName, server}, locale);
        }
        MDSLCMLogger.debug("Found target: " + tgt);
        msc.invoke(fs, "addTarget", new Object[] {tgt},
                   new String[] {"javax.management.ObjectName"});
      }
      
      msc.invoke(cfg, "save", null, null);
    
      bInEditing = true;
      
      ObjectName task =
        (ObjectName)msc.invoke(cfg,
                               "activate",
                               new Object[]{ 60000 },
                               new String[] { "java.lang.Long" });

      msc.invoke(task, "waitForTaskCompletion", null, null);

      Boolean haveUnactivatedChanges = 
        (Boolean)msc.invoke(cfg, "haveUnactivatedChanges", null, null);
      // Leftover changes are undone without throwing, so bSuccess stays false, the finally block
      // calls stopEdit, and the method returns null.
      if (haveUnactivatedChanges.booleanValue())
        msc.invoke(cfg, "undoUnactivatedChanges", null, null);
      else
        bSuccess = true;
    }
    catch (MalformedURLException mue)
    {
      MDSLCMLogger.log(Level.SEVERE, mue.getLocalizedMessage());
      throw new MDSLCMException(mue, locale);
    }
    catch (MDSLCMException me)
    {
      throw me;
    }
    catch (InvalidAttributeValueException iave)
    {
      MDSLCMLogger.log(Level.SEVERE, iave.getLocalizedMessage());
      throw new MDSLCMException(iave, locale);
    }      
    catch (MalformedObjectNameException mone)
    {
      MDSLCMLogger.log(Level.SEVERE, mone.getLocalizedMessage());
      throw new MDSLCMException(mone, locale);
    }
    catch (IOException ioe)
    {
      MDSLCMLogger.log(Level.SEVERE, ioe.getLocalizedMessage());
      throw new MDSLCMException(ioe, locale);
    }
    catch (ReflectionException re)
    {
      MDSLCMLogger.log(Level.SEVERE, re.getLocalizedMessage());
      throw new MDSLCMException(re, locale);
    }
    catch (MBeanException mbe)
    {
      MDSLCMLogger.log(Level.SEVERE, mbe.getLocalizedMessage());
      throw new MDSLCMException(mbe, locale);
    }
    catch (AttributeNotFoundException anfe)
    {
      MDSLCMLogger.log(Level.SEVERE, anfe.getLocalizedMessage());
      throw new MDSLCMException(anfe, locale);
    }
    catch (InstanceNotFoundException infe)
    {
      MDSLCMLogger.log(Level.SEVERE, infe.getLocalizedMessage());
      throw new MDSLCMException(infe, locale);
    }
    catch (NamingException ne)
    {
      MDSLCMLogger.log(Level.SEVERE, ne.getLocalizedMessage());
      throw new MDSLCMException(ne, locale);      
    }
    catch (Exception e)
    {
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e, locale);
    }
    finally
    {
      // A stopEdit failure is logged at INFO and thrown, replacing any earlier exception.
      if (!bSuccess&bInEditing&(msc != null)&(cfg != null))
      {
        try
        {
          msc.invoke(cfg, "stopEdit", null, null);
        }
        catch (Throwable t)
        {
          MDSLCMLogger.log(Level.INFO, t.getLocalizedMessage());       
          throw new MDSLCMException(t, locale);
        }
      }
    }    

    return (bSuccess? reposName : null);
  }
  
  /**
   * Subscribes to MBean registration and unregistration on the given server and then loads the
   * repositories already present; notifications cover only later registrations, so the query in
   * initializeRepositories is what picks up the existing ones.
   */
  private void registerMBeanServerDelegateListener(MBeanServer server) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    WLMBeanServerDelegateListener listener = new WLMBeanServerDelegateListener();
    NotificationFilterSupport filter = new NotificationFilterSupport();
    // Both event types are enabled so the listener sees data sources and file stores arriving and
    // leaving.
    filter.enableType(MBeanServerNotification.REGISTRATION_NOTIFICATION);
    filter.enableType(MBeanServerNotification.UNREGISTRATION_NOTIFICATION);

    try
    {
      // DELEGATE_NAME is already an ObjectName; printing and re-parsing it gives an equal name.
      ObjectName delegate =
        new ObjectName(MBeanServerDelegate.DELEGATE_NAME.toString());
      
      server.addNotificationListener(delegate, listener,
                                             filter, null);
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
    
    // We will query for all runtime MBeans to load the existing repositories
    initializeRepositories(server);
  }
  
  /**
   * Listens to registration events on the domain server for application deployments; unlike the
   * delegate listener, no initial query follows.
   */
  private void registerAppDeploymentListener(MBeanServer server) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    WLApplicationDeploymentListener listener = new WLApplicationDeploymentListener();
    NotificationFilterSupport filter = new NotificationFilterSupport();
    filter.enableType(MBeanServerNotification.REGISTRATION_NOTIFICATION);
    filter.enableType(MBeanServerNotification.UNREGISTRATION_NOTIFICATION);

    try
    {
      ObjectName delegate =
        new ObjectName(MBeanServerDelegate.DELEGATE_NAME.toString());
      
      server.addNotificationListener(delegate, listener,
                                             filter, null);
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
    
  }

  /**
   * Removes the tracked repository matching objectName and unregisters its MBean, returning it, or
   * null when nothing matches. Runtime JDBC names are first mapped to JDBCSystemResource names the
   * same way as in createMDSDBRepository, because DB repositories are stored under those names.
   * Unsupported types throw an unchecked IllegalArgumentException rather than MDSLCMException.
   */
  public MDSRepository removeMDSRepository(ObjectName objectName) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    MDSRepository repository = null;
    String type = objectName.getKeyProperty("Type");
 
    if (type.equals("JDBCSystemResource")||
       type.equals("JDBCDataSourceRuntime") ||
       type.equals("JDBCMultiDataSourceRuntime") ||
       type.equals("JDBCOracleDataSourceRuntime"))
    {
      if (type.equals("JDBCDataSourceRuntime") ||
          type.equals("JDBCMultiDataSourceRuntime") ||
          type.equals("JDBCOracleDataSourceRuntime"))
      {
        String dsname = objectName.getKeyProperty("Name");
        // Strips the suffix after '@' for multi data sources, matching the name used when the
        // repository was created.
        if (type.equals("JDBCMultiDataSourceRuntime"))
          dsname = getMultiDataSourceName(dsname);
        
        try
        {
          objectName = new ObjectName("com.bea:Name=" + 
                                      dsname +
                                      ",Type=JDBCSystemResource");           
        }
        catch (MalformedObjectNameException e)
        {
          throw new MDSLCMException(e, locale);
        }
      }

      synchronized (mLockDB)
      {
        for (int i = 0; i < mDBRepos.size(); i++)
        {
          MDSDBRepository repos = mDBRepos.get(i);
  
          if (repos.getObjectName().equals(objectName))
          {
            // multi data source: stop listening and show its child data sources again
            if (repos.isMultiDSRepository())
            {
              // The members shown again are created through createMDSRepository, which takes
              // mLockDB again; Java monitors are re-entrant, so this thread can re-enter. New
              // entries are appended to the end of mDBRepos, so index i still points at this
              // repository when it is removed next.
              ObjectName jdsp = getJDBCDataSourceParams(objectName);
              removeAttributeChangeNotificationListener(jdsp);
              String dsl = repos.getDataSourceList();
              showChildDataSources(dsl);
            }
            repository = mDBRepos.remove(i);
            break;
          }
        }
      }
    }
    else if (type.equals("FileStore"))
    {
      synchronized (mLockFile)
      {
        for (int i = 0; i < mFileRepos.size(); i++)
        {
          MDSRepository repos = mFileRepos.get(i);
          
          if (repos.getObjectName().equals(objectName))
          {
            // Only the first FileStore with an equal ObjectName is removed.
            repository = mFileRepos.remove(i);
            break;
          }
        }
      }
    }
    else
      throw new IllegalArgumentException();

    // The MBean is unregistered outside the list locks, and only when a repository was actually
    // removed.
    if (repository != null)
      MDSDomain.getInstance().unregisterMDSRepositoryMBean(repository);
      
    return repository;
  }
  
  /**
   * Package-private so classes in this package can report DataSourceList changes. "mds-" members
   * present only in the new list are hidden, and those present only in the old list are shown
   * again; for example old "mds-a,mds-b,x" and new "mds-b,mds-c" hide "mds-c" and show "mds-a".
   * Then the new list is stored on the repository named by the mbean's Name key, if one is
   * tracked.
   */
  void updateDataSourceList(ObjectName mbean,
                            String oldDataSourceList, String newDataSourceList)
    throws MDSLCMException
  {
    List<String> odsl = findMDSDataSources(oldDataSourceList);
    List<String> ndsl = findMDSDataSources(newDataSourceList);
    
    if (ndsl != null)
    {
      for (String ds : ndsl)
      {
        if (!doesListContainName(odsl, ds))
          hideMDSRepository(ds);
      }
    }
    
    if (odsl != null)
    {
      for (String ds : odsl)
      {
        if (!doesListContainName(ndsl, ds))
          showMDSRepository(ds);
      }
    }
    
    String reposName =
      mbean.getKeyProperty("Name");
    MDSDBRepository repos = getDBRepository(reposName);
    if (repos != null)    
      repos.setDataSourceList(newDataSourceList);
  }
  
  /**
   * A null list counts as empty; names are compared exactly, case included.
   */
  private static boolean doesListContainName(List<String> list, String name)
  {
    if (list != null)
    {
      for (String s : list)
      {
        if (s.equals(name))
          return true;
      }
    }
    return false;
  }  
  
  /**
   * Splits on commas without trimming and keeps entries whose lowercase form starts with "mds-",
   * in their original case. "mds-a, mds-b" yields only "mds-a" because the second entry starts
   * with a space. Returns null, not an empty list, when the input is null or nothing matches.
   */
  private static List<String> findMDSDataSources(String dataSourceList)
  {
    List<String> list = null;
    
    if (dataSourceList != null)
    {
      String[] dsl = dataSourceList.split(",");
      for (int i = 0; i < dsl.length; i++)
      {
        if (dsl[i].toLowerCase().startsWith("mds-"))
        {
          if (list == null)
            list = new ArrayList<String>();
          
          list.add(dsl[i]);
        }
      }
    }
    
    return list;
  }
  
  /**
   * Returns the first tracked DB repository whose name equals name exactly, or null when none does
   * or the list is null or empty.
   */
  private MDSDBRepository getDBRepository(String name)
  {
    synchronized (mLockDB)
    {
      if (mDBRepos != null && !mDBRepos.isEmpty())
      {
        for (MDSDBRepository repos : mDBRepos)
        {
          if (repos.getName().equals(name))
            return repos;           
        }
      }      
    }

    return null;
  }
  
  /**
   * Re-creates each "mds-" member of a multi data source list that removeMDSRepository releases.
   */
  private void showChildDataSources(String dsl) throws MDSLCMException
  {
    List<String> dsList = findMDSDataSources(dsl);
    if (dsList != null)
    {
      for (String ds : dsList)
        showMDSRepository(ds);
    }
  }
  
  /**
   * Removes each tracked "mds-" member of the list; names not currently tracked are skipped by
   * hideMDSRepository.
   */
  private void hideChildDataSources(String dsl) throws MDSLCMException
  {
      List<String> dsList = findMDSDataSources(dsl);
      if (dsList != null)
      {
        for (String ds : dsList)
          hideMDSRepository(ds);
      }
  }
  
  /**
   * Builds a JDBCDataSourceRuntime name with no ServerRuntime key and hands it to
   * createMDSRepository, which maps it to the JDBCSystemResource name and either creates the
   * repository or parks the name as pending.
   */
  private void showMDSRepository(String name) throws MDSLCMException
  {
    ObjectName objectName;

    try
    {
      objectName = new ObjectName("com.bea:Name=" + 
                                  name +
                                  ",Type=JDBCDataSourceRuntime");
    }
    catch (MalformedObjectNameException e)
    {
      throw new MDSLCMException(e);
    }
    
    createMDSRepository(objectName);
  }
  
  /**
   * Does nothing when no DB repository of that name is tracked.
   */
  private void hideMDSRepository(String name) throws MDSLCMException
  {
    MDSDBRepository repos = getDBRepository(name);
    if (repos != null)
      removeMDSRepository(repos.getObjectName());
  }  
  
  private synchronized MBeanServerConnection getMBeanServerConnection()
    throws MDSLCMException
  {
    if (mConn == null)
    {
      try
      {
        JMXServiceURL serviceURL =
          new JMXServiceURL(PROTOCOL, null, 0, JNDI + URI);

        Hashtable h = new Hashtable();
        h.put(javax.management.remote.JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES,
              "weblogic.management.remote");   
        
        Environment env = new Environment();
        Context ctx = env.getInitialContext();
        h.put("weblogic.context", ctx);
        JMXConnector connector = JMXConnectorFactory.connect(serviceURL, h);
        mConn = connector.getMBeanServerConnection();
      }
      catch (NamingException ne)
      {
        MDSLCMLogger.log(Level.SEVERE, ne.getLocalizedMessage());
        throw new MDSLCMException(ne);
      }
      catch (IOException ioe)
      {
        MDSLCMLogger.log(Level.SEVERE, ioe.getLocalizedMessage());
        throw new MDSLCMException(ioe);
      }
    }

    return mConn;
  }

  /**
   * Lazily opens and caches a JMX connection to the edit MBean server over the "wlx" protocol,
   * with the JNDI path "/jndi/weblogic.management.mbeanservers.edit" and a WebLogic initial
   * context passed in the environment. Synchronized on this object so concurrent first callers
   * share one connection; connection errors propagate to the callers' own catch clauses.
   */
  private synchronized MBeanServerConnection getEditMBeanServerConnection()
    throws MalformedURLException, NamingException, IOException
  {
    if (mEditConn == null)
    {      
      JMXServiceURL serviceURL =
        new JMXServiceURL(PROTOCOL, null, 0, JNDI + EDIT_URI);

      Hashtable h = new Hashtable();
      h.put(javax.management.remote.JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES,
            "weblogic.management.remote");   
      
      Environment env = new Environment();
      Context ctx = env.getInitialContext();
      h.put("weblogic.context", ctx);
      JMXConnector connector = JMXConnectorFactory.connect(serviceURL, h);
      mEditConn = connector.getMBeanServerConnection();
    }

    return mEditConn;
  }
    
  /**
   * Builds each list only when it is still null, so a second call leaves existing lists alone.
   * FileStores named "mds-*" without a Location key become file repositories. Runtime data sources
   * of the admin server are then queried for each of the three runtime types and passed to
   * createMDSDBRepository. The list locks are held for the whole load, so notifications that add
   * repositories wait until it finishes.
   */
  private void initializeRepositories(MBeanServer server) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    synchronized (mLockFile)
    {
      if (mFileRepos == null)
      {
        mFileRepos = new ArrayList<MDSFileRepository>();
        try
        {
          // The value pattern "mds-*" matches every FileStore whose Name starts with "mds-".
          ObjectName name =
            new ObjectName("com.bea:Name=mds-*,Type=FileStore");
          
          Set<ObjectName> objNames = server.queryNames(name, null);
          for (ObjectName on : objNames)
          {
            MDSLCMLogger.debug("FileStore: " + on);
            // Only FileStore names without a Location key are taken; names carrying one are logged
            // and skipped.
            if (on.getKeyProperty("Location") == null)
            {
              MDSLCMLogger.debug("MDS FileStore: " + on);
              MDSRepository repos = createMDSFileRepository(server, on);
              MDSDomain.getInstance().registerMDSRepositoryMBean(repos);
            }
          } 
        }
        catch (MalformedObjectNameException mone)
        {
          MDSLCMLogger.log(Level.SEVERE, mone.getLocalizedMessage());
          throw new MDSLCMException(mone, locale);    
        }    
      }
    }
  
    // Restricting the queries to the admin server's ServerRuntime keeps runtime MBeans of other
    // servers out of the initial load.
    synchronized (mLockDB)
    {
      if (mDBRepos == null)
      {
        mDBRepos = new ArrayList<MDSDBRepository>();
        try
        {
          String adminServerName =
            MDSDomain.getInstance().getAdminServerName();
          ObjectName name =
            new ObjectName("com.bea:Name=*,ServerRuntime=" +
                           adminServerName +
                           ",Type=JDBCDataSourceRuntime,*");
          
          Set<ObjectName> objNames = server.queryNames(name, null);
          for (ObjectName on : objNames)
          {
            MDSLCMLogger.debug("JDBCDataSourceRuntime for MDS DB Repos: " + on);
            // May return null, since a runtime data source whose system resource is not yet
            // registered is only parked as pending.
            MDSRepository repos = createMDSDBRepository(server, on);
            MDSDomain.getInstance().registerMDSRepositoryMBean(repos);
          }
          
          // datasources may also be registered with the type JDBCOracleDataSourceRuntime
          name =
            new ObjectName("com.bea:Name=*,ServerRuntime=" +
                           adminServerName +
                           ",Type=JDBCOracleDataSourceRuntime,*");
          
          objNames = server.queryNames(name, null);
          for (ObjectName on : objNames)
          {
            MDSLCMLogger.debug("JDBCOracleDataSourceRuntime for MDS DB Repos: " + on);
            MDSRepository repos = createMDSDBRepository(server, on);
            MDSDomain.getInstance().registerMDSRepositoryMBean(repos);
          } 
          
          name =
            new ObjectName("com.bea:Name=*,ServerRuntime=" +
                           adminServerName +
                           ",Type=JDBCMultiDataSourceRuntime,*");
          
          objNames = server.queryNames(name, null);
          for (ObjectName on : objNames)
          {
            MDSLCMLogger.debug("JDBCMultiDataSourceRuntime for MDS DB Repos: " + on);
            MDSRepository repos = createMDSDBRepository(server, on);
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
          // Anything else from the DB load, such as a failure building a repository, is logged
          // with context and rethrown wrapped.
          MDSLCMLogger.log(Level.SEVERE, "exception in initializeRepositories " + e.getLocalizedMessage());
          throw new MDSLCMException(e, locale);  
        }
      }
    }
  }
  
  /**
   * Test the connection to the database using JDBC.
   * @param dbVendor : Database Vendor Code
   * @param host : Database host
   * @param port : Database port number
   * @param dbName : Database name (e.g. SID for oracle)
   * @param userName : database connection username
   * @param password : database connection password
   * @param locale : locale for error messaging
   * @throws MDSLCMException if there is any errors during the test
   */
  private static void testDBConnectionInfo(int dbVendor, String host, String port, String dbName, 
                                           String userName, String password, Locale locale)
    throws MDSLCMException
  { 
    // Vendor codes outside 0 to 3 return without testing; registerDBRepository rejects them later.
    if(dbVendor < 0 || dbVendor > 3)
      return;
    
    MDSLCMLogger.debug("Test database connection: DB Vendor Code=" + dbVendor + "host=" + host + 
                       "port=" + port + "Database/SID=" + dbName );
    String dbDriver = null;
    String jdbcURL = null;
    String jdbcURLTempl = null;
    String testSQL = null;
    switch(dbVendor)
    {
      case 0:
        dbDriver = JDBC_DRIVER_ORACLE;
        jdbcURLTempl = JDBC_URL_TEMPLATE_ORACLE;
        testSQL = TEST_SQL_ORACLE;
        break;
      case 1:
        dbDriver = JDBC_DRIVER_MSSQL;
        jdbcURLTempl = JDBC_URL_TEMPLATE_MSSQL;
        testSQL = TEST_SQL_MSSQL;
        break;
      case 2:
        dbDriver = JDBC_DRIVER_IBMDB2;
        jdbcURLTempl = JDBC_URL_TEMPLATE_IBMDB2;
        testSQL = TEST_SQL_IBMDB2;
        break;
      case 3:
        dbDriver = JDBC_DRIVER_MYSQL;
        jdbcURLTempl = JDBC_URL_TEMPLATE_MYSQL;
        testSQL = TEST_SQL_MYSQL;
        break;
    }
    
    // Templates take host, port and database in that order; port is inserted as given, so a null
    // becomes the text "null".
    jdbcURL = String.format(jdbcURLTempl, host, port, dbName);

      
    Connection conn = null;
    Statement stmt = null;
    
    try
    {
      // Loading the driver class by name lets drivers that register themselves in a static
      // initializer be found by DriverManager.
      Class.forName(dbDriver);
    }
    catch (ClassNotFoundException e)
    {
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e);
    }
    
    try
    {
      conn = DriverManager.getConnection(jdbcURL,
                                          userName,
                                          password);      
      // Auto-commit is turned off and nothing is committed; the test is only a SELECT run through
      // Statement.execute.
      conn.setAutoCommit(false);      
      stmt = conn.createStatement();
      // The bare vendor query is run here, without the "SQL " prefix used for TestTableName.
      stmt.execute (testSQL);      
    }
    catch(SQLException e)
    {
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw new MDSLCMException(e,MDSExceptionKey.DB_CONNECTION_FAILED, 
                                null, locale);
    }
    finally
    {
      // Statement and connection are closed independently and close errors are ignored, so cleanup
      // cannot hide the test's own result.
      if (stmt != null)
      {
        try
        {
          stmt.close();
        }
        catch (SQLException e) {}
      }
      
      if (conn != null)
      {
        try
        {
          conn.close();
        }
        catch (SQLException e) {}
      }      
    }    
  }
  
  /**
   * Drops null and blank names, keeps the rest in order including duplicates, and appends the
   * admin server when no entry equals its name exactly. For example ["s1", "", null] gives ["s1",
   * admin], and ["admin", "s1"] is kept as it is.
   */
  private List<String> validateTargetServers(List<String> targetServers) throws Exception
  {
    List<String> servers = new ArrayList<String>();
    String adminServerName = MDSDomain.getInstance().getAdminServerName();
    boolean isAdminSpecified = false;
    
    for (int i = 0; i < targetServers.size(); i++)
    {
      String server = targetServers.get(i);
        
      if (server != null && server.trim().length() != 0)
      {
        if (server.equals(adminServerName))
          isAdminSpecified = true;
        servers.add(server);
      }
    }
    
    if (!isAdminSpecified)
      servers.add(adminServerName);
    
    return servers;
  }
  
  /**
   * Getter and setter are synchronized on this object so a server set in initialize is seen by
   * threads that later call isRepositoryTargeted.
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
   * Adds at most one listener per MBean name, filtered to changes of DataSourceList only, and
   * records it in mListeners so removeAttributeChangeNotificationListener can remove the same
   * listener object later.
   */
  private void addAttributeChangeNotificationListener(ObjectName mbean) throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    
    try
    {
      if (hasListener(mbean))
        return;
      
      AttributeChangeNotificationListener acnlistener =
        new AttributeChangeNotificationListener();
      AttributeChangeNotificationFilter acnfilter =
        new AttributeChangeNotificationFilter();
    
      acnfilter.enableAttribute("DataSourceList");
    
      MBeanServer server = getRuntimeMBeanServer();
      server.addNotificationListener(mbean, acnlistener, acnfilter, null);   
      addListener(mbean, acnlistener);
    }
    catch (Exception pmbe)
    {
      MDSLCMLogger.log(Level.SEVERE, pmbe.getLocalizedMessage());
      throw new MDSLCMException(pmbe, locale);
    }
  }

  /**
   * The entry is removed from mListeners first; when none existed the method returns without
   * calling the server, so a second removal for the same name does nothing.
   */
  private void removeAttributeChangeNotificationListener(ObjectName mbean)
    throws MDSLCMException
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    
    try
    {
      NotificationListener listener = removeListener(mbean);
      if (listener == null)
        return;
  
      MBeanServer server = getRuntimeMBeanServer();
      server.removeNotificationListener(mbean, listener);
    }
    catch (Exception pmbe)
    {
      MDSLCMLogger.log(Level.SEVERE, pmbe.getLocalizedMessage());
      throw new MDSLCMException(pmbe, locale);
    }
  }
  
  /**
   * The listener map is guarded by this object's monitor through these three methods.
   */
  private synchronized boolean hasListener(ObjectName mbeanName)
  {
    return mListeners.containsKey(mbeanName);
  }
  
  private synchronized void addListener(ObjectName mbeanName, NotificationListener listener)
  {
    mListeners.put(mbeanName, listener);
  }

  private synchronized NotificationListener removeListener(ObjectName mbeanName)
  {
    return mListeners.remove(mbeanName);
  }

  /**
   * Walks JDBCResource then JDBCDataSourceParams on the runtime server, the same path used when
   * the listener was added, so removal targets the same MBean.
   */
  private ObjectName getJDBCDataSourceParams(ObjectName objectName) throws MDSLCMException
  {
    try
    {
      MBeanServer server = getRuntimeMBeanServer();
      ObjectName jr = (ObjectName)server.getAttribute(objectName,
                                                      "JDBCResource");
      return (ObjectName)server.getAttribute(jr,
                                             "JDBCDataSourceParams");
    }
    catch (Exception e)
    {
      Locale locale = LocaleUtil.getClientLocaleWithoutException();
      throw new MDSLCMException(e, locale);
    }
  }
  
  /**
   * The factory is created on first use and reused; every call asks it for the MBean server.
   */
  private MBeanServer getRuntimeMBeanServer() throws Exception
  {
    if (mPortableMBeanFactory == null)
      mPortableMBeanFactory = new PortableMBeanFactory();
    
    return mPortableMBeanFactory.getMBeanServer();
  }
  
  // returns the part of a multi data source name before the first '@'
  private static String getMultiDataSourceName(String name)
  {
      // Returns the text before the first '@': "MultiDS@AdminServer" gives "MultiDS", "@x" gives
      // an empty string, and a name without '@' is returned unchanged.
      int idx = name.indexOf("@");
      if (idx == -1)
        return name;
      
      return name.substring(0, idx);
  }
  
  /**
   * Loads the JNDI-to-repository mapping through the context class loader into
   * mConsolidatedDSMapping, which must already exist; a missing resource throws
   * CONSOLIDATED_DS_LISTING_NOT_FOUND. The stream is closed even when loading fails.
   */
  private void loadConsolidatedDSMapping() throws IOException, MDSLCMException
  {
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    InputStream is = 
       cl.getResourceAsStream(CONSOLIDATED_DS_REGISTRY);

    if (is == null)
      throw new MDSLCMException(MDSExceptionKey.CONSOLIDATED_DS_LISTING_NOT_FOUND, new Object[0]);
    
    try
    {
      mConsolidatedDSMapping.load(is);
    }
    finally
    {
      is.close();
    }
  }
  
  private String lookupRepositoryNameForJNDI(String jndiName)
  {
    // The Properties object is created before loading, so a failed load is logged once and never
    // retried; lookups then see an empty or partly filled mapping and return null for unknown
    // names.
    if (mConsolidatedDSMapping == null)
    {
      mConsolidatedDSMapping = new Properties();
      try
      {
        loadConsolidatedDSMapping();
      }
      catch (Exception e)
      {
        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      }
    }
    
    // Returns the repository name mapped to this JNDI name, or null when the mapping has no entry.
    return mConsolidatedDSMapping.getProperty(jndiName);    
  }
  
  /**
   * ------------ PRIVATE DATA ------------
   */
  
  private WLDomainService()
  {
  }

  /**
   * Built when the class loads; getInstance hands out this one object.
   */
  private static WLDomainService sInstance = new WLDomainService();
  private MBeanServerConnection mConn;
  /**
   * Edit-server connection cached by getEditMBeanServerConnection and shared by all register and
   * deregister calls.
   */
  private MBeanServerConnection mEditConn;
  /**
   * Tracked file repositories; null until initializeRepositories or the first
   * createMDSFileRepository, then read and changed under mLockFile.
   */
  private List<MDSFileRepository> mFileRepos;
  /**
   * Tracked DB repositories; null until initializeRepositories or the first
   * createDBRepositoryForJNDI, then read and changed under mLockDB.
   */
  private List<MDSDBRepository> mDBRepos;
  private String mAdminServerName;
  /**
   * Domain MBean server given to initialize; read through the synchronized getter.
   */
  private MBeanServer mDomainMBeanServer;
  /**
   * JDBCSystemResource names announced by runtime MBeans before their system resource was
   * registered; guarded by mLockPendingResources.
   */
  private List<ObjectName> mPendingResources = new ArrayList<ObjectName>();
  /**
   * Attribute-change listeners keyed by the JDBCDataSourceParams name they were added to; guarded
   * by this object's monitor.
   */
  private Map<ObjectName, NotificationListener> mListeners =
    new HashMap<ObjectName, NotificationListener>();
  private ApplicationUsageSupport mAppUsageSupport = null;
  private PortableMBeanFactory mPortableMBeanFactory;
  
  /**
   * Protocol and JNDI path parts joined into the JMX service URL, for example "/jndi/" plus
   * EDIT_URI for the edit server.
   */
  private static final String PROTOCOL = "wlx";
  private static final String JNDI = "/jndi/";
  private static final String URI = "weblogic.management.mbeanservers.domainruntime";
  private static final String EDIT_URI = "weblogic.management.mbeanservers.edit";
  
  /**
   * Test queries per vendor; used bare by testDBConnectionInfo and with a "SQL " prefix as the
   * pool's test table.
   */
  private static final String TEST_SQL_MSSQL = "SELECT 1";
  private static final String TEST_SQL_ORACLE = "SELECT 1 FROM DUAL";
  private static final String TEST_SQL_IBMDB2 = "SELECT 1 FROM SYSIBM.SYSTABLES";
  private static final String TEST_SQL_MYSQL = "SELECT 1";
  
  /**
   * Driver class names per vendor code, loaded by name for the connection test and set as
   * DriverName on new resources.
   */
  private static final String JDBC_DRIVER_MSSQL = "weblogic.jdbc.sqlserver.SQLServerDriver";
  private static final String JDBC_DRIVER_ORACLE = "oracle.jdbc.OracleDriver";
  private static final String JDBC_DRIVER_IBMDB2 = "weblogic.jdbc.db2.DB2Driver";
  private static final String JDBC_DRIVER_MYSQL = "com.mysql.jdbc.Driver";
  
  /**
   * Each template takes host, port and database name, in that order, through String.format.
   */
  private static final String JDBC_URL_TEMPLATE_ORACLE = "jdbc:oracle:thin:@%s:%s/%s";
  private static final String JDBC_URL_TEMPLATE_MSSQL = "jdbc:weblogic:sqlserver://%s:%s;databaseName=%s";
  private static final String JDBC_URL_TEMPLATE_IBMDB2 = "jdbc:weblogic:db2://%s:%s;databaseName=%s";
  private static final String JDBC_URL_TEMPLATE_MYSQL = "jdbc:mysql://%s:%s/%s";
  

  /**
   * Classpath resource holding JNDI-name-to-repository-name pairs for consolidated data sources.
   */
  private static final String CONSOLIDATED_DS_REGISTRY = "META-INF/fa_jndi_repos_mapping.properties";
  
  /**
   * Created and loaded on the first lookupRepositoryNameForJNDI call.
   */
  private Properties mConsolidatedDSMapping;
  /**
   * Monitor used around reads and changes of mFileRepos.
   */
  Boolean mLockFile = Boolean.TRUE;
  /**
   * Monitor used around reads and changes of mDBRepos.
   */
  Boolean mLockDB = Boolean.TRUE;
  /**
   * Monitor used around reads and changes of mPendingResources.
   */
  Boolean mLockPendingResources = Boolean.TRUE;
}
