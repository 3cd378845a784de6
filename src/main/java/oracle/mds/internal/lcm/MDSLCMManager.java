/*
 * Runs repository life-cycle operations for MDS through one eagerly built instance: importing and
 * exporting metadata, deleting documents, deploying MAR archives, and creating, listing, promoting
 * and purging labels and sandboxes. Most operations read the MDS configuration through
 * LCMConfigUtil, open a metadata store and, as needed, a PManager transaction or an MDSInstance,
 * do the work, then release what they opened in finally blocks. IO and SAX failures are rethrown
 * as MDSLCMException and MDS failures as MDSLCMWrapperException, localized with the caller's
 * locale. Static helpers extract zip and MAR archives into temporary directories, checksum MARs,
 * find .mar files beside adf-config.xml and format result lists within a byte limit.
 * createLCMContext stores APPLICATION_ID, MAR_FILES and ADF_CONFIG_XML in an MDSLCMContext, which
 * importMAR and the label methods later read.
 */
package oracle.mds.internal.lcm;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.logging.Level;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import oracle.adf.share.ADFContext;
import oracle.as.jmx.framework.PlatformId;
import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.mds.config.ContentConfig;
import oracle.mds.config.CustConfig;
import oracle.mds.config.DependencyConfig;
import oracle.mds.config.EventHandlerListMapping;
import oracle.mds.config.EventNotificationConfig;
import oracle.mds.config.FileTypeConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.config.PConfig;
import oracle.mds.config.TypeConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.cust.CustClassList;
import oracle.mds.dependency.DependencyAnalyzerManager;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.config.ConfigurationUtils;
import oracle.mds.internal.config.jaxb.MetadataStoreType;
import oracle.mds.internal.lcm.config.DocumentUtil;
import oracle.mds.internal.lcm.deploy.DeployManager;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.mbean.AppRuntimeMBeanImpl;
import oracle.mds.internal.lcm.transfer.ArchiveBasedChecksumProvider;
import oracle.mds.internal.lcm.transfer.LCMExportParameters;
import oracle.mds.internal.lcm.transfer.LCMImportParameters;
import oracle.mds.internal.lcm.transfer.LCMTransferManager;
import oracle.mds.internal.lcm.transfer.LCMTransferResults;
import oracle.mds.internal.lcm.transfer.LCMTransferResultsWithFormat;
import oracle.mds.internal.lcm.util.LCMConfigUtil;
import oracle.mds.internal.lcm.util.LCMTransferOptionsUtil;
import oracle.mds.internal.lcm.util.LocaleUtil;
import oracle.mds.internal.lcm.util.MethodTimer;
import oracle.mds.internal.lcm.util.ResourceHelper;
import oracle.mds.internal.persistence.ChecksumProvider;
import oracle.mds.internal.persistence.file.J2EEUtils;
import oracle.mds.internal.tools.transfer.TransferToolUtil;
import oracle.mds.lcm.api.ExportParameters;
import oracle.mds.lcm.api.ImportParameters;
import oracle.mds.lcm.api.LCMManager;
import oracle.mds.lcm.api.TransferResults;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.lcm.exception.MDSLCMWrapperException;
import oracle.mds.lcm.mbean.opentype.MDSSandboxDetail;
import oracle.mds.lcm.mbean.opentype.label.MDSLabelInfo;
import oracle.mds.lcm.mbean.opentype.label.MDSLabels;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.multitenancy.TenantScope;
import oracle.mds.naming.Namespace;
import oracle.mds.naming.NamespaceRestriction;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.MetadataStoreFeature;
import oracle.mds.persistence.PManager;
import oracle.mds.persistence.PTransaction;
import oracle.mds.persistence.stores.db.DBMetadataRepository;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.query.CustLayerFilter;
import oracle.mds.resource.MDSMessageKey;
import oracle.mds.sandbox.Sandbox;
import oracle.mds.sandbox.SandboxHelper;
import oracle.mds.sandbox.SandboxInfo;
import oracle.mds.sandbox.SandboxMetadata;
import oracle.mds.transfer.MDSTransfer;
import oracle.mds.transfer.TransferException;
import oracle.mds.transfer.TransferOptions;
import oracle.mds.transfer.TransferParams;
import oracle.mds.transfer.TransferUnitList;
import oracle.mds.transfer.store.ArchiveMetadataStore;
import oracle.mds.util.MessageFormatResource;
import oracle.mds.versioning.Label;
import oracle.mds.versioning.LabelTransientInfo;
import oracle.mds.versioning.VersionHelper;
import oracle.mds.versioning.VersioningNotSupportedException;
import oracle.mds.versioning.persistence.MetadataStoreManagementVersionSupport;
import oracle.mds.versioning.persistence.PTransactionVersionSupport;
import oracle.mds.versioning.persistence.PurgeResult;
import oracle.xml.parser.v2.XMLParseException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Final singleton: the private constructor and the static sInstance field mean every caller shares
 * one manager, which keeps no per-call state apart from the static message resource.
 */
public final class MDSLCMManager extends LCMManager {

  /**
   * Retrieves an instance of MDSLCMManager
   * @return An instance of MDSLCMManager.
   */
  public static MDSLCMManager getInstance() {
      // Returns the instance created when the class was initialized, so every call returns the
      // same object and nothing is created lazily.
      return sInstance;
  }

   /**
    * Export all metadata files in the MDS Repository that match the export
    * parameters to the location specified by the toLocation.
    * @param exportParameters LCM Parameters for the export.
    * @return TransferResults for the exports that happened.
    * @throws MDSLCMException
    * Note: In some Exception cases the root cause of the exception is wrapped. Use
    * getCause() to get the root cause.
    */
  public TransferResults exportMetadata(ExportParameters exportParameters)
      throws oracle.mds.lcm.exception.MDSLCMException {
    // A null argument is reported by name: ste[0] is normally the getStackTrace frame, so ste[1]
    // is this method's own frame and the message names exportMetadata.
    if (exportParameters == null) {
      StackTraceElement[] ste = Thread.currentThread().getStackTrace();
      throw new MDSLCMException(MDSExceptionKey.NULL_EXPORT_PARAMETERS, new Object[] {ste[1].getMethodName()});
    }

    ((LCMExportParameters)exportParameters).setCancelOnException(true); 
    // Not generic, no sub-directory, not a sandbox transfer, no sandbox name, no tenant and no
    // locale; only the raw TransferResults are returned, without the formatted text.
    LCMTransferResultsWithFormat results =
    exportMetadataInternal(exportParameters, false, false, false, null, null,
                                 null);
    return results.getTransferResults();
  }

  
  /**
   * Import all metadata files from the location specified by the fromLocation into the default
   * MDS Repository configured in MDS Config of adf-config.xml.
   * @param importParameters LCM Parameters for the import.
   * @return TransferResults for the imports that happened.
   * @throws MDSLCMException
   * Note: In some Exception cases the root cause of the exception is wrapped. Use
   * getCause() to get the root cause.
   */
  public TransferResults importMetadata(ImportParameters importParameters)
      throws oracle.mds.lcm.exception.MDSLCMException {
    // Same null check as exportMetadata, with the import key; ste[1] names importMetadata.
    if (importParameters == null) {
      StackTraceElement[] ste = Thread.currentThread().getStackTrace();
      throw new MDSLCMException(MDSExceptionKey.NULL_IMPORT_PARAMETERS, new Object[] {ste[1].getMethodName()});
    }

    // Plain import: no exact copy, not generic, not a sandbox transfer, sandbox creation not
    // forced, no tenant and no locale.
    LCMTransferResultsWithFormat results =
      importMetadataInternal(importParameters, false, false, false, null,
                                 false, null, null);
    return results.getTransferResults();
  }

  /**
   * Import all metadata files from the location specified by the fromLocation into the default
   * MDS Repository configured in MDS Config of adf-config.xml, as an exact copy.
   * @param importParameters LCM Parameters for the import.
   * @return TransferResults for the imports that happened.
   * @throws MDSLCMException
   * Note: In some Exception cases the root cause of the exception is wrapped. Use
   * getCause() to get the root cause.
   */
  public TransferResults importMetadataWithExactCopy(ImportParameters importParameters)
    throws oracle.mds.lcm.exception.MDSLCMException {
        
    if (importParameters == null) {
      StackTraceElement[] ste = Thread.currentThread().getStackTrace();
      throw new MDSLCMException(MDSExceptionKey.NULL_IMPORT_PARAMETERS,new Object[]{ste[1].getMethodName()});
    }

      // Only the from-location is carried over from the caller's parameters; the new parameters
      // restrict customizations to the pattern %, so every customization layer is included in the
      // exact copy.
      ImportParameters.Builder builder =
          new ImportParameters.Builder(((LCMImportParameters)importParameters).getFromLocation());
      ImportParameters imParams = builder.withRestrictCustTo(new String[] { "%" }).build();
      // The true flag selects the exact-copy import operation type inside importMetadataInternal.
      LCMTransferResultsWithFormat results =
          importMetadataInternal(imParams, true, false, false, null,
                                 false, null, null);
      return results.getTransferResults();
  }

