/*
 * Keeps a single shared domain object that runs MDS repository lifecycle work. Repository
 * registration, listing, targeting and removal are passed to a platform-specific MDSDomainService,
 * which initialize chooses by reflection. Until initialize or setDomainService supplies that
 * service, those methods have no service to call. Label listing, purging and deletion resolve a DB
 * repository's JNDI name, open a DBMetadataStore partition over it and work through a short-lived
 * PManager. The MBean methods publish the domain runtime MBean and one EM integration MBean per
 * repository, sharing the stored MBeanServer and a lazily built PortableMBeanFactory.
 */
package oracle.mds.internal.lcm.domain;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

import oracle.as.jmx.framework.PlatformId;
import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.config.PConfig;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.lcm.MDSLCMManager;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.mbean.MDSDomainRuntimeMBeanImpl;
import oracle.mds.internal.lcm.mbean.MDSRepositoryMBeanImpl;
import oracle.mds.internal.lcm.util.MultiTenancyUtil;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.lcm.mbean.MDSDomainRuntimeMBean;
import oracle.mds.lcm.mbean.opentype.label.MDSLabelInfo;
import oracle.mds.lcm.mbean.opentype.label.MDSLabels;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.Namespace;
import oracle.mds.naming.NamespaceRestriction;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataRepository;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.MetadataStoreManagement;
import oracle.mds.persistence.PManager;
import oracle.mds.persistence.PTransaction;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.versioning.Label;
import oracle.mds.versioning.LabelNotFoundException;
import oracle.mds.versioning.VersionHelper;
import oracle.mds.versioning.VersioningNotSupportedException;
import oracle.mds.versioning.persistence.PTransactionVersionSupport;

/**
 * Only one instance exists: sInstance is built when the class loads, and the private constructor
 * stops other code from making more.
 */
public class MDSDomain  
{
  public static MDSDomain getInstance()
  {
    return sInstance;
  }
      
  public MDSRepository createMDSRepository(ObjectName objectName) throws MDSLCMException
  {
    return getDomainService().createMDSRepository(objectName);
  }  

  public void deregisterDBRepository(String repositoryName) throws MDSLCMException
  {
    getDomainService().deregisterDBRepository(repositoryName);
  }  

  public void deregisterFileRepository(String repositoryName) throws MDSLCMException
  {
    getDomainService().deregisterFileRepository(repositoryName);
  }  

  /**
   * Scans getRepositories in order and matches the name with case-sensitive equals. It returns the
   * first match, so a DB repository wins over a file repository with the same name. It returns
   * null when nothing matches; listTenants and getJndiName turn that null into
   * REPOSITORY_NOT_EXIST.
   */
  public MDSRepository getRepository(String reposName) throws MDSLCMException
  {
    List<MDSRepository> repos = getRepositories();
    for ( MDSRepository repo : repos )
    {
      if ( repo.getName().equals(reposName) )
      {
        return repo;
      }
    }
    return null;
  }
  
  /**
   * Builds a new list on every call, with DB repositories first and then file repositories, each
   * fetched from the domain service; no names are removed as duplicates.
   */
  public List<MDSRepository> getRepositories() throws MDSLCMException
  {
    ArrayList<MDSRepository> all = new ArrayList<MDSRepository>();   
    all.addAll(getDomainService().getDBRepositories());
    all.addAll(getDomainService().getFileRepositories());
    return all;
  }  

  /**
   * File repositories are always considered targeted; for other repositories
   * the decision is left to the domain service.
   * @param repository
   * @param target
   */
  public boolean isRepositoryTargeted(MDSRepository repository, String target) throws MDSLCMException
  {
    if ( repository instanceof MDSFileRepository )
    {
      return true;
    }
    else
    {
      return getDomainService().isRepositoryTargeted(repository, target);
    }
  }
  
  public List<MDSApplication> getApplications(String repository, String partition) throws MDSLCMException
  {
    return getDomainService().getApplications(repository, partition);
  }

