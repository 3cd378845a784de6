package oracle.mds.lcm.mbean;

import java.util.List;
import java.util.Map;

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
import oracle.mds.lcm.mbean.opentype.MDSSandboxDetail;
import oracle.mds.lcm.mbean.opentype.label.MDSLabels;

/**
 * The <code>AppRuntimeMBean</code> interface defines a set of operations 
 * that determine the state of the MDS based application.
 * It defined 
 * <ul>
 *   <li>operations to poll the status of application bootstrap</li>
 *   <li>operations to easily manage ({@link #importSandboxMetadata(String,String,String) import},
 *   {@link #exportSandboxMetadata(String,String,String[],String) export},
 *   {@link #destroySandbox(String, String) destroy}
 *      app sandboxes
 *   </li>
 *   <li>operations to easily manage ({@link #importMAR import},
 *   {@link  #exportSandboxMetadata(String,String,String[],String) export}) app metadata
 *   </li>
 *   <li>operation to reclaim disk space by {@link #purgeMetadata(long) purging} unused 
 *   metadata version</li>
 * </ul>
 * 
 * <br>
 * Application writers can easily expose selected operations using tools like JDeveloper to enable 
 * the operations from Enterprise Manager Fusion Middleware Control (or add private annotations for 
 * custom Admin Consoles). Each operation of this MBean also defines <code>Impact</code> level beside 
 * {@link Visibility}. The <code>Impact</code> level indicates if an operation is READ Only or 
 * INFO or ACTION base operation. MDS provides an implementation of this MBean under 
 * MBean name "oracle.mds.lcm:name=MDSAppRuntime,type=MDSAppRuntime"
 * <br>
 * The following example illustrates how to get access to the MBean Server and call 
 * the {@link #getDeploymentMessages() getDeploymentMessages} operation of the MDS MBean.
 * With each MDS enabled application distinct MBeans corresponding to this MBean 
 * with MBean Name 
 * "oracle.mds.lcm:name=MDSAppRuntime,<i>application=<i>{appname},type=MDSAppRuntime"
 * is registered automatically by the MDS runtime. Use tools like JDeveloper to expose these MBeans 
 * or use raw JMX API as shown below
 * <pre>
 * import java.util.List;
 * import javax.management.MBeanServerInvocationHandler;
 * import javax.management.MBeanServerConnection;
 * import javax.management.ObjectName;
 * import javax.management.remote.JMXConnector;
 * import  oracle.mds.lcm.mbean.AppRuntimeMBean;
 * 
 * final JMXServiceURL jmxURL =
 *            new JMXServiceURL("service:jmx:t3://localhost:7101/jndi/"
 *                                  + "weblogic.management.mbeanservers.domainruntime");
 * final String jmxUserName = "adminuser";
 * final String jmxPassword = "adminpwd";
 * 
 * Map<String, String> env = new HashMap<String, String>();
 * env.put("jmx.remote.protocol.provider.pkgs", "weblogic.management.remote");
 * env.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, env.get(Context.PKG_PREFIXES));
 * env.put(JMXConnector.CREDENTIALS, new String[] { jmxUserName , jmxPassword });
 * 
 * JMXConnector connector = JMXConnectorFactory.connect(jmxCoreServiceURL, env);
 * MBeanServerConnection mbeanServerConnection = connector.getMBeanServerConnection();
 * ObjectName mdsObjectName = 
 *            new ObjectName( "oracle.mds.lcm:name=MDSAppRuntime,type=MDSAppRuntime"));
 * AppRuntimeMBean mdsMBeanProxy = 
 *          MBeanServerInvocationHandler.newProxyInstance(mbeanServerConnection, 
 *                                                        mdsObjectName, 
 *                                                        AppRuntimeMBean.class, 
 *                                                        false);
 * .... invokes operations
 * List<String> messages = mdsMBeanProxy.getDeploymentMessages();
 * ....
 * </pre>
 * By default MDS based <code>AppRuntimeMBean</code> instances 
 * are registered in an application specific JMX Domain. The MBean Server/MBean corresponding to 
 * JMX Domain "oracle.mds.lcm.{appName}" is registered in WLS runtime (hence can be accessed via 
 * ServerRuntime service URL similar to the example above or in case of opmn/stand alone 
 * OC4J deployment can also be accessed via a specific URL like 
 * "service:jmx:rmi://localhost/oracle/services/mbeanserver8999") and thereby act as the central 
 * point to access/manage application specific MDS MBeans. An MDS based application can plugin 
 * custom JMX Domain names using MDS configuration parameters.
 * <br>
 * To choose a different JMX domain for application MDS "repository" or custom domains with 
 * different sandbox namespaces set the MDS configuration parameter "jmxDomain" to the JMX domain name.
 * If set to "", MDS runtime will not register these MBeans and the application owner has to take
 * the responsibility of explicitly exposing these MBeans.
 * 
 * @see oracle.as.jmx.framework.annotations.Visibility
 * @see oracle.as.jmx.framework.annotations.DefaultValue
 * @see oracle.as.jmx.framework.annotations.Description
 * @see oracle.as.jmx.framework.annotations.Name
 * @see oracle.as.jmx.framework.annotations.Impact
 * @see oracle.as.jmx.framework.annotations.ImmutableInfo
 */
 