  /**
   * Import MAR into the default MDS Repository configured in MDS Config of adf-config.xml.
   * @throws MDSLCMException
   */
  public Map<String, String> importMAR(boolean force, AppRuntimeMBeanImpl mbean,
                                       Locale locale)
    throws MDSLCMException {
        // Deploys the MAR files listed in the MBean's context and returns display strings keyed by
        // name. The metadata store is refused when the configuration is missing or read-only; when
        // the store is not database-backed, force is switched on.
        Element mdsConfigElm = null;
        MetadataStoreType storeElm = null;
        boolean readOnlyMode = false;
        // Will be set to true if MDS Repository is DB based.
        boolean supportRollback = false;
        Map<String, String> returnResults = new HashMap<String, String>();
        try {
            mdsConfigElm = LCMConfigUtil.getMDSConfigElement();
            // A missing mds-config element in adf-config.xml stops the deployment before any store
            // is touched.
            if (mdsConfigElm == null) {
                throw new MDSLCMException(MDSExceptionKey.MISSING_MDS_CONFIG_ELEMENT,
                                          new Object[] { ADF_CONFIG_XML });
            }

            readOnlyMode = LCMConfigUtil.getReadOnlyMode();

            if (readOnlyMode) {
                throw new MDSLCMException(MDSExceptionKey.READONLY_METADATA_STORE);
            }

            storeElm = LCMConfigUtil.getMetadataStoreElement(mdsConfigElm);

            // Only the database store class counts as rollback-capable; the class name is compared
            // as a string taken from the store element.
            if (DBMetadataStore.class.getName().equals(storeElm.getClassName())) {
                supportRollback = true;
            } else {
                // Force the import of MARs.
                force = true;
            }

            MDSLCMContext deployCtx = mbean.getMDSLCMContext();
            // Refreshes MAR_FILES in the context before deployment, unless the MARs came from an
            // exploded directory.
            updateMarList(deployCtx);
            if (force) {
                try {
                    // The label name is built as preDeployLabel_ followed by the application id,
                    // for example preDeployLabel_myApp; getMDSLabelInfo later flags names with
                    // this prefix as deployment labels.
                    String preLabel =
                        "preDeployLabel_" + deployCtx.getParam("APPLICATION_ID");
                    this.deleteLabel(deployCtx, preLabel, TenantId.GLOBAL, locale);
                } catch (MDSLCMException x) {
                    // Not all implementations support labels, so ignore any errors here
                    // and proceed.
                }
            }
            DeployManager dMgr = new DeployManager(deployCtx, mbean);
            Map<String, List> deployResults = new HashMap<String, List>();
            // DeployManager fills deployResults with one entry per MAR, keyed by MAR, whose value
            // is that MAR's result list.
            dMgr.startDeployment(force, deployResults);
            // One result set for every MAR. 
            Set keys = deployResults.keySet();
            // An empty map means no MAR was deployed, and the only entry returned is the localized
            // summary under SUMMARY_INFO.
            if (keys.size() == 0) {
                //add to summary
                String summary =
                    ResourceHelper.getMessage(MDSMessageKey.NO_MAR_FILE_IMPORTED.toString(),
                                              locale);
                returnResults.put(SUMMARY_INFO, summary);
            } else {
                for (Object key : keys) {
                    List value = deployResults.get(key);
                    LCMTransferResults results =
                        new LCMTransferResults(value, supportRollback, false, true,
                                               locale);
                    // The MAR key is passed as a title only when several MARs were deployed; with
                    // a single MAR the title is null.
                    LCMTransferResultsWithFormat resultsWithFormat =
                        new LCMTransferResultsWithFormat(results,
                                                         deployResults.size() ==
                                                         1 ? null : (String)key,
                                                         MDSMessageKey.FILES_TRANSFERRED,
                                                         null);
                    returnResults.putAll(resultsWithFormat.getFormattedResults());
                }             
            }
            return returnResults;
        } catch (java.io.IOException x) {
            throw new MDSLCMException(x);
        } catch (MDSLCMException x) {
            Throwable cause = x.getCause();
            // A transfer failure wrapped as the cause gets an extra note on standard error when
            // its unit results hold an exception; the original exception is still rethrown
            // unchanged.
            if (cause != null && cause instanceof TransferException) {
                TransferException tex = (TransferException)cause;
                Collection result = tex.getTransferUnitResultList();
                if (TransferToolUtil.isExceptionExists(result)) {
                    System.err.println(sUserMsgResource.getMessage("NOTE") +
                                       " " +
                                       sUserMsgResource.getMessage("TRANSFER_FAILURE_MSG"));
                }
            }
            throw x;
        } catch (MDSConfigurationException mdcx) {
            throw new MDSLCMWrapperException(mdcx, locale);
        }
    }

    /**
     * Shared import pipeline used by the public import methods. It opens the source from fromDir
     * and the configured target store, builds transfer parameters and customization filters, runs
     * the transfer through LCMTransferManager, and wraps the result list with the rollback and
     * cancel flags.
     */
    public LCMTransferResultsWithFormat importMetadataInternal(ImportParameters importParameters, boolean importWithExactCopy, boolean isTransferGeneric, boolean isSandboxTransfer, String sandboxName, boolean forceSBCreation, TenantId tenantId, Locale locale) throws MDSLCMException {
        LCMImportParameters imParams = (LCMImportParameters)importParameters;
        String fromDir = imParams.getFromLocation();
        String[] custNames = imParams.getRestrictCustTo();
        boolean excludeAllCust = imParams.excludeAllCust();
        boolean excludeUnmodifiedDocs = imParams.excludeUnmodifiedDocs();
        boolean cancelOnException = imParams.cancelOnException();
        List results = null;
        ChecksumProvider checksumProvider = null;
        boolean supportRollback = false;
        try {
            // The source store is set up from the from-location, which may be a directory or an
            // archive.
            MetadataStore sourceStore = LCMTransferManager.setupImportSourceStore(fromDir, locale);
            MetadataStore targetStore = LCMConfigUtil.createMetadataStore();
            // Rollback support and checksums depend on the target being a database store; for
            // other targets supportRollback stays false and no checksum provider is created.
            if (targetStore instanceof DBMetadataStore) {
                supportRollback = true;
                if (sourceStore instanceof ArchiveMetadataStore) {                
                    // A checksum provider is built only for archive sources. If it cannot be
                    // created the warning is logged and the import continues with a null provider.
                    try {
                        checksumProvider = new ArchiveBasedChecksumProvider(fromDir);
                    } catch (Exception x) {
                        MDSLCMLogger.warning("Error creating the checksum provider", x);
                    }
                }
            }
            TransferParams transParams = LCMTransferManager.buildImportTransferParams((targetStore instanceof DBMetadataStore), excludeUnmodifiedDocs, isTransferGeneric, isSandboxTransfer, forceSBCreation, sandboxName);
            MDSConfig config = LCMConfigUtil.getMDSConfig();
            // The null third argument means no exclude list; only excludeAllCust and the
            // restrict-to names shape the filters on import.
            List<CustLayerFilter> custLayerFilterList = LCMTransferOptionsUtil.buildCustLayerFilterList(excludeAllCust, custNames, null, config);   
            EventHandlerListMapping[] eventHandlerList = null;
            EventNotificationConfig ntfConfig = config.getEventNotificationConfig();
            // Event handler mappings are optional; with no notification config a null array is
            // passed on to the transfer manager.
            if (ntfConfig != null) {
                eventHandlerList = ntfConfig.getEventHandlerMappings();
            }
            // The operation type is chosen from the sandbox and exact-copy flags together.
            LCMTransferManager.OperationType opType = LCMTransferManager.getImportOperationType(isSandboxTransfer, importWithExactCopy);
            LCMTransferManager mgr = new LCMTransferManager(opType, sourceStore, targetStore, 
                                                            config, custLayerFilterList, transParams, 
                                                            tenantId);
            // Import information must be set before doTransfer so the transfer sees the
            // parameters, handlers and checksum provider.
            mgr.setImportInformation(imParams, eventHandlerList, checksumProvider);
            results = mgr.doTransfer();
            MDSLCMLogger.debug(sUserMsgResource.getMessage("TRANSFER_DONE_MSG"));
            System.out.println(sUserMsgResource.getMessage("TRANSFER_DONE_MSG"));
        } catch (java.io.IOException x) {
            throw new MDSLCMException(x);
        } catch (org.xml.sax.SAXException x) {
            throw new MDSLCMException(x);
        } catch (MDSLCMException x) {
            throw x;
        } catch (MDSException x) {
            // A TransferException carries per-document results; a note goes to standard error only
            // when at least one result holds an exception, then the error is wrapped with the
            // locale.
            if (x instanceof TransferException) {
                TransferException tex = (TransferException)x;
                Collection result = tex.getTransferUnitResultList();
                if (TransferToolUtil.isExceptionExists(result)) {
                    System.err.println(sUserMsgResource.getMessage("NOTE") +
                                       " " +
                                       sUserMsgResource.getMessage("TRANSFER_FAILURE_MSG"));
                }
            }
            throw new MDSLCMWrapperException(x, locale);
        }
        // Built only after a successful transfer, because every catch branch rethrows; fromDir is
        // passed as the location shown in the formatted results.
        LCMTransferResults transferResults = new LCMTransferResults(results, supportRollback, cancelOnException, true, locale);
        return new LCMTransferResultsWithFormat(transferResults, null, MDSMessageKey.FILES_TRANSFERRED, fromDir);
    }