  public String registerDBRepository
  (
    String repositoryName,
    int    dbVendor,
    String hostName,
    String portNum,
    String dbName,
    String userName,
    String password,
    List<String> targetServers,
    boolean testConnection,
    String authAlias
  ) throws MDSLCMException
  {
    return getDomainService().registerDBRepository(repositoryName, dbVendor, hostName, 
                                                   portNum, dbName, userName, password, 
                                                   targetServers, 
                                                   testConnection, authAlias);
  }
  
  public String registerFileRepository(String repositoryName, String location, 
                                       List<String> targetServers) 
    throws MDSLCMException
  {
    return getDomainService().registerFileRepository(repositoryName, location, 
                                                     targetServers);
  }

  public MDSRepository removeMDSRepository(ObjectName objectName) throws MDSLCMException
  {
    return getDomainService().removeMDSRepository(objectName);
  }
  
  
  /**
   * Stores the server for getDomainMBeanServer, then wraps a fresh MDSDomainRuntimeMBeanImpl
   * through the portable factory so it is exposed as MDSDomainRuntimeMBean. If the server returns
   * an instance, mObjectName takes the name the server actually registered, which can differ from
   * the requested default.
   */
  @Deprecated
  public void registerMBean(MBeanServer server) throws Exception
  {
    mMBeanServer = server;
    
    Object drm = getPortableMBeanFactory().createMBean(new MDSDomainRuntimeMBeanImpl(), MDSDomainRuntimeMBean.class);
    ObjectInstance mbean = server.registerMBean(drm, getMDSDomainRuntimeMBeanObjectName());
    if (mbean != null)
    {
      mObjectName = mbean.getObjectName();
    }    
  }
  
  /**
   * Unregisters using getMDSDomainRuntimeMBeanObjectName, so it targets the name recorded by
   * registerMBean when one was recorded, and otherwise the default name.
   */
  @Deprecated
  public void unregisterMBean(MBeanServer server) throws Exception
  {
    server.unregisterMBean(getMDSDomainRuntimeMBeanObjectName());
  }  
  
  /**
   * Sets the domain service implementation used for repository operations.
   * @param domainService
   */
  public void setDomainService(MDSDomainService domainService)
  {
    mDomainService  = domainService;    
  }
  
  public MDSDomainService getDomainService()
  {
    return mDomainService;
  } 
  
  /**
   * The MBean name is made from the repository name, for example a repository called mds-app gives
   * EMDomain:Name=mds-app,type=EMIntegration,EMTargetType=metadata_repository. Each failure,
   * including a duplicate registration, is logged at SEVERE and then swallowed, so callers never
   * get an exception from this method.
   */
  public void registerMDSRepositoryMBean(MDSRepository repos)
  {
    try
    {    
      ObjectName mbeanName = 
        new ObjectName("EMDomain:Name="+repos.getName()+
                       ",type=EMIntegration,EMTargetType=metadata_repository");
      
      Object     mbean     = new MDSRepositoryMBeanImpl(repos);
      MBeanServer server = getPortableMBeanFactory().getMBeanServer();
      server.registerMBean(mbean, mbeanName);            
    }
    catch(MalformedObjectNameException mone)
    {
      MDSLCMLogger.log(Level.SEVERE, 
                       "MalformedObjectNameException " + mone.getLocalizedMessage());        
    }
    catch(NotCompliantMBeanException ncme)
    {
      MDSLCMLogger.log(Level.SEVERE, 
                       "NotCompliantMBeanException " + ncme.getLocalizedMessage());        
    }
    catch(MBeanRegistrationException mre)
    {
      MDSLCMLogger.log(Level.SEVERE, 
                       "MBeanRegistrationException " + mre.getLocalizedMessage());        
    }
    catch(InstanceAlreadyExistsException iae)
    {
      MDSLCMLogger.log(Level.SEVERE, 
                       "InstanceAlreadyExistsException " + iae.getLocalizedMessage());        
    }
    catch(Exception e)
    {
      MDSLCMLogger.log(Level.SEVERE, 
                     "exception thrown failed getMBeanServer"+e.getLocalizedMessage());              
    }  
  }  

