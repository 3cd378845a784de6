package oracle.mds.lcm.mbean;

import javax.management.MBeanOperationInfo;

import oracle.as.jmx.framework.annotations.DefaultValue;
import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.GlobalSecurityRole;
import oracle.as.jmx.framework.annotations.ImmutableInfo;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.Name;
import oracle.as.jmx.framework.annotations.OperationRequiredGlobalSecurityRole;
import oracle.as.jmx.framework.annotations.Visibility;
import oracle.as.jmx.framework.annotations.VisibilityLevel;
import oracle.mds.lcm.mbean.opentype.MDSRepositoryDetail;
import oracle.mds.lcm.mbean.opentype.label.MDSLabels;
import oracle.mds.lcm.mbean.opentype.tenant.TenantInfo;

/**
 * This MBean provides domain level MDS operations. The clients of the MBean should be running
 * on AdminServer.
 *
 */

@Description(resourceBundleBaseName = "oracle.mds.lcm.mbean.resource.MDSMBeanBundle",
             resourceKey = "DOMAIN_RUNTIME_MBEAN_DESCRIPTION")
@ImmutableInfo("true")
public interface MDSDomainRuntimeMBean {

  public static final String MBEAN_NAME  = "oracle.mds.lcm:name=MDSDomainRuntime,type=MDSDomainRuntime";
  public static final String MDS_MBEAN_BUNDLE = "oracle.mds.lcm.mbean.resource.MDSMBeanBundle";