    /**
     * Shared export pipeline: the configured store is the source and a store at toDir is the
     * target. Customization filters and an exclude-class list are derived from the parameters
     * before LCMTransferManager runs the transfer.
     */
    public LCMTransferResultsWithFormat exportMetadataInternal(ExportParameters exportParameters,
                                                               boolean isTransferGeneric,
                                                               boolean createSubDir,
                                                               boolean isSandboxTransfer,
                                                               String sandboxName,
                                                               TenantId tenantId,
                                                               Locale locale)
        throws  MDSLCMException {
    LCMExportParameters exParams = (LCMExportParameters)exportParameters;
    String toDir = exParams.getToLocation();
    String[] custNames = exParams.getRestrictCustTo();
    String[] excludeCustNames = exParams.getExcludeCustFor();
    boolean excludeAllCust = exParams.excludeAllCust();

    List results = null;
    try {

        MDSConfig config = LCMConfigUtil.getMDSConfig();
        // Unlike import, the exclude-for names are passed here, so explicitly excluded
        // customization layers are removed from the filters.
        List<CustLayerFilter> custLayerFilterList = LCMTransferOptionsUtil.buildCustLayerFilterList(excludeAllCust, custNames, excludeCustNames, config);      
        CustClassList excludeCustClassList = LCMTransferOptionsUtil.buildExcludeCustClassList(excludeAllCust, custLayerFilterList, excludeCustNames);
               
        MetadataStore sourceStore = LCMConfigUtil.createMetadataStore();
        // The target store is created at the to-location; createSubDir and the sandbox flag decide
        // the exact layout, and the source store is passed in as well.
        MetadataStore targetStore = LCMTransferManager.setupExportTargetStore(toDir, isSandboxTransfer, 
                                                                              createSubDir, sourceStore, locale);
        
        TransferParams transParams = LCMTransferManager.buildExportTransferParams(isTransferGeneric, isSandboxTransfer, sandboxName);
        
        LCMTransferManager.OperationType opType = LCMTransferManager.getExportOperationType(isSandboxTransfer);
        LCMTransferManager mgr = new LCMTransferManager(opType, sourceStore, 
                                                        targetStore, config, custLayerFilterList, transParams, tenantId);
        // The exclude-class list and sandbox name must be registered before doTransfer.
        mgr.setExportInformation(exParams, excludeCustClassList, sandboxName);
        results = mgr.doTransfer();
        MDSLCMLogger.debug(sUserMsgResource.getMessage("TRANSFER_DONE_MSG"));
        System.out.println(sUserMsgResource.getMessage("TRANSFER_DONE_MSG")); 

    } catch (java.io.IOException x) {
        throw new MDSLCMException(x);
    } catch (org.xml.sax.SAXException x) {
        throw new MDSLCMException(x);
    } catch (MDSLCMException x) {
        throw x;
    } catch (MDSException x) {
        if (x instanceof TransferException) {
            TransferException tex = (TransferException)x;
            Collection result = tex.getTransferUnitResultList();
            if (TransferToolUtil.isExceptionExists(result)) {
                System.err.println(sUserMsgResource.getMessage("NOTE") +
                                   " " +
                                   sUserMsgResource.getMessage("TRANSFER_FAILURE_MSG"));
            }
        }
        throw new MDSLCMWrapperException(x, locale);
    }

    // Export results never claim rollback support or cancel-on-exception, whatever the parameters
    // held.
    LCMTransferResults transferResults = new LCMTransferResults(results,
                                                                false,
                                                                false,
                                                                true,
                                                                locale);
    return new LCMTransferResultsWithFormat(transferResults,null,MDSMessageKey.FILES_TRANSFERRED, toDir);
}

    /**
     * Deletes documents from the configured store and returns formatted result strings. It rejects
     * a missing mds-config element or a read-only store, then hands every configuration section to
     * doDelete.
     */
    public Map<String, String> deleteMetadata(String[] docs,
                                              String[] custNames,
                                              boolean excludeAllCust,
                                              boolean excludeBaseDocs,
                                              boolean excludeExtendedMD,
                                              boolean cancelOnException,
                                              TenantId tenantId,
                                              Locale locale)
        throws  MDSLCMException {
        List results = null;
        // The initial true is overwritten once the store is created; it stays true only if failure
        // happens before that.
        boolean supportRollback = true;
        try {
            Element mdsConfigElm = LCMConfigUtil.getMDSConfigElement();
            if (mdsConfigElm == null){
                throw new MDSLCMException(MDSExceptionKey.MISSING_MDS_CONFIG_ELEMENT, new Object[]{ADF_CONFIG_XML});
            }

            boolean readOnlyMode = LCMConfigUtil.getReadOnlyMode();
            if (readOnlyMode){
                // Thrown inside the try as an MDSException, so the catch below wraps it into
                // MDSLCMWrapperException with the locale.
                throw new MDSException(MDSExceptionKey.READONLY_METADATA_STORE);
            }

            MDSConfig config = LCMConfigUtil.getMDSConfig();
            PConfig pConfig = config.getPConfig();
            TypeConfig typeConfig = config.getTypeConfig();
            CustConfig custConfig = config.getCustConfig();
            List<CustLayerFilter> custLayerFilterList = LCMTransferOptionsUtil.buildCustLayerFilterList(excludeAllCust, custNames, null, config);      
            DependencyConfig dConfig = config.getDependencyConfig();
            EventHandlerListMapping[] eventHandlerList = null;
            EventNotificationConfig ntfConfig = config.getEventNotificationConfig();
            if (ntfConfig != null) {
                eventHandlerList = ntfConfig.getEventHandlerMappings();
            }
            MetadataStore store = LCMConfigUtil.createMetadataStore();
            // Only a database store reports rollback support in the results.
            supportRollback = store instanceof DBMetadataStore;
            results = doDelete(store, docs, excludeAllCust, excludeBaseDocs, excludeExtendedMD,
                      cancelOnException, typeConfig, pConfig, custConfig, custLayerFilterList, 
                      dConfig, eventHandlerList, tenantId);
            MDSLCMLogger.debug(sUserMsgResource.getMessage("DELETE_DONE_MSG"));
            System.out.println(sUserMsgResource.getMessage("DELETE_DONE_MSG"));
        } catch (IOException x) {
            throw new MDSLCMException(x, locale);
        } catch (SAXException x) {
            throw new MDSLCMException(x, locale);
        } catch (MDSException x) {
            // Same partial-failure note as the transfer methods, but with the delete failure
            // message.
            if (x instanceof TransferException) {
                    TransferException tex = (TransferException)x;
                    Collection result = tex.getTransferUnitResultList();
                    if (TransferToolUtil.isExceptionExists(result)) {
                        System.err.println(sUserMsgResource.getMessage("NOTE") + " " + sUserMsgResource.getMessage("DELETE_FAILURE_MSG"));
                    }
            }
            throw new MDSLCMWrapperException(x, locale);
        }
        // The false argument marks these as delete results rather than transfer results, and
        // FILES_DELETED selects the heading; no location is shown.
        LCMTransferResults transferResults = new LCMTransferResults(results, supportRollback, cancelOnException, false, locale);
        LCMTransferResultsWithFormat resultsWithFormat = new LCMTransferResultsWithFormat(transferResults, null, MDSMessageKey.FILES_DELETED,null);
        return resultsWithFormat.getFormattedResults();
    }

 /**
  * Extract the contents of zip archive into a temp location on the server
  * and return the location.
  * @param archivePath
  * @return
  * @throws IOException
  */
 public static String extractArchive(String archivePath) throws IOException, MDSException
 {
   // Extracts a zip archive into a new temporary directory and returns its path. Each entry name
   // is checked by resolveEntryPath before anything is written, and writeFile creates parent
   // directories as needed.
   File tmp = createTempDirectory("mds_extract_archive" + System.currentTimeMillis());
   String tmpPath = tmp.getAbsolutePath();
   // delete the tmp dir; it is recreated when the entries are written.
   tmp.delete();
   
   File archiveFile = new File(archivePath);
   FileInputStream fi = new FileInputStream(archiveFile);
   ZipInputStream zis = new ZipInputStream(fi);
   ZipEntry file = null;

   try {
     // ZipInputStream returns entries one at a time; writeFile reads the current entry until its
     // end, and getNextEntry then moves on.
     while ((file = zis.getNextEntry()) != null) {    
        if (file.isDirectory()) {
            File newDir = new File(resolveEntryPath(tmpPath, file.getName()));
            // Directory entries only create their path; they write no file.
            newDir.mkdirs();
            continue;
        }
        String outPath = resolveEntryPath(tmpPath, file.getName());
        MDSLCMLogger.debug("extracting file from archive " + outPath);
        writeFile(outPath, zis, true);
     }
   } finally {
     // The zip stream is closed before the file stream it wraps, and both are closed even when an
     // entry fails.
     zis.close();
     fi.close();
   }

   // have to check if the temp dir exists. if there is problem with 
   // the archive, then there would be no entries extracted and temp
   // dir wouldnt exist.
   if (!tmp.exists()) {
       throw new MDSException(MDSExceptionKey.INVALID_ARCHIVE, new Object[]{archivePath});
   }

   return tmpPath;
 }