  public void unregisterMDSRepositoryMBean(MDSRepository repos)
  {
    try
    {    
      // The trailing ",*" makes this a pattern name, so queryNames also finds MBeans that carry
      // these three keys plus any extra keys.
      ObjectName mbeanName = 
        new ObjectName("EMDomain:Name="+repos.getName()+
                       ",type=EMIntegration,EMTargetType=metadata_repository,*");
      
      MBeanServer server = getPortableMBeanFactory().getMBeanServer();
      Set<ObjectName> names = server.queryNames(mbeanName, null);
      
      // Each matching name is unregistered in turn; if one fails, the catch logs it and the
      // remaining names are left registered.
      for ( ObjectName name : names)
      {
        server.unregisterMBean(name);
      }
    }
    catch(MalformedObjectNameException e)
    {
      MDSLCMLogger.log(Level.SEVERE, 
                       e.getLocalizedMessage());              
    }
    catch(Exception e)
    {
      MDSLCMLogger.log(Level.SEVERE, 
                       e.getLocalizedMessage());              
    }  
  }  
  
  public MBeanServer getDomainMBeanServer() throws Exception
  {
    return mMBeanServer;
  }  
  
  public String getAdminServerName() throws Exception
  {
    return getPortableMBeanFactory().getPlatformSupport().getAdminServerName();
  }
  
  /**
   * The server is stored first, so getDomainMBeanServer can hand it to the chosen service at the
   * end. Exceptions are logged at SEVERE and rethrown to the caller.
   */
  public void initialize(MBeanServer mbeanServer) throws Exception
  {    
    try
    {              
      mMBeanServer = mbeanServer;
      
      MDSDomainService domainService = null;
      
      // Each supported platform maps to one implementation class, loaded by name; its static
      // getInstance is called through reflection with no arguments. Any other platform leaves
      // domainService null, so no service is set or initialized and the earlier one, if any, stays
      // in place.
      PlatformId platformId = getPortableMBeanFactory().getPlatformSupport().getPlatformId(); 
      if (platformId == PlatformId.WEBLOGIC)
      {
          Class wlDomainServiceClass = Class.forName
            ("oracle.mds.internal.lcm.weblogic.WLDomainService");
        
        Method getInstanceMethod = wlDomainServiceClass.getMethod("getInstance");
        
        domainService = (MDSDomainService) getInstanceMethod.invoke(null, new Object[0]);
        
      }    
      else if (platformId == PlatformId.WEBSPHERE)
      {
        Class wasDomainServiceClass = Class.forName
          ("oracle.mds.internal.lcm.websphere.WASDomainService");
        
        Method getInstanceMethod = wasDomainServiceClass.getMethod("getInstance");
        
        domainService = (MDSDomainService) getInstanceMethod.invoke(null, new Object[0]);
      }
      else if (platformId == PlatformId.JBOSS)
      {
        Class jbossDomainServiceClass = Class.forName
          ("oracle.mds.internal.lcm.jboss.JBossDomainService");
        
        Method getInstanceMethod = jbossDomainServiceClass.getMethod("getInstance");
        domainService = (MDSDomainService) getInstanceMethod.invoke(null, new Object[0]);
      }
      
      if ( domainService != null )
      {
        setDomainService(domainService);
        // The service receives the same MBeanServer that was stored above.
        domainService.initialize(getDomainMBeanServer());
      }
    }
    catch ( Exception e )
    {
      MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      throw e;        
    }      
  }

  public MDSLabels listMetadataLabels(String repository, String partition, String labelNamePattern,
                      long olderThanInMinutes, TenantId tenantId, boolean isMTEnabled) throws Exception 
  {
    return listLabels(repository, partition, labelNamePattern, olderThanInMinutes,
                      tenantId, isMTEnabled);
  } 
      