  /**
   * List MDS repositories configured in the domain 
   *   
   * @return Array of repositories 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "LIST_REPOSITORIES")
  @Visibility(VisibilityLevel.Advanced)
  @Impact(MBeanOperationInfo.INFO)
  public String[] listRepositories() throws Exception;

  /**
   * List MDS repositories configured in the domain 
   *   
   * @return Array of repositories 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "LIST_REPOSITORY_DETAILS")
  @Visibility(VisibilityLevel.Advanced)
  @Impact(MBeanOperationInfo.INFO)
  public MDSRepositoryDetail[] listRepositoryDetails() throws Exception;

  /**
   * Returns if MDS repository is configured in the target server 
   *   
   * @return true  if repository is configured in the target 
   *         false otherwise 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "IS_REPOSITORY_TARGETED")
  @Visibility(VisibilityLevel.Advanced)
  @Impact(MBeanOperationInfo.INFO)
  public boolean isRepositoryTargeted(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "IS_REPOSITORY_TARGETED_REPOSITORY") 
      String repository,
      @Name("target") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "IS_REPOSITORY_TARGETED_TARGET") 
      String target) throws Exception;

  /**
   * Get datasource Name associated with the repository 
   *   
   * @param repository   The name of the repository 
   * @return Datasource name associated with the repository 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "GET_DATA_SOURCE_NAME")
  @Visibility(VisibilityLevel.Advanced)
  @Impact(MBeanOperationInfo.INFO)
  public String getDataSourceName(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "GET_DATA_SOURCE_NAME_REPOSITORY") 
      String repository) throws Exception;

  /**
   * List metadata repository partitions 
   *   
   * @param repositoryName   Name of the repository 
   * @return Array of metadata repository partitions 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "LIST_PARTITIONS")
  @Visibility(VisibilityLevel.Advanced)
  @Impact(MBeanOperationInfo.INFO)
  String[] listPartitions(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "LIST_PARTITIONS_REPOSITORY") 
      String repository) throws Exception;

  /**
   * Create a new metadata repository partition 
   *   
   * @param repositoryName   Name of the repository were the partition needs to be created 
   * @param partition        Partition name
   * @return Array of metadata repository partitions 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "CREATE_METADATA_PARTITION")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  String createMetadataPartition(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "CREATE_METADATA_PARTITION_REPOSITORY")
      String repository, 
      @Name("partition") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "CREATE_METADATA_PARTITION_PARTITION")
      String partition) throws Exception;

  /**
   * Delete metadata repository partition 
   *   
   * @param repositoryName   Name of the repository were the partition needs to be deleted. The 
   *                         partition name will be the same as the fusion application name. 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "DELETE_METADATA_PARTITION")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  void deleteMetadataPartition(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "DELETE_METADATA_PARTITION_REPOSITORY")
      String repository, 
      @Name("partition") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "DELETE_METADATA_PARTITION_PARTITION")
      String partition) throws Exception;
  
  /**
   * Clone metadata (including labels) from one partition to another partition.
   * Both the partitions should exist in the repository
   *   
   * @param fromRepositoryName   Name of the repository where source parittion resides
   * @param fromPartition        Name of the source partition
   * @param toRepositoryName     Name of the repository where target partition resides
   * @param toPartition          Name of the target partition 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "CLONE_METADATA_PARTITION")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  String cloneMetadataPartition(
      @Name("fromRepository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "CLONE_METADATA_PARTITION_FROM_REPOSITORY")
      String fromRepository, 
      @Name("fromPartition") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "CLONE_METADATA_PARTITION_FROM_PARTITION")
      String fromPartition, 
      @Name("toRepository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "CLONE_METADATA_PARTITION_TO_REPOSITORY")
      String toRepository, 
      @Name("toPartition") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "CLONE_METADATA_PARTITION_TO_PARTITION")
      String toPartition) throws Exception;

  /**
   * Register DB based metadata repository in the servers of a cluster of the target WebLogic Server domain.
   * If the required datasources are ot available, this operation will create them. If any datasource is 
   * created, the active session possibly will bounce (and hence might throw a <code>ConnectException</code>) 
   * and depending upon the number of managed server configured, the registration process might take a while. 
   * 
   * @param name            Name of the repository
   * @param dbVendor        Database vendor. The values should be one of MDSConstants.FUSION_SCHEMA 
   *                            or MDSConstants.SOA_SCHEMA
   * @param hostName        Database host name
   * @param portNum         Database port number
   * @param dbName          Database service name
   * @param userName        User name to access the database
   * @param password        Password to access the database 
   * @param targets         Remote servername(s) or cluster where the repository needs to be registered
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "REGISTER_METADATA_DB_REPOSITORY")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  String registerMetadataDBRepository(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_REPOSITORY") 
      String name, 
      @Name("dbVendor") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_DB_VENDOR") 
      int dbVendor, 
      @Name("hostName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_HOST") 
      String hostName, 
      @Name("portNum") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_PORT") 
      String portNum, 
      @Name("dbName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_DB_NAME") 
      String dbName,
      @Name("userName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_USER") 
      String userName, 
      @Name("password") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_PASSWORD") 
      String password, 
      @Name("targetServers") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_TARGETS") 
      String[] targets) throws Exception;

  /**
   * Register DB based metadata repository in WebSphere Application Server node. 
   * The DB is local to the node on which the AdminClient is running. The JNDI name 
   * referenced in {@link MDSResourceBundle} is used to lookup the datasource.
   * 
   * This operation will add MDS configuration elements (repository, classloader etc.) 
   * to the <code>cell</code> level <code>server.xml</code>.
   *
   * @param name            Name of the repository
   * @param dbVendor        Database vendor
   * @param hostName        Database host name
   * @param portNum         Database port number
   * @param dbName          Database service name
   * @param server          Servername where the repository needs to be configured
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "REGISTER_METADATA_DB_REPOSITORY")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  String registerMetadataDBRepositoryWAS(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_REPOSITORY") 
      String name, 
      @Name("dbVendor") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_DB_VENDOR") 
      int dbVendor, 
      @Name("hostName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_HOST") 
      String hostName, 
      @Name("portNum") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_PORT") 
      String portNum, 
      @Name("dbName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_DB_NAME") 
      String dbName,
      @Name("authAlias") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_AUTH_ALIAS") 
      String authAlias,
      @Name("userName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_USER") 
      String userName, 
      @Name("password") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_PASSWORD") 
      String password, 
      @Name("targetServers") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_TARGETS") 
      String[] targets) throws Exception;

  /**
   * Register DB based metadata repository in WebSphere Application Server node. 
   * The DB is local to the node on which the AdminClient is running. The JNDI name 
   * referenced in {@link MDSResourceBundle} is used to lookup the datasource.
   * 
   * This operation will add MDS configuration elements (repository, classloader etc.) 
   * to the <code>cell</code> level <code>server.xml</code>.
   *
   * @param name            Name of the repository
   * @param dbVendor        Database vendor
   * @param hostName        Database host name
   * @param portNum         Database port number
   * @param dbName          Database service name
   * @param server          Servername where the repository needs to be configured
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "REGISTER_METADATA_DB_REPOSITORY")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  String registerMetadataDBRepositoryWAS(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_REPOSITORY") 
      String name, 
      @Name("dbVendor") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_DB_VENDOR") 
      int dbVendor, 
      @Name("hostName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_HOST") 
      String hostName, 
      @Name("portNum") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_PORT") 
      String portNum, 
      @Name("dbName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_DB_NAME") 
      String dbName,
      @Name("authAlias") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_AUTH_ALIAS") 
      String authAlias,
      @Name("userName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_USER") 
      String userName, 
      @Name("password") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_PASSWORD") 
      String password) throws Exception;

  
  /**
   * Register DB based metadata repository without explicit target servers.
   *
   * @param name            Name of the repository
   * @param dbVendor        Database vendor
   * @param hostName        Database host name
   * @param portNum         Database port number
   * @param dbName          Database service name
   * @param userName        User name to access the database
   * @param password        Password to access the database 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "REGISTER_METADATA_DB_REPOSITORY")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  String registerMetadataDBRepository(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_REPOSITORY") 
      String name, 
      @Name("dbVendor") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_DB_VENDOR") 
      int dbVendor, 
      @Name("hostName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_HOST") 
      String hostName, 
      @Name("portNum") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_PORT") 
      String portNum, 
      @Name("dbName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_DB_NAME") 
      String dbName, 
      @Name("userName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_USER") 
      String userName, 
      @Name("password") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_PASSWORD") 
      String password) throws Exception;

  /**
   * Register DB based metadata repository in WebSphere Application Server node. 
   * The DB is local to the node on which the AdminClient is running. The JNDI name 
   * referenced in {@link MDSResourceBundle} is used to lookup the datasource.
   * 
   * This operation will add MDS configuration elements (repository, classloader etc.) 
   * to the <code>cell</code> level <code>server.xml</code>.
   *
   * @param name            Name of the repository
   * @param dbVendor        Database vendor
   * @param hostName        Database host name
   * @param portNum         Database port number
   * @param dbName          Database service name
   * @param server          Servername where the repository needs to be configured
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "REGISTER_METADATA_DB_REPOSITORY")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  String registerMetadataDBRepositoryWAS(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_REPOSITORY") 
      String name, 
      @Name("dbVendor") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_DB_VENDOR") 
      int dbVendor, 
      @Name("hostName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_HOST") 
      String hostName, 
      @Name("portNum") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_PORT") 
      String portNum, 
      @Name("dbName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_DB_NAME") 
      String dbName,
      @Name("authAlias") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_AUTH_ALIAS") 
      String authAlias,
      @Name("userName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_USER") 
      String userName, 
      @Name("password") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_PASSWORD") 
      String password, 
      @Name("targetServer") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_DB_REPOSITORY_TARGETS") 
      String targetServer) throws Exception;

  /**
   * Register local file based repository in the cluster or server of the target WebLogic Server domain. 
   * This operation is expected to be used for applications located on the administration server only 
   * and it will be primarily used for development activities.
   * 
   * @param name            Name of the repository
   * @param location        Location of the local file system
   * @param targets         Remote servername(s) or cluster where the repository needs to be configured
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "REGISTER_METADATA_FILE_REPOSITORY")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  String registerMetadataFileRepository(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_FILE_REPOSITORY_REPOSITORY") 
      String name, 
      @Name("location") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_FILE_REPOSITORY_LOCATION") 
      String location, 
      @Name("targetServers") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_FILE_REPOSITORY_TARGETS") 
      String[] targetServers) throws Exception;

  /**
   * Register local file based repository in the cluster or servers of the domain. This operation is expected to 
   * be used for applications located on the administration server only and it will be primarily used for 
   * development activities.
   * 
   * @param name            Name of the repository
   * @param location        Location of the local file system
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "REGISTER_METADATA_FILE_REPOSITORY")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  String registerMetadataFileRepository(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_FILE_REPOSITORY_REPOSITORY") 
      String name, 
      @Name("location") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "REGISTER_METADATA_FILE_REPOSITORY_LOCATION") 
      String location) throws Exception;

  /**
   * Delete MDS metadata repository from the SeerServer 
   * 
   * @param repositoryName Name of the repository 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "DEREGISTER_METADATA_DB_REPOSITORY")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  void deregisterMetadataDBRepository(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "DEREGISTER_METADATA_DB_REPOSITORY_REPOSITORY") 
      String name) throws Exception;

  /**
   * Delete MDS metadata repository from the SeerServer 
   * 
   * @param repositoryName Name of the repository 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "DEREGISTER_METADATA_FILE_REPOSITORY")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  void deregisterMetadataFileRepository(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "DEREGISTER_METADATA_FILE_REPOSITORY_REPOSITORY") 
      String name) throws Exception;

  /**
   * List labels in the repository partition.  
   * 
   * @param repositoryName      Name of the repository
   * @param partition           Name of the partition
   * @param labelPattern        Pattern of the label to be matched against and deleted among the list (
   *                            SQL style wildcard patterns should be used for matching. The percent 
   *                            sign (%) is the wildcard for multiple characters and the underscore sign (_) 
   *                            is the wildcard for one single character). An empty pattern should be 
   *                            treated as matching all labels.
   * @param olderThanInMin      This operation will list labels which are older than the specified minutes  
   * @return Labels information
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "LIST_LABELS")
  @Visibility(VisibilityLevel.Advanced)
  @Impact(MBeanOperationInfo.INFO)
  MDSLabels listMetadataLabels(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "LIST_METADATA_LABELS_REPOSITORY") 
      String repository, 
      @Name("partition") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "LIST_METADATA_LABELS_PARTITION") 
      String partition, 
      @Name("labelPattern") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "LIST_METADATA_LABELS_NAME_PATTERN") 
      String labelPattern, 
      @Name("olderThanInMin") 
      @DefaultValue("0") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "LIST_METADATA_LABELS_OLDER_THAN") 
      long ageInMin) throws Exception;

  /**
   * List labels in the repository partition for a specific tenant.
   * 
   * @param repositoryName      Name of the repository
   * @param partition           Name of the partition
   * @param labelPattern        Pattern of the label to be matched against and deleted among the list (
   *                            SQL style wildcard patterns should be used for matching. The percent 
   *                            sign (%) is the wildcard for multiple characters and the underscore sign (_) 
   *                            is the wildcard for one single character). An empty pattern should be 
   *                            treated as matching all labels.
   * @param olderThanInMin      This operation will list labels which are older than the specified minutes  
   * @param tenantId            TenantID
   * @return Labels information
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "LIST_LABELS")
  @Visibility(VisibilityLevel.Advanced)
  @Impact(MBeanOperationInfo.INFO)
  MDSLabels listMetadataLabels(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "LIST_METADATA_LABELS_REPOSITORY") 
      String repository, 
      @Name("partition") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "LIST_METADATA_LABELS_PARTITION") 
      String partition, 
      @Name("labelPattern") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "LIST_METADATA_LABELS_NAME_PATTERN") 
      String labelPattern, 
      @Name("olderThanInMin") 
      @DefaultValue("0") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "LIST_METADATA_LABELS_OLDER_THAN") 
      long ageInMin, 
      @Name("tenantName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "TENANT_NAME_LABEL") 
      String tenantName) throws Exception;

  /**
   * Delete specified labels in the repository partition.
   * 
   * @param repositoryName      Name of the repository
   * @param partition           Name of the partition
   * @param labelName           Label name
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "DELETE_LABELS")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Advanced)
  @Impact(MBeanOperationInfo.ACTION)
  void deleteMetadataLabels(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "DELETE_METADATA_LABELS_REPOSITORY") 
      String repository, 
      @Name("partition") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "DELETE_METADATA_LABELS_PARTITION") 
      String partition, 
      @Name("labels") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "DELETE_METADATA_LABELS_LABELS") 
      String[] labelNames) throws Exception;

  /**
   * Delete specified labels in the repository partition for a specific tenant.
   * 
   * @param repositoryName      Name of the repository
   * @param partition           Name of the partition 
   * @param labelName           Label name
   * @param tenantId            TenantId
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "DELETE_LABELS")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Advanced)
  @Impact(MBeanOperationInfo.ACTION)
  void deleteMetadataLabels(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "DELETE_METADATA_LABELS_REPOSITORY") 
      String repository, 
      @Name("partition") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "DELETE_METADATA_LABELS_PARTITION") 
      String partition, 
      @Name("labels") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "DELETE_METADATA_LABELS_LABELS") 
      String[] labelNames, 
      @Name("tenantName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "TENANT_NAME_LABEL") 
      String tenantName) throws Exception;

  /**
   * Delete labels in the repository partition that match the pattern or are older (unreachable labels).
   * 
   * @param repositoryName      Name of the repository
   * @param partition           Name of the partition
   * @param labelPattern        Pattern of the label to be matched against and deleted among the list (
   *                            SQL style wildcard patterns should be used for matching. The percent 
   *                            sign (%) is the wildcard for multiple characters and the underscore sign (_) 
   *                            is the wildcard for one single character). An empty pattern should be 
   *                            treated as matching all labels.
   * @param olderThanInMin      This operation will purge labels which are older than the specified minutes  
   * @return deletedLabels      Deleted labels 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "DELETE_LABELS")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Advanced)
  @Impact(MBeanOperationInfo.ACTION)
  String[] purgeMetadataLabels(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "PURGE_METADATA_LABELS_REPOSITORY") 
      String repository, 
      @Name("partition") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "PURGE_METADATA_LABELS_PARTITION") 
      String partition, 
      @Name("labelPattern") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "PURGE_METADATA_LABELS_NAME_PATTERN") 
      String labelPattern, 
      @Name("olderThanInMin") 
      @DefaultValue("525600") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "PURGE_METADATA_LABELS_OLDER_THAN") 
      long ageInMin) throws Exception;

  /**
   * Delete labels in the repository partition that match the pattern or are older (unreachable labels) for a specific tenant.
   * 
   * @param repositoryName      Name of the repository
   * @param partition           Name of the partition
   * @param labelPattern        Pattern of the label to be matched against and deleted among the list (
   *                            SQL style wildcard patterns should be used for matching. The percent 
   *                            sign (%) is the wildcard for multiple characters and the underscore sign (_) 
   *                            is the wildcard for one single character). An empty pattern should be 
   *                            treated as matching all labels.
   * @param olderThanInMin      This operation will purge labels which are older than the specified minutes  
   * @param tenantId            TenantId
   * @return deletedLabels      Deleted labels 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "DELETE_LABELS")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Advanced)
  @Impact(MBeanOperationInfo.ACTION)
  String[] purgeMetadataLabels(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "PURGE_METADATA_LABELS_REPOSITORY") 
      String repository, 
      @Name("partition") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "PURGE_METADATA_LABELS_PARTITION") 
      String partition, 
      @Name("labelPattern") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "PURGE_METADATA_LABELS_NAME_PATTERN") 
      String labelPattern, 
      @Name("olderThanInMin") 
      @DefaultValue("525600") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "PURGE_METADATA_LABELS_OLDER_THAN") 
      long ageInMin, 
      @Name("tenantName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "TENANT_NAME_LABEL") 
      String tenantName) throws Exception;

  /**
   * Deprovisions tenant in a partition
   * 
   * @param repositoryName      Name of the repository
   * @param partition           Name of the partition
   * @param tenantId            TenantId
   * 
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "DEPROVISION_TENANT")
  @OperationRequiredGlobalSecurityRole(GlobalSecurityRole.Admin)
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.ACTION)
  boolean deprovisionTenant(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "DEPROVISION_TENANT_REPOSITORY") 
      String repository, 
      @Name("partition") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "DEPROVISION_TENANT_PARTITION") 
      String partition, 
      @Name("tenantName") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "TENANT_NAME_LABEL") 
      String tenantName) throws Exception;

  /**
   * List tenants information for the given repository  
   * 
   * @param repositoryName      Name of the repository
   * @param partition           Name of the partition
   * @return tenantsInfo        List of all the tenants information
   */
  @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
               resourceKey = "LIST_TENANTS")
  @Visibility(VisibilityLevel.Infrequent)
  @Impact(MBeanOperationInfo.INFO)
  TenantInfo[] listTenants(
      @Name("repository") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "LIST_TENANTS_REPOSITORY") 
      String repository, 
      @Name("partition") 
      @Description(resourceBundleBaseName = MDS_MBEAN_BUNDLE,
                   resourceKey = "LIST_TENANTS_PARTITION") 
      String partition) throws Exception;
}