 /**
  * Extract the contents of MAR  into a temp location on the server
  * and return the location.
  * @param MARPath
  * @return
  * @throws IOException
  */
 public String extractMAR(String MARPath) throws IOException, MDSException {
     // Extracts a MAR, read as a jar, into a new temporary directory and returns that path. The
     // directory is created before the path is checked, so an invalid path throws INVALID_MAR_PATH
     // with the empty directory left behind.
     File tmp = createTempDirectory("mds_mar" + System.currentTimeMillis());
     String tmpPath = tmp.getAbsolutePath();    
     File marFile = new File(MARPath);
     if (marFile == null || !marFile.exists()){
       MDSLCMLogger.debug("MARPath "+MARPath+" is invalid.");
       throw new MDSException(MDSExceptionKey.INVALID_MAR_PATH);
     }
     FileInputStream fi = new FileInputStream(marFile);
     JarInputStream jis = null;
     try {
       jis = new JarInputStream(fi);
       JarEntry file = jis.getNextJarEntry();
       while (file != null) {
           // Directory entries are skipped because writeFile creates any missing parent
           // directories for file entries.
           if (file.isDirectory()) {
               file = jis.getNextJarEntry();
               continue;
            } 
            // Each entry name is checked so the written file stays inside tmpPath.
            String outPath = resolveEntryPath(tmpPath, file.getName());
            MDSLCMLogger.debug("Writing MAR file: " + outPath);
            writeFile(outPath, jis,true);
            file = jis.getNextJarEntry(); 
       }
     } finally {
       // jis stays null if the JarInputStream constructor throws, and then only the file stream is
       // closed.
       if (jis != null)
         jis.close();
       fi.close();
     }
     return tmpPath;
 }

 /**
  * Recursively collects every non-directory file under dir into results, depth first, in the order
  * File.list returns names; directories themselves are never added.
  */
 public static void getAllFiles(File dir, List<File> results) {
    String[] fileList = dir.list();
    for (int i = 0; i < fileList.length; i++) {
        // The child path is built by joining the parent path, the platform separator and the
        // listed name.
        File currFile = new File(dir.getPath() + File.separator + fileList[i]);
        if (currFile.isDirectory()) {
          getAllFiles(currFile, results);
        } else {
          results.add(currFile);
        }
    }
  }

 /**
  * Create a temporary directory.
  * @return
  */
 public static File createTempDirectory(final String prefix) {
    // Creates a uniquely named empty directory for extraction. createTempFile reserves a unique
    // name, and the file is replaced by a directory of the same name.
    File tmp = null;

    try {
      tmp = File.createTempFile(prefix, "");
    } catch (IOException e) {
      tmp = null;
    }

    if (tmp != null) {
      MDSLCMLogger.debug("tmp is not null: " + tmp.getAbsolutePath());
      // The reserved temp file is deleted and a directory is made at the same path, so the name
      // stays unique.
      tmp.delete();
      tmp.mkdir();
    } else {
      MDSLCMLogger.debug("tmp is null: ");
      // Fallback when createTempFile fails: the directory goes straight under java.io.tmpdir. For
      // example, with /tmp and prefix mds_mar5, the path is /tmp/ followed by mds_mar5 and the
      // current milliseconds.
      String tmpPath = System.getProperty("java.io.tmpdir");
      // A separator is appended only when tmpdir does not already end in / or \.
      if (!tmpPath.endsWith("/") && !tmpPath.endsWith("\\")) {
        tmpPath = tmpPath + System.getProperty("file.separator");
      }
      tmpPath = tmpPath + prefix + System.currentTimeMillis();
      
      tmp = new File(tmpPath);
      MDSLCMLogger.debug("tmp is: " + tmp.getAbsolutePath());
      tmp.mkdir();
    }
    MDSLCMLogger.debug("Temp dir created: " + tmp.getAbsolutePath());
    return tmp;
  }


  /**
   * Delete the given directory.
   * @param dir
   */
  public void cleanupDirectory(String dir) {
    // Removes a file or directory tree at the given path; a null or missing path does nothing.
    if (dir != null) {
      File tmp = new File(dir);
      if (tmp.exists()) {
        // File.delete fails on a non-empty directory, so a false result falls through to the
        // recursive removal.
        boolean delete = tmp.delete();
        if (!delete) {
          // wasnt a file, may be a dir
          rmdirs(tmp);
        }
      }
    }
  }

    /**
     * Creates the label in the global tenant scope.
     */
    public void createLabel(MDSLCMContext context, String label, Locale locale)
        throws MDSLCMException {
        TenantId tenantId = TenantId.GLOBAL;
        createLabel(context, label, tenantId, locale);
    }
    
   
    /**
     * Creates a label in one transaction on the context's deploy target store, scoped to the
     * namespace for the tenant. A store without version support fails before any label is written.
     */
    public void createLabel(MDSLCMContext context, String label, TenantId tenantId,
                            Locale locale) throws MDSLCMException {
    MetadataStore store = null;
    PManager pManager = null;
    PTransaction pt = null;

    boolean bSuccess = false;
    MethodTimer timer = null;
    try {
      // The timer is created only when FINEST logging is on, and its result is logged in the
      // finally block.
      if (MDSLCMLogger.isLoggable(Level.FINEST)) {
        timer = new MethodTimer();
        timer.start();
      }
      store = LCMConfigUtil.createMetadataStore(context);

      MDSConfig mdsConfig = LCMConfigUtil.getMDSConfig();
      boolean isMultiTenantEnabled = mdsConfig.getPConfig().isMultiTenantEnabled();
      // The PManager depends on whether multi-tenancy is enabled in the persistence config; see
      // getPManager.
      pManager = getPManager(store, isMultiTenantEnabled, tenantId);
      pt = pManager.createTransaction(pManager.createPContext());
      PTransactionVersionSupport ptvs = pt.getVersionSupport();
      if (ptvs == null) {
        throw new VersioningNotSupportedException();
      }
      Namespace ns = lookupNamespace(isMultiTenantEnabled, tenantId);
      // The null argument is passed as the second parameter of createLabel; the label covers the
      // single namespace chosen by lookupNamespace.
      ptvs.createLabel(label, null, new Namespace[] { ns });
      pt.commit();
      // Set only after commit, so the finally block rolls back any transaction that was opened but
      // not committed.
      bSuccess = true;
    } catch (IOException x) {
      throw new MDSLCMException(x, locale);
    } catch (SAXException x) {
      throw new MDSLCMException(x, locale);
    } catch (MDSException x) {
      throw new MDSLCMWrapperException(x, locale);
    } finally {
      // An MDSIOException from rollback is thrown from the finally block, which in Java replaces
      // any exception already in flight.
      if (!bSuccess && pt != null) {
        try {
          pt.rollback();
        } catch (MDSIOException x) {
          throw new MDSLCMWrapperException(x, locale);
        }
      }
      // The store and PManager are released whether the call succeeds or fails.
      if (store != null) {
        store.release();
      }
      if (pManager != null) {
        pManager.releaseInstance();
      }
      if (timer != null) {
        timer.stop();
        long time = timer.getDurationMillis();
        MDSLCMLogger.debug("Time taken to create label: " + label + " : " +
                           time + " millis.");
      }
    }
  }

    /**
     * Deletes the label in the global tenant scope.
     */
    public void deleteLabel(MDSLCMContext context, String label, Locale locale)
        throws MDSLCMException {
        deleteLabel(context, label, TenantId.GLOBAL, locale);
    }
    /**
     * Deletes a label with the same transaction, version-support check and rollback-on-failure
     * pattern as createLabel, scoped to the tenant's namespace.
     */
    public void deleteLabel(MDSLCMContext context, String label, TenantId tenantId,
                            Locale locale) throws MDSLCMException {
    MetadataStore store = null;
    PManager pManager = null;
    PTransaction pt = null;

    boolean bSuccess = false;
    try {
      store = LCMConfigUtil.createMetadataStore(context);

      MDSConfig mdsConfig = LCMConfigUtil.getMDSConfig();
      boolean isMultiTenantEnabled = mdsConfig.getPConfig().isMultiTenantEnabled();
      pManager = getPManager(store, isMultiTenantEnabled, tenantId);
      pt = pManager.createTransaction(pManager.createPContext());
      PTransactionVersionSupport ptvs = pt.getVersionSupport();
      if (ptvs == null) {
        throw new VersioningNotSupportedException();
      }
      // The namespace comes from lookupNamespace, so it must match the scope the label was created
      // in.
      ptvs.deleteLabel(label, new Namespace[]{lookupNamespace(isMultiTenantEnabled, tenantId)});
      pt.commit();
      bSuccess = true;
    } catch (IOException x) {
      throw new MDSLCMException(x, locale);
    } catch (SAXException x) {
      throw new MDSLCMException(x, locale);
    } catch (MDSException x) {
      throw new MDSLCMWrapperException(x, locale);
    } finally {
      if (!bSuccess && pt != null) {
        try {
          pt.rollback();
        } catch (MDSIOException x) {
          throw new MDSLCMWrapperException(x, locale);
        }
      }
      if (store != null) {
        store.release();
      }
      if (pManager != null) {
        pManager.releaseInstance();
      }
    }
  }


