/*
 * Exposes domain-level administration of metadata repositories as a JMX runtime MBean: registering
 * and deregistering database and file repositories, creating, cloning, deleting and listing
 * partitions, listing repository details and tenants, and listing, deleting and purging labels per
 * tenant. All of it works through the shared object returned by MDSDomain.getInstance(), which
 * preRegister initializes with the MBean server when the bean is registered. Each management
 * operation reads the client locale before its try block and converts any failure through
 * ExceptionUtil.createGenericMBeanException with that locale. The label and deprovision operations
 * share one validation path: check repository type and partition, list tenants, decide
 * multi-tenancy, validate the tenant name, then map it to a TenantId.
 */
package oracle.mds.internal.lcm.mbean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.as.jmx.framework.util.RuntimeMBeanSupport;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.MDSProperties;
import oracle.mds.internal.lcm.domain.MDSApplication;
import oracle.mds.internal.lcm.domain.MDSDBRepository;
import oracle.mds.internal.lcm.domain.MDSDomain;
import oracle.mds.internal.lcm.domain.MDSFileRepository;
import oracle.mds.internal.lcm.domain.MDSPartition;
import oracle.mds.internal.lcm.domain.MDSRepository;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.util.ExceptionUtil;
import oracle.mds.internal.lcm.util.LocaleUtil;
import oracle.mds.internal.lcm.util.MultiTenancyUtil;
import oracle.mds.internal.lcm.util.TenantHelper;
import oracle.mds.internal.lcm.util.TenantHelperFactory;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.lcm.mbean.MDSDomainRuntimeMBean;
import oracle.mds.lcm.mbean.opentype.MDSAppDetail;
import oracle.mds.lcm.mbean.opentype.MDSPartitionDetail;
import oracle.mds.lcm.mbean.opentype.MDSRepositoryDetail;
import oracle.mds.lcm.mbean.opentype.label.MDSLabels;
import oracle.mds.lcm.mbean.opentype.tenant.TenantInfo;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.persistence.MetadataRepository;
import oracle.mds.persistence.MetadataStoreManagement;