  /**
   * Lists labels with the same repository, partition, pattern, age and tenant filters, then
   * deletes every label found in one transaction. It returns only the names actually deleted: if
   * three labels match and one disappears before deletion, two names come back. Either a null
   * result or an empty label list returns an empty array without opening a transaction.
   */
  public String[] purgeMetadataLabels(String repository, String partition, String labelNamePattern,
                                      long olderThanInMinutes,TenantId tenantId, boolean isMTEnabled) 
    throws Exception 
  {      
    try
    {
      MDSLabels mdsLabels = listMetadataLabels(repository, partition, labelNamePattern, olderThanInMinutes,
                            tenantId, isMTEnabled);
      if ( mdsLabels == null )
      {
        return new String[0];      
      }
      
      List<MDSLabelInfo> matchingLabels = mdsLabels.getLabels();
      if ( matchingLabels == null || matchingLabels.size() == 0 )
      {
        return new String[0];
      }      
      
      // Copies the label names into an array sized to the list, keeping the iteration order.
      int i = 0;
      String deleteList[] = new String[matchingLabels.size()];
      MDSLabelInfo labelInfo = null;
      Iterator<MDSLabelInfo> iter = matchingLabels.iterator();
      while ( iter.hasNext() )
      {
        labelInfo  = iter.next();
        deleteList[i++] = labelInfo.getName();
      }
      
      return deleteLabels(repository, partition, deleteList, tenantId, isMTEnabled);
    }
    catch ( Exception x )
    {
      MDSLCMLogger.log(Level.SEVERE, x.getLocalizedMessage());    
      throw x;
    }
  }  

  /**
   * Deletes the given names the same way purge does, but throws away the array of names that were
   * actually deleted.
   */
  public void deleteMetadataLabels(String repository, String partition, String[] labels, 
                                   TenantId tenantId, boolean isMTEnabled) 
    throws Exception 
  {      
    deleteLabels(repository, partition, labels, tenantId, isMTEnabled);
  }  
  
  /**
   * Builds the default name only when none is held. If building it throws, the error is logged,
   * null is returned, and the next call tries again.
   */
  public ObjectName getMDSDomainRuntimeMBeanObjectName()
  {
    if (mObjectName == null)
    {
      try
      {
        mObjectName = new ObjectName("oracle.mds.lcm:name=" + "MDSDomainRuntime" + 
                                     ",type=MDSDomainRuntime");
      
      }
      catch(Exception e)
      {
        MDSLCMLogger.log(Level.SEVERE, e.getLocalizedMessage());
      }
    }
    return mObjectName;  
  }
  
  /**
   * Gets the tenants from the store management of the named partition in the named repository; an
   * unknown repository name raises REPOSITORY_NOT_EXIST.
   */
  public Iterator<TenantId> listTenants(String repository, String partition) throws MDSException
  {
    MDSRepository repos              = getRepository(repository);    
    if ( repos == null )
    {
      throw new MDSLCMException(MDSExceptionKey.REPOSITORY_NOT_EXIST, new Object[]{repository});
    }
    MetadataRepository metadataRepos = repos.getMetadataRepository();
    MetadataStoreManagement management = metadataRepos.getMetadataStoreManagement(partition);
    return management.listAllTenants();
  }  
    