  /**
   * List the MDS sandboxes and corresponding details.
   * @param sbNamePattern SandboxName pattern.
   * @param tenantId TenantId.
   * @param locale
   * @return MDSSandboxDetail array.
   * @throws MDSLCMException
   */
  public MDSSandboxDetail[] listSandboxes(String sbNamePattern,
                                          TenantId tenantId, Locale locale)
    throws MDSLCMException {
    // Lists sandboxes whose names match the pattern under the root namespace. It returns null, not
    // an empty array, when there are none, and builds one detail entry per sandbox.
    MDSInstance mdsInst = null;
    try {

      MDSConfig mdsConfig = LCMConfigUtil.getMDSConfig();
      TypeConfig typeConfig = mdsConfig.getTypeConfig();
      FileTypeConfig fileTypeConfig = mdsConfig.getFileTypeConfig();
      PConfig pConfig = mdsConfig.getPConfig();
      CustConfig custConfig = mdsConfig.getCustConfig();
      MetadataStore store = LCMConfigUtil.createMetadataStore();
      // A temporary MDSInstance over the configured store is needed by SandboxHelper; the finally
      // block cleans it up on every path.
      mdsInst =
          LCMConfigUtil.createMDSInstance(typeConfig, fileTypeConfig, pConfig,
                                          custConfig, store, null, true,
                                          tenantId);
      SandboxHelper sbHelper = SandboxHelper.get(mdsInst);
      List<SandboxInfo> sbInfoList =
          sbHelper.listSandboxes(sbNamePattern, Namespace.create("/"));
      if (sbInfoList == null || sbInfoList.size() == 0) {
        return null;
      }
      MDSSandboxDetail[] results = new MDSSandboxDetail[sbInfoList.size()];
      for (int i = 0; i < sbInfoList.size(); i++) {
        SandboxMetadata sbMD =
          sbHelper.getSandboxMetadata(sbInfoList.get(i), Namespace.create("/"));
        // A sandbox with no metadata still gets an entry, with its name, empty description and
        // creator, and a creation time of 0.
        if (sbMD == null) {
          results[i] =
              new MDSSandboxDetail(sbInfoList.get(i).getName(), "", "", new Long(0));
        } else {
          results[i] =
              new MDSSandboxDetail(sbMD.getSandboxName(), sbMD.getDescription(),
                                   sbMD.getCreatedBy(), sbMD.getCreatedOn());
        }
      }
      return results;
    } catch (IOException x) {
      MDSLCMLogger.debug(x);
      throw new MDSLCMException(x, locale);
    } catch (SAXException x) {
      MDSLCMLogger.debug(x);
      throw new MDSLCMException(x, locale);
    } catch (MDSException x) {
      MDSLCMLogger.debug(x);
      throw new MDSLCMWrapperException(x, locale);
    } finally {
        LCMConfigUtil.cleanupMDSInstance(mdsInst);
    }
  }


  /**
   * Destroy MDS Sandbox.
   * @param sandboxName
   * @param tenantId
   * @throws MDSLCMException
   */
  public void destroySandbox(String sandboxName, TenantId tenantId, Locale locale)
    throws MDSLCMException {
    // Destroys the named sandbox under the root namespace through a temporary MDSInstance, which
    // is cleaned up in the finally block.
    MDSInstance mdsInst = null;
    try {
      MDSConfig mdsConfig = LCMConfigUtil.getMDSConfig();
      TypeConfig typeConfig = mdsConfig.getTypeConfig();
      FileTypeConfig fileTypeConfig = mdsConfig.getFileTypeConfig();
      PConfig pConfig = mdsConfig.getPConfig();
      CustConfig custConfig = mdsConfig.getCustConfig();
      MetadataStore store = LCMConfigUtil.createMetadataStore();
      mdsInst =
          LCMConfigUtil.createMDSInstance(typeConfig, fileTypeConfig, pConfig,
                                          custConfig, store, null, true,
                                          tenantId);
      Sandbox.destroySandbox(mdsInst, sandboxName, Namespace.create("/"));
    } catch (IOException x) {
      MDSLCMLogger.debug(x);
      throw new MDSLCMException(x, locale);
    } catch (SAXException x) {
      MDSLCMLogger.debug(x);
      throw new MDSLCMException(x, locale);
    } catch (MDSException x) {
      MDSLCMLogger.debug(x);
      throw new MDSLCMWrapperException(x, locale);
    } finally {
      LCMConfigUtil.cleanupMDSInstance(mdsInst);
    }
  }


  /**
   * Lists every label name; the null pattern becomes % in listLabels, and unlike listLabelDetails
   * this list has no size cap.
   */
  public String[] listLabelNames(MDSLCMContext context, TenantId tenantId,
                                 Locale locale) throws MDSLCMException {
    Iterator<Label> iter = listLabels(context, null, tenantId, locale);
    ArrayList<String> results = new ArrayList<String>();
    while (iter.hasNext()) {
      Label label = iter.next();
      results.add(label.getName());
    }
    return results.toArray(new String[results.size()]);
  }

  /**
   * Returns label details for labels matching the pattern, capped by getMDSLabels; an
   * MDSIOException raised while iterating is wrapped with the locale.
   */
  public MDSLabels listLabelDetails(MDSLCMContext context, String labelPattern,
                                    TenantId tenantId, Locale locale) throws MDSLCMException {
     try {
        Iterator<Label> iter = listLabels(context, labelPattern, tenantId, locale);
        return getMDSLabels(iter);
     } catch (oracle.mds.persistence.MDSIOException x) {
        throw new MDSLCMWrapperException(x, locale);
     }
  }

  /**
   * Converts at most MAXIMUM_LABEL_COUNT (500) labels into MDSLabelInfo objects. With 620 labels,
   * 500 are added and the result is marked partial with a localized message; with exactly 500 the
   * loop ends, hasNext is false and the full list is returned.
   */
  public static MDSLabels getMDSLabels(Iterator<Label> iterator) 
         throws oracle.mds.persistence.MDSIOException {
    List<MDSLabelInfo> mdsLabelInfoList = new ArrayList<MDSLabelInfo>();
    for (int i=0; iterator.hasNext() && i<MAXIMUM_LABEL_COUNT; i++) {
      Label label = iterator.next();
      mdsLabelInfoList.add(getMDSLabelInfo(label));
    }
    // report partial list
    if (iterator.hasNext()) {
        // The partial-listing message uses the client locale, looked up without throwing, because
        // this static method has no locale parameter.
        String partialResultMessage = 
                ResourceHelper.getMessage(MDSMessageKey.PARTIAL_LABEL_LISTING, 
                                    MAXIMUM_LABEL_COUNT,
                                    LocaleUtil.getClientLocaleWithoutException());
        return new MDSLabels(mdsLabelInfoList, true,  partialResultMessage);
    } 
    return new MDSLabels(mdsLabelInfoList);
  }

  /**
   * Promotes a label on the context's deploy target store, which must be a database store.
   * Connection details are read from the deploy target configuration, and if that configuration
   * cannot be read, the promotion goes ahead with null connection info.
   */
  public void promoteLabel(MDSLCMContext context, String label,
                           TenantId tenantId, Locale locale) throws MDSLCMException {
    MetadataStore store = null;
    try {
      store = LCMConfigUtil.createMetadataStore(context);
      if (!(store instanceof DBMetadataStore)) {
        throw new VersioningNotSupportedException();
      }
      Map<String, String> conn = null;
      try {
        MetadataStoreType storeElm = LCMConfigUtil.getDeployTargetStore(context);
        conn = LCMConfigUtil.getConnectionInfo(storeElm);
      } catch (MDSConfigurationException x) {
        // Non-critical exception, proceed without connection info
        MDSLCMLogger.debug(x);
      }
      // The store's partition and the tenant are resolved in the overload below.
      promoteLabel(label, (DBMetadataStore)store, conn, tenantId);
    } catch (IOException x) {
      throw new MDSLCMException(x, locale);
    } catch (SAXException x) {
      throw new MDSLCMException(x, locale);
    } catch (MDSException x) {
      throw new MDSLCMWrapperException(x, locale);
    } finally {
      if (store != null) {
        store.release();
      }
    }
  }

  /**
   * Promotes a label through the repository's store-management version support for the store's
   * partition; conn may be null.
   */
  public void promoteLabel(String label, DBMetadataStore store,
                           Map<String, String> conn, TenantId tenantId)
    throws MDSException {
    String partition = store.getPartitionName();
    DBMetadataRepository repository = new DBMetadataRepository(conn);
    MetadataStoreManagementVersionSupport msMgmtVerSupport = repository.getMetadataStoreManagement(partition).getVersionSupport();
    msMgmtVerSupport.promoteLabel(label, tenantId);
  }

