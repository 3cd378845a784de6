/*
 * Deploys one or more metadata archives (MAR files) into the metadata store configured in the
 * application's adf-config.xml, and reports progress, messages and the final status through an
 * AppRuntimeMBeanImpl. startDeployment runs preDeploy, which validates the archives and
 * configuration and stores its results as parameters in the shared MDSLCMContext, then deploy,
 * which reads those parameters back, builds a target MDSInstance and transfers each archive from a
 * temporary source instance over its extracted directory. Pre-deploy and post-deploy labels
 * coordinate concurrent deployments and let archives that are already deployed be skipped. DB
 * stores without the deployment management feature take an older single-archive path that uses
 * old-format labels.
 */
package oracle.mds.internal.lcm.deploy;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import oracle.mds.config.CacheConfig;
import oracle.mds.config.DependencyConfig;
import oracle.mds.config.FileTypeConfig;
import oracle.mds.config.MDSComponentConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.config.PConfig;
import oracle.mds.config.TypeConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.config.jaxb.MetadataStoreType;
import oracle.mds.internal.lcm.MDSLCMContext;
import oracle.mds.internal.lcm.MDSLCMManager;
import oracle.mds.internal.lcm.deploy.labels.DBLabel;
import oracle.mds.internal.lcm.deploy.labels.DBLabelOldFormat;
import oracle.mds.internal.lcm.deploy.labels.FileLabel;
import oracle.mds.internal.lcm.deploy.labels.MDSLabel;
import oracle.mds.internal.lcm.exception.InvalidConfigurationException;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.mbean.AppRuntimeMBeanImpl;
import oracle.mds.internal.lcm.transfer.ArchiveBasedChecksumProvider;
import oracle.mds.internal.lcm.transfer.MarTransferListener;
import oracle.mds.internal.lcm.util.LCMConfigUtil;
import oracle.mds.internal.lcm.util.MethodTimer;
import oracle.mds.internal.lcm.util.ResourceHelper;
import oracle.mds.internal.persistence.ChecksumProvider;
import oracle.mds.internal.transfer.DeploymentInfo;
import oracle.mds.internal.transfer.InternalMDSTransfer;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.lcm.mbean.AppRuntimeMBean;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.MetadataStoreFeature;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.mds.resource.MDSMessageKey;
import oracle.mds.transfer.ExtendedTransferType;
import oracle.mds.transfer.MDSTransfer;
import oracle.mds.transfer.TransferListener;
import oracle.mds.transfer.TransferParams;
import oracle.mds.transfer.TransferType;
import oracle.mds.transfer.TransferTypeRestriction;
import oracle.mds.transfer.TransferUnitList;
import oracle.mds.versioning.Label;
import oracle.mds.versioning.LabelExistsException;
import oracle.mds.versioning.VersionHelper;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class DeployManager
{
  /**
   * Context keys under which preDeploy stores the config element, connection map, checksum list
   * and repository type; deploy reads them back, so preDeploy must run first on the same context.
   */
  final static String MDS_CONFIG_ELEMENT         = "mdsConfigElement";
  final static String REPOS_CONN_DETAILS         = "connection-info";
  final static String MAR_CHECKSUM               = "marChecksum";
  final static String MAR_NAME                   = "marName";
  final static String PRE_LABEL_PREFIX           = "PRE_LABEL_PREFIX";
  final static String PRE_LABEL                  = "PRE_LABEL";
  final static String POST_LABEL_PREFIX          = "POST_LABEL_PREFIX";
  final static String POST_LABEL                 = "POST_LABEL";
  final static String REPOS_TYPE                 = "reposType";
  final static String FILE_REPOS                 = "FILE";
  final static String DB_REPOS                   = "DB";
  final static String TYPE_CONFIG                = "TYPE_CONFIG";
  final static String COMPONENT_CONFIG           = "COMPONENT_CONFIG";
  final static String CACHE_CONFIG               = "CACHE_CONFIG";
  final static String MAR_COUNT                  = "MAR_COUNT";

  final static String ADF_CONFIG_XML = "META-INF/adf-config.xml";

  /**
   * Shared parameter map: it carries inputs such as MAR_FILES, ADF_CONFIG_XML and APPLICATION_ID,
   * and the values preDeploy adds for deploy.
   */
  private MDSLCMContext mDeploymentContext;
  private AppRuntimeMBeanImpl mbean;
  /**
   * True only when this manager created (or took over) the pre-deploy label; deploy's finally
   * block deletes that label only then, so a label owned by another running deployment is never
   * removed.
   */
  private boolean mDeploymentInProgressInCurrentSession;

  /**
   * Creates a deployment manager
   *
   * @param ctx Context for the deployment
   */
  @Deprecated
  public DeployManager(MDSLCMContext ctx, AppRuntimeMBeanImpl mbean)
  {
    // Unlike the other constructor, the context is taken from the caller rather than from the
    // MBean; both start the MBean with an empty message list, which discards messages from any
    // earlier run.
    mDeploymentContext = ctx;
    this.mbean = mbean;
    mbean.setDeploymentMessages(new ArrayList<String>());
  }

  public DeployManager(AppRuntimeMBeanImpl mbean)
  {
    this.mbean = mbean;
    this.mDeploymentContext = mbean.getMDSLCMContext();
    mbean.setDeploymentMessages(new ArrayList<String>());
  }

  /**
   * Initiate's the deployment. If force flag is set the transfer will proceed
   * even if the post-deploy label exists. This flag can be used by the user to
   * recover from any previous deployment failures
   *
   * @param forceTransferAllDocs
   * @param deployResults
   * @throws MDSLCMException
   */
  public void startDeployment(boolean forceTransferAllDocs, Map deployResults) throws MDSLCMException
  {
    // The timer exists only at FINEST level, so the finally block logs a duration only when it was
    // started.
    MethodTimer timer = null;

    try
    {
      if (MDSLCMLogger.isLoggable(Level.FINEST))
      {
        timer = new MethodTimer();
        timer.start();
      }
      
      mbean.setDeploymentStatus(AppRuntimeMBean.Status.PRE_DEPLOY);
      addDeploymentMessage(MDSMessageKey.BEGIN_VALIDATION, mbean);
      
      MDSLCMLogger.debug("preDeploy start.");
      preDeploy();
      
      mbean.setDeploymentStatus(AppRuntimeMBean.Status.DEPLOY);
      addDeploymentMessage(MDSMessageKey.BEGIN_MAR_DEPLOYMENT, mbean);
      
      MDSLCMLogger.debug("starting mar deployment.");
      deploy(forceTransferAllDocs, deployResults);
    }
    catch (InvalidConfigurationException x)
    {
      MDSExceptionKey errorKey = x.getErrorMsgKey();

      if ((MDSExceptionKey.MISSING_MDS_CONFIG_ELEMENT).equals(errorKey) ||
        (MDSExceptionKey.MISSING_PERSISTENCE_CONFIG_ELEMENT).equals(errorKey))
      {
        /**
          * While predeploy, if MDSConfig element or persistence config element is absent
          * we should not deploy and still finish the pre-deploy successfully.
        */
        mbean.setDeploymentStatus(AppRuntimeMBean.Status.SUCCESS);
      }
    }
    catch (MDSLCMException x)
    {
      // An empty or missing MAR list is not treated as a failure: the run ends with SUCCESS and
      // nothing is deployed.
      if ((MDSExceptionKey.MAR_FILE_NOT_FOUND).equals(x.getErrorMsgKey()))
      {
        mbean.setDeploymentStatus(AppRuntimeMBean.Status.SUCCESS);
      }
      else
      {
        mbean.setDeploymentError(x);
        mbean.addDeploymentMessage(x.getMessage());

        // The status string tells which phase failed, because it was set to PRE_DEPLOY before
        // preDeploy and to DEPLOY before deploy; the matching failure message is added, then the
        // status becomes ERROR and the exception reaches the caller.
        String deploymentStatus = mbean.getDeploymentStatus();
        
        if (AppRuntimeMBean.Status.PRE_DEPLOY.name().equals(deploymentStatus))
        {
          addDeploymentMessage(MDSMessageKey.VALIDATION_FAILED, mbean);
        }
        else if (AppRuntimeMBean.Status.DEPLOY.name().equals(deploymentStatus))
        {
          String msg = x.getErrorMessage();
          addDeploymentMessage(msg, mbean);
          String appId = (String)mDeploymentContext.getParam("APPLICATION_ID");
          addDeploymentMessage(mbean, MDSMessageKey.MAR_DEPLOYMENT_FAILED, appId);
        }
        mbean.setDeploymentStatus(AppRuntimeMBean.Status.ERROR);
        throw x;
      }
    }
    catch (InvalidNamespaceException x)
    {
      // deployToDBRepository's finally block can throw InvalidNamespaceException when it deletes
      // its pre-deploy label; the transfer itself has finished by then, so the error is recorded
      // but the status is still SUCCESS.
      mbean.setDeploymentError(x);
      mbean.setDeploymentStatus(AppRuntimeMBean.Status.SUCCESS);
      addDeploymentMessage(MDSMessageKey.LABEL_DELETE_ERROR, mbean);
      MDSLCMLogger.debug("Error deleting label");
    }
    finally
    {
      if (timer != null)
      {
        timer.stop();
        long time = timer.getDurationMillis();
        MDSLCMLogger.debug("Total time taken for MAR deployment " + time + " millis.");
      }
    }
  }

  /**
   * Post deployment hook; only logs.
   */
  @Deprecated
  public void postDeploy()
  {
    MDSLCMLogger.debug("postDeploy");
  }

  /**
   * Undeployment hook; only logs.
   */
  @Deprecated
  public void unDeploy()
  {
    MDSLCMLogger.debug("Undeploy");
  }

  /**
   * Runs the checks in a fixed order (archive checksums, MDS config element, persistence store
   * element, connection info, store class, file path); each step adds its result to the context,
   * and the first failure stops the rest.
   */
  private void preDeploy() throws MDSLCMException
  {
    MethodTimer timer = null;

    try
    {
      if (MDSLCMLogger.isLoggable(Level.FINEST))
      {
        timer = new MethodTimer();
        timer.start();
      }

      debug(MDSMessageKey.TRANSFER_OPERATION_STARTED,"Validation");

      // verify mar file path
      MDSLCMLogger.debug("Computing MAR checksum");
      // MAR_FILES must be a list of path strings; any entry of another type makes the cast fail.
      List marFiles = (ArrayList)mDeploymentContext.getParam("MAR_FILES");
      
      if ((marFiles == null) || (marFiles.size() == 0))
      {
        MDSMessageKey mkey = MDSMessageKey.MAR_FILE_NOT_FOUND;
        String msg = ResourceHelper.getMessage(mkey);
        mbean.addDeploymentMessage(msg);
        MDSLCMLogger.info(msg);
        throw new MDSLCMException(MDSExceptionKey.MAR_FILE_NOT_FOUND);
      }
      
      MDSLCMLogger.debug("MAR files: ");
      Long checksum = null;
      ArrayList<String> badMars = new ArrayList<String>();
      List<ChecksumRecord> checksums = new ArrayList<ChecksumRecord>();
      
      // Every archive is checked before any failure is reported, so a single message can name all
      // unreadable archives at once.
      for (Object obj : marFiles)
      {
        String marFile = (String)obj;
        checksum = null;
        try
        {
          checksum = MDSLCMManager.getInstance().getChecksum(marFile);
        }
        catch(IOException x)
        {
          badMars.add(marFile);
        }
        if (checksum != null)
        {
          // A checksum of -1 is treated like an IOException: the archive goes into the bad list
          // and gets no ChecksumRecord.
          if (checksum.longValue() == -1L)
          {
            badMars.add(marFile);
            continue;
          }
          else
          {
            MDSLCMLogger.debug(new StringBuffer(marFile).append(" : ").append(checksum).toString());
            checksums.add(new ChecksumRecord(marFile, checksum.longValue()));
          }
        }
      } 
      
      // For two failed archives /x/a.mar and /x/b.mar the message parameter becomes "a.mar, b.mar,
      // ", built from file names only.
      if (badMars.size() > 0)
      {

        StringBuffer buf = new StringBuffer();
        for (String m : badMars)
        {
          buf.append(getFileName(m)).append(", ");
        }
        String msg = buf.toString();
        MDSExceptionKey key = MDSExceptionKey.BAD_MAR_FILE;
        debug(key,msg);
        throw new MDSLCMException(MDSExceptionKey.BAD_MAR_FILE, new Object[]{msg});
      }

      // The list keeps the order of MAR_FILES, and deploy deploys the archives in that order.
      mDeploymentContext.addParam(MAR_CHECKSUM, checksums);

      URL adfc = (URL)mDeploymentContext.getParam("ADF_CONFIG_XML");
      Element mdsConfig = MDSLCMManager.getInstance().getMDSConfigElement(adfc);
      // A missing MDS config element raises InvalidConfigurationException, which startDeployment
      // turns into SUCCESS, so an application without MDS configuration passes deployment without
      // any transfer.
      if (mdsConfig == null)
      {
        MDSExceptionKey key = MDSExceptionKey.MISSING_MDS_CONFIG_ELEMENT;
        MDSLCMException ex = new InvalidConfigurationException(key, new Object[]{ADF_CONFIG_XML});
        String msg = ex.getLocalizedMessage();
        mbean.addDeploymentMessage(msg);
        MDSLCMLogger.info(msg);
        throw ex;
      }
      else
      {
        mDeploymentContext.addParam(MDS_CONFIG_ELEMENT, mdsConfig);
      }
      
      // Extract metadata store element
      MDSLCMLogger.debug("Fetching deploy target metadata store");
      MetadataStoreType storeElm = LCMConfigUtil.getMetadataStoreElement(mdsConfig);
      if (storeElm == null)
      {
        MDSExceptionKey key = MDSExceptionKey.MISSING_PERSISTENCE_CONFIG_ELEMENT;
        MDSLCMException ex = new InvalidConfigurationException(key, new Object[]{ADF_CONFIG_XML});
        String msg = ex.getLocalizedMessage();
        mbean.addDeploymentMessage(msg);
        MDSLCMLogger.info(msg);
        throw ex;
      }

      MDSLCMLogger.debug("Fetching metadata store connection");
      // The connection map is later used both to create the target store and, for file stores, to
      // read metadata-path and partition-name for labels.
      HashMap<String,String> connInfo = LCMConfigUtil.getConnectionInfo(storeElm);
      mDeploymentContext.addParam(REPOS_CONN_DETAILS, connInfo);

      // Verify metadata store type
      // Either DB or FILE based repository.
      // Other types are currently not supported.
      MDSLCMLogger.debug("Reading store class name");
      String className = storeElm.getClassName();
      MDSLCMLogger.debug("Repository type: " + className);

      // Only the two exact store class names in getRepositoryType are accepted; any other class,
      // including a subclass, makes the store definition invalid.
      String reposType = getRepositoryType(className);
      if (reposType == null)
      {
        throw new MDSLCMException(MDSExceptionKey.INVALID_STORE_DEFINITION);
      }
      else
      {
        mDeploymentContext.addParam(REPOS_TYPE, reposType);
      }

      // For a file repository, metadata-path must name an existing directory; repository and
      // partition names appear only in the error message.
      if (reposType.equals(FILE_REPOS))
      {
        String mPath = connInfo.get("metadata-path");
        MDSLCMLogger.debug("Metadata Path: " + mPath);
        String rName = connInfo.get("repository-name");
        MDSLCMLogger.debug("Repository Name: " + rName);
        String pName = connInfo.get("partition-name");
        MDSLCMLogger.debug("Partition Name: " + pName);
        File dir = new File(mPath);
        if (!dir.exists() || !dir.isDirectory())
        {
          throw new MDSLCMException(MDSExceptionKey.INVALID_FILE_REPOSITORY, new Object[]{rName, pName, mPath});
        }
      }
      
      MDSLCMLogger.debug("Validation successful");
      addDeploymentMessage(MDSMessageKey.VALIDATION_SUCCESSFUL, mbean);
    }
    catch (MDSConfigurationException x)
    {
      // Configuration errors keep their own error key; IOException and SAXException are wrapped
      // without one.
      throw new MDSLCMException(x,x.getErrorMsgKey(),null);
    }
    catch (IOException x)
    {
      throw new MDSLCMException(x);
    }
    catch (SAXException y)
    {
      throw new MDSLCMException(y);
    }
    finally
    {
      if (timer != null)
      {
        timer.stop();
        long time = timer.getDurationMillis();
        MDSLCMLogger.debug("Time taken by preDeploy: " + time + " millis.");
      }
    }
  }

  /**
   * Deploys the MAR's one after the other.
   */
  private void deploy(boolean forceTransferAllDocs, Map deployResults)
    throws MDSLCMException, InvalidNamespaceException
  {
    // Tracks whether every archive finished, so that the finally block sets SUCCESS only for a
    // complete run.
    MethodTimer timer = null;
    boolean operationComplete = false;
    boolean isVersioningSupported = false;
    boolean isDeploymentMgmtSupported  = false;
    
    MDSLabel preLabel = null;
    MDSLabel postLabel = null;
    
    MDSInstance targetInst = null;

    try
    {
      if (MDSLCMLogger.isLoggable(Level.FINEST))
      {
        timer = new MethodTimer();
        timer.start();
      }

      MDSLCMLogger.debug("Starting MAR deployment:");
      Element mdsConfigElem = (Element)mDeploymentContext.getParam(MDS_CONFIG_ELEMENT);
      // The MDSConfig is rebuilt from the element that preDeploy saved, and its PConfig decides
      // whether the target instance is multi-tenant.
      MDSConfig mdsConfig = new MDSConfig(mdsConfigElem);
      PConfig appPConfig = mdsConfig.getPConfig();
      boolean mtEnabled = false;
      if (appPConfig != null)
      {
        mtEnabled = appPConfig.isMultiTenantEnabled();
        MDSLCMLogger.debug("Getting content config");
      }      
      MDSLCMLogger.debug("Getting type config");
      TypeConfig typeConfig = MDSLCMManager.getInstance().getTypeConfig(mdsConfigElem);
      MDSLCMLogger.debug("Getting file type config");
      FileTypeConfig fileTypeConfig = MDSLCMManager.getInstance().getFileTypeConfig(mdsConfigElem);
      MDSLCMLogger.debug("Getting component config");
      MethodTimer mt = new MethodTimer();
      mt.start();
      List<MDSComponentConfig> compConfig = MDSComponentConfig.getMDSComponentConfigList();
      mt.stop();
      long time = mt.getDurationMillis();
      MDSLCMLogger.debug("Time taken to get component config: " + time + " millis.");
      // The target instance uses a CacheConfig built with 0.
      CacheConfig cacheConfig = new CacheConfig(0);
      MDSLCMLogger.debug("Getting untyped-dependency-config");
      DependencyConfig untypedDepConfig =
        MDSLCMManager.getInstance().getDependencyConfig(mdsConfigElem);


      String appId = (String)mDeploymentContext.getParam("APPLICATION_ID");
      HashMap<String,String> connInfo =
        (HashMap<String,String>)mDeploymentContext.getParam(REPOS_CONN_DETAILS);

      // A random suffix keeps each target instance name new, so getOrCreateInstance does not
      // return an instance left from another deployment.
      String targetInstanceName = getUniqueInstanceName("TARGET_INSTANCE");
      MetadataStore targetStore = createMetadataStore(connInfo);

      // The bootstrap flag stays true through instance creation and transfer and is cleared in the
      // finally block, even on failure.
      mbean.setBootstrapStatus(true);
      targetInst =
          createMDSInstance(targetInstanceName, targetStore, appPConfig, typeConfig, fileTypeConfig,
                            compConfig, cacheConfig, untypedDepConfig, mtEnabled);

      // Only DB stores support versioning; the choice of labels and transfer mode below follows
      // from it.
      isVersioningSupported = isDBStore(targetStore);

      if (isVersioningSupported == true)
      {
        isDeploymentMgmtSupported = isDeploymentManagementSupported((DBMetadataStore)targetStore);
        
        // DB stores without DEPLOYMENT_MANAGEMENT use old-format labels and do not use the
        // pre-label created further down.
        if (!isDeploymentMgmtSupported)
        {
          //retain legacy path: only the first MAR is deployed
          List<ChecksumRecord> marFiles =
            (ArrayList<ChecksumRecord>)mDeploymentContext.getParam(MAR_CHECKSUM);
          Iterator<ChecksumRecord> iter = marFiles.iterator();
          boolean done = false;
          
          while (iter.hasNext())
          {
            ChecksumRecord record = iter.next();
            String marPath = record.getMarName();
            //lets extract the MAR filename from the marPath for display purpose.
            long checksum = record.getChecksum();
            String marName = getFileName(marPath);
            
            // The SINGLE_MAR_DEPLOYED message is added only when a second record exists, e.g. with
            // three archives only the first is deployed and the message names it.
            if (iter.hasNext() && !done)
            {
              String msg = ResourceHelper.getMessage(MDSMessageKey.SINGLE_MAR_DEPLOYED, marName);
              MDSLCMLogger.info(msg);
              addDeploymentMessage(mbean, MDSMessageKey.SINGLE_MAR_DEPLOYED, marName);
              done = true;
            }
            
            // processDeployment sets SUCCESS itself; the return below still runs deploy's finally
            // block, which releases the target instance but deletes no pre-label because none was
            // created on this path.
            processDeployment(appId, marPath, checksum,
                              appPConfig, typeConfig, fileTypeConfig, compConfig, targetInst,
                              forceTransferAllDocs, deployResults);
          
            //done with delegation.
            return;  
          }
        }
      }

      // One label context serves the pre-label and every post-label; APPLICATION_ID is set once,
      // and MAR_NAME and MAR_CHECKSUM are set again for each archive.
      MDSLCMContext labelCtx = new MDSLCMContext();
      labelCtx.addParam("APPLICATION_ID", appId);

      if (isVersioningSupported)
      {
        preLabel = new DBLabel(labelCtx, targetInst, MDSLabel.LABEL_TYPE.PRE_LABEL);
      }
      else
      {
        // File labels are placed using the partition and metadata path of the file repository.
        String partition = connInfo.get("partition-name");
        String metadataPath = connInfo.get("metadata-path");

        labelCtx.addParam("PARTITION_NAME", partition);
        labelCtx.addParam("METADATA_PATH", metadataPath);

        preLabel = new FileLabel(labelCtx, MDSLabel.LABEL_TYPE.PRE_LABEL);
      }

      //create label here and set the flag later with the below method tells us
      mDeploymentInProgressInCurrentSession = createPreDeployLabel(appId, preLabel);

      // False means another deployment holds a valid pre-deploy label (or the label was not
      // valid); this run then reports "already in progress" with SUCCESS and transfers nothing.
      if (!mDeploymentInProgressInCurrentSession)
      {
        /* We stop the deployment if another valid pre-label was found */
        setMARDeploymentInProgressStatus(appId, preLabel.getName());
        return;
      }
      
      List<ChecksumRecord> marFiles =
        (ArrayList<ChecksumRecord>)mDeploymentContext.getParam(MAR_CHECKSUM);
      Iterator<ChecksumRecord> iter = marFiles.iterator();
      ChecksumRecord record = null;
      String marPath = null;
      long checksum = -1L;
      while (iter.hasNext())
      {
        record = iter.next();
        marPath = record.getMarName();
        String marName = getFileName(marPath);
        checksum = record.getChecksum();

        labelCtx.addParam("MAR_NAME", marName);
        labelCtx.addParam("MAR_CHECKSUM", checksum);

        if (isVersioningSupported)
        {
          // A new post-label per archive ties it to that archive's name and checksum, so an
          // unchanged archive is found already deployed on a later run.
          postLabel = new DBLabel(labelCtx, targetInst, MDSLabel.LABEL_TYPE.POST_LABEL);
        }
        else
        {
          postLabel = new FileLabel(labelCtx, MDSLabel.LABEL_TYPE.POST_LABEL);
        }
      
        deploySingleMAR(appId, marPath,
                        appPConfig, typeConfig, fileTypeConfig, compConfig, targetInst, postLabel,
                        isVersioningSupported, forceTransferAllDocs, isDeploymentMgmtSupported, deployResults);
      }

      //operation is complete without exception
      operationComplete = true;
    }
    catch (MDSException x)
    {
      // Any MDSException from configuration, instance creation or labels is printed and rethrown
      // wrapped as MDSLCMException.
      x.printStackTrace();
      throw new MDSLCMException(x);
    }
    finally
    {
      mbean.setBootstrapStatus(false);
      
      // The pre-label is removed before the target instance is released, whether the archives
      // succeeded or not; a failed deletion is only logged, so cleanup still runs.
      if (mDeploymentInProgressInCurrentSession)
      {
        if (isVersioningSupported)
        {
          deleteDBLabelIgnoringExceptions((DBLabel)preLabel);
        }
        else
        {
          deleteFileLabelIgnoringExceptions((FileLabel)preLabel);
        }
      }
      cleanup(targetInst);
      if (operationComplete)
      {
        mbean.setDeploymentStatus(AppRuntimeMBean.Status.SUCCESS);
      }
      if (timer != null)
      {
        timer.stop();
        long time = timer.getDurationMillis();
        MDSLCMLogger.debug("Cumulative MAR deploy time (DeployManager): " + time + " millis.");
      }
    }
  }  

  /**
   * Runs the legacy single-archive deployment: a post-label in the old DB format is built from the
   * application id and checksum only, and with deployment management reported false,
   * deployToDBRepository also creates an old-format pre-label.
   */
  private void processDeployment(String appId, String marPath, long checksum, 
    PConfig pConfig, TypeConfig typeConfig, FileTypeConfig fileTypeConfig, 
    List<MDSComponentConfig> compConfig, MDSInstance targetInst, 
    boolean forceTransferAllDocs, Map deployResults) throws MDSLCMException
  {
    boolean operationComplete = false;
    try
    {
      boolean isVersioningSupported = true;
      boolean deploymentMgmtSupported = false;
      mbean.setBootstrapStatus(true);
          
      MDSLCMContext labelCtx = new MDSLCMContext();
      labelCtx.addParam("APPLICATION_ID", appId);
      labelCtx.addParam("MAR_CHECKSUM", checksum);
          
      MDSLabel postLabel = new DBLabelOldFormat(labelCtx, targetInst, MDSLabel.LABEL_TYPE.POST_LABEL);
          
      deploySingleMAR(appId, marPath, pConfig, typeConfig, fileTypeConfig, 
        compConfig, targetInst, postLabel, 
        isVersioningSupported, forceTransferAllDocs, deploymentMgmtSupported, deployResults);
      
      //if operation reaches here, it has succeeded
      operationComplete = true;
    }
    finally
    {
      mbean.setBootstrapStatus(false);
      if (operationComplete)
      {
        mbean.setDeploymentStatus(AppRuntimeMBean.Status.SUCCESS);
      }
    }    
  }

  /**
   * Sends the archive to the DB or file path depending on isVersioningSupported; postLabel must
   * match that choice (DBLabel for DB, FileLabel for file) or the cast fails.
   */
  private void deploySingleMAR(
    String appId, String marPath, 
    PConfig pConfig, TypeConfig typeConfig, FileTypeConfig fileTypeConfig, 
    List<MDSComponentConfig> compConfig, MDSInstance targetInst, 
    MDSLabel postLabel, boolean isVersioningSupported, boolean forceTransferAllDocs, 
    boolean isDeploymentMgmtSupported, Map deployResults) throws MDSLCMException
  {
    MethodTimer timer = null;

    try
    {
      // Unlike the other methods, this timer is always created, so the per-archive time is always
      // passed to the debug log.
      timer = new MethodTimer();
      timer.start();

      if (isVersioningSupported == true)
      {
        //DB store
        MDSLCMLogger.debug("Target repository type: DB");
        deployToDBRepository(appId, marPath, pConfig, typeConfig, fileTypeConfig, compConfig,
                             targetInst, (DBLabel)postLabel, forceTransferAllDocs, 
                             isDeploymentMgmtSupported, deployResults);
      }
      else
      {
        //File store
        MDSLCMLogger.debug("Target repository type: FILE");
        deployToFileRepository(appId, marPath, pConfig, typeConfig, fileTypeConfig,
                               compConfig, targetInst, (FileLabel)postLabel, 
                               forceTransferAllDocs, deployResults);
      }
    }
    catch (IOException x)
    {
      //throw MDS Exception
      throw new MDSLCMException(x, MDSExceptionKey.ERROR_DURING_DEPLOYMENT,
                                new Object[]{getFileName(marPath)});
    }
    catch (MDSException x)
    {
      //throw MDS exception
      throw new MDSLCMException(x, MDSExceptionKey.ERROR_DURING_DEPLOYMENT,
                                new Object[]{getFileName(marPath)});
    }
    catch (Throwable t)
    {
      //this is not an MDS Exception,
      //but we still record its message before rethrowing.
      mbean.addDeploymentMessage(t.getMessage());
      // Only failures that are not IOException or MDSException also have their raw message added
      // to the MBean before being wrapped.
      throw new MDSLCMException(t, MDSExceptionKey.ERROR_DURING_DEPLOYMENT,
                                new Object[]{getFileName(marPath)});
    }
    finally
    {
      if (timer != null)
      {
        timer.stop();
        long duration = timer.getDurationMillis();
        MDSLCMLogger.debug("Total time taken for deploying: " + marPath + " : " + duration + " ms.");
      }
    }
  }  

  /**
   * For file stores: skips the archive if its post-label exists, otherwise extracts the archive,
   * transfers all of it without versioning, and creates the post-label only after the transfer
   * succeeds.
   */
  private void deployToFileRepository(String appId, String marPath,
                                      PConfig pConfig, TypeConfig typeConfig,
                                      FileTypeConfig fileTypeConfig,
                                      List<MDSComponentConfig> compConfig,
                                      MDSInstance targetInst,
                                      FileLabel postLabel, boolean forceTransferAllDocs,
                                      Map deployResults) throws
                                                          MDSException, IOException
  {
    boolean operationComplete = false;
    String marExplodedDir = null;
    String sourceInstanceName = null;
    MDSInstance srcInst = null;

    try
    {
      String marName = getFileName(marPath);

      boolean postLabelExists;

      String postLabelName = postLabel.getName();
      MDSLCMLogger.debug("Post-deploy label: " + postLabelName);
      mbean.setPostDeploymentLabel(postLabelName);
      
      // With forceTransferAllDocs the label is not checked at all, so the archive is always
      // transferred again.
      postLabelExists = forceTransferAllDocs ? false : postLabel.exists();
      
      if (postLabelExists == true)
      {
        operationComplete = true;
        //no need to attempt transfer
        //as the label exists
        MDSLCMLogger.debug("post-deploy label already exists.");
        if (deployResults != null)
        {
          // A null value marks an archive as skipped because it was already deployed, whereas a
          // transferred archive maps to the transfer result list.
          deployResults.put(marPath, null);
        }
        addMARAlreadyDeployedMessage(marName, appId);
        return;
      }

      MDSLCMLogger.debug("Creating source MDSInstance");
      //create mds instance from mar exploded dir
      sourceInstanceName = getUniqueInstanceName("SOURCE_INSTANCE");
      // Each archive is extracted to its own directory; the finally block removes it and releases
      // the source instance even if the transfer fails.
      marExplodedDir = explodeMAR(marPath);
      mbean.setBootstrapStatus(true);
      srcInst = createMDSInstanceFromMARPath(marExplodedDir, sourceInstanceName, pConfig, typeConfig,
                                             fileTypeConfig, compConfig, null);
      mbean.setBootstrapStatus(false);
      // Passing false for versioning sends the transfer through the plain DEPLOY path, which
      // always copies all documents.
      invokeTransfer(srcInst, targetInst, appId, marPath, marName, postLabelName, false, true, false, deployResults);

      MDSLCMLogger.debug("Creating post-deploy label: " + postLabel);
      addDeploymentMessage(mbean, MDSMessageKey.DEPLOY_MDS_CREATING_LABEL, postLabelName);
      // The label is created only after a successful transfer; if the transfer fails, no
      // post-label exists and the next run transfers the archive again. deleteIfExists replaces a
      // label left by a forced run.
      boolean deleteIfExists = true;      

      postLabel.create(deleteIfExists);
      addDeploymentMessage(mbean, MDSMessageKey.MAR_DEPLOYMENT_SUCCESSFUL, marName, appId);
      String msg = ResourceHelper.getMessage(MDSMessageKey.MAR_DEPLOYMENT_SUCCESSFUL, marName, appId);
      MDSLCMLogger.info(msg);
      mbean.setDeploymentStatus(AppRuntimeMBean.Status.SUCCESS);
      operationComplete = true;
    }
    finally
    {
      mbean.setBootstrapStatus(false);
      cleanup(srcInst);
      MDSLCMManager.getInstance().cleanupDirectory(marExplodedDir);
    }
  }

  /**
   * For DB stores: skips the archive if its post-label exists, takes an old-format pre-label when
   * deployment management is absent, then transfers with versioning and gives the post-label name
   * to the transfer instead of creating the label here.
   */
  private void deployToDBRepository(String appId, String marPath, PConfig pConfig,
                                    TypeConfig typeConfig, FileTypeConfig fileTypeConfig,
                                    List<MDSComponentConfig> compConfig,
                                    MDSInstance targetInst, 
                                    DBLabel postLabel, 
                                    boolean forceTransferAllDocs, 
                                    boolean isDeploymentMgmtSupported,
                                    Map deployResults)
    throws MDSException, IOException, InvalidNamespaceException
  {
    boolean operationComplete = false;
    String marExplodedDir = null;
    String srcInstName = null;
    MDSInstance srcInst = null;
    DBLabel preLabel = null;
    
    try
    {
      String marName = getFileName(marPath);
      

      String postLabelName = postLabel.getName();
      MDSLCMLogger.debug("Post deploy label: " + postLabelName);
      mbean.setPostDeploymentLabel(postLabelName);

      boolean postLabelExists ;
        postLabelExists = forceTransferAllDocs ? false : postLabel.exists();
      
      if (postLabelExists == true)
      {
        operationComplete = true;
        // no need to attempt transfer
        // as the label exists
        MDSLCMLogger.debug("post-deploy label already exists.");
        if (deployResults != null)
        {
          deployResults.put(marPath, null);
        }
        addMARAlreadyDeployedMessage(marName, appId);
        return;
      }

      //stores without deployment management need an old-format pre-deploy label
      if (!isDeploymentMgmtSupported)
      {
        // The old-format pre-label reuses the post-label's context, so it names the same
        // application and checksum.
        preLabel = new DBLabelOldFormat(postLabel.getLabelContext(), targetInst, MDSLabel.LABEL_TYPE.PRE_LABEL);
        
        try 
        {
          // The force flag is passed as the argument of create; when the label already exists,
          // LabelExistsException means another deployment is working on this archive.
          preLabel.create(forceTransferAllDocs);
        } 
        catch (LabelExistsException x) 
        {
          MDSLCMLogger.debug("The pre-deploy label " + preLabel.getName() + " already exists."); 
          setMARDeploymentInProgressStatus(appId, preLabel.getName());                                       
          //the label is the other deployment's
          preLabel = null;
          return;
        }
      }
      
      
      MDSLCMLogger.debug("Creating source MDSInstance");
      srcInstName = getUniqueInstanceName("SOURCE_INSTANCE");
      marExplodedDir = explodeMAR(marPath);
      mbean.setBootstrapStatus(true);

      srcInst = createMDSInstanceFromMARPath(marExplodedDir, srcInstName, pConfig, typeConfig, fileTypeConfig, 
                                   compConfig, null);
      mbean.setBootstrapStatus(false);
      boolean isVersioningSupported = true;
      // The transfer receives the post-label name and its description, and only transfers changed
      // documents unless forced.
      invokeTransfer(srcInst, targetInst,
                     appId, marPath, marName, postLabel.getName(),
                     isVersioningSupported, forceTransferAllDocs, isDeploymentMgmtSupported, deployResults);

      addDeploymentMessage(mbean, MDSMessageKey.MAR_DEPLOYMENT_SUCCESSFUL, marName, appId);
      String msg = ResourceHelper.getMessage(MDSMessageKey.MAR_DEPLOYMENT_SUCCESSFUL, marName, appId);
      MDSLCMLogger.info(msg);
      operationComplete = true;
      
    }
    finally
    {
      mbean.setBootstrapStatus(false);
      
      //the pre-deploy label this deployment created is always removed once this MAR is done
      if (preLabel != null)
      {
        // Deletion may throw InvalidNamespaceException, which propagates to startDeployment; the
        // source instance and extracted directory are still cleaned up here first.
        preLabel.delete();
      }
      MDSLCMLogger.debug("Releasing source MDSInstance");
      cleanup(srcInst);
      MDSLCMManager.getInstance().cleanupDirectory(marExplodedDir);
    }
  }

  /**
   * Returns true when this deployment now owns the pre-deploy label, and false when another
   * deployment holds it or the label is not a valid pre-label; other failures are wrapped as
   * MDSLCMException.
   */
  private boolean createPreDeployLabel(String appId, MDSLabel preLabel) throws MDSLCMException
  {
    try
    {
      if ((preLabel == null) || (preLabel.getType() != MDSLabel.LABEL_TYPE.PRE_LABEL))
      {
        MDSLCMLogger.debug("Invalid preLabel: " + preLabel);
        return false;
      }

      if (preLabel instanceof DBLabel)
      {
        DBLabel dbPreLabel = (DBLabel)preLabel;

        boolean deleteIfExists = false;

        //Check PRE_DEPLOY_LABEL_CUTOFF_AGE_HOURS hrs old pre-deploy label
        int olderThanInMins = this.PRE_DEPLOY_LABEL_CUTOFF_AGE_MINS;

        // The lookup uses the namespace matching the instance's multi-tenant setting and tenant
        // id.
        MDSInstance mdsInst = dbPreLabel.getMDSInstance();

        Namespace nameSpace =
          MDSLCMManager.lookupNamespace(mdsInst.isMultiTenantEnabled(),
                                        mdsInst.getTenantId());

        VersionHelper vh = VersionHelper.get(mdsInst);

        // With the field values below the cutoff is 3 * 60 = 180 minutes; a matching label found
        // past that age counts as stale.
        Iterator<Label> labelsIter =
          vh.getLabels(nameSpace, dbPreLabel.getName(), olderThanInMins);

        if (labelsIter.hasNext())
        {
          deleteIfExists = true;
        }

        // A stale label is replaced (create with deleteIfExists true) after a warning; otherwise
        // create(false) throws LabelExistsException when a fresh label exists, which yields false
        // below.
        if (deleteIfExists)
        {
          String msg =
            ResourceHelper.getMessage(MDSMessageKey.DELETE_OLD_PRE_DEPLOY_LABEL,
                                      new Object[]{dbPreLabel.getName(), appId,
                                                   PRE_DEPLOY_LABEL_CUTOFF_AGE_HOURS});
          MDSLCMLogger.log(Level.WARNING, msg);
        }
        dbPreLabel.create(deleteIfExists);
        return true; //If we get no error here it means this DM is proceeding with the deployment
      }

      // File labels use locking instead: the result is whether this call obtained the lock.
      FileLabel filePreLabel = (FileLabel)preLabel;
      filePreLabel.createAndLock();
      return filePreLabel.isLocked();
    }
    catch (LabelExistsException x)
    {
      //another deployment holds the pre-deploy label
      return false;
    }
    catch (Exception x)
    {
      MDSLCMLogger.severe("An Exception occured during the pre-deploy label creation: " +
                          preLabel.getName(), x);
      throw new MDSLCMException(x);
    }
  }

  /**
   * Used from finally blocks, so a failed delete is only logged and neither hides the original
   * exception nor skips later cleanup.
   */
  private void deleteDBLabelIgnoringExceptions(DBLabel label)
  {
    try
    {
      label.delete();
    }
    catch (InvalidNamespaceException x)
    {
      MDSLCMLogger.warning(x);
    }
  }

  private void deleteFileLabelIgnoringExceptions(FileLabel label)
  {
    try
    {
      label.delete();
    }
    catch (IOException x)
    {
      MDSLCMLogger.warning(x);
    }
  }

  private boolean isDBStore(MetadataStore store)
  {
    return (store instanceof DBMetadataStore);
  }

  /**
   * Transfers every document from source to target without versioning, labels or deployment info;
   * the result is stored under a null archive key when deployResults is given.
   */
  private void invokeTransfer(MDSInstance source, MDSInstance target,
                              Map deployResults) throws MDSException
  {
    String appId = null;
    String marPath = null;
    String moduleName = null;
    String postDeployLabel = null; 
    
    //if called from this method variant, we should transfer all documents
    boolean forceTransferAllDocs = true;
     
    invokeTransfer(source, target, appId, marPath, moduleName, postDeployLabel, 
                   false, forceTransferAllDocs, false, deployResults);
  }

  /**
   * Chooses between a versioned transfer (listener tied to the post-label, deployment info,
   * optional checksum provider) and a plain DEPLOY transfer, then records the result list under
   * marPath.
   */
  private void invokeTransfer(MDSInstance source, MDSInstance target,
                              String appId, String marPath, String moduleName, 
                              String postDeployLabel, 
                              boolean isVersioningSupported, 
                              boolean forceTransferAllDocs, 
                              boolean isDeploymentMgmtSupported,
                              Map deployResults) throws MDSException
  {
    try
    {
      MDSLCMLogger.debug("Invoking transfer");
      addDeploymentMessage(mbean, MDSMessageKey.TRANSFER_OPERATION_STARTED, "Transfer");
      
      TransferListener transferListener = null;
      List tgtTxList = null;
      
      if (isVersioningSupported == true)
      {
        transferListener = new MarTransferListener(postDeployLabel);
        
        ChecksumProvider checksumProvider = null;
        
        try 
        {
          //is deployment management supported?
          if (isDeploymentMgmtSupported)
          {
            checksumProvider = new ArchiveBasedChecksumProvider(marPath);
          }
        } 
        catch (Exception x) 
        {
          MDSLCMLogger.warning("Error creating the checksum provider", x);          
        }
        
        // moduleName is the archive's file name, so both the deployment info and the label
        // description name the application and that archive.
        DeploymentInfo deploymentInfo = new DeploymentInfo(appId, moduleName);
        
        String postTransferLabelDescription = 
          ResourceHelper.getMessage(MDSMessageKey.POST_DEPLOY_LABEL_DESC, moduleName, appId);
        
        tgtTxList = doTransfer(source, target, deploymentInfo, checksumProvider, transferListener, postDeployLabel, postTransferLabelDescription, 
                               isVersioningSupported, forceTransferAllDocs);
      }
      else
      {
        tgtTxList = doTransfer(source, target);
      }
      
      if (deployResults != null)
      {
        deployResults.put(marPath, tgtTxList);
      }

      MDSLCMLogger.debug("Transfer complete");
      return;
    }
    catch (Throwable e)
    {
      // Rethrowing the caught Throwable still fits the throws clause, because the try body can
      // only throw MDSException or unchecked exceptions.
      throw e;
    }
  }

  /**
   * Builds the list of all documents under the root from the source instance and transfers it to
   * the target; for versioned transfers, deployment info, checksum provider and listener must be
   * registered on the transfer object before transfer is called.
   */
  private List doTransfer(MDSInstance src, MDSInstance target, DeploymentInfo deploymentInfo, 
    ChecksumProvider checksumProvider, TransferListener transferListener, String postTransferLabel, 
    String postTransferLabelDescription, boolean isVersioningSupported, boolean forceTransferAllDocs) throws MDSException
  {
    MethodTimer timer = null;

    if (MDSLCMLogger.isLoggable(Level.FINEST))
    {
      timer = new MethodTimer();
      timer.start();
    }

    List tgtTxList = null;
    
    try
    {
      ArrayList<String> list = new ArrayList<String>();
      list.add("/**");
      TransferUnitList srcTxList = TransferUnitList.create(src, list,
                                                           null /* Additions only */ ,
                                                           true /* Checked in docs alone */ ,
                                                           true /* metadata alone */);

      MDSLCMLogger.debug("DeployManager: Transfering to target: " + srcTxList.size());

      MDSTransfer transferInst = MDSTransfer.getInstance(src);
      
      if (isVersioningSupported) 
      {
        //if version based, the deployment info must be set up prior to transfer
        ((InternalMDSTransfer)transferInst).setDeploymentInfo(deploymentInfo);
        
        if (checksumProvider != null)
        {
          ((InternalMDSTransfer)transferInst).registerChecksumProvider(checksumProvider);
        }
  
        if (transferListener != null)
        {
          transferInst.registerListener(transferListener, null);
        }
        
        // A null restriction transfers everything; CHANGED limits the deploy to documents that
        // differ in the target.
        TransferTypeRestriction transferTypeRestriction = forceTransferAllDocs ? null : TransferTypeRestriction.CHANGED;
        
        ExtendedTransferType extendedTransferType = ExtendedTransferType.create(TransferType.DEPLOY, transferTypeRestriction);
        
        TransferParams transferParams = TransferParams.create(extendedTransferType);
        
        tgtTxList = 
          transferInst.transfer(target, srcTxList, transferParams, postTransferLabel, postTransferLabelDescription, true);
      }
      else 
      {
        tgtTxList = transferInst.transfer(target, srcTxList, TransferType.DEPLOY, true);  
      }

      // The result may be null; it is only logged when present and is returned as it is.
      if (tgtTxList != null)
      {
        MDSLCMLogger.debug("DeployManager: Transfering to target: " + tgtTxList.size());
        MDSLCMLogger.info(" Transfered size = " + tgtTxList.size());
      }      
      return tgtTxList;
    }
    catch (MDSException mdse)
    {
      throw mdse;
    }
    finally
    {
      if (timer != null)
      {
        timer.stop();
        long time = timer.getDurationMillis();
        MDSLCMLogger.debug("Time taken for transferring MAR contents: " + time + " millis.");
      }
    }
  }

  private List doTransfer(MDSInstance src, MDSInstance target) throws MDSException
  {
    // Non-versioned form: no labels or listeners, and all documents are transferred.
    return doTransfer(src, target, null, null, null, null, null, false, true);
  }

  /**
   * Builds an MDSConfig from the given pieces plus the component config list and returns the named
   * instance; multi-tenant instances use the application's PConfig and the global tenant id.
   */
  private MDSInstance createMDSInstance(String instanceName, MetadataStore store,
                                        PConfig appPConfig,
                                        TypeConfig tConfig, FileTypeConfig fileTypeConfig, 
                                        List<MDSComponentConfig> compConfig,
                                        CacheConfig cConfig, DependencyConfig dependencyConfig, 
                                        boolean isMultiTenantEnabled)
    throws MDSConfigurationException
  {
    MethodTimer timer = null;

    try
    {
      if (MDSLCMLogger.isLoggable(Level.FINEST))
      {
        timer = new MethodTimer();
        timer.start();
      }

      PConfig pConfig = null;

      if (isMultiTenantEnabled == false)
      {

        MDSLCMLogger.debug("creating pConfig");
        // For single-tenant use, a PConfig built from the store supplies its namespace configs,
        // which are then rebuilt into a PConfig that also carries the application's content
        // config, if any.
        pConfig = new PConfig(store);
        List<NamespaceConfig> nsConfig = pConfig.getNamespaceConfig();
        NamespaceConfig[] nsConfigArray = nsConfig.toArray(new NamespaceConfig[]{});

        pConfig = new PConfig(nsConfigArray,
                              (appPConfig == null) ? null : appPConfig.getContentConfig(), false,
                              Integer.valueOf(0), Integer.valueOf(0));
      }
      else
      {
        pConfig = appPConfig;
      }

      MDSLCMLogger.debug("creating MDSConfig");
      MDSConfig config =
        new MDSConfig(tConfig, pConfig, null, fileTypeConfig,
                      cConfig, null, dependencyConfig);
      MDSLCMLogger.debug("creating MDSConfig with compConfig");
      MDSConfig newConfig = new MDSConfig(config, compConfig);
      MDSLCMLogger.debug("Creating MDSInstance");

      // The multi-tenant flag decides both the PConfig used above and which getOrCreateInstance
      // form is called here.
      if (isMultiTenantEnabled == true)
      {
        TenantId globalTenantId = TenantId.GLOBAL;
        return MDSInstance.getOrCreateInstance(instanceName, newConfig, true, globalTenantId);
      }
      else
      {
        return MDSInstance.getOrCreateInstance(instanceName, newConfig);
      }
    }
    finally
    {
      if (timer != null)
      {
        timer.stop();
        long time = timer.getDurationMillis();
        MDSLCMLogger.debug("Time taken to create MDSInstance: " + time + " millis.");
      }
    }
  }

  /**
   * The source store is a file store rooted at the extracted archive directory; with no
   * application PConfig and multi-tenancy off, its namespaces come from that store.
   */
  private MDSInstance createMDSInstanceFromMARPath(String marSourceDir, String instanceName,
                                                   PConfig pConfig,
                                                   TypeConfig typeConfig, FileTypeConfig fileTypeConfig,
                                                   List<MDSComponentConfig> compConfig,
                                                   CacheConfig cc)
    throws MDSException, IOException
  {
    MDSLCMLogger.debug("MAR exploded dir: " + marSourceDir);
    MDSLCMLogger.debug("Creating file metadata store");
    FileMetadataStore fStore = new FileMetadataStore(marSourceDir);
    MDSLCMLogger.debug("Creating source MDSInstance.");
    return createMDSInstance(instanceName, fStore, null, typeConfig, fileTypeConfig, compConfig, null, null, false);
  }

  private void cleanup(MDSInstance mdsInstance)
  {
    // Finally blocks may call this before any instance was created, so a null instance is ignored.
    if (mdsInstance == null)
    {
      return;
    }
    LCMConfigUtil.cleanupMDSInstance(mdsInstance);
  }
  
  private MetadataStore createMetadataStore(HashMap<String,String> conn) throws MDSException
  {
    return LCMConfigUtil.createMetadataStore(conn); 
  }
  
  private boolean isDeploymentManagementSupported(DBMetadataStore dbStore)
  {
    // True only when the DB store reports the DEPLOYMENT_MANAGEMENT feature; this selects between
    // the current and the legacy label handling.
    return dbStore.hasFeature(MetadataStoreFeature.DEPLOYMENT_MANAGEMENT);
  }
    
  
  /**
   * Builds a unique instance name from the given prefix.
   */
  private String getUniqueInstanceName(String prefix)
  {
    // The prefix is followed directly by the random UUID text with no separator, e.g.
    // "TARGET_INSTANCE" followed by 36 characters.
    return new StringBuffer(prefix).append(UUID.randomUUID().toString()).toString();
  }

  /**
   * Helper method to extract the MAR
   */
  private String explodeMAR(String marPath) throws IOException, MDSException
  {
    MDSLCMManager manager = MDSLCMManager.getInstance();
    // Returns the path of the directory the archive was extracted to; callers must remove it
    // through cleanupDirectory when done.
    return manager.extractMAR(marPath);
  }

  private void addMARAlreadyDeployedMessage(String marName, String appId)
  {
    MDSLCMLogger.debug("Skipping deployment of MAR: " + marName);
    addDeploymentMessage(mbean, MDSMessageKey.MAR_ALREADY_DEPLOYED, marName, appId);              
    String msg = ResourceHelper.getMessage(MDSMessageKey.MAR_ALREADY_DEPLOYED, marName, appId);     
    MDSLCMLogger.info(msg);
  }

  /**
   * Another deployment in progress is not an error: the status is set to SUCCESS and the message
   * names the application and the label that blocked this run.
   */
  private void setMARDeploymentInProgressStatus(String appName, String preDeployLabelName)
  {
    addDeploymentMessage(mbean, MDSMessageKey.MAR_DEPLOYMENT_ALREADY_IN_PROGRESS, appName, 
      preDeployLabelName);
    mbean.setDeploymentStatus(AppRuntimeMBean.Status.SUCCESS);
    String msg = ResourceHelper.getMessage(MDSMessageKey.MAR_DEPLOYMENT_ALREADY_IN_PROGRESS, 
      appName, preDeployLabelName);
    MDSLCMLogger.info(msg);
  }

  /**
  * Get the repository type as FILE or DB based on the
  * metadata store class used
  */
  private String getRepositoryType(String className)
  {
    // Matching is by exact class name, so FILE and DB are the only values callers can see besides
    // null.
    if ("oracle.mds.persistence.stores.file.FileMetadataStore".equals(className))
    {
      return FILE_REPOS;
    }
    if ("oracle.mds.persistence.stores.db.DBMetadataStore".equals(className))
    {
      return DB_REPOS;
    }
    return null;
  }

  /**
   * Logs the message only when FINEST logging is enabled.
   */
  private void debug(MDSMessageKey key, Object p1)
  {
    if (MDSLCMLogger.isLoggable(Level.FINEST))
    {
      String msg = ResourceHelper.getMessage(key, p1);
      MDSLCMLogger.debug(msg);
    }
  }
  private void debug(MDSMessageKey key)
  {
    if (MDSLCMLogger.isLoggable(Level.FINEST))
    {
      String msg = ResourceHelper.getMessage(key);
      MDSLCMLogger.debug(msg);
    }
  }
  /**
   * These variants build an exception only to obtain its formatted message text; nothing is
   * thrown.
   */
  private void debug(MDSExceptionKey key, Object p1)
  {
    if (MDSLCMLogger.isLoggable(Level.FINEST))
    {
      MDSException ex = new MDSException(key, new Object[]{p1});
      String msg = ex.getErrorMessage();
      MDSLCMLogger.debug(msg);
    }
  }
  private void debug(MDSExceptionKey key)
  {
    if (MDSLCMLogger.isLoggable(Level.FINEST))
    {
      MDSException ex = new MDSException(key);
      String msg = ex.getErrorMessage();
      MDSLCMLogger.debug(msg);
    }
  }
  
  /**
   * A null key or MBean is ignored; the mbean parameter hides the field of the same name, so the
   * caller chooses which MBean receives the message.
   */
  private void addDeploymentMessage(MDSMessageKey key, AppRuntimeMBeanImpl mbean)
  {
    if ((key == null) || (mbean == null))
    {
      return;
    }
    String msg = ResourceHelper.getMessage(key);
    mbean.addDeploymentMessage(msg);
  }
  
  /**
   * The varargs values fill the message's placeholders in order, e.g. archive name then
   * application id for MAR_DEPLOYMENT_SUCCESSFUL.
   */
  private void addDeploymentMessage(AppRuntimeMBeanImpl mbean, MDSMessageKey key, Object... param)
  {
    if ((key == null) || (mbean == null))
    {
      return;
    }
    String msg = ResourceHelper.getMessage(key, param);
    mbean.addDeploymentMessage(msg);
  }
  
  /**
   * Lets raw exception text, which may be null, be added without a null check at each call.
   */
  private void addDeploymentMessage(String msg, AppRuntimeMBeanImpl mbean)
  {
    if ((msg == null) || (mbean == null))
    {
      return;
    }
    mbean.addDeploymentMessage(msg);
  }
  
  /**
   * Returns only the last path element, e.g. "/tmp/apps/x.mar" gives "x.mar"; used for display and
   * error messages.
   */
  private String getFileName(String fullPath)
  {
    File file = new File(fullPath);
    return file.getName();
  }
  
  /**
   * Pairs an archive path (the full path, despite the field name) with its checksum; preDeploy
   * creates the records and deploy reads them in the same order.
   */
  class ChecksumRecord
  {
    private long mMARChecksum;
    private String mMarName;
    
    ChecksumRecord(String name, long cksum)
    {
      mMarName = name;
      mMARChecksum = cksum;
    }
    
    String getMarName()
    {
      return mMarName;
    }
    long getChecksum()
    {
      return mMARChecksum;
    }    
  }

  /**
   * Instance fields initialize in textual order, so the hour value is already set when minutes are
   * computed: 3 * 60 = 180, the stale-label cutoff used in createPreDeployLabel.
   */
  private int PRE_DEPLOY_LABEL_CUTOFF_AGE_HOURS = 3;
  private int PRE_DEPLOY_LABEL_CUTOFF_AGE_MINS =
    PRE_DEPLOY_LABEL_CUTOFF_AGE_HOURS * 60;

}