  /**
   * An olderThanInMinutes of 0 means no age filter; then a null pattern lists all labels in the
   * namespace, and any other pattern is passed on exactly as given. The PManager is always
   * released in finally, whether the listing succeeds or fails.
   */
  private MDSLabels listLabels(String repository, String partition, String labelNamePattern, 
                               long olderThanInMinutes, TenantId tenantId, 
                               boolean isMTEnabled) throws Exception 
  {         
    PManager pManager = null;
    try
    {
      String jndiName = getJndiName(repository);
      DBMetadataStore dbStore = new DBMetadataStore(jndiName, false, false, partition);
      Namespace namespace = lookupNamespace(isMTEnabled, tenantId);
      pManager = createPManagerForLabelOps(dbStore, isMTEnabled, tenantId);
    
      Iterator<Label> iter = null;
      if ( olderThanInMinutes == 0 )
      {
        if ( labelNamePattern != null )
        {
          iter = VersionHelper.get(pManager).getLabels(namespace, labelNamePattern);
        }
        else
        {
          iter = VersionHelper.get(pManager).getLabels(namespace);
        }        
      }
      else
      {
        // Only the age-filtered branch turns a blank or whitespace-only pattern into null. The
        // (int) cast keeps just the low 32 bits of the minutes value, so values beyond the int
        // range do not survive intact.
        if ( labelNamePattern != null && labelNamePattern.trim().equals("") )
        {
          labelNamePattern = null;
        }
        
        iter = VersionHelper.get(pManager).getLabels(namespace, labelNamePattern, 
                                                     (int)olderThanInMinutes);
      }    
      
      // Converts the label iterator into the MDSLabels open type before finally releases the
      // PManager.
      return MDSLCMManager.getMDSLabels(iter);
    }   
    catch ( Exception x )
    {
      MDSLCMLogger.log(Level.SEVERE, x.getLocalizedMessage());    
      throw x;
    }      
    finally
    {
      if ( pManager != null )
      {
        pManager.releaseInstance();
      }
    }
  } 
  
  /**
   * Without multitenancy this is a plain PConfig over the store. With it, the store is bound to a
   * default CUSTOMIZATIONS namespace inside a multitenant-enabled PConfig, and getOrCreate then
   * gives a PManager for the given tenant.
   */
  private PManager createPManagerForLabelOps(MetadataStore store, 
                                             boolean isMultiTenantEnabled, TenantId tenantId)
    throws MDSConfigurationException
  {
    if (!isMultiTenantEnabled)
    {
      return PManager.create(new PConfig(store));
    }
    else
    {    
      NamespaceConfig nsCust = new NamespaceConfig(
                                   Namespace.createDefaultNamespace(NamespaceRestriction.CUSTOMIZATIONS,
                                                                    null, null),  
                                               store);
      
      NamespaceConfig[] nsConfig = {nsCust}; 
      PConfig pConfig = new PConfig(nsConfig, null, null, 
                                    false, null, null, 
                                    isMultiTenantEnabled);
      PManager pManager = PManager.create(pConfig);

      return PManager.getOrCreate(pManager, tenantId);
    }
  }
    
  private Namespace lookupNamespace(boolean isMultiTenantEnabled, TenantId tenantId) 
    throws InvalidNamespaceException
  {
    return MultiTenancyUtil.lookupNamespace(isMultiTenantEnabled, tenantId);
  }  
  