  /**
   * Reports the total number of versions in the store's partition and purges versions older than
   * olderThan, returning both counts as text. The store must be a database store with management
   * version support.
   */
  public String purgeMetadata(MDSLCMContext context, long  olderThan, Locale locale) 
                           throws MDSLCMException {
    MetadataStore store = null;
    String mesg = null;
    try {
      store = LCMConfigUtil.createMetadataStore(context);
      if (!(store instanceof DBMetadataStore)) {
        throw new VersioningNotSupportedException();
      }
      Map<String, String> conn = null;
      try {
        MetadataStoreType storeElm = LCMConfigUtil.getDeployTargetStore(context);
        conn = LCMConfigUtil.getConnectionInfo(storeElm);
      } catch (MDSConfigurationException x) {
        // Non-critical exception, proceed without connection info
        MDSLCMLogger.debug(x);
      }
      String partition = ((DBMetadataStore)store).getPartitionName();
      DBMetadataRepository repository = new DBMetadataRepository(conn);
      MetadataStoreManagementVersionSupport msmvs = repository.getMetadataStoreManagement(partition).getVersionSupport();
      if (msmvs == null) {
         throw new VersioningNotSupportedException();
      }
      int totalVersions = msmvs.getTotalNumberOfVersions();
      // Each counted line is the localized text followed by the number, a period and CRLF; for
      // example, 12 versions and 5 purged give two such lines.
      mesg = ResourceHelper.getMessage(MDSMessageKey.TOTAL_NUMBER_OF_VERSIONS,locale)+totalVersions+".\r\n";
      if (totalVersions > 0) {
        // The purge runs only when at least one version exists. The cast keeps the low 32 bits of
        // olderThan, so values above Integer.MAX_VALUE change.
        PurgeResult pr = msmvs.purgeMetadataWithResults((int)olderThan);
        mesg += ResourceHelper.getMessage(MDSMessageKey.NUMBER_OF_VERSIONS_PURGED,locale)+
                  pr.getNumberOfVersionsPurged()+".\r\n"; 
      }
    } catch (IOException x) {
      throw new MDSLCMException(x, locale);
    } catch (SAXException x) {
      throw new MDSLCMException(x, locale);
    } catch (MDSException x) {
      throw new MDSLCMWrapperException(x, locale);
    } finally {
      if (store != null) {
        store.release();
      }
    }
    return mesg;
  }
  
  
  /**
   * @param marFile
   * @return the mar checksum
   * @throws IOException
   */
  public static Long getChecksum(String marFile) throws IOException {
    // Computes a CRC32 over every byte of the MAR file; the result is returned as a Long, and the
    // time is logged only at FINEST.
    MethodTimer timer = null;
    if (MDSLCMLogger.isLoggable(Level.FINEST)) {
      timer = new MethodTimer();
      timer.start();
    }
    // opening the file as a zip validates the archive
    ZipFile zip = null;
    try {
      // Opening and closing the file as a ZipFile makes a file that is not a valid zip fail with
      // an IOException before the checksum is computed.
      zip = new ZipFile(new File(marFile), ZipFile.OPEN_READ);
    } finally {
      if (zip != null)
        zip.close();
    }

    URL marURL = new File(marFile).toURL();
    long ret = -1;
    InputStream is = marURL.openStream();
    CheckedInputStream cis = new CheckedInputStream(is, new CRC32());
    try {
      byte[] buf = new byte[128];
      // The loop only drains the stream; CheckedInputStream updates the CRC as each chunk is read.
      while (cis.read(buf) >= 0) {
      }
      // A CRC32 value is unsigned 32-bit, so the result lies between 0 and 4294967295; -1 is never
      // returned after a full read.
      ret = cis.getChecksum().getValue();
    } finally {
      cis.close();
    }
    if (timer != null) {
      timer.stop();
      long time = timer.getDurationMillis();
      MDSLCMLogger.debug("Time taken to compute MAR checksum: " + time +
                         " millis.");
    }
    return new Long(ret);
  }

  /**
   * Builds a TypeConfig from the type-config child of mds-config. It returns null when the element
   * or argument is missing or the disable property is set.
   */
  public TypeConfig getTypeConfig(Element mdsConfig) throws MDSConfigurationException {

    MethodTimer timer = null;
    try {
      if (MDSLCMLogger.isLoggable(Level.FINEST)) {
        timer = new MethodTimer();
        timer.start();
      }

      // Boolean.getBoolean is true only when the system property equals true, ignoring case; this
      // property also disables file-type and content config.
      if (Boolean.getBoolean("oracle.mds.lcm.tconfig.disable")) {
        // disabled via a system property
        return null;
      }

      if (mdsConfig != null) {
        Element typeConfigElement =
          DocumentUtil.getChildElement(mdsConfig, "type-config");
        if (typeConfigElement != null) {
          return new TypeConfig(typeConfigElement);
        }
      }
      return null;
    } finally {
      if (timer != null) {
        // The timing is logged in finally, so early null returns are timed as well.
        timer.stop();
        long time = timer.getDurationMillis();
        MDSLCMLogger.debug("Time taken to get TypeConfig: " + time +
                           " millis.");
      }
    }
  }

  /**
   * Same lookup as getTypeConfig for the file-type-config child, and subject to the same disable
   * property.
   */
  public FileTypeConfig getFileTypeConfig(Element mdsConfig) throws MDSConfigurationException {

    MethodTimer timer = null;
    try {
      if (MDSLCMLogger.isLoggable(Level.FINEST)) {
        timer = new MethodTimer();
        timer.start();
      }

      if (Boolean.getBoolean("oracle.mds.lcm.tconfig.disable")) {
        // disabled via a system property
        return null;
      }

      if (mdsConfig != null) {
        Element fileTypeConfigElement =
          DocumentUtil.getChildElement(mdsConfig, "file-type-config");
        if (fileTypeConfigElement != null) {
          return new FileTypeConfig(fileTypeConfigElement);
        }
      }
      return null;
    } finally {
      if (timer != null) {
        timer.stop();
        long time = timer.getDurationMillis();
        MDSLCMLogger.debug("Time taken to get FileTypeConfig: " + time +
                           " millis.");
      }
    }
  }

  /**
   * Returns the ContentConfig held by the PConfig built from the persistence-config child; null
   * when the property disables it or the element is missing.
   */
  public ContentConfig getContentConfig(Element mdsConfig) throws MDSConfigurationException, MDSException {

    MethodTimer timer = null;
    try {
      if (MDSLCMLogger.isLoggable(Level.FINEST)) {
        timer = new MethodTimer();
        timer.start();
      }

      if (Boolean.getBoolean("oracle.mds.lcm.tconfig.disable")) {
        // disabled via a system property
        return null;
      }

      if (mdsConfig != null) {
        Element persistenceConfigElem =
          DocumentUtil.getChildElement(mdsConfig, "persistence-config");
        if (persistenceConfigElem != null) {
          PConfig pConfig = new PConfig(persistenceConfigElem);
          if (pConfig != null) {
            return pConfig.getContentConfig();
          }
        }
      }
      return null;
    } finally {
      if (timer != null) {
        timer.stop();
        long time = timer.getDurationMillis();
        MDSLCMLogger.debug("Time taken to get ContentConfig: " + time +
                           " millis.");
      }
    }
  }

  /**
   * Builds a DependencyConfig from the untyped-dependency-config child; unlike the other config
   * getters, the disable property is not checked here.
   */
  public DependencyConfig getDependencyConfig(Element mdsConfig) throws MDSConfigurationException {

    MethodTimer timer = null;
    try {
      if (MDSLCMLogger.isLoggable(Level.FINEST)) {
        timer = new MethodTimer();
        timer.start();
      }
      if (mdsConfig != null) {
        Element dependencyConfigElem =
          DocumentUtil.getChildElement(mdsConfig,
                                       "untyped-dependency-config");
        if (dependencyConfigElem != null) {
          return new DependencyConfig(dependencyConfigElem);
        }
      }
      return null;
    } finally {
      if (timer != null) {
        timer.stop();
        long time = timer.getDurationMillis();
        MDSLCMLogger.debug("Time taken to get DependencyConfig: " + time +
                           " millis.");
      }
    }
  }

  /**
   * Parses the stream at the URL and returns the first mds-config element, or null when there is
   * none; the stream is closed before the result is examined.
   */
  public Element getMDSConfigElement(URL adfConfig) throws IOException,
                                                           XMLParseException,
                                                           SAXException {

    InputStream adfIS = adfConfig.openStream();
    MDSLCMLogger.debug("Opened input stream");
    NodeList nl = null;
    try {
      nl = DocumentUtil.getElementsFromStream("mds-config", adfIS);
      MDSLCMLogger.debug("got nodelist for mds-config");
    } finally {
      adfIS.close();
    }
    // NodeList.item returns null for an index past the end, which is how a missing element turns
    // into a null result.
    Element mdsConfig = (Element)nl.item(0);
    if (mdsConfig == null) {
      MDSLCMLogger.debug("mds-config element NOT found.");
    }
    return mdsConfig;
  }