@Description(resourceKey="APP_RUNTIME_MBEAN_DESCRIPTION",
             resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
@ImmutableInfo("true")  
public interface AppRuntimeMBean { 

   /**
   * MBean name that would be used to register the MDSAppRuntime mbean. 
   */
  String MBEAN_NAME = "oracle.mds.lcm:name=MDSAppRuntime,type=MDSAppRuntime";
  /*
   * Resource Bundle Base name that contains descriptions 
   */
   public static final String MDS_MBEAN_BUNDLE = 
       "oracle.mds.lcm.mbean.resource.MDSMBeanBundle";   
   // enum-like list of status
   /**
     * Enum that corresponds to various phases that an MDS deployment goes through
     */
   public enum Status {
       /**
        * Indicates that application does not specify an MDS configuration
        */
       MDS_CONFIG_NOT_FOUND,
       /**
        * MDS_CONFIG_NOT_FOUND takes ordinal 0, so this constant is 1, and the rest follow in phase
        * order. Adding or reordering constants shifts every later ordinal, and with it any
        * compareTo or ordinal test callers make. No operation in this interface takes or returns
        * Status: getDeploymentStatus reports the state as a String, and its doc names the value
        * "MDS_CONFIG_NOT_FOUND" spelled like this enum. Renaming a constant changes the text that
        * JMX pollers match on.
        */
       NOT_STARTED,
       PRE_DEPLOY,
       /**
        * DEPLOY sits between PRE_DEPLOY and POST_DEPLOY, so a range such as
        * EnumSet.range(PRE_DEPLOY, POST_DEPLOY) covers exactly the three deploy phases. Inserting
        * a new phase constant here would silently widen that range.
        */
       DEPLOY,
       /**
        * POST_DEPLOY is the last phase constant. Every constant with a higher ordinal is an
        * outcome, not a phase, so code that treats "ordinal greater than POST_DEPLOY" as
        * "finished" depends on SUCCESS and ERROR staying below it.
        */
       POST_DEPLOY,
       /**
        * SUCCESS and ERROR come after the phase constants, so both compare as "later" than
        * POST_DEPLOY. An ordinal test alone cannot tell a successful deployment from a failed one;
        * name the constant when checking for success.
        */
       SUCCESS,
       /**
        * ERROR is declared last and has the highest ordinal. It carries no detail of its own:
        * getDeploymentError is the separate operation that returns the exception, if any, raised
        * while deploying MDS for this application, and getDeploymentMessages returns the message
        * list.
        */
       ERROR
   }

   //=====================================================================
   //MDS Metadata Label  operations
   //=====================================================================

    /**
     * Creates a label of the given <code>label</code> name tagged to the current version of MDS Metadata.
     * @param label label name
     * @return <code>String</code> message indicating success
     * @throws Exception exception
     */
    @Description(resourceKey="CREATE_METADATA_LABEL",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public String createMetadataLabel(
                        @Name("label")
                        @Description(resourceKey="CREATE_METADATA_LABEL_PARAM",
                                     resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                        String label)
                    throws Exception;
    
    /**
     * Creates a label of the given <code>label</code> name tagged to the current version of MDS Metadata
     * in tenant specific space determined by <code>tenantName</code>
     * @param label label name
     * @param tenantName tenant name 
     * @return <code>String</code> message indicating success
     * @throws Exception exception
     */
    @Description(resourceKey="CREATE_METADATA_LABEL",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public String createMetadataLabel(  @Name("label")
                        @Description(resourceKey="CREATE_METADATA_LABEL_PARAM",
                                     resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                        String label,
                        @Name("tenantName")
                        @Description(resourceKey="TENANT_NAME_LABEL",
                        resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                        String tenantName)
                    throws Exception;
    /**
     * Deletes MDS metadata label.
     * @param label label name
     * @throws Exception  exception
     */

    @Description(resourceKey="DELETE_METADATA_LABEL",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public void deleteMetadataLabel(
                        @Name("label")
                        @Description(resourceKey="DELETE_METADATA_LABEL_PARAM",
                                     resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                        String label)
                   throws Exception;
 
    /**
     * Deletes MDS metadata label.
     * @param label label name
     * @param tenantName tenant name 
     * @throws Exception  exception
     */
    @Description(resourceKey="DELETE_METADATA_LABEL",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public void deleteMetadataLabel(
                        @Name("label")
                        @Description(resourceKey="DELETE_METADATA_LABEL_PARAM",
                                     resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                        String label,
                        @Name("tenantName")
                        @Description(resourceKey="TENANT_NAME_LABEL",
                                    resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                        String tenantName)
                   throws Exception;
    /**
     * Lists all labels 
     * @return list of mds metdata labels string
     * @throws Exception  exception
     */
    @Description(resourceKey="LIST_METADATA_LABELS",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.INFO)
    public String[] listMetadataLabels() 
                    throws Exception;
    /**
     * Lists all labels 
     * @param tenantName tenant name 
     * @return list of mds metdata labels string
     * @throws Exception  exception
     */
    @Description(resourceKey="LIST_METADATA_LABELS",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.INFO)
    public String[] listMetadataLabels(@Name("tenantName")
                                      @Description(resourceKey="TENANT_NAME_LABEL",
                                                  resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                                       String tenantName) 
                          throws Exception;

    /**
     * Updates the list of metadata labels that are created from <code>labelNamePattern</code>, <code>tenantName</code> if provided
     * Can be an empty array.
     * @param labelNamePattern  label name pattern
     * @param tenantName tenant name
     * 
     * @return MDSLabels list of mds metdata labels 
     * @throws Exception exception
     */
    @Description(resourceKey="LIST_METADATA_LABELS",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.INFO)
    public MDSLabels listMetadataLabels(@Name("labelNamePattern")
                                  @Description(resourceKey="LIST_METADATA_LABELS_NAME_PATTERN",
                                               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                  String labelNamePattern,                                   
                                  @Name("tenantName")
                                  @Description(resourceKey="TENANT_NAME_LABEL",
                                                resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                                  String tenantName)
                            throws Exception;

    /**
     * Promotes label to a newer version of MDS.
     * @param label  label name
     * @throws Exception  exception
     */
    @Description(resourceKey="PROMOTE_METADATA_LABEL",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public void promoteMetadataLabel(
                        @Name("label")
                        @Description(resourceKey="PROMOTE_METADATA_LABEL_PARAM",
                                     resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                        String label)
                    throws Exception ;      

    /**
     * Promotes label to a newer version of MDS.
     * @param label  label name
     * @param tenantName tenant name 
     * @throws Exception  exception
     */
    @Description(resourceKey="PROMOTE_METADATA_LABEL",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public void promoteMetadataLabel(
                        @Name("label")
                        @Description(resourceKey="PROMOTE_METADATA_LABEL_PARAM",
                                     resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                        String label,
                        @Name("tenantName")
                        @Description(resourceKey="TENANT_NAME_LABEL",
                                    resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                        String tenantName)
                    throws Exception ;      

    @Description(resourceKey="PURGE_METADATA",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    /**
     * Purges metadata versions that are unused and remove labels in the current MDS metadata store that 
     * are <b>created earlier</b> than <code>olderThan</code> and returns a String message indicating 
     * success or failure message.
     * @param olderThan labels older than this should be removed. If value is zero, then all labels are removed.
     * @return purge operation success message
     * @throws Exception  exception
     */
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)    
    public String purgeMetadata(@Name("olderThan")
                    @Description(resourceKey="PURGE_METADATA_OLDER_THAN",
                                  resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                    @DefaultValue("0")
                    long olderThan)
                throws Exception;
    //=====================================================================
    //SandBox Operations
    //=====================================================================

    /**
     * Runs a sandbox import based on archive specified in a MDS xml configuration file for this 
     * deployment.
     * @return map of documents imported from archive.
     * @throws Exception exception
     */
    @Description(resourceKey="IMPORT_MAR",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE) 
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public Map<String, String> importMAR()
                 throws Exception; 

    /**
     * Runs a sandbox import based on archive specified in a MDS xml configuration file for this 
     * deployment.
     * @param force flag to indicate if import has to be forced even if no changes detected 
     * since last import. 
     * @return map of documents imported from archive.
     * @throws Exception exception
     */
    @Description(resourceKey="IMPORT_MAR",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE) 
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public Map<String, String> importMAR(
                         @Name("force")
                         @Description(resourceKey="IMPORT_MAR_FORCE",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                         @DefaultValue("true")
                         boolean force)
                         throws Exception;

  /**
   * Runs a sandbox import based on an archive location as determined by the 
   * location, which can be an absolute path or a path relative to the current MDS 
   * facility base path. If sandbox with the specified name does not exist then this
   * operation will fail. It is best to create sandbox with a destroy if exists flag set to 
   * true and then import from archive.
   * 
   * @param fromArchive path to archive expressed as an absolute path or 
   *   path relative to where Metadata Facility is located i.e. $app_home/mds
   * @param sandboxName sandbox in the current MDS metadata store
   * @return Map of documents to versions imported from the sandbox archive location.
   * @throws Exception exception
   */
    @Description(resourceKey="IMPORT_SANDBOX_METADATA",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
   @Visibility(value=VisibilityLevel.Infrequent)
   @Impact(value=MBeanOperationInfo.ACTION)
   @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
   public Map<String, String> importSandboxMetadata
                              (@Name("fromArchive")
                               @Description(
                                        resourceKey="IMPORT_SANDBOX_METADATA_FROM_ARCHIVE",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String fromArchive,
                                @Name("sandboxName")
                                @Description(resourceKey=
                                                "IMPORT_SANDBOX_METADATA_SANDBOX_NAME",
                                             resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                String sandboxName )
                      throws Exception;

   /**
    * Runs a sandbox import based on an archive location as determined by the 
     * location, which can be an absolute path or a path relative to the current MDS 
     * facility base path. If sandbox with the specified name does not exist then this
     * operation will fail. It is best to create sandbox with a destroy if exists flag set to 
     * true and then import from archive.
     * 
     * @param fromArchive path to archive expressed as an absolute path or 
     *   path relative to where Metadata Facility is located i.e. $app_home/mds
     * @param sandboxName sandbox in the current MDS metadata store
     * @param tenantName tenant name
     * @return Map of documents to versions imported from the sandbox archive location.
     * @throws Exception exception
     */
   @Description(resourceKey="IMPORT_SANDBOX_METADATA",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
  @Visibility(value=VisibilityLevel.Infrequent)
  @Impact(value=MBeanOperationInfo.ACTION)
  @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
   public Map<String, String> importSandboxMetadata
                              (@Name("fromArchive")
                               @Description(
                                       resourceKey="IMPORT_SANDBOX_METADATA_FROM_ARCHIVE",
                                          resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String fromArchive,
                               @Name("sandboxName")
                               @Description(resourceKey="IMPORT_SANDBOX_METADATA_SANDBOX_NAME",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String sandboxName,
                               @Name("tenantName")
                               @Description(resourceKey="TENANT_NAME_LABEL",
                               resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                               String tenantName)
                      throws Exception;

    
    /**
     * Runs a sandbox import based on an archive location specified in a MDS xml configuration file for this 
     * deployment.
     * 
     * @param fromArchive path to archive
     * @param forceSBCreation if sandbox specified importing does not already exist then create new sandbox
     * @return Map of documents to versions imported from the sandbox archive location.
     * @throws Exception exception
     */
    @Description(resourceKey="IMPORT_SANDBOX_METADATA",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public Map<String, String> importSandboxMetadata
                              (@Name("fromArchive")
                               @Description(resourceKey=
                                            "IMPORT_SANDBOX_METADATA_FROM_ARCHIVE",
                                             resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String fromArchive,
                               @Name("forceSBCreation")
                               @Description(resourceKey=
                                            "IMPORT_SANDBOX_METADATA_FORCE_SB_CREATION",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean forceSBCreation )
                      throws Exception;
    
    /**
     * Runs a sandbox import based on an archive location specified in a MDS xml configuration file for this 
     * deployment.
     * 
     * @param fromArchive path to archive
     * @param forceSBCreation if sandbox specified importing does not already exist then create new sandbox
     * @param tenantName tenant name
     * @return Map of documents to versions imported from the sandbox archive location.
     * @throws Exception exception
     */
    @Description(resourceKey="IMPORT_SANDBOX_METADATA",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public Map<String, String> importSandboxMetadata
                              (@Name("fromArchive")
                               @Description(resourceKey=
                                            "IMPORT_SANDBOX_METADATA_FROM_ARCHIVE",
                                             resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String fromArchive,
                               @Name("forceSBCreation")
                               @Description(resourceKey=
                                            "IMPORT_SANDBOX_METADATA_FORCE_SB_CREATION",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean forceSBCreation,
                               @Name("tenantName")
                               @Description(resourceKey="TENANT_NAME_LABEL",
                               resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                               String tenantName )
                        throws Exception;

    
    /**
    * Runs a sandbox export of contents of a MDS sandbox to an archive location.
    * 
    * @param toArchive path to archive expressed as an absolute path or 
    *   path relative to where Metadata Facility is located i.e. $app_home/mds
    * @param sandboxName sandbox in the current MDS metadata store
    * @param restrictCustTo customization layers to export, 
    *        <code>null</code> value is used to restrict to current set of active layers,
    *        "*" is used to represent all customization layers
    * @return Map of documents to versions exported to the sandbox archive location.
    * @throws Exception exception
    */
    @Description(resourceKey="EXPORT_SANDBOX_METADATA",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
   @Visibility(value=VisibilityLevel.Infrequent)
   @Impact(value=MBeanOperationInfo.INFO)
   public Map<String, String> exportSandboxMetadata
                              (@Name("toArchive")
                               @Description(resourceKey=
                                            "EXPORT_SANDBOX_METADATA_TO_ARCHIVE",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String toArchive,
                               @Name("sandboxName")
                               @Description(resourceKey=
                                            "EXPORT_SANDBOX_METADATA_SANDBOX_NAME",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String sandboxName,
                               @Name("restrictCustTo")
                               @Description(resourceKey=
                                     "EXPORT_SANDBOX_METADATA_RESTRICT_CUST_TO",
                                          resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("%")
                               String[] restrictCustTo )
                      throws Exception;
   /**
   * Runs a sandbox export of contents of a MDS sandbox to an archive location.
   * 
   * @param toArchive path to archive expressed as an absolute path or 
   *   path relative to where Metadata Facility is located i.e. $app_home/mds
   * @param sandboxName sandbox in the current MDS metadata store
   * @param restrictCustTo customization layers to export, 
   *        <code>null</code> value is used to restrict to current set of active layers,
   *        "*" is used to represent all customization layers
   * @param tenantName tenant name
   * @return Map of documents to versions exported to the sandbox archive location.
   * @throws Exception exception
   */
  @Description(resourceKey="EXPORT_SANDBOX_METADATA",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
  @Visibility(value=VisibilityLevel.Infrequent)
  @Impact(value=MBeanOperationInfo.INFO)
  public Map<String, String> exportSandboxMetadata
                             (@Name("toArchive")
                              @Description(resourceKey=
                                           "EXPORT_SANDBOX_METADATA_TO_ARCHIVE",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              String toArchive,
                              @Name("sandboxName")
                              @Description(resourceKey=
                                           "EXPORT_SANDBOX_METADATA_SANDBOX_NAME",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              String sandboxName,
                              @Name("restrictCustTo")
                              @Description(resourceKey=
                                    "EXPORT_SANDBOX_METADATA_RESTRICT_CUST_TO",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              @DefaultValue("%")
                              String[] restrictCustTo,
                              @Name("tenantName")
                              @Description(resourceKey="TENANT_NAME_LABEL",
                              resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                              String tenantName )
                     throws Exception;

   /**
    * Destroys sandbox with the specified <code>sandboxName</code>, if one exists.
    * @param sandboxName name of sandbox 
    * @param tenantName tenant name
    * @throws Exception Exception
    */
   @Description(resourceKey="DESTROY_SANDBOX",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
  @Visibility(value=VisibilityLevel.Infrequent)
  @Impact(value=MBeanOperationInfo.ACTION)
  @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
  public void destroySandbox(
                  @Name("sandboxName")
                  @Description(resourceKey="SANDBOX_NAME",
                               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                  String sandboxName,
                  @Name("tenantName")
                  @Description(resourceKey="TENANT_NAME_LABEL",
                  resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                  String tenantName)
          throws Exception;
   
    /**
     * Lists all sandboxes within the current metadata store that are needed by this application.
     * @return list of sandboxes
     * @throws Exception Exception
     */
    @Description(resourceKey="LIST_SANDBOXES",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.INFO)
    public MDSSandboxDetail[] listSandboxes() 
                                throws Exception;
   /**
    * Lists all sandboxes within the current metadata store that are needed by this application.
    * @param tenantName tenant name
    * @return list of sandboxes
    * @throws Exception Exception
    */
   @Description(resourceKey="LIST_SANDBOXES",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
   @Visibility(value=VisibilityLevel.Infrequent)
   @Impact(value=MBeanOperationInfo.INFO)
   public MDSSandboxDetail[] listSandboxes
                             (@Name("tenantName")
                             @Description(resourceKey="TENANT_NAME_LABEL",
                             resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                             String tenantName ) 
                      throws Exception;
   /**
    * Lists all sandboxes within the current metadata store that are needed by this application.
    *
    * @param sbNamePattern sandbox name pattern with % used as wild card characters. If <code>null</code>
    *                      returns all sandboxes.
    * @param tenantName tenant name
    * @return list of sandboxes
    * @throws Exception Exception
    */
   @Description(resourceKey="LIST_SANDBOXES",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
   @Visibility(value=VisibilityLevel.Infrequent)
   @Impact(value=MBeanOperationInfo.INFO)
   public MDSSandboxDetail[] listSandboxes
                             (
                               @Name("sbNamePattern")
                               @Description(resourceKey="SB_NAME_PATTERN",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String sbNamePattern,
                               @Name("tenantName")
                               @Description(resourceKey="TENANT_NAME_LABEL",
                               resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                               String tenantName ) 
                        throws Exception;

    //=====================================================================
    //MDS Metadata operations
    //=====================================================================
    /**
     * Runs a synchronous session import based on archive location determined by <code>fromLocation</code>
     * and contents of the archive that are defined by <code>docs</code>, and other parameters.
     * When <code>cancelOnException</code> is set to true, then exissting sessions or pending or active
     * exports and imports are cancelled and a new session for import is created.
     * If <code>cancelOnException</code> is set to <code>false</code>, then it submits a new session if 
     * one exists currently.
     * @param fromLocation   madatada version archive fileName relative to MDS Facility level 
     *                       or MDS facility (or absolute path to archive inside file system) or
     *                      <code>null</code> if the current deployment. Currently only source as 
     *                      <i>zip</i> and <i>directory path</i> (zip or unpacked) is supported.
     * @param docs           list of docs to import from specified archive.
     * @param restrictCustTo customization layers to export, 
     *                       <code>null</code> value is used to restrict to current set of active layers,
     *                       "*" is used to represent all customization layers
     * @param excludeAllCust should only <i>base</i> documents i.e. documents that are not customizations be imported 
     * @param excludeBaseDocs should only customization documents be imported and base docs be excluded. 
     * @param excludeExtendedMetadata should extended metadata be excluded.
     * @param cancelOnException should the import submit a new session and attempt to cancel current consolidation session
     * if one exists.
     * @return returns map of document versions, the documents that imported.
     * @throws Exception exception
     */
    @Description(resourceKey="IMPORT_METADATA",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public Map<String, String> importMetadata
                              (@Name("fromLocation")
                               @Description(resourceKey="IMPORT_METADATA_FROM_LOC",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String fromLocation,
                               @Name("docs")
                               @Description(resourceKey="IMPORT_METADATA_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] docs,
                               @Name("restrictCustTo")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_RESTRICT_CUST_TO",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] restrictCustTo,
                               @Name("excludeAllCust")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_EXCLUDE_ALL_CUST",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeAllCust,
                               @Name("excludeBaseDocs")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_EXCLUDE_BASE_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeBaseDocs,
                               @Name("excludeExtendedMetadata")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_EXCLUDE_EXT_MD",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeExtendedMetadata,
                               @DefaultValue("true")
                               @Name("cancelOnException")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_CANCEL_ON_EXCEPTION",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               boolean cancelOnException)
                      throws Exception;

    /**
     * Runs a synchronous session import based on archive location determined by <code>fromLocation</code>
     * and contents of the archive that are defined by <code>docs</code>, and other parameters.
     * When <code>cancelOnException</code> is set to true, then exissting sessions or pending or active
     * exports and imports are cancelled and a new session for import is created.
     * If <code>cancelOnException</code> is set to <code>false</code>, then it submits a new session if 
     * one exists currently.
     * @param fromLocation   madatada version archive fileName relative to MDS Facility level 
     *                       or MDS facility (or absolute path to archive inside file system) or
     *                      <code>null</code> if the current deployment. Currently only source as 
     *                      <i>zip</i> and <i>directory path</i> (zip or unpacked) is supported.
     * @param docs           list of docs to import from specified archive.
     * @param restrictCustTo customization layers to export, 
     *                       <code>null</code> value is used to restrict to current set of active layers,
     *                       "*" is used to represent all customization layers
     * @param excludeAllCust should only <i>base</i> documents i.e. documents that are not customizations be imported 
     * @param excludeBaseDocs should only customization documents be imported and base docs be excluded. 
     * @param excludeExtendedMetadata should extended metadata be excluded.
     * @param cancelOnException should the import submit a new session and attempt to cancel current consolidation session
     * if one exists.
     * @param excludeUnmodifiedDocs creator wants new version created only for versions modified during edit sessions or changes.
     * @return returns map of document versions, the documents that imported.
     * @throws Exception exception
     */
    @Description(resourceKey="IMPORT_METADATA",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public Map<String, String> importMetadata
                              (@Name("fromLocation")
                               @Description(resourceKey="IMPORT_METADATA_FROM_LOC",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String fromLocation,
                               @Name("docs")
                               @Description(resourceKey="IMPORT_METADATA_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] docs,
                               @Name("restrictCustTo")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_RESTRICT_CUST_TO",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] restrictCustTo,
                               @Name("excludeAllCust")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_EXCLUDE_ALL_CUST",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeAllCust,
                               @Name("excludeBaseDocs")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_EXCLUDE_BASE_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeBaseDocs,
                               @Name("excludeExtendedMetadata")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_EXCLUDE_EXT_MD",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeExtendedMetadata,
                               @Name("excludeUnmodifiedDocs")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_EXCLUDE_UNMODIFIED_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeUnmodifiedDocs,
                               @DefaultValue("true")
                               @Name("cancelOnException")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_CANCEL_ON_EXCEPTION",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               boolean cancelOnException)
                      throws Exception;

    /**
     * Runs a synchronous session import based on archive location determined by <code>fromLocation</code>
     * and contents of the archive that are defined by <code>docs</code>, and other parameters.
     * When <code>cancelOnException</code> is set to true, then exissting sessions or pending or active
     * exports and imports are cancelled and a new session for import is created.
     * If <code>cancelOnException</code> is set to <code>false</code>, then it submits a new session if 
     * one exists currently.
     * @param fromLocation   madatada version archive fileName relative to MDS Facility level 
     *                       or MDS facility (or absolute path to archive inside file system) or
     *                      <code>null</code> if the current deployment. Currently only source as 
     *                      <i>zip</i> and <i>directory path</i> (zip or unpacked) is supported.
     * @param docs           list of docs to import from specified archive.
     * @param restrictCustTo customization layers to export, 
     *                       <code>null</code> value is used to restrict to current set of active layers,
     *                       "*" is used to represent all customization layers
     * @param excludeAllCust should only <i>base</i> documents i.e. documents that are not customizations be imported 
     * @param excludeBaseDocs should only customization documents be imported and base docs be excluded. 
     * @param excludeExtendedMetadata should extended metadata be excluded.
     * @param cancelOnException should the import submit a new session and attempt to cancel current consolidation session
     * if one exists.
     * @param excludeUnmodifiedDocs creator wants new version created only for versions modified during edit sessions or changes.
     * @param tenantName tenant name
     * @return returns map of document versions, the documents that imported.
     * @throws Exception exception
     */
    @Description(resourceKey="IMPORT_METADATA",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public Map<String, String> importMetadata
                              (@Name("fromLocation")
                               @Description(resourceKey="IMPORT_METADATA_FROM_LOC",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String fromLocation,
                               @Name("docs")
                               @Description(resourceKey="IMPORT_METADATA_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] docs,
                               @Name("restrictCustTo")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_RESTRICT_CUST_TO",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] restrictCustTo,
                               @Name("excludeAllCust")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_EXCLUDE_ALL_CUST",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeAllCust,
                               @Name("excludeBaseDocs")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_EXCLUDE_BASE_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeBaseDocs,
                               @Name("excludeExtendedMetadata")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_EXCLUDE_EXT_MD",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeExtendedMetadata,
                               @Name("excludeUnmodifiedDocs")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_EXCLUDE_UNMODIFIED_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeUnmodifiedDocs,
                               @DefaultValue("true")
                               @Name("cancelOnException")
                               @Description(resourceKey=
                                     "IMPORT_METADATA_CANCEL_ON_EXCEPTION",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               boolean cancelOnException,
                               @Name("tenantName")
                               @Description(resourceKey="TENANT_NAME_LABEL",
                               resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                               String tenantName)
                      throws Exception;
    /**
     * Runs a synchronous export based on archive location determined by <code>toLocation</code>
     * and contents of the archive that are defined by <code>docs</code>, and other parameters.
     * @param toLocation   location to export archive relative to where current MDS Facility is located 
     *                     i.e. $app_home/mds (or or $app_home/mds/$arName)
     *                     or as an absolute path or null (exports to the location expressed in archive)
     *                     Currently only sources as <i>zip</i> file and <i>directory path</i> (zip or unpacked) 
     *                     is supported. <code>null</code> would use the archive used to seed the deployment (if any).
     * @param createSubDir should export create an absolute or a subdirecory under  
     *                     MDS Facility of specified <code>fromLocation</code> or derived 
     *                     from <code>archive</code> one does not exist.
     * @param docs           list of docs to import from specified archive.
     * @param restrictCustTo customization layers to export, 
     *                       <code>null</code> value is used to restrict to current set of active layers,
     *                       "*" is used to represent all customization layers
     * @param excludeAllCust should only <i>base</i> documents i.e. documents that are not customizations be exported 
     * @param excludeBaseDocs should only customization documents be exported and base docs be excluded. 
     * @param excludeExtendedMetadata should extended metadata be excluded.
     * @param fromLabel label to be excluded in export. (If <code>toLabel</code> is not empty, then
     *                  this label is <b>excluded</b> else this label is the one <b>included</b>).
     * @param toLabel   label tagged to the version of metadata exported. If null then the <code>fromLabel</code>
     *                  if any is used as the label name for <i>to</i> version.
     * @return atomic map of documents exported along with their versions exported to the archive
     * @throws Exception exception
     */
    @Description(resourceKey="EXPORT_METADATA",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.INFO)
    public Map<String, String> exportMetadata
                               (@Name("toLocation")
                               @Description(resourceKey=
                                            "EXPORT_METADATA_TO_LOC",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String toLocation,
                               @Name("createSubDir")
                               @Description(resourceKey=
                                            "EXPORT_METADATA_CREATE_SUB_DIR",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean createSubDir,
                               @Name("docs")
                               @Description(resourceKey="EXPORT_METADATA_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] docs,
                               @Name("restrictCustTo")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_RESTRICT_CUST_TO",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] restrictCustTo,
                               @Name("excludeAllCust")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_ALL_CUST",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeAllCust,
                               @Name("excludeBaseDocs")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_BASE_DOCS",
                                             resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeBaseDocs,
                               @Name("excludeExtendedMetadata")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_EXT_MD",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeExtendedMetadata,
                               @Name("fromLabel")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_FROM_LABEL",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String fromLabel,
                               @Name("toLabel")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_TO_LABEL",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String toLabel)
                    throws Exception;

    /**
    * Runs a synchronous export based on archive location determined by <code>toLocation</code>
    * and contents of the archive that are defined by <code>docs</code>, and other parameters.
    * @param toLocation   location to export archive relative to where current MDS Facility is located 
    *                     i.e. $app_home/mds (or or $app_home/mds/$arName)
    *                     or as an absolute path or null (exports to the location expressed in archive)
    *                     Currently only sources as <i>zip</i> file and <i>directory path</i> (zip or unpacked) 
    *                     is supported. <code>null</code> would use the archive used to seed the deployment (if any).
    * @param createSubDir should export create an absolute or a subdirecory under  
    *                     MDS Facility of specified <code>fromLocation</code> or derived 
    *                     from <code>archive</code> one does not exist.
    * @param docs           list of docs to import from specified archive.
    * @param restrictCustTo customization layers to export, 
    *                       <code>null</code> value is used to restrict to current set of active layers,
    *                       "*" is used to represent all customization layers
    * @param excludeAllCust should only <i>base</i> documents i.e. documents that are not customizations be exported 
    * @param excludeBaseDocs should only customization documents be exported and base docs be excluded. 
    * @param excludeExtendedMetadata should extended metadata be excluded.
    * @param fromLabel label to be excluded in export. (If <code>toLabel</code> is not empty, then
    *                  this label is <b>excluded</b> else this label is the one <b>included</b>).
    * @param toLabel   label tagged to the version of metadata exported. If null then the <code>fromLabel</code>
    *                  if any is used as the label name for <i>to</i> version.
    * @param excludeSeededDocs document versions that correspond to the seeded version should be excluded.
    * @return atomic map of documents exported along with their versions exported to the archive
    * @throws Exception exception
    */
   @Description(resourceKey="EXPORT_METADATA",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
   @Visibility(value=VisibilityLevel.Infrequent)
   @Impact(value=MBeanOperationInfo.INFO)
   public Map<String, String> exportMetadata
                              (@Name("toLocation")
                              @Description(resourceKey=
                                           "EXPORT_METADATA_TO_LOC",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              String toLocation,
                              @Name("createSubDir")
                              @Description(resourceKey=
                                           "EXPORT_METADATA_CREATE_SUB_DIR",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              @DefaultValue("false")
                              boolean createSubDir,
                              @Name("docs")
                              @Description(resourceKey="EXPORT_METADATA_DOCS",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              String[] docs,
                              @Name("restrictCustTo")
                              @Description(resourceKey=
                                    "EXPORT_METADATA_RESTRICT_CUST_TO",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              String[] restrictCustTo,
                              @Name("excludeAllCust")
                              @Description(resourceKey=
                                    "EXPORT_METADATA_EXCLUDE_ALL_CUST",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              @DefaultValue("false")
                              boolean excludeAllCust,
                              @Name("excludeBaseDocs")
                              @Description(resourceKey=
                                    "EXPORT_METADATA_EXCLUDE_BASE_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              @DefaultValue("false")
                              boolean excludeBaseDocs,
                              @Name("excludeExtendedMetadata")
                              @Description(resourceKey=
                                    "EXPORT_METADATA_EXCLUDE_EXT_MD",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              @DefaultValue("false")
                              boolean excludeExtendedMetadata,
                              @Name("excludeSeededDocs")
                              @Description(resourceKey=
                                    "EXPORT_METADATA_EXCLUDE_SEEDED_DOCS",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              @DefaultValue("false")
                              boolean excludeSeededDocs,
                              @Name("fromLabel")
                              @Description(resourceKey=
                                    "EXPORT_METADATA_FROM_LABEL",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              String fromLabel,
                              @Name("toLabel")
                              @Description(resourceKey=
                                    "EXPORT_METADATA_TO_LABEL",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                              String toLabel)
                    throws Exception;   

    /**
     * This overload adds the String[] excludeCustFor parameter directly after restrictCustTo;
     * otherwise it matches the eleven-parameter form above. JMX picks an overload by its full
     * parameter-type signature: (String, boolean, String[], String[], String[], boolean, boolean,
     * boolean, boolean, String, String). Inserting, dropping or reordering a parameter therefore
     * breaks remote callers and the doExport doc link to this signature. It is INFO impact and
     * carries no required security role, as with the other exportMetadata overloads. The doc of
     * the overloads above gives null restrictCustTo as the active layers and "*" as all layers,
     * and toLabel null as reusing fromLabel.
     */
    @Description(resourceKey="EXPORT_METADATA",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.INFO)
    public Map<String, String> exportMetadata
                               (@Name("toLocation")
                               @Description(resourceKey=
                                            "EXPORT_METADATA_TO_LOC",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String toLocation,
                               @Name("createSubDir")
                               @Description(resourceKey=
                                            "EXPORT_METADATA_CREATE_SUB_DIR",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean createSubDir,
                               @Name("docs")
                               @Description(resourceKey="EXPORT_METADATA_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] docs,
                               @Name("restrictCustTo")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_RESTRICT_CUST_TO",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] restrictCustTo,
                               @Name("excludeCustFor")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_CUST_FOR",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] excludeCustFor,
                               @Name("excludeAllCust")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_ALL_CUST",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeAllCust,
                               @Name("excludeBaseDocs")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_BASE_DOCS",
                                             resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeBaseDocs,
                               @Name("excludeExtendedMetadata")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_EXT_MD",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeExtendedMetadata,
                               @Name("excludeSeededDocs")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_SEEDED_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeSeededDocs,
                               @Name("fromLabel")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_FROM_LABEL",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String fromLabel,
                               @Name("toLabel")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_TO_LABEL",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String toLabel
                            )
                    throws Exception;   
    /**
     * This is the tenant-scoped form of the overload above, with tenantName appended as the last
     * parameter. Its twelve-type signature is the one the tenant doExport doc links to, and that
     * link breaks if the parameter list changes. Every other argument has the same meaning and
     * default as in the eleven-parameter excludeCustFor form. tenantName is the only added input,
     * and it shares the TENANT_NAME_LABEL description used by every tenant overload in this
     * interface.
     */
    @Description(resourceKey="EXPORT_METADATA",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.INFO)
    public Map<String, String> exportMetadata
                               (@Name("toLocation")
                               @Description(resourceKey=
                                            "EXPORT_METADATA_TO_LOC",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String toLocation,
                               @Name("createSubDir")
                               @Description(resourceKey=
                                            "EXPORT_METADATA_CREATE_SUB_DIR",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean createSubDir,
                               @Name("docs")
                               @Description(resourceKey="EXPORT_METADATA_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] docs,
                               @Name("restrictCustTo")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_RESTRICT_CUST_TO",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] restrictCustTo,
                               @Name("excludeCustFor")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_CUST_FOR",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String[] excludeCustFor,
                               @Name("excludeAllCust")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_ALL_CUST",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeAllCust,
                               @Name("excludeBaseDocs")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_BASE_DOCS",
                                             resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeBaseDocs,
                               @Name("excludeExtendedMetadata")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_EXT_MD",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeExtendedMetadata,
                               @Name("excludeSeededDocs")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_EXCLUDE_SEEDED_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               @DefaultValue("false")
                               boolean excludeSeededDocs,
                               @Name("fromLabel")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_FROM_LABEL",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String fromLabel,
                               @Name("toLabel")
                               @Description(resourceKey=
                                     "EXPORT_METADATA_TO_LABEL",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                               String toLabel,
                               @Name("tenantName")
                               @Description(resourceKey="TENANT_NAME_LABEL",
                               resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                               String tenantName
                            )
                    throws Exception;
    /**
     * Deletes <code>docs</code> from the current metadata store.
     * @param docs list of documents to purge from current mds metadata store
     * @param restrictCustTo customization layers to purge, 
     *        <code>null</code> value is used to restrict to current set of active layers,
     *        "*" is used to represent all customization layers
     * @param excludeAllCust should only <i>base</i> documents i.e. documents that are not customizations be purged 
     * @param excludeBaseDocs should only customization documents be purged and base docs be excluded. 
     * @param excludeExtendedMetadata should extended metadata be excluded.
     * @param cancelOnException should the delete submit a new edit session and attempt to cancel current edit session
     * if one exists.
     * @return documents and their versions that were deleted.
     * @throws Exception exception
     */
    @Description(resourceKey="DELETE_METADATA",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public Map<String, String> deleteMetadata(
                                @Name("docs")
                                @Description(resourceKey="DELETE_METADATA_DOCS",
                                             resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                String[] docs,
                                @Name("restrictCustTo")
                                @Description(resourceKey=
                                   "DELETE_METADATA_RESTRICT_CUST_TO",
                                              resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                String[] restrictCustTo,
                                @Name("excludeAllCust")
                                @Description(resourceKey=
                                     "DELETE_METADATA_EXCLUDE_ALL_CUST",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                @DefaultValue("false")
                                boolean excludeAllCust,
                                @Name("excludeBaseDocs")
                                @Description(resourceKey=
                                     "DELETE_METADATA_EXCLUDE_BASE_DOCS",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                @DefaultValue("false")
                                boolean excludeBaseDocs,
                                @Name("excludeExtendedMetadata")
                                @Description(resourceKey=
                                    "DELETE_METADATA_EXCLUDE_EXT_MD",
                                             resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                @DefaultValue("false")
                                boolean excludeExtendedMetadata,
                                @Name("cancelOnException")
                                @Description(resourceKey=
                                     "DELETE_METADATA_CANCEL_ON_EXCEPTION",
                                            resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                @DefaultValue("true")
                                boolean cancelOnException)
                throws Exception;
    /**
     * Deletes <code>docs</code> from the current metadata store.
     * @param docs list of documents to purge from current mds metadata store
     * @param restrictCustTo customization layers to purge, 
     *        <code>null</code> value is used to restrict to current set of active layers,
     *        "*" is used to represent all customization layers
     * @param excludeAllCust should only <i>base</i> documents i.e. documents that are not customizations be purged 
     * @param excludeBaseDocs should only customization documents be purged and base docs be excluded. 
     * @param excludeExtendedMetadata should extended metadata be excluded.
     * @param cancelOnException should the delete submit a new edit session and attempt to cancel current edit session
     * if one exists.
     * @param tenantName tenant name 
     * @return documents and their versions that were deleted.
     * @throws Exception exception
     */
    @Description(resourceKey="DELETE_METADATA",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public Map<String, String> deleteMetadata(
                             @Name("docs")
                             @Description(resourceKey="DELETE_METADATA_DOCS",
                                          resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                             String[] docs,
                             @Name("restrictCustTo")
                             @Description(resourceKey=
                                "DELETE_METADATA_RESTRICT_CUST_TO",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                             String[] restrictCustTo,
                             @Name("excludeAllCust")
                             @Description(resourceKey=
                                  "DELETE_METADATA_EXCLUDE_ALL_CUST",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                             @DefaultValue("false")
                             boolean excludeAllCust,
                             @Name("excludeBaseDocs")
                             @Description(resourceKey=
                                  "DELETE_METADATA_EXCLUDE_BASE_DOCS",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                             @DefaultValue("false")
                             boolean excludeBaseDocs,
                             @Name("excludeExtendedMetadata")
                             @Description(resourceKey=
                                 "DELETE_METADATA_EXCLUDE_EXT_MD",
                                          resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                             @DefaultValue("false")
                             boolean excludeExtendedMetadata,
                             @Name("cancelOnException")
                             @Description(resourceKey=
                                  "DELETE_METADATA_CANCEL_ON_EXCEPTION",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                             @DefaultValue("true")
                             boolean cancelOnException,
                             @Name("tenantName")
                             @Description(resourceKey="TENANT_NAME_LABEL",
                             resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                             String tenantName)
                throws Exception;

    //=====================================================================
    // Metadata store operations
    //=====================================================================
    /**
     * Indicates if multi tenancy is enabled.
     * @return <code>true</code> if multi tenancy is enabled
     * @throws Exception exception
     */
    @Description(resourceKey="IS_MULTI_TENANT",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Advanced)
    @Impact(value=MBeanOperationInfo.INFO)
    public boolean isMultiTenantEnabled() throws Exception; 

    //=====================================================================
    // Non MDS Api Operations
    //=====================================================================
    /**
      * Clears MDS Repository specific caches i.e. document/fragment cache is invalidated thereby requiring
      * data be reloaded from the repository. The implementation
      * defines the extent of caches cleared by this operation.
      *</p>
      */
    @Description(resourceKey="CLEAR_CACHE",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.Operator)
    public void clearCache();   
    /**
     * Indicates if the application bootstrap is complete or not. 
     * @return <code>true</code> if the bootstrap of the application is done
     * else returns false.
     * 
     */
    @Description(resourceKey="BOOT_STRAP_STATUS",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Advanced)
    @Impact(value=MBeanOperationInfo.INFO)
    public boolean getBootstrapStatus();
    
    /**
     * Returns status of current deployment. Returns "MDS_CONFIG_NOT_FOUND" if 
     * application does not specify MDS instance(s). 
     * Note: There may be perf penalty for building/setting the
     * map of deployment messages and status. So this method must be used only
     * for explicit polling and not by an automated monitoring agent.
     * @return status of current deployment, one of ({@link Status#DEPLOY DEPLOY}
     * {@link Status#PRE_DEPLOY PRE_DEPLOY} and {@link Status#POST_DEPLOY POST_DEPLOY})
     */

    @Description(resourceKey="DEPLOYMENT_STATUS",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Advanced)
    @Impact(value=MBeanOperationInfo.INFO)
    public String getDeploymentStatus();
    
    /**
     * Returns exception that may have occurred during deployment.
     * @return Returns exception from deploying MDS with this application, if any.
     * @see Exception#getCause()
     */
    @Description(resourceKey="DEPLOYMENT_ERRORS",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Advanced)
    @Impact(value=MBeanOperationInfo.INFO)
    public Throwable getDeploymentError();
    
    /**
     * Returns the list of messages corresponding to this deployment of MDS within this Application.
     * @return list of messages
     */
    @Description(resourceKey="DEPLOYMENT_MESSAGES",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Advanced)
    @Impact(value=MBeanOperationInfo.INFO)
    public List<String> getDeploymentMessages();
    
    //=====================================================================
    // Non MDS Api based Import and export api
    //=====================================================================
    /**
    * Starts the import session and returns the <code>streamId</code> 
    * that can be used as a part of stream identifier to <code>put</code> byte[]
    * data into the import stream. The stream should be closed
    * by invoking operation {@link #endImport(String) endImport(streamId)}
    * @return streamId id that should be used to <i>put</i> 
    * bytes into stream and write to archive
    */
    @Description(resourceKey="START_IMPORT",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE)

    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public String startImport() ;

    /**
    * Puts bytes into a sandbox import or an import stream.
    * The nature of the import session type is determined by the <code>streamId</code> 
    * prefix. <i>sandbox</i> indicates that this is a sandbox import or 
    * <i>mdsImport</i> indicates that this is an edit import session.
    * The stream should be closed by invoking one of operations
    * {@link #endImport(String) endImport(streamId)}.
    * 
    * @param streamId stream identifier
    * @param bytes stream of bytes that contains file contents of zip file.
    * @throws Exception Exception
    */
    @Description(resourceKey="PUT",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public void put
                (@Name("streamId")
                 @Description(resourceKey="STREAM_ID",
                              resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                 String streamId,
                 @Name("bytes")
                 @Description(resourceKey="PUT_BYTES",
                              resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                 )
                 byte[] bytes )
        throws Exception;
    
    /**
     * Same as operation {@link #importSandboxMetadata(String,String) importSandboxMetadata}
     * except that <code>archive</code> is the bytes stream previously staged using {@link #put(String,byte[]) put}
     * @param streamId stream identifier.
     * @param sandboxName sandbox name
     * @return returns map of import results, sandbox to version for import to sandbox
     * @throws Exception exception
     */
    @Description(resourceKey="DO_SANDBOX_IMPORT",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE
                )
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public Map<String, String> doSandboxImport(
                        @Name("streamId")
                        @Description(resourceKey="STREAM_ID",
                                     resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                        String streamId,
                        @Name("sandboxName")
                        @Description(resourceKey="IMPORT_SANDBOX_METADATA_SANDBOX_NAME",
                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                        String sandboxName)
    throws Exception;
    /**
     * Same as operation {@link #importSandboxMetadata(String,String,String) importSandboxMetadata}
     * except that <code>archive</code> is the bytes stream previously staged using {@link #put(String,byte[]) put}
     * @param streamId stream identifier.
     * @param sandboxName sandbox name
     * @param tenantName tenant name
     * @return returns map of import results, sandbox to version for import to sandbox
     * @throws Exception exception
     */
    @Description(resourceKey="DO_SANDBOX_IMPORT",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public Map<String, String> doSandboxImport(
                        @Name("streamId")
                        @Description(resourceKey="STREAM_ID",
                                     resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                        String streamId,
                        @Name("sandboxName")
                        @Description(resourceKey="IMPORT_SANDBOX_METADATA_SANDBOX_NAME",
                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                        String sandboxName,
                        @Name("tenantName")
                        @Description(resourceKey="TENANT_NAME_LABEL",
                        resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                        String tenantName)
                  throws Exception;

    
    /**
     * Same as operation {@link #importSandboxMetadata(String,boolean) importSandboxMetadata}
     * except that <code>archive</code> is the bytes stream previously staged using {@link #put(String,byte[]) put}
     * @param streamId stream identifier.
     * @param forceSBCreation should sandbox be created if not exists.
     * @return returns map of import results, sandbox to version for import to sandbox
     * @throws Exception exception
     */
    @Description(resourceKey="DO_SANDBOX_IMPORT",
                 resourceBundleBaseName=MDS_MBEAN_BUNDLE)  
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public Map<String, String> doSandboxImport(
                              @Name("streamId")
                              @Description(resourceKey="STREAM_ID",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                           )
                              String streamId,
                              @Name("forceSBCreation")
                              @Description(resourceKey=
                                 "IMPORT_SANDBOX_METADATA_FORCE_SB_CREATION",
                                 resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                   )
                              @DefaultValue("false")
                              boolean forceSBCreation)
                       throws Exception;

    /**
    * Same as operation {@link #importSandboxMetadata(String,boolean,String) importSandboxMetadata}
    * except that <code>archive</code> is the bytes stream previously staged using {@link #put(String,byte[]) put}
    * @param streamId stream identifier.
    * @param forceSBCreation should sandbox be created if not exists.
    * @param tenantName tenant name
    * @return returns map of import results, sandbox to version for import to sandbox
    * @throws Exception exception
    */
   @Description(resourceKey="DO_SANDBOX_IMPORT",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE
                 )
   @Visibility(value=VisibilityLevel.Infrequent)
   @Impact(value=MBeanOperationInfo.ACTION)
   @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
   public Map<String, String> doSandboxImport(
                             @Name("streamId")
                             @Description(resourceKey="STREAM_ID",
                                          resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                          )
                             String streamId,
                             @Name("forceSBCreation")
                             @Description(resourceKey=
                                "IMPORT_SANDBOX_METADATA_FORCE_SB_CREATION",
                                resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                  )
                             @DefaultValue("false")
                             boolean forceSBCreation,
                             @Name("tenantName")
                             @Description(resourceKey="TENANT_NAME_LABEL",
                             resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                             String tenantName)
                      throws Exception;

    /**
    * Same as operation {@link #importMetadata(String,String[],String[],boolean,boolean,boolean,boolean,boolean)}
    * except that the <code>archive</code> is the bytes stream previously staged using 
    * {@link #put(String,byte[]) put}
    * @param streamId stream identifier.
    * @param docs           list of docs to import from specified archive.
    * @param restrictCustTo customization layers to export, 
    *                       <code>null</code> value is used to restrict to current set of active layers,
    *                       "*" is used to represent all customization layers
    * @param excludeAllCust should only <i>base</i> documents i.e. documents that are not customizations be imported 
    * @param excludeBaseDocs should only customization documents be imported and base docs be excluded. 
    * @param excludeExtendedMetadata should extended metadata be excluded.
    * @param cancelOnException should the import submit a new session and attempt to cancel current consolidation session
    * if one exists.
    * @param excludeUnmodifiedDocs creator wants new version created only for versions modified during edit sessions or changes.
    * @return returns map of document versions, the documents that imported.
    * @throws Exception exception
    */
   @Description(resourceKey="DO_IMPORT",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE
                 )
   @Visibility(value=VisibilityLevel.Infrequent)
   @Impact(value=MBeanOperationInfo.ACTION)
   @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
   public Map<String, String> doImport
                          (@Name("streamId")
                           @Description(resourceKey="STREAM_ID",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                           )
                           String streamId,
                           @Name("docs")
                           @Description(resourceKey="IMPORT_METADATA_DOCS",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                           )
                           String[] docs,
                           @Name("restrictCustTo")
                           @Description(resourceKey=
                                "IMPORT_METADATA_RESTRICT_CUST_TO",
                                           resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                             )
                          String[] restrictCustTo,
                          @Name("excludeAllCust")
                          @Description(resourceKey=
                               "IMPORT_METADATA_EXCLUDE_ALL_CUST",
                                               resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                                 )
                          @DefaultValue("false")
                          boolean excludeAllCust,
                          @Name("excludeBaseDocs")
                          @Description(resourceKey=
                                "IMPORT_METADATA_EXCLUDE_BASE_DOCS",
                                               resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                                 )
                          @DefaultValue("false")
                          boolean excludeBaseDocs,
                          @Name("excludeExtendedMetadata")
                          @Description(resourceKey=
                                "IMPORT_METADATA_EXCLUDE_EXT_MD",
                                               resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                                 )
                          @DefaultValue("false")
                          boolean excludeExtendedMetadata,
                          @Name("excludeUnmodifiedDocs")
                          @Description(resourceKey=
                               "IMPORT_METADATA_EXCLUDE_UNMODIFIED_DOCS",
                                              resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                                )
                          @DefaultValue("false")
                          boolean excludeUnmodifiedDocs,
                          @DefaultValue("true")
                          @Name("cancelOnException")
                          @Description(resourceKey=
                                "IMPORT_METADATA_CANCEL_ON_EXCEPTION",
                                               resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                                 )
                          boolean cancelOnException)
           throws Exception;
    
    /**
    * Same as operation {@link #importMetadata(String,String[],String[],boolean,boolean,boolean,boolean,boolean,String)}
    * except that the <code>archive</code> is the bytes stream previously staged using 
    * {@link #put(String,byte[]) put}
    * @param streamId stream identifier.
    * @param docs           list of docs to import from specified archive.
    * @param restrictCustTo customization layers to export, 
    *                       <code>null</code> value is used to restrict to current set of active layers,
    *                       "*" is used to represent all customization layers
    * @param excludeAllCust should only <i>base</i> documents i.e. documents that are not customizations be imported 
    * @param excludeBaseDocs should only customization documents be imported and base docs be excluded. 
    * @param excludeExtendedMetadata should extended metadata be excluded.
    * @param cancelOnException should the import submit a new session and attempt to cancel current consolidation session
    * if one exists.
    * @param excludeUnmodifiedDocs creator wants new version created only for versions modified during edit sessions or changes.
    * @param tenantName tenant name
    * @return returns map of document versions, the documents that imported.
    * @throws Exception exception
    */
   @Description(resourceKey="DO_IMPORT",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
   @Visibility(value=VisibilityLevel.Infrequent)
   @Impact(value=MBeanOperationInfo.ACTION)
   @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
   public Map<String, String> doImport
                          (@Name("streamId")
                           @Description(resourceKey="STREAM_ID",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           String streamId,
                           @Name("docs")
                           @Description(resourceKey="IMPORT_METADATA_DOCS",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           String[] docs,
                           @Name("restrictCustTo")
                           @Description(resourceKey=
                                "IMPORT_METADATA_RESTRICT_CUST_TO",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                          String[] restrictCustTo,
                          @Name("excludeAllCust")
                          @Description(resourceKey=
                               "IMPORT_METADATA_EXCLUDE_ALL_CUST",
                                       resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                          @DefaultValue("false")
                          boolean excludeAllCust,
                          @Name("excludeBaseDocs")
                          @Description(resourceKey=
                                "IMPORT_METADATA_EXCLUDE_BASE_DOCS",
                                       resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                          @DefaultValue("false")
                          boolean excludeBaseDocs,
                          @Name("excludeExtendedMetadata")
                          @Description(resourceKey=
                                "IMPORT_METADATA_EXCLUDE_EXT_MD",
                                       resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                          @DefaultValue("false")
                          boolean excludeExtendedMetadata,
                          @Name("excludeUnmodifiedDocs")
                          @Description(resourceKey=
                               "IMPORT_METADATA_EXCLUDE_UNMODIFIED_DOCS",
                                      resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                          @DefaultValue("false")
                          boolean excludeUnmodifiedDocs,
                          @DefaultValue("true")
                          @Name("cancelOnException")
                          @Description(resourceKey=
                                "IMPORT_METADATA_CANCEL_ON_EXCEPTION",
                                       resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                          boolean cancelOnException,
                          @Name("tenantName")
                          @Description(resourceKey="TENANT_NAME_LABEL",
                          resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                          String tenantName)
          throws Exception;


    /**
     * Ends import represented by <code>streamId</code> and closes the stream to archive.
     * If no such stream of the specified <code>streamId</code> is in the current session 
     * then it does nothing.
     * @param streamId stream identifier
     * @throws Exception Exception
     */
    @Description(resourceKey="END_IMPORT",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.ACTION)
    @OperationRequiredGlobalSecurityRole(value=GlobalSecurityRole.ApplicationAdmin)
    public void endImport
                (@Name("streamId")
                 @Description(resourceKey="STREAM_ID",
                              resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                )
                 String streamId )
        throws Exception;
    /**
    * Starts the export session and returns the <code>streamId</code> 
    * that can be used as a part of stream identifier to <code>get</code> byte[]
    * data from the export stream. The stream should be closed
    * by invoking operation {@link #endExport(String) endExport(streamId)}
    * @return streamId that should be used to <i>get</i> bytes 
    *  from stream as a byte[] and return to the caller as a byte[]
    * stream.
    */
    @Description(resourceKey="START_EXPORT",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.INFO)
    public String startExport() ;
    
    /**
     * Same as {@link #exportSandboxMetadata(String,String,String[]) exportSandboxMetadata}
     * except that the <code>archive</code> is the streamId of the bytes to be returned. Invoke 
     * {@link AppRuntimeMBean#get(String,int) get(streamId, maxNumBytes)} until it returns 
     * <code>null</code> or a byte[] of length zero (0) over successive get invocations.
     * Invoke operation {@link #endExport(String) endExport(streamId)} once get returns 0.
     * 
     * @param streamId stream identifier.
     * @param sandboxName sandbox name
     * @param restrictCustTo customization layers to export, 
     *        <code>null</code> value is used to restrict to current set of active layers,
     *        "*" is used to represent all customization layers
     * @return Map of documents to versions exported to the sandbox archive location.
     * @throws Exception exception
     */
    @Description(resourceKey="DO_SANDBOX_EXPORT",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.INFO)
    public Map<String, String> doSandboxExport
                          (@Name("streamId")
                           @Description(resourceKey="STREAM_ID",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           String streamId,
                           @Name("sandboxName")
                           @Description(resourceKey=
                                    "EXPORT_SANDBOX_METADATA_SANDBOX_NAME",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           String sandboxName,
                           @Name("restrictCustTo")
                           @Description(resourceKey=
                                "EXPORT_METADATA_RESTRICT_CUST_TO",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           String[] restrictCustTo )
                     throws Exception;
   /**
   * Same as {@link #exportSandboxMetadata(String,String,String[],String) exportSandboxMetadata}
   * except that the <code>archive</code> is the streamId of the bytes to be returned. Invoke 
   * {@link AppRuntimeMBean#get(String,int) get(streamId, maxNumBytes)} until it returns 
   * <code>null</code> or a byte[] of length zero (0) over successive get invocations.
   * Invoke operation {@link #endExport(String) endExport(streamId)} once get returns 0.
   * 
   * @param streamId stream identifier.
   * @param sandboxName sandbox name
   * @param restrictCustTo customization layers to export, 
   *        <code>null</code> value is used to restrict to current set of active layers,
   *        "*" is used to represent all customization layers
   * @param tenantName tenant name
   * @return Map of documents to versions exported to the sandbox archive location.
   * @throws Exception exception
   */
  @Description(resourceKey="DO_SANDBOX_EXPORT",
             resourceBundleBaseName=MDS_MBEAN_BUNDLE)
  @Visibility(value=VisibilityLevel.Infrequent)
  @Impact(value=MBeanOperationInfo.INFO)
  public Map<String, String> doSandboxExport
                        (@Name("streamId")
                         @Description(resourceKey="STREAM_ID",
                                      resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                         String streamId,
                         @Name("sandboxName")
                         @Description(resourceKey=
                                  "EXPORT_SANDBOX_METADATA_SANDBOX_NAME",
                                      resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                         String sandboxName,
                         @Name("restrictCustTo")
                         @Description(resourceKey=
                              "EXPORT_METADATA_RESTRICT_CUST_TO",
                                      resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                         String[] restrictCustTo,
                         @Name("tenantName")
                         @Description(resourceKey="TENANT_NAME_LABEL",
                         resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                         String tenantName )
                   throws Exception;

    /**
    * Same as {@link #exportMetadata(String,boolean,String[],String[],boolean,boolean,boolean,boolean,String,String) exportMetadata}
    * except that the <code>archive</code> is the streamId of the bytes to be returned. Invoke 
    * {@link AppRuntimeMBean#get(String,int) get(streamId, maxNumBytes)} until it returns 
    * <code>null</code> or a byte[] of length zero (0) over successive get invocations.
    * Invoke operation {@link #endExport(String) endExport(streamId)} once get returns 0.
    * 
    * @param streamId stream identifier of the stream to write bytes into archive to. 
    * @param docs           list of docs to import from specified archive.
    * @param restrictCustTo customization layers to export, 
    *                       <code>null</code> value is used to restrict to current set of active layers,
    *                       "*" is used to represent all customization layers
    * @param excludeAllCust should only <i>base</i> documents i.e. documents that are not customizations be exported 
    * @param excludeBaseDocs should only customization documents be exported and base docs be excluded. 
    * @param excludeExtendedMetadata should extended metadata be excluded.
    * @param fromLabel label to be excluded in export. (If <code>toLabel</code> is not empty, then
    *                  this label is <b>excluded</b> else this label is the one <b>included</b>).
    * @param toLabel   label tagged to the version of metadata exported. If null then the <code>fromLabel</code>
    *                  if any is used as the label name for <i>to</i> version.
    * @param excludeSeededDocs document versions that correspond to the seeded version should be excluded.
    * @return atomic map of documents exported along with their versions exported to the archive
    * @throws Exception exception
    */
   @Description(resourceKey="DO_EXPORT",
              resourceBundleBaseName=MDS_MBEAN_BUNDLE)
   @Visibility(value=VisibilityLevel.Infrequent)
   @Impact(value=MBeanOperationInfo.INFO)
   public Map<String, String> doExport
                          (@Name("streamId")
                           @Description(resourceKey="STREAM_ID",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           String streamId,
                           @Name("docs")
                           @Description(resourceKey="EXPORT_METADATA_DOCS",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           String[] docs,
                           @Name("restrictCustTo")
                           @Description(resourceKey=
                                "EXPORT_METADATA_RESTRICT_CUST_TO",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           String[] restrictCustTo,
                           @Name("excludeAllCust")
                           @Description(resourceKey=
                                "EXPORT_METADATA_EXCLUDE_ALL_CUST",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           @DefaultValue("false")
                           boolean excludeAllCust,
                           @Name("excludeBaseDocs")
                           @Description(resourceKey=
                                 "EXPORT_METADATA_EXCLUDE_BASE_DOCS",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           @DefaultValue("false")
                           boolean excludeBaseDocs,
                           @Name("excludeExtendedMetadata")
                           @Description(resourceKey=
                                 "EXPORT_METADATA_EXCLUDE_EXT_MD",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           @DefaultValue("false")
                           boolean excludeExtendedMetadata,
                           @Name("excludeSeededDocs")
                           @Description(resourceKey=
                                 "EXPORT_METADATA_EXCLUDE_SEEDED_DOCS",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           @DefaultValue("false")
                           boolean excludeSeededDocs,
                           @Name("fromLabel")
                           @Description(resourceKey=
                                 "EXPORT_METADATA_FROM_LABEL",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                       String fromLabel,
                           @Name("toLabel")
                           @Description(resourceKey=
                                 "EXPORT_METADATA_TO_LABEL",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                        String toLabel)
                throws Exception;

    /**
    * Same as {@link #exportMetadata(String,boolean,String[],String[],String[],boolean,boolean,boolean,boolean,String,String) exportMetadata}
    * except that the <code>archive</code> is the streamId of the bytes to be returned. Invoke 
    * {@link AppRuntimeMBean#get(String,int) get(streamId, maxNumBytes)} until it returns 
    * <code>null</code> or a byte[] of length zero (0) over successive get invocations.
    * Invoke operation {@link #endExport(String) endExport(streamId)} once get returns 0.
    * 
    * @param streamId stream identifier of the stream to write bytes into archive to. 
    * @param docs           list of docs to import from specified archive.
    * @param restrictCustTo customization layers to export, 
    *                       <code>null</code> value is used to restrict to current set of active layers,
    *                       "*" is used to represent all customization layers
    * @param excludeCustFor customization layers to exclude
    * @param excludeAllCust should only <i>base</i> documents i.e. documents that are not customizations be exported 
    * @param excludeBaseDocs should only customization documents be exported and base docs be excluded. 
    * @param excludeExtendedMetadata should extended metadata be excluded.
    * @param excludeSeededDocs document versions that correspond to the seeded version should be excluded.
    * @param fromLabel label to be excluded in export. (If <code>toLabel</code> is not empty, then
    *                  this label is <b>excluded</b> else this label is the one <b>included</b>).
    * @param toLabel   label tagged to the version of metadata exported. If null then the <code>fromLabel</code>
    *                  if any is used as the label name for <i>to</i> version.
    * @return atomic map of documents exported along with their versions exported to the archive
    * @throws Exception exception
    */
   @Description(resourceKey="DO_EXPORT",
              resourceBundleBaseName=MDS_MBEAN_BUNDLE)
   @Visibility(value=VisibilityLevel.Infrequent)
   @Impact(value=MBeanOperationInfo.INFO)
   public Map<String, String> doExport
                          (@Name("streamId")
                           @Description(resourceKey="STREAM_ID",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           String streamId,
                           @Name("docs")
                           @Description(resourceKey="EXPORT_METADATA_DOCS",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           String[] docs,
                           @Name("restrictCustTo")
                           @Description(resourceKey=
                                "EXPORT_METADATA_RESTRICT_CUST_TO",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           String[] restrictCustTo,
                           @Name("excludeCustFor")
                           @Description(resourceKey=
                                "EXPORT_METADATA_EXCLUDE_CUST_FOR",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           String[] excludeCustFor,
                           @Name("excludeAllCust")
                           @Description(resourceKey=
                                "EXPORT_METADATA_EXCLUDE_ALL_CUST",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           @DefaultValue("false")
                           boolean excludeAllCust,
                           @Name("excludeBaseDocs")
                           @Description(resourceKey=
                                 "EXPORT_METADATA_EXCLUDE_BASE_DOCS",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           @DefaultValue("false")
                           boolean excludeBaseDocs,
                           @Name("excludeExtendedMetadata")
                           @Description(resourceKey=
                                 "EXPORT_METADATA_EXCLUDE_EXT_MD",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           @DefaultValue("false")
                           boolean excludeExtendedMetadata,
                           @Name("excludeSeededDocs")
                           @Description(resourceKey=
                                 "EXPORT_METADATA_EXCLUDE_SEEDED_DOCS",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                           @DefaultValue("false")
                           boolean excludeSeededDocs,
                           @Name("fromLabel")
                           @Description(resourceKey=
                                 "EXPORT_METADATA_FROM_LABEL",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                       String fromLabel,
                           @Name("toLabel")
                           @Description(resourceKey=
                                 "EXPORT_METADATA_TO_LABEL",
                                        resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                        String toLabel)
                throws Exception;

    /**
    * Same as {@link #exportMetadata(String,boolean,String[],String[],String[],boolean,boolean,boolean,boolean,String,String,String) exportMetadata}
    * except that the <code>archive</code> is the streamId of the bytes to be returned. Invoke 
    * {@link AppRuntimeMBean#get(String,int) get(streamId, maxNumBytes)} until it returns 
    * <code>null</code> or a byte[] of length zero (0) over successive get invocations.
    * Invoke operation {@link #endExport(String) endExport(streamId)} once get returns 0.
    * 
    * @param streamId stream identifier of the stream to write bytes into archive to. 
    * @param docs           list of docs to import from specified archive.
    * @param restrictCustTo customization layers to export, 
    *                       <code>null</code> value is used to restrict to current set of active layers,
    *                       "*" is used to represent all customization layers
    * @param excludeCustFor customization layers to exclude
    * @param excludeAllCust should only <i>base</i> documents i.e. documents that are not customizations be exported 
    * @param excludeBaseDocs should only customization documents be exported and base docs be excluded. 
    * @param excludeExtendedMetadata should extended metadata be excluded.
    * @param fromLabel label to be excluded in export. (If <code>toLabel</code> is not empty, then
    *                  this label is <b>excluded</b> else this is the label included).
    * @param toLabel   label tagged to the version of metadata exported. If null then the <code>fromLabel</code>
    *                  if any is used as the label name for <i>to</i> version.
    * @param excludeSeededDocs document versions that correspond to the seeded version should be excluded.
    * @param tenantName tenant name
    * @return atomic map of documents exported along with their versions exported to the archive
    * @throws Exception exception
    */
    @Description(resourceKey="DO_EXPORT",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.INFO)
    public Map<String, String> doExport
                           (@Name("streamId")
                            @Description(resourceKey="STREAM_ID",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                             String streamId,
                            @Name("docs")
                            @Description(resourceKey="EXPORT_METADATA_DOCS",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                            String[] docs,
                            @Name("restrictCustTo")
                            @Description(resourceKey=
                                 "EXPORT_METADATA_RESTRICT_CUST_TO",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                            String[] restrictCustTo,
                            @Name("excludeCustFor")
                            @Description(resourceKey=
                                 "EXPORT_METADATA_EXCLUDE_CUST_FOR",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                            String[] excludeCustFor,
                            @Name("excludeAllCust")
                            @Description(resourceKey=
                                 "EXPORT_METADATA_EXCLUDE_ALL_CUST",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                            @DefaultValue("false")
                            boolean excludeAllCust,
                            @Name("excludeBaseDocs")
                            @Description(resourceKey=
                                  "EXPORT_METADATA_EXCLUDE_BASE_DOCS",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                            @DefaultValue("false")
                            boolean excludeBaseDocs,
                            @Name("excludeExtendedMetadata")
                            @Description(resourceKey=
                                  "EXPORT_METADATA_EXCLUDE_EXT_MD",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                            @DefaultValue("false")
                            boolean excludeExtendedMetadata,
                            @Name("excludeSeededDocs")
                            @Description(resourceKey=
                                  "EXPORT_METADATA_EXCLUDE_SEEDED_DOCS",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                            @DefaultValue("false")
                            boolean excludeSeededDocs,
                            @Name("fromLabel")
                            @Description(resourceKey=
                                  "EXPORT_METADATA_FROM_LABEL",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                        String fromLabel,
                            @Name("toLabel")
                            @Description(resourceKey=
                                  "EXPORT_METADATA_TO_LABEL",
                                         resourceBundleBaseName=MDS_MBEAN_BUNDLE)
                                         String toLabel,
                            @Name("tenantName")
                            @Description(resourceKey="TENANT_NAME_LABEL",
                            resourceBundleBaseName=AppRuntimeMBean.MDS_MBEAN_BUNDLE)
                            String tenantName)
                 throws Exception;
    /**
     * Gets provided number of bytes from the <code>streamId</code> specified.
     * If the streamId does not exist the operation is no-op and returns null.
     * Returned array can be of lesser or equal size as <code>maxNumBytes</code> specified. 
     * Once 0 bytes are read continuously over successive <em>get</em> operations, the stream
     * can be closed using the operation
     * {@link #endExport(String) endExport(streamId)}.
     * @param streamId stream identifier of the reader stream
     * @param maxNumBytes maximum number of bytes to be read from the 
     * stream's current pointer.
     * @return a byte[] of the data read from the stream.
     * @throws Exception exception
     */
    @Description(resourceKey="GET",
               resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.INFO)
    public byte[] get
                     (@Name("streamId")
                      @Description(resourceKey="STREAM_ID",
                                   resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                          )
                      String streamId,
                      @Name("maxNumBytes")
                      @Description(resourceKey="GET_MAX_NUM_BYTES",
                                   resourceBundleBaseName=MDS_MBEAN_BUNDLE
                                          )
                      int maxNumBytes )
                 throws Exception ;
    /**
     * Ends export represented by <code>streamId</code> and closes the stream to
     * archive. If no such stream of the specified <code>streamId</code> is in 
     * the current session then it does nothing.
     * @param streamId stream identifier
     * @throws Exception exception
     */
    @Description(resourceKey="END_EXPORT",
                resourceBundleBaseName=MDS_MBEAN_BUNDLE)
    @Visibility(value=VisibilityLevel.Infrequent)
    @Impact(value=MBeanOperationInfo.INFO)
    public void endExport
             (@Name("streamId")
              @Description(resourceKey="STREAM_ID",
                           resourceBundleBaseName=MDS_MBEAN_BUNDLE
                             )
              String streamId )
    throws Exception;
}