  /**
   * All labels are deleted inside one transaction that is committed once after the loop. A label
   * that is not found is logged and skipped, so the other labels are still deleted. Any other
   * exception stops the loop, gets logged, is rethrown, and leads to a rollback in finally.
   */
  private String[] deleteLabels(String repository, String partition, 
                                String[] labels, TenantId tenantId, 
                                boolean isMTEnabled) 
    throws Exception 
  {    
    PManager pManager = null;
    PTransaction pTrans = null;
    boolean bSuccess  = false;    
    ArrayList<String> deletedLabels = new ArrayList<String>();
    
    try
    {
      String jndiName = getJndiName(repository);      
      
      DBMetadataStore dbStore = new DBMetadataStore(jndiName, false, false, partition);
      pManager = createPManagerForLabelOps(dbStore, isMTEnabled, tenantId);            
      Namespace namespace = lookupNamespace(isMTEnabled, tenantId);
      
      pTrans = pManager.createTransaction(pManager.createPContext());
      PTransactionVersionSupport ptvs = pTrans.getVersionSupport();
      // Without version support no label can be deleted; the exception thrown here reaches the
      // outer catch and the rollback path.
      if (ptvs == null)
      {
        throw new VersioningNotSupportedException();
      }        
      
      String label = null;
      for ( int i = 0; i < labels.length;i++ )
      {
        label = labels[i];
        try
        {
          // Each label is deleted in the one namespace that lookupNamespace gives for this tenant
          // setting.
          ptvs.deleteLabel(label, new Namespace[] {namespace});  
          deletedLabels.add(label);
        }  
        catch ( LabelNotFoundException x )
        {
          MDSLCMLogger.log(Level.SEVERE, x.getLocalizedMessage());
        }        
      }
      
      pTrans.commit(); 
      bSuccess = true;
      return deletedLabels.toArray(new String[0]);
    }    
    catch ( Exception x )
    {
      MDSLCMLogger.log(Level.SEVERE, x.getLocalizedMessage());    
      throw x;
    }    
    finally
    {
      // Rollback runs only when commit was not reached. The inner finally releases the PManager
      // and sets the local to null so the release below is skipped. An MDSIOException from
      // rollback propagates in place of the original exception.
      if ( bSuccess == false && pTrans != null )
      {
        try
        {      
          pTrans.rollback();        
        } 
        catch ( MDSIOException x )
        {
          throw x;
        }
        finally
        {
          if ( pManager != null )
          {
            pManager.releaseInstance();
            pManager = null;
          }
        }
      }        
      
      if ( pManager != null )
      {
        pManager.releaseInstance();
      }
    }
  }
      
  /**
   * A null name, an unknown repository, and a repository whose type is not DB each throw here,
   * before any store is opened. The cast depends on type DB meaning the object is an
   * MDSDBRepository.
   */
  private String getJndiName(String repository) throws Exception
  {       
    try
    {
      if ( repository == null )
      {
        throw new NullPointerException("The repository name cannot be null");
      }
      MDSRepository mdsRepos = getRepository(repository); 
      if ( mdsRepos == null )
      {
        throw new MDSLCMException(MDSExceptionKey.REPOSITORY_NOT_EXIST, new Object[]{repository});
      }
      if ( mdsRepos.getType() != MDSRepository.DB )
      {
        throw new IllegalArgumentException("This operation is supported only on the MDS DB repository.");
      }

      return ((MDSDBRepository)mdsRepos).getJndiName();
    }
    catch ( Exception x )
    {
      throw x;
    }    
  } 
  
  /**
   * Drains the iterator into an array in iteration order; a null or already exhausted iterator
   * gives a zero-length array.
   */
  private String[] getSandboxNames(Iterator<String> sandboxIterator)
  {
    if ( sandboxIterator == null || !sandboxIterator.hasNext() )
    {
      return new String[0];
    }
    
    ArrayList<String> result = new ArrayList<String>();
    String sandBoxName = null;
    
    while ( sandboxIterator.hasNext() )
    {
      sandBoxName = sandboxIterator.next();
      result.add(sandBoxName);      
    }
    
    return result.toArray(new String[0]);
  }
  
  private MDSDomain()
  {
  
  }
  
  /**
   * The factory is created on first use and then reused by every MBean method and platform lookup.
   */
  private PortableMBeanFactory getPortableMBeanFactory() throws Exception
  {
    if (mPortableMBeanFactory == null)
    {
      mPortableMBeanFactory = new PortableMBeanFactory();
    }
    
    return mPortableMBeanFactory;
  }  
  private static MDSDomain sInstance = new MDSDomain();
  
  /**
   * Holds the runtime MBean name, either the name recorded at registration or the lazily built
   * default.
   */
  private ObjectName        mObjectName;
  /**
   * Holds the platform service that all repository operations are passed to; it is null until
   * initialize or setDomainService sets it.
   */
  private MDSDomainService  mDomainService;
  /**
   * Holds the server last passed to initialize or registerMBean.
   */
  private MBeanServer       mMBeanServer;  
  
  private PortableMBeanFactory mPortableMBeanFactory;
}