  /**
   * Builds a new context for the running application: its id, if known, and, when adf-config.xml
   * is on the context class loader, that URL and the .mar files in the application root.
   */
  public static MDSLCMContext createLCMContext() {

    MDSLCMContext ctx = new MDSLCMContext();

    String applicationId = J2EEUtils.getApplicationName();
    // APPLICATION_ID is added only when an application name is found; importMAR uses it to name
    // the pre-deploy label.
    if (applicationId != null) {
      ctx.addParam("APPLICATION_ID", applicationId);
    }
    String appIdLabel =
      ResourceHelper.getMessage(MDSMessageKey.APPLICATION_ID);

    MDSLCMLogger.debug(appIdLabel + " : " + applicationId);
    URL adfConfigURL = getADFConfigLocation();
    if (adfConfigURL != null) {
      String earRoot = null;
      String adfConfigPath = adfConfigURL.getPath();
      MDSLCMLogger.debug("adf-config.xml location: " + adfConfigPath); 
      // The root is three levels above the file. For /app/adf/META-INF/adf-config.xml, adfDir is
      // /app/adf and earRoot is /app, where the .mar files are searched.
      File adfDir =
        new File(adfConfigPath).getParentFile().getParentFile();
      earRoot = adfDir.getParent();
      MDSLCMLogger.debug("Ear ROOT: " + earRoot);
      List marFiles = locateMarFiles(earRoot);
      ctx.addParam("MAR_FILES", marFiles);
      ctx.addParam("ADF_CONFIG_XML", adfConfigURL);
      MDSLCMLogger.debug("adf-config.xml location: " +
                         adfConfigURL.toString());
    }
    return ctx;
  }

  /**
   * Any failure in getting platform support becomes an unchecked RuntimeException, so callers
   * declare nothing.
   */
  public static PlatformId getPlatformId() {
    try {
      return new PortableMBeanFactory().getPlatformSupport().getPlatformId();
    } catch (Exception x) {
      throw new RuntimeException(x);
    }
  }

  /**
   * Chooses the namespace that labels are scoped to: the root / when multi-tenancy is off,
   * otherwise the default customizations namespace with global scope for TenantId.GLOBAL and
   * tenant scope for any other id.
   */
  public static Namespace lookupNamespace(boolean isMultiTenantEnabled, TenantId tenantId)
      throws InvalidNamespaceException {
    if (!isMultiTenantEnabled) {
      return Namespace.create(SLASH);
    } else if (tenantId == TenantId.GLOBAL) {
      return Namespace.createDefaultNamespace(NamespaceRestriction.CUSTOMIZATIONS, null,
                                              TenantScope.GLOBAL);
    } else {
      return Namespace.createDefaultNamespace(NamespaceRestriction.CUSTOMIZATIONS, null,
                                              TenantScope.TENANT);
    }
  }

 /** 
  * Private helper methods
  */

    private static MDSLabelInfo getMDSLabelInfo(Label label) throws oracle.mds.persistence.MDSIOException {
      // Converts a Label into MDSLabelInfo. Sandbox names stay null when there is no transient
      // info, and are an empty array when transient info exists without names.
      boolean isAssociatedWithSandbox = false;
      String[] sandboxNames = null;
      LabelTransientInfo transientInfo = label.getTransientInfo();
      if (transientInfo != null) {
          isAssociatedWithSandbox = transientInfo.isAssociateWithSandbox();
          List<String> sbNames = new ArrayList<String>();
          Iterator<String> sbIter = transientInfo.getAssociatedSandboxNames();
          if (sbIter != null) {
              while (sbIter.hasNext()) {
                  sbNames.add((sbIter.next()));
              }
          }
          sandboxNames = sbNames.toArray(new String[]{});
      } 
      String labelName = label.getName();
      // Names starting with preDeployLabel or postDeployLabel are flagged as deployment labels;
      // importMAR creates preDeployLabel_ names.
      boolean isDeploymentLabel = (labelName.startsWith("postDeployLabel") || labelName.startsWith("preDeployLabel"));
      return new MDSLabelInfo(labelName, label.getDescription(),  label.getCreationTime(), 
                                isAssociatedWithSandbox, sandboxNames, isDeploymentLabel);
    }

   /**
    * Returns an iterator over the labels matching the pattern in the tenant's namespace; a store
    * without the versioning feature is refused first.
    */
   private  Iterator<Label> listLabels(MDSLCMContext context, String labelPattern,
                           TenantId tenantId, Locale locale)
        throws MDSLCMException {
    PManager pManager = null;
    MetadataStore store = null;    
    try {
      store = LCMConfigUtil.createMetadataStore(context);
      if (!store.hasFeature(MetadataStoreFeature.VERSIONING)) {
        throw new VersioningNotSupportedException();
      }
      boolean isMultiTenantEnabled = LCMConfigUtil.getMDSConfig().getPConfig().isMultiTenantEnabled();
      pManager = getPManager(store, isMultiTenantEnabled, tenantId);
      VersionHelper vh = VersionHelper.get(pManager);
      Namespace ns = lookupNamespace(isMultiTenantEnabled, tenantId);
      // A null pattern is replaced by %, which is passed to getLabels to match every label name.
      if (labelPattern == null) {
        labelPattern = "%";
      }
      return vh.getLabels(ns, labelPattern);
    } catch (IOException x) {
      throw new MDSLCMException(x, locale);
    } catch (SAXException x) {
      throw new MDSLCMException(x, locale);
    } catch (MDSException x) {
      throw new MDSLCMWrapperException(x, locale);
    } finally {
      // The store and PManager are released in the finally block, after getLabels has returned the
      // iterator.
      if (store != null) {
        store.release();
      }
      if (pManager != null) {
        pManager.releaseInstance();
      }
    }
  }

   /**
    * Replaces MAR_FILES with a fresh scan next to adf-config.xml; a null context, or one whose
    * MARs were exploded from an ear, is left unchanged.
    */
   private void updateMarList(MDSLCMContext deployCtx) {

    // MARs extracted from an .ear (JBoss) are not beside adf/: keep their list.
    if (deployCtx == null || deployCtx.getParam("MAR_EXPLODED_DIR") != null) {
      return;
    }

    URL adfConfigLoc =
      (URL)deployCtx.getParam("ADF_CONFIG_XML");
    ArrayList<String> marList = getMarList(adfConfigLoc);
    deployCtx.addParam("MAR_FILES", marList);

  }

    /**
     * Looks up META-INF/adf-config.xml through the current thread's context class loader; null
     * when it is not found.
     */
    private static URL getADFConfigLocation() {
        ClassLoader acl = Thread.currentThread().getContextClassLoader();
        return acl.getResource(ADF_CONFIG_XML);
    }

   /**
    * Finds the application root from the adf-config.xml URL, using a depth that depends on the
    * platform, and lists the .mar files there.
    */
   private ArrayList<String> getMarList(URL adfConfigLoc) {

    String earRoot = null;
    PlatformId platformId = getPlatformId();
    String adfConfigPath = adfConfigLoc.getPath();
    // Standalone goes up two levels, so /app/META-INF/adf-config.xml gives /app; other platforms
    // go up three levels, so /app/adf/META-INF/adf-config.xml also gives /app.
    if (platformId == PlatformId.STANDALONE) {
      earRoot =
          new File(adfConfigPath).getParentFile().getParent();
    } else {
      File adfDir =
        new File(adfConfigPath).getParentFile().getParentFile();
      earRoot = adfDir.getParent();
    }
    return locateMarFiles(earRoot);
  }

  /**
   * Reads the MDSConfig of the MDSInstance attached to the current ADFContext.
   */
  public static MDSConfig getMDSConfig() throws MDSException {
      ADFContext ctx = ADFContext.getCurrent();
      MDSLCMLogger.debug("Got ADFContext: " + ctx);
      MDSInstance inst = (MDSInstance)ctx.getMDSInstanceAsObject();
      MDSLCMLogger.debug("Got MDSInstance: " + inst);
      MDSConfig mdsConfig = inst.getMDSConfig();
      MDSLCMLogger.debug("Got MDSConfig: " + mdsConfig);
      return mdsConfig;
  }

    private Element getDeployTargetMDSConfigElement(MDSLCMContext context) throws IOException, SAXException {
    URL adfConfigURL = (URL)context.getParam("ADF_CONFIG_XML");
    return ConfigurationUtils.getConfigElement(adfConfigURL, "mds-config");
  }