public class MDSDomainRuntimeMBeanImpl extends RuntimeMBeanSupport implements
                                                                    MDSDomainRuntimeMBean {
    /**
     * Prefix that toMDSRepositoryName adds to names passed to the register and deregister
     * operations; a name that already starts with it is used unchanged.
     */
    private static final String MDS_REPOS_PREFIX = "mds-";
    public MDSDomainRuntimeMBeanImpl() {
        super();
    }
    
    /**
     * Checks three things in order before asking the target repository to clone from the source:
     * the source repository, the target repository and the source partition. Each failed check is
     * logged and raised as a localized MDSLCMException. The result is the name of the partition
     * object that clonePartition returns, and a null result is reported as INTERNAL_ERROR. Unlike
     * registration, both repository names are looked up exactly as given, without the mds- prefix
     * being added.
     */
    public String cloneMetadataPartition(
                                          String fromRepository, String fromPartition, 
                                          String toRepository, String toPartition) throws Exception {
        // The locale is read outside the try block so that the catch below can still use it to
        // localize the converted exception.
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            MDSRepository fromRepos = 
                MDSDomain.getInstance().getRepository(fromRepository);
            if (fromRepos == null) {
                MDSLCMLogger.log(Level.SEVERE, 
                                 "Unable to find From-Repository: " + fromRepository);
                throw new MDSLCMException(MDSExceptionKey.REPOSITORY_NOT_EXIST,
                                          new Object[]{fromRepository}, locale);
            }
            MDSRepository toRepos = 
                MDSDomain.getInstance().getRepository(toRepository);
            if (toRepos == null) {
                MDSLCMLogger.log(Level.SEVERE, 
                                 "Unable to find To-Repository: " + toRepository);
                throw new MDSLCMException(MDSExceptionKey.REPOSITORY_NOT_EXIST,
                                          new Object[]{toRepository}, locale);
            }
            // Only the source partition is checked here; whether toPartition already exists is
            // left to clonePartition.
            if (fromRepos.getPartition(fromPartition) == null) {
                MDSLCMLogger.log(Level.SEVERE, 
                                 "Unable to find From-Partition: " + fromPartition);
                throw new MDSLCMException(MDSExceptionKey.PARTITION_NOT_EXIST,
                        new Object[]{fromPartition, fromRepository}, locale);
            }
            MDSPartition toPart = 
                toRepos.clonePartition(fromRepos, fromPartition, toPartition);
            if (toPart == null) {
                    MDSLCMLogger.log(Level.SEVERE, 
                                     "Unable to get newly cloned partition. From-Partition: " + 
                                     fromPartition + 
                                     "To-Partition: " + toPartition);
                    throw new MDSLCMException(MDSExceptionKey.INTERNAL_ERROR, locale);
            }
            return toPart.getName();
        } catch (Exception e) {
            // Every failure, including the MDSLCMExceptions thrown above, leaves as the exception
            // ExceptionUtil builds for the client locale; the other operations follow the same
            // pattern.
            throw ExceptionUtil.createGenericMBeanException(e, locale);
        }
    }
    
    /**
     * Looks up the repository by its exact name and creates the partition through it. A null
     * partition from createPartition is reported as INTERNAL_ERROR instead of being passed back,
     * so a null partition never reaches the caller.
     */
    public String createMetadataPartition(String repository, String partition) throws Exception {
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            MDSRepository repos = MDSDomain.getInstance().getRepository(repository);
            if (repos == null) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to find repository: " + repository);
                throw new MDSLCMException(MDSExceptionKey.REPOSITORY_NOT_EXIST, new Object[]{repository}, locale);
            }
            MDSPartition mdsPartition =  repos.createPartition(partition);
            if (mdsPartition == null) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to get newly created partition: " + partition);
                throw new MDSLCMException(MDSExceptionKey.INTERNAL_ERROR, locale);
            } else {
                return mdsPartition.getName();
            }
        } catch (Exception e) {
            throw ExceptionUtil.createGenericMBeanException(e, locale);
        }
    }

    /**
     * Only the repository's existence is checked here; a missing partition or a failed delete is
     * left for deletePartition to report, and that exception is converted like any other.
     */
    public void deleteMetadataPartition(String repository, String partition) throws Exception {
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            MDSRepository repos = MDSDomain.getInstance().getRepository(repository);
            if (repos == null) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to find repository: " + repository);
                throw new MDSLCMException(MDSExceptionKey.REPOSITORY_NOT_EXIST, new Object[]{repository}, locale);
            }
            repos.deletePartition(partition);
        } catch (Exception e) {
            throw ExceptionUtil.createGenericMBeanException(e, locale);
        }

    }

    /**
     * Applies the mds- prefix first, so "sales" and "mds-sales" name the same repository. The
     * repository must exist and be an MDSDBRepository. One backed by a consolidated data source is
     * refused with DEREGISTER_REPOS_FOR_CONSOLIDATED_DS instead of being deregistered.
     */
    public void deregisterMetadataDBRepository(String repositoryName) throws Exception {
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            String reposName = toMDSRepositoryName(repositoryName);
            MDSRepository repos = MDSDomain.getInstance().getRepository(reposName);
            // A file repository with this name is reported with the same DB_REPOSITORY_NOT_EXIST
            // key as a missing one.
            if (repos == null || !(repos instanceof MDSDBRepository)) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to find db repository: " + reposName);
                throw new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NOT_EXIST, new Object[]{reposName}, locale);
            }
            if (((MDSDBRepository) repos).isConsolidatedDS()) {
                MDSLCMException ex = new MDSLCMException(MDSExceptionKey.DEREGISTER_REPOS_FOR_CONSOLIDATED_DS, new Object[]{reposName}, locale);
                MDSLCMLogger.severe(ex.getLocalizedMessage());
                throw ex;
            } else {
                MDSDomain.getInstance().deregisterDBRepository(reposName);
            }
        } catch (Exception e) {
            throw ExceptionUtil.createGenericMBeanException(e, locale);
        }
    }

    /**
     * File counterpart of deregisterMetadataDBRepository: the prefix handling is the same, but the
     * repository must be an MDSFileRepository and there is no consolidated-data-source check.
     */
    public void deregisterMetadataFileRepository(String repositoryName) throws Exception {
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            String reposName = toMDSRepositoryName(repositoryName);
            MDSRepository repos = MDSDomain.getInstance().getRepository(reposName);
            if (repos == null || !(repos instanceof MDSFileRepository)) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to find file repository: " + reposName);
                throw new MDSLCMException(MDSExceptionKey.FILE_REPOSITORY_NOT_EXIST, new Object[]{reposName}, locale);
            }
            MDSDomain.getInstance().deregisterFileRepository(reposName);
        } catch (Exception e) {
            throw ExceptionUtil.createGenericMBeanException(e, locale);
        }
    }

    /**
     * Only database repositories carry a data source name, so a file repository is rejected with
     * the same DB_REPOSITORY_NOT_EXIST key as a missing one. The name is used as given, without
     * the mds- prefix.
     */
    public String getDataSourceName(String repository) throws Exception {
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            MDSRepository repos = MDSDomain.getInstance().getRepository(repository);
            if (repos == null || !(repos instanceof MDSDBRepository)) {
                MDSLCMException ex= new MDSLCMException(MDSExceptionKey.DB_REPOSITORY_NOT_EXIST, new Object[]{repository}, locale);
                MDSLCMLogger.severe(ex.getLocalizedMessage());
                throw ex;
            } else {
                return ((MDSDBRepository) repos).getDataSourceName();
            }
        } catch (Exception e) {
            throw ExceptionUtil.createGenericMBeanException(e, locale);
        }
    }

    /**
     * An unknown repository raises REPOSITORY_NOT_EXIST rather than returning false; for a known
     * one the answer comes entirely from MDSDomain.isRepositoryTargeted.
     */
    public boolean isRepositoryTargeted(String repository, String target) throws Exception {
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            MDSRepository repos = MDSDomain.getInstance().getRepository(repository);
            if (repos == null) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to find repository: " + repository);
                throw new MDSLCMException(MDSExceptionKey.REPOSITORY_NOT_EXIST, new Object[]{repository}, locale);
            }
            return MDSDomain.getInstance().isRepositoryTargeted(repos, target);
        } catch (Exception e) {
            throw ExceptionUtil.createGenericMBeanException(e, locale);
        }
    }
    
    /**
     * Scans all repositories for one whose name equals the argument exactly, then lists its
     * partition names in the order getPartitions returns them. An unknown repository yields an
     * empty array rather than an error. A null repository argument throws NullPointerException on
     * equals, which the catch converts.
     */
    public String[] listPartitions(String repository) throws Exception {
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            List<String> names = new ArrayList<String>();
            List<MDSRepository> repos = MDSDomain.getInstance().getRepositories();
            List<MDSPartition> partitions = null;
            for (MDSRepository repo : repos) {
                if (repository.equals(repo.getName())) {
                    partitions = repo.getPartitions();
                    // The first matching repository ends the scan, so no later repository with the
                    // same name is read.
                    break;
                }
            }
            if (partitions != null) {
                for (MDSPartition p : partitions) {
                    names.add(p.getName());
                }
            }
            return names.toArray(new String[names.size()]);
        } catch (Exception e) {
            throw ExceptionUtil.createGenericMBeanException(e, locale);
        }
    }

    /**
     * Returns each repository's JMX ObjectName rendered as a string, not its plain repository
     * name, in the order getRepositories returns them.
     */
    @Override
    public String[] listRepositories() throws Exception {
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            List<MDSRepository> repos = MDSDomain.getInstance().getRepositories();
            List<String> names = new ArrayList<String>(repos.size());
            for (MDSRepository repo : repos) {
                names.add(repo.getObjectName().toString());
            }
            
            return names.toArray(new String[names.size()]);
        } catch (Exception e) {
            throw ExceptionUtil.createGenericMBeanException(e, locale);
        }
    }
    
    /**
     * Builds one detail per repository through createMDSRepositoryDetail and drops the null ones.
     * That method returns null when a repository's partitions cannot be read, so one unreadable
     * repository shortens the result instead of failing the whole call.
     */
    @Override
    public MDSRepositoryDetail[] listRepositoryDetails() throws Exception {
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            List<MDSRepository> repos = MDSDomain.getInstance().getRepositories();
            List<MDSRepositoryDetail> details = new ArrayList<MDSRepositoryDetail>(repos.size());
            for (MDSRepository repo : repos) {
                MDSRepositoryDetail detail = createMDSRepositoryDetail(repo);
                if (detail != null) {
                    details.add(detail);
                }
            }
            return details.toArray(new MDSRepositoryDetail[details.size()]);
        } catch (Exception e) {
            throw ExceptionUtil.createGenericMBeanException(e, locale);
        }
    }

    /**
     * Passes the given target servers on to the ten-argument overload with testConnection set to
     * true and no authAlias.
     */
    @Override
    public String registerMetadataDBRepository(String repositoryName, 
                                               int dbVendor, 
                                               String hostName, 
                                               String portNum, 
                                               String dbName, 
                                               String userName, 
                                               String password,
                                               String[] targetServers) throws Exception {
        return registerMetadataDBRepository(repositoryName, dbVendor, hostName, portNum, dbName, userName, password,targetServers,true,null);
    }
    
    /**
     * Passes the authAlias through and sets testConnection to false, so none of the WAS overloads
     * ask for the connection test.
     */
    @Override
    public String registerMetadataDBRepositoryWAS(String repositoryName, 
                                               int dbVendor, 
                                               String hostName, 
                                               String portNum, 
                                               String dbName, 
                                               String authAlias,
                                               String userName, 
                                               String password,
                                               String[] targetServers) throws Exception {
        return registerMetadataDBRepository(repositoryName, dbVendor, hostName, portNum, dbName, userName, password, targetServers, false,authAlias);
    }
    
    /**
     * Same as the nine-argument WAS variant but with no target servers; the ten-argument overload
     * turns the null array into an empty list.
     */
    @Override
    public String registerMetadataDBRepositoryWAS(String repositoryName, 
                                               int dbVendor, 
                                               String hostName, 
                                               String portNum, 
                                               String dbName, 
                                               String authAlias,
                                               String userName, 
                                               String password) throws Exception {
        return registerMetadataDBRepository(repositoryName, dbVendor, hostName, portNum, dbName, userName, password, null, false, authAlias);
    }
    
    /**
     * Wraps the single target in a one-element array and delegates to the array-taking WAS
     * overload.
     */
    @Override
    public String registerMetadataDBRepositoryWAS(String repositoryName, 
            int dbVendor, 
            String hostName, 
            String portNum, 
            String dbName, 
            String authAlias,
            String userName, 
            String password,
            String targetServer) throws Exception {
    	String[] targetServers={targetServer};
        return registerMetadataDBRepositoryWAS(repositoryName, dbVendor, hostName, 
                portNum, dbName, authAlias,userName, password, targetServers);
    }


    /**
     * Delegates with a null target array, which reaches the ten-argument overload through the
     * eight-argument form with testConnection true.
     */
    public String registerMetadataDBRepository(String repositoryName, 
                                               int dbVendor, 
                                               String hostName, 
                                               String portNum, 
                                               String dbName, 
                                               String userName, 
                                               String password) throws Exception {
        return registerMetadataDBRepository(repositoryName, dbVendor, hostName, 
                portNum, dbName, userName, password, null);
    }
    
    /**
     * Used to register a repository with given details
     * @param repositoryName
     * @param dbVendor
     * @param hostName
     * @param portNum
     * @param dbName
     * @param userName
     * @param password
     * @param targetServers
     * @param testConnection whether the database connection is tested
     * @param authAlias authentication alias
     * @return the name of the registered repository
     * @throws Exception
     */
    public String registerMetadataDBRepository(String repositoryName, 
                                               int dbVendor, 
                                               String hostName, 
                                               String portNum, 
                                               String dbName, 
                                               String userName, 
                                               String password, 
                                               String[] targetServers, boolean testConnection,String authAlias) throws Exception {
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            // All database register overloads end here. The requested name gets the mds- prefix,
            // so "sales" becomes "mds-sales", and registration is refused with REPOSITORY_EXIST if
            // a repository with the prefixed name is already known.
            String reposName = toMDSRepositoryName(repositoryName);
            MDSRepository repos = MDSDomain.getInstance().getRepository(reposName);
            if (repos != null) {
                MDSLCMLogger.log(Level.SEVERE, "repository already exists: " + reposName);
                throw new MDSLCMException(MDSExceptionKey.REPOSITORY_EXIST, new Object[]{reposName}, locale);
            }
            List<String> servers = null; 
            // A null target array becomes an empty mutable list. Otherwise Arrays.asList wraps the
            // caller's array in a fixed-size list backed by it, so MDSDomain never receives null
            // for the servers.
            if (targetServers == null) {
                servers = new ArrayList<String>();
            } else {
                servers = Arrays.asList(targetServers);
            }
            // The returned name is whatever MDSDomain.registerDBRepository reports for the new
            // repository, not necessarily the prefixed name computed above.
            return MDSDomain.getInstance().registerDBRepository(reposName, dbVendor, 
                                                                hostName, portNum,
                                                                dbName, userName,
                                                                password, servers,testConnection,authAlias);
        } catch (Exception e) {
            throw ExceptionUtil.createGenericMBeanException(e, locale);
        }
    }

    /**
     * Follows the same steps as database registration: prefix the name, refuse an existing one
     * with REPOSITORY_EXIST, turn a null target array into an empty list, then delegate to
     * registerFileRepository with the location.
     */
    @Override
    public String registerMetadataFileRepository(String repositoryName, 
                                                 String location, String[] targetServers) throws Exception {
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            String reposName = toMDSRepositoryName(repositoryName);
            MDSRepository repos = MDSDomain.getInstance().getRepository(reposName);
            if (repos != null) {
                MDSLCMLogger.log(Level.SEVERE, "repository already exists: " + reposName);
                throw new MDSLCMException(MDSExceptionKey.REPOSITORY_EXIST, new Object[]{reposName}, locale);
            }
            List<String> servers = null; 
            if (targetServers == null) {
                servers = new ArrayList<String>();
            } else {
                servers = Arrays.asList(targetServers);
            }
            return MDSDomain.getInstance().registerFileRepository(reposName, location, 
                                                                  servers);
        } catch (Exception e) {
            throw ExceptionUtil.createGenericMBeanException(e, locale);
        }
    }

    /**
     * Registers the file repository with no target servers, which become an empty list in the
     * overload above.
     */
    @Override
    public String registerMetadataFileRepository(String repositoryName, 
                                                 String location)  throws Exception {
        return registerMetadataFileRepository(repositoryName, location, null);
    }

    /**
     * Resolves the global tenant's name through MultiTenancyUtil and passes it on, so the call is
     * validated as if that name had been supplied. If that name comes back null, the tenant-aware
     * overload maps it to TenantId.GLOBAL. On a multi-tenant partition, however, it is rejected
     * with TENANT_NOT_FOUND.
     */
    @Override
    public MDSLabels listMetadataLabels(String repository,
        String partition,
        String labelNamePattern,
        long olderThanInMinutes) throws Exception{
        String globalTenant = getTenantName(TenantId.GLOBAL.getTenantId());
        return listMetadataLabels(repository, partition, labelNamePattern, olderThanInMinutes, globalTenant);
    }

    /**
     * Checks in order that the repository exists, that its type is MDSRepository.DB (other types
     * get VERSNOTSUPP_FOR_RES) and that the partition exists. It then runs the shared tenant path:
     * listTenants, isPartitionMultiTenant, validateTenant and getTenantId. The multi-tenant flag
     * is passed to MDSDomain alongside the TenantId.
     */
    @Override
    public MDSLabels listMetadataLabels(String repository,
        String partition,
        String labelNamePattern,
        long olderThanInMinutes,
        String tenantName) throws Exception{
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            MDSRepository  mdsRepos = MDSDomain.getInstance().getRepository(repository);
            if (mdsRepos == null) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to find Repository: " + repository);
                throw new MDSLCMException(MDSExceptionKey.REPOSITORY_NOT_EXIST, new Object[]{repository}, locale);
            }
            else if(mdsRepos.getType().equals(MDSRepository.DB) == false){
                MDSLCMLogger.log(Level.SEVERE, "Unable to find Repository: " + repository);
                throw new MDSLCMException(MDSExceptionKey.VERSNOTSUPP_FOR_RES, new Object[]{repository}, locale);
            }
            else if ( mdsRepos.getPartition(partition)==null) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to find the partition: " + repository);
                throw new MDSLCMException(MDSExceptionKey.PARTITION_NOT_EXIST, new Object[]{partition, repository}, locale);
            }
            // The tenant list feeds two decisions: whether the partition counts as multi-tenant,
            // and which tenant names validateTenant accepts.
            TenantInfo[] tenantsInfo = listTenants(repository,partition);
            boolean isMTEnabled = isPartitionMultiTenant(tenantsInfo);
            validateTenant(isMTEnabled, tenantName, tenantsInfo, locale);
    
            TenantId tenantId = getTenantId(tenantName);
            return MDSDomain.getInstance().listMetadataLabels(repository, partition, labelNamePattern, olderThanInMinutes, tenantId, isMTEnabled);
    
        } catch (Exception x) {
            throw ExceptionUtil.createGenericMBeanException(x, locale);
        }

    }

    /**
     * Deletes the named labels as the global tenant, resolving its name the same way as the
     * tenant-less listMetadataLabels.
     */
    @Override
    public void deleteMetadataLabels(String repository,
        String partition,
        String[] labels) throws Exception{
        String globalTenant = getTenantName(TenantId.GLOBAL.getTenantId());
        deleteMetadataLabels(repository, partition, labels, globalTenant);
    }

    /**
     * Uses the same validation sequence as the tenant-aware listMetadataLabels; only the final
     * call differs, passing the label names to MDSDomain.deleteMetadataLabels.
     */
    @Override
    public void deleteMetadataLabels(String repository,
        String partition,
        String[] labels,
        String tenantName) throws Exception{
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            MDSRepository  mdsRepos = MDSDomain.getInstance().getRepository(repository);
            if (mdsRepos == null) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to find Repository: " + repository);
                throw new MDSLCMException(MDSExceptionKey.REPOSITORY_NOT_EXIST, new Object[]{repository}, locale);
            }
            else if(mdsRepos.getType().equals(MDSRepository.DB) == false){
                MDSLCMLogger.log(Level.SEVERE, "Unable to find Repository: " + repository);
                throw new MDSLCMException(MDSExceptionKey.VERSNOTSUPP_FOR_RES, new Object[]{repository}, locale);
            }
            else if ( mdsRepos.getPartition(partition)==null) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to find the partition: " + repository);
                throw new MDSLCMException(MDSExceptionKey.PARTITION_NOT_EXIST, new Object[]{partition, repository}, locale);
            }
            TenantInfo[] tenantsInfo = listTenants(repository,partition);
            boolean isMTEnabled = isPartitionMultiTenant(tenantsInfo);
            validateTenant(isMTEnabled, tenantName, tenantsInfo, locale);
    
            TenantId tenantId = getTenantId(tenantName);
            MDSDomain.getInstance().deleteMetadataLabels(repository, partition, labels, tenantId, isMTEnabled);

        } catch (Exception x) {
            throw ExceptionUtil.createGenericMBeanException(x, locale);
        }
    }

    /**
     * Purges as the global tenant, resolving its name the same way as the other tenant-less label
     * overloads.
     */
    @Override
    public String[] purgeMetadataLabels(String repository,
        String partition,
        String labelNamePattern,
        long olderThanInMinutes) throws Exception{
        String globalTenant = getTenantName(TenantId.GLOBAL.getTenantId());
        return purgeMetadataLabels(repository, partition, labelNamePattern, olderThanInMinutes, globalTenant);
    }

    /**
     * Uses the same validation sequence as listing; the returned array is whatever
     * MDSDomain.purgeMetadataLabels produces for labels matching the pattern and age in minutes.
     */
    @Override
    public String[] purgeMetadataLabels(String repository,
        String partition,
        String labelNamePattern,
        long olderThanInMinutes,
        String tenantName) throws Exception{
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            MDSRepository  mdsRepos = MDSDomain.getInstance().getRepository(repository);
            if (mdsRepos == null) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to find Repository: " + repository);
                throw new MDSLCMException(MDSExceptionKey.REPOSITORY_NOT_EXIST, new Object[]{repository}, locale);
            }
            else if(mdsRepos.getType().equals(MDSRepository.DB) == false){
                MDSLCMLogger.log(Level.SEVERE, "Unable to find Repository: " + repository);
                throw new MDSLCMException(MDSExceptionKey.VERSNOTSUPP_FOR_RES, new Object[]{repository}, locale);
            }
            else if ( mdsRepos.getPartition(partition)==null) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to find the partition: " + repository);
                throw new MDSLCMException(MDSExceptionKey.PARTITION_NOT_EXIST, new Object[]{partition, repository}, locale);
            }
            TenantInfo[] tenantsInfo = listTenants(repository,partition);
            boolean isMTEnabled = isPartitionMultiTenant(tenantsInfo);
            validateTenant(isMTEnabled, tenantName, tenantsInfo, locale);

            TenantId tenantId = getTenantId(tenantName);
            return MDSDomain.getInstance().purgeMetadataLabels(repository, partition,labelNamePattern,
                                                               olderThanInMinutes, tenantId, isMTEnabled);
        } catch (Exception x) {
            throw ExceptionUtil.createGenericMBeanException(x, locale);
        }

    }

    /**
     * Uses getRepository for the existence check, then the same DB-type, partition and tenant
     * checks as the label operations. For the final step it goes to the partition's
     * MetadataStoreManagement, obtained from the repository's MetadataRepository, rather than
     * through MDSDomain, and returns that call's boolean. With no tenant name on a partition that
     * is not multi-tenant, getTenantId yields TenantId.GLOBAL, so the global tenant is the one
     * passed.
     */
    @Override
    public boolean deprovisionTenant(String repository,
        String partition,
        String tenantName) throws Exception{
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            MDSRepository  mdsRepos = getRepository(repository, locale);
            if(mdsRepos.getType().equals(MDSRepository.DB) == false){
                MDSLCMLogger.log(Level.SEVERE, "Unable to find Repository: " + repository);
                throw new MDSLCMException(MDSExceptionKey.VERSNOTSUPP_FOR_RES, new Object[]{repository}, locale);
            }
            else if ( mdsRepos.getPartition(partition)==null) {
                MDSLCMLogger.log(Level.SEVERE, "Unable to find the partition: " + repository);
                throw new MDSLCMException(MDSExceptionKey.PARTITION_NOT_EXIST, new Object[]{partition, repository}, locale);
            }
            TenantInfo[] tenantsInfo = listTenants(repository,partition);
            boolean isMTEnabled = isPartitionMultiTenant(tenantsInfo);
            validateTenant(isMTEnabled, tenantName, tenantsInfo, locale);

            TenantId tenantId = getTenantId(tenantName);

            MetadataRepository metadataRepos = mdsRepos.getMetadataRepository();
            MetadataStoreManagement management =  metadataRepos.getMetadataStoreManagement(partition);
            return management.deprovisionTenant(tenantId);

        } catch (Exception x) {
            throw ExceptionUtil.createGenericMBeanException(x, locale);
        }
    }

    /**
     * Converts the tenant ids that MDSDomain reports for the partition into TenantInfo entries
     * named by the TenantHelper. The list is kept ordered as it grows: the global tenant at index
     * 0, then tenants without a name, then named tenants in ascending String.compareTo order.
     */
    @Override 
    public TenantInfo[] listTenants(String repository,String partition) throws Exception {
        Locale locale = LocaleUtil.getClientLocaleWithoutException();
        try {
            Iterator<TenantId> tenantIter = MDSDomain.getInstance().listTenants(repository, partition);
            List<TenantInfo> tenantInfoList = new ArrayList<TenantInfo>();
            TenantHelper tenantHelper = TenantHelperFactory.getTenantHelper();
            while(tenantIter.hasNext()) {
                TenantId id = tenantIter.next();
                long tenantId = id.getTenantId();
                // A missing name is only logged at debug level; the tenant is still listed, with a
                // null name.
                String tenantName = tenantHelper.getTenantName(tenantId);
                if(tenantName == null) {
                    MDSLCMLogger.debug("Tenant name not found for ID: " + tenantId);
                }
                TenantInfo newTenantInfo = new TenantInfo(tenantId, tenantName);
                // The global tenant goes to the front whenever it arrives, so the ordered scan
                // below can simply step over it.
                if(tenantId == TenantId.GLOBAL.getTenantId()) {
                    tenantInfoList.add(0,newTenantInfo);
                } else {
                    // Keep the global tenant first, then named tenants sorted by name
                    int i;
                    // Walks past the global entry, unnamed entries and names that sort at or
                    // before the new one, stopping at the first greater name. Example: with
                    // [global, "b"], a new "a" stops at index 1 and gives [global, "a", "b"],
                    // while "c" runs to the end and is appended. An equal name lands after the
                    // existing one. A new unnamed tenant stops at the first named entry, so it
                    // sits after the global entry and any earlier unnamed ones.
                    for (i = 0; i < tenantInfoList.size(); i++) {
                        TenantInfo tInfo = tenantInfoList.get(i);
                        long tId = tInfo.getId();
                        String tName = tInfo.getName();
                        if (tId == TenantId.GLOBAL.getTenantId() ||
                            tName == null ||
                            (tenantName != null && tenantName.compareTo(tName) >= 0)) {
                        } else {
                            break;
                        }
                    }
                    tenantInfoList.add(i,newTenantInfo);
                }
            }
            return tenantInfoList.toArray(new TenantInfo[0]);
        } catch (Exception x) {
            throw ExceptionUtil.createGenericMBeanException(x, locale);
        }
    }

    /**
     * For an MDSDBRepository, fills the database fields (JNDI name, JDBC URL, vendor, database
     * name, user) and leaves the path null. Any other repository is cast to MDSFileRepository and
     * contributes only its metadata path. Each partition adds its name and a partition detail
     * whose applications are split by isDeployedAppInfo into deployed and sharing lists.
     */
    private MDSRepositoryDetail createMDSRepositoryDetail(MDSRepository repo) throws MDSLCMException {
        String jndi = null;
        String jdbcUrl = null;
        String dbVendor = null;
        String dbName = null;
        String dbUser = null;
        String path = null;
        List<String> partitions = new ArrayList<String>();
        List<MDSPartitionDetail> partitionDetails = new ArrayList<MDSPartitionDetail>();
        if (repo instanceof MDSDBRepository) {
            jndi = ((MDSDBRepository) repo).getJndiName();
            jdbcUrl = ((MDSDBRepository) repo).getJdbcUrl();
            dbVendor = ((MDSDBRepository) repo).getDatabaseType();
            dbName = ((MDSDBRepository) repo).getDatabaseName();
            dbUser = ((MDSDBRepository) repo).getUser();
        } else {
            path = ((MDSFileRepository) repo).getMetadataPath();
        }
        List<MDSPartition> pList = null;
        // Only this step is guarded; an exception from getApplications in the loop below
        // propagates to the caller instead of producing null.
        try {
            pList = repo.getPartitions();
        } catch (Exception e) {
            MDSLCMLogger.severe("Unable to get list of partitions for: " + repo.getName(), e);
            return null;
        }
        // A null partition list gives a detail with empty partition arrays rather than a null
        // detail.
        if (pList != null) {
            MDSPartitionDetail partitionDetail = null;
            for (MDSPartition p : pList) {
                partitions.add(p.getName());
                // Applications are looked up by the repository and partition name pair. When the
                // lookup is null or empty, both split lists stay null, so the partition detail
                // gets null application arrays, not empty ones.
                List<MDSApplication> allApps = MDSDomain.getInstance().getApplications(repo.getName(), p.getName());
                List<MDSApplication> deployedApps = null;
                List<MDSApplication> sharingApps = null;
                if (allApps != null && allApps.size() > 0) {
                    deployedApps = new ArrayList<MDSApplication>();
                    sharingApps = new ArrayList<MDSApplication>();
                    Iterator<MDSApplication> iter = allApps.iterator();
                    MDSApplication app = null;
                    while (iter.hasNext()) {
                        app = iter.next();
                        if (app.isDeployedAppInfo()) {
                            deployedApps.add(app);
                        } else {
                            sharingApps.add(app);
                        }
                    }
                }
                partitionDetail = createMDSPartitionDetail(p.getName(), deployedApps, sharingApps);
                partitionDetails.add(partitionDetail);
            }
        }
        return new MDSRepositoryDetail(repo.getName(), repo.getType(),
                                       partitions.toArray(new String[0]), 
                                       partitionDetails.toArray(new MDSPartitionDetail[0]), jndi,
                                       jdbcUrl, dbVendor, dbName, dbUser, path);
    }
    
    /**
     * JMX calls preRegister before registering the bean. The superclass supplies the ObjectName
     * first, then the shared MDSDomain is initialized with this MBean server, and the superclass's
     * name is returned unchanged.
     */
    public ObjectName preRegister(MBeanServer mbeanServer,
                                      ObjectName name) throws Exception {
        ObjectName mbeanObjectName = super.preRegister(mbeanServer, name);
        MDSDomain.getInstance().initialize(mbeanServer);
        return mbeanObjectName;
    }   
    
    /**
     * Converts each application list into an MDSAppDetail array in iteration order. A null or
     * empty list yields a null array rather than a zero-length one, so consumers of
     * MDSPartitionDetail see null for a partition without applications of that kind.
     */
    private MDSPartitionDetail createMDSPartitionDetail(String name, List<MDSApplication> deployedApps, List<MDSApplication> sharingApps) {
        MDSAppDetail[] dAppArray = null;
        MDSAppDetail[] sAppArray = null;
        if (deployedApps != null && deployedApps.size() > 0) {
            dAppArray = new MDSAppDetail[deployedApps.size()];
            MDSApplication app = null;
            MDSAppDetail appDetail = null;
            int count = 0;
            Iterator<MDSApplication> iter = deployedApps.iterator();
            while (iter.hasNext()) {
                app = iter.next();
                appDetail = createMDSApplicationDetail(app);
                dAppArray[count++] = appDetail;
            }
        }
        if (sharingApps != null && sharingApps.size() > 0) {
            sAppArray = new MDSAppDetail[sharingApps.size()];
            MDSApplication app = null;
            MDSAppDetail appDetail = null;
            int count = 0;
            Iterator<MDSApplication> iter = sharingApps.iterator();
            while (iter.hasNext()) {
                app = iter.next();
                appDetail = createMDSApplicationDetail(app);
                sAppArray[count++] = appDetail;
            }
        }
        
        return new MDSPartitionDetail(name, dAppArray, sAppArray);
    }

    /**
     * Only the application name is carried into the detail.
     */
    private MDSAppDetail createMDSApplicationDetail(MDSApplication app) {
        return new MDSAppDetail(app.getName());
    }
    
    /**
     * Adds the prefix unless it is already present: "hr" becomes "mds-hr" and "mds-hr" stays as it
     * is. The check is case-sensitive, so "MDS-hr" becomes "mds-MDS-hr". A null name throws
     * NullPointerException from startsWith.
     */
    private String toMDSRepositoryName(String name) {
        if (name.startsWith(MDS_REPOS_PREFIX)) {
            return name;
        }
        return (MDS_REPOS_PREFIX + name);
    }

    /**
     * Applies its rules in order. A null name on a multi-tenant partition is rejected with
     * TENANT_NOT_FOUND. Otherwise a null name, or a partition with no listed tenants, passes
     * without further checks. A named tenant must exactly equal the name of one listed TenantInfo,
     * unless MDSProperties.getMDSLCMTestsPropertyValue() is true, in which case any name is
     * accepted.
     */
    private void validateTenant(boolean isMTEnabled, String tenantName, TenantInfo[] tenantsInfo, Locale locale) throws Exception{

        boolean isValidTenant = false;
        if(tenantName == null && isMTEnabled) {
            throw new MDSLCMException(MDSExceptionKey.TENANT_NOT_FOUND, new Object[]{tenantName}, locale);
        }
        if(tenantName == null ||
        tenantsInfo == null ||
        tenantsInfo.length == 0) {
            return;
        }
        if(!MDSProperties.getMDSLCMTestsPropertyValue()) {
            for(int i = 0; i < tenantsInfo.length; i++) {
                if(tenantName.equals(tenantsInfo[i].getName())) {
                    isValidTenant = true;
                    break;
                }
            }
        } else {
            isValidTenant = true;
        }
        if(!isValidTenant) {
            throw new MDSLCMException(MDSExceptionKey.TENANT_NOT_FOUND, new Object[]{tenantName}, locale);
        }
    }

    /**
     * Decides multi-tenancy from the tenant list alone: no tenants means false, two or more means
     * true, and exactly one means true unless that one is the global tenant. Examples: [global]
     * gives false, [tenant 7] gives true, and [global, tenant 7] gives true.
     */
    private boolean isPartitionMultiTenant(TenantInfo[] allTenants){

        if(allTenants == null ||
        allTenants.length == 0) {
            return false;
        }
        /**
         *  If multiple applications access this partitions once of which use MT apis and
         *   another one do not then MT-apis should be used.
         */
        boolean isPartitionAccessedByMTApplication = false;
        boolean isGlobal = false;
        int tenantCount = 0;
        for(int i = 0; i < allTenants.length; i++) {
            TenantInfo tenantInfo = allTenants[i];
            tenantCount ++;
            if(!isGlobal &&
            (tenantInfo.getId() == TenantId.GLOBAL.getTenantId())) {
                isGlobal = true;
            }
            // The loop stops at the second entry, so when the result depends on isGlobal, the list
            // has exactly one entry and isGlobal describes that entry.
            if(tenantCount > 1) {
                isPartitionAccessedByMTApplication = true;
                break;
            }
        }

        return isPartitionAccessedByMTApplication ? true : !isGlobal;

    }

    /**
     * 
     * @param tenantId
     * @return INPUT a tenant Id, return the tenant name.
     * @throws Exception
     */
    private String getTenantName(Long tenantId) throws Exception {
        // Used to obtain the global tenant's name for the tenant-less label overloads.
        return MultiTenancyUtil.getTenantName(tenantId);
    }

    /**
     * A null name means the global tenant. A name that MultiTenancyUtil cannot map is not rejected
     * here; the lookup's null is replaced by TenantId.create((Long) null) instead of null being
     * returned.
     */
    private TenantId getTenantId(String tenantName) throws Exception {
    
        TenantId tenantId = null;
        if (tenantName == null) {
            tenantId = TenantId.GLOBAL;
        } else {
            tenantId = MultiTenancyUtil.getTenantId(tenantName);
        }
        if (tenantId == null) {
            tenantId = TenantId.create((Long) null);
        }
        return tenantId;
    }
    
    /**
     * Shared existence check that logs and throws REPOSITORY_NOT_EXIST, so callers such as
     * deprovisionTenant can use the result without a null check.
     */
    private MDSRepository getRepository(String repository, Locale locale) throws MDSLCMException {
        MDSRepository repos = MDSDomain.getInstance().getRepository(repository);
        if (repos == null) {
            MDSLCMLogger.log(Level.SEVERE, "Unable to find Repository: " + repository);
            throw new MDSLCMException(MDSExceptionKey.REPOSITORY_NOT_EXIST, new Object[]{repository}, locale);
        }
        return repos;
    }
}