  /**
   * Delete the given list of docs from the store.
   * @param store
   * @param docs
   * @param excludeAllCust
   * @param excludeBaseDocs
   * @param excludeExtendedMD
   * @param cancelOnException
   * @param typeConfig
   * @param pConfig
   * @param custConfig
   * @param custLayerFilterList
   * @param dConfig
   * @param eventHandlerList
   * @param tenantId
   * @return  a List of TransferUnitResults
   * @throws MDSException
   */
  private List doDelete(MetadataStore store, String[] docs,
                        boolean excludeAllCust, boolean excludeBaseDocs,
                        boolean excludeExtendedMD, boolean cancelOnException,
                        TypeConfig typeConfig, PConfig pConfig,
                        CustConfig custConfig,
                        List<CustLayerFilter> custLayerFilterList,
                        DependencyConfig dConfig,
                        EventHandlerListMapping[] eventHandlerList,TenantId tenantId)
    throws MDSException {
    // Deletes the documents matched by docs and the filters through MDSTransfer, inside a
    // temporary MDSInstance, and returns the per-document results. A null or non-writable store
    // returns an empty list without deleting anything.
    List resultList = null;
    MDSInstance mdsInstance = null;

    if (store == null || !store.hasFeature(MetadataStoreFeature.WRITABLE)) {
      return new ArrayList(0);
    }
    try {
      mdsInstance =
          LCMConfigUtil.createMDSInstance(typeConfig, null, pConfig, custConfig,
                                          store, null, true, tenantId);
      TransferOptions transferOptions =
        LCMTransferOptionsUtil.buildTransferOptions(excludeExtendedMD, excludeAllCust,
                             custLayerFilterList, null);
      if (docs == null || docs.length == 0) {
        docs = new String[] { "/**" };
      }
      List docsList = Arrays.asList(docs);
      // Base documents are included unless excludeBaseDocs is set, hence the negation.
      TransferUnitList transferUnitList =
        TransferUnitList.create(mdsInstance, docsList, transferOptions,
                                !excludeBaseDocs, true);
      // Event listeners and the dependency analyzer are registered on the instance before the
      // delete, so they see its changes.
      LCMTransferManager.registerTransactionListener(mdsInstance, eventHandlerList);
      if (dConfig != null) {
        DependencyAnalyzerManager mgr =
          DependencyAnalyzerManager.getOrCreate(mdsInstance);
        mgr.registerAnalyzer(dConfig);
      }
      resultList =
          MDSTransfer.getInstance(mdsInstance).delete(transferUnitList, cancelOnException);
    } catch (MDSException e) {
      throw e;
    } finally {
      // The MDSInstance is cleaned up whether the delete succeeds or throws.
      LCMConfigUtil.cleanupMDSInstance(mdsInstance);
    }

    return (resultList == null) ? new ArrayList(0) : resultList;
  }

  /**
   * Depth first: every child file and subdirectory is deleted before the directory itself, because
   * File.delete does not remove non-empty directories.
   */
  private void rmdirs(File dir) {
    File[] files = dir.listFiles();
    for (int i = 0; i < files.length; i++) {
      File f = files[i];
      if (f.isDirectory()) {
        rmdirs(f);
      } else {
        f.delete();
      }
    }
    dir.delete();
  }

  /**
   * Joins baseDir and an archive entry name, and rejects the entry when its canonical path is not
   * baseDir or inside it. With base /tmp/x, ../y resolves to /tmp/y and is rejected; adding the
   * separator also rejects a sibling such as /tmp/xy.
   */
  private static String resolveEntryPath(String baseDir, String entryName)
    throws IOException {
    String outPath = baseDir + File.separator + entryName;
    String base = new File(baseDir).getCanonicalPath();
    String target = new File(outPath).getCanonicalPath();
    if (!target.equals(base) && !target.startsWith(base + File.separator)) {
      throw new IOException("Archive entry is outside of the extraction directory: " + entryName);
    }
    return outPath;
  }

  /**
   * Copies docStream into fileName, replacing its contents. docStream is left open, because the
   * extract loops read the next archive entry from the same stream.
   */
  private static void writeFile(String fileName,
                                InputStream docStream,
                                boolean checkDirExists) throws IOException {
    File doc = new File(fileName);
    // With checkDirExists, a missing parent directory is created and an existing one must be
    // writable; otherwise IOException is thrown.
    if (checkDirExists) {
      File dir = new File(doc.getParent());
      if (!dir.exists()) {
        boolean success = dir.mkdirs();
        if (!success) {
          throw new IOException("Cannot create directory " + doc.getParent());
        }
      } else if (!dir.canWrite()) {
        throw new IOException("Cannot write in directory " + doc.getParent());
      }
    }

    doc.createNewFile();
    BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(doc));
    try
    {
      int bytesRead = 0;
      byte[] buffer = new byte[1026];
      bytesRead = docStream.read(buffer);
      // Copying stops when read returns -1 at the end of the stream.
      while (bytesRead > 0)
      {
        out.write(buffer, 0, bytesRead);
        bytesRead = docStream.read(buffer);
      }

      out.flush();
    }
    finally {
      out.close();
    }
  }

  /**
   * Builds a heading, a blank line and one name per line, keeping the byte count below maxMsgSize.
   * Names that do not fit are replaced by a localized line giving how many were left out; an empty
   * set returns an empty string.
   */
  public static String formatSortedResultSet(SortedSet<String> set,
                                             String msgKey, String param,
                                             Locale locale, int maxMsgSize) {
    if (set.size() == 0) {
      return "";
    }
    String title = ResourceHelper.getMessage(msgKey, param, locale);
    // The initial capacity estimates 120 characters per name plus 100, and never exceeds
    // maxMsgSize.
    int size = set.size() * 120 + 100;
    StringBuilder sb = new StringBuilder(size < maxMsgSize ? size : maxMsgSize);
    sb.append(title);
    sb.append(NEWLINE);
    sb.append(NEWLINE);
    int count = 0;
    int nlen = NEWLINE.getBytes().length;
    // Byte lengths use the platform default charset. The heading counts together with its two
    // newlines.
    int byteLength = title.getBytes().length + 2 * nlen;
    Iterator<String> iter = set.iterator();
    while (iter.hasNext()) {
      String fName = iter.next();
      byteLength += fName.getBytes().length + nlen;
      // Example: a 10-byte heading gives 12; with maxMsgSize 50 and three 20-byte names, the first
      // gives 33 and is added, the second gives 54, so the line for 3 - 1 = 2 more files is
      // appended and the loop stops.
      if (byteLength < maxMsgSize) {
        sb.append(fName);
        sb.append(NEWLINE);
        count++;
      } else {
        int moreCount = set.size() - count;
        String moreMsg =
            ResourceHelper.getMessage(MDSMessageKey.FILES_MORE, moreCount, locale);
        sb.append(moreMsg);
        sb.append(NEWLINE);
        break;
      }
    }
    return sb.toString();
  }

  /**
   * Lists the regular files directly in earRoot whose names end in .mar, case-sensitively and
   * without searching subdirectories, as earRoot plus separator plus name.
   */
  private static ArrayList<String> locateMarFiles(String earRoot) {
    ArrayList<String> mars = new ArrayList<String>();
    String marName = "";
    File marPath = new File(earRoot);
    File[] files = marPath.listFiles();
    String marLoc = null;
    for (int i = 0; i < files.length; i++) {
      if (files[i].isFile()) {
        marName = files[i].getName();
        if (marName.endsWith(".mar")) {
          marLoc = earRoot + File.separator + marName;
          mars.add(marLoc);
        }
      }
    }
    return mars;
  }

    /**
     * Without multi-tenancy a PManager is built straight over the store. With multi-tenancy, the
     * default customizations namespace is mapped to the store, multi-tenancy is switched on in the
     * config, and the PManager for tenantId is obtained from that base.
     */
    private PManager getPManager(MetadataStore store, boolean isMultiTenantEnabled, TenantId tenantId)
        throws MDSConfigurationException {
        if (!isMultiTenantEnabled) {
            return PManager.create(new PConfig(store));
        } else {
            NamespaceConfig nsCust =
                new NamespaceConfig(Namespace.createDefaultNamespace(NamespaceRestriction.CUSTOMIZATIONS, null, null),
                                    store);
            NamespaceConfig[] nsConfig = { nsCust };
            PConfig pConfig = new PConfig(nsConfig, null, null, false, null, null, isMultiTenantEnabled);
            PManager pManager = PManager.create(pConfig);
            return PManager.getOrCreate(pManager, tenantId);
        }
    }
    
    

    /**
     * Private so that only the static sInstance exists.
     */
    private MDSLCMManager() {
        super();
    }

  /**
   * Created when the class is initialized and returned by getInstance.
   */
  private static MDSLCMManager sInstance = new MDSLCMManager();

    /**
     * Resource path looked up on the context class loader; also named in the missing-config
     * exceptions.
     */
    private static final String ADF_CONFIG_XML = "META-INF/adf-config.xml";
    private static final String SLASH = "/";
    /**
     * Supplies the transfer-done, delete-done and failure-note messages printed by the operations.
     */
    private static MessageFormatResource sUserMsgResource =
        new MessageFormatResource("oracle.mds.internal.tools.resource.ToolsResources");
    /**
     * Map key under which importMAR returns the localized text when no MAR was deployed.
     */
    public static final String SUMMARY_INFO = "summaryInfo";
    private static final String FAILED_LIST = "failedDocumentsList";
    private static final String SUCCESS_ATTEMPTED_LIST = "successAttemptedDocumentsList";
    private static final String NEWLINE = "\n";
    private static final int MAXIMUM_MESSAGE_SIZE = 9000000; //9M
    /**
     * Upper bound on labels converted by getMDSLabels before the list is reported as partial.
     */
    private static final int MAXIMUM_LABEL_COUNT = 500;
}
