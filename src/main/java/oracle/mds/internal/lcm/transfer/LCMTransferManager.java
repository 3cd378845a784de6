/*
 * Copies metadata documents between two metadata stores for lifecycle export and import, on top of
 * the MDSTransfer API. Static helpers prepare the pieces first: the operation type, the target
 * store for export or the source store for import, and the TransferParams. A caller then builds a
 * manager with that type, fills in export or import settings, and calls doTransfer. doTransfer
 * creates MDS instances over the source and target stores and builds the transfer unit list from
 * the stored document lists and flags. It then runs the transfer and always cleans up both
 * instances afterwards. Each setter acts only on the operation types it belongs to, so settings
 * meant for the other direction are silently ignored.
 */
package oracle.mds.internal.lcm.transfer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import oracle.mds.config.ContentConfig;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.CustLayerConfig;
import oracle.mds.config.DependencyConfig;
import oracle.mds.config.EventHandlerConfig;
import oracle.mds.config.EventHandlerListMapping;
import oracle.mds.config.EventType;
import oracle.mds.config.FileTypeConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.config.PConfig;
import oracle.mds.config.TypeConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.cust.CustClassList;
import oracle.mds.dependency.DependencyAnalyzerManager;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.util.LCMConfigUtil;
import oracle.mds.internal.lcm.util.LCMTransferOptionsUtil;
import oracle.mds.internal.persistence.ChecksumProvider;
import oracle.mds.internal.transfer.InternalMDSTransfer;
import oracle.mds.internal.transfer.TransferUtil;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.naming.Namespace;
import oracle.mds.notifications.LocalTransactionListener;
import oracle.mds.notifications.NotificationManager;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.mds.query.CustLayerFilter;
import oracle.mds.transfer.ExtendedTransferType;
import oracle.mds.transfer.MDSTransfer;
import oracle.mds.transfer.SandboxTransferUnitList;
import oracle.mds.transfer.TransferException;
import oracle.mds.transfer.TransferListener;
import oracle.mds.transfer.TransferOptions;
import oracle.mds.transfer.TransferParams;
import oracle.mds.transfer.TransferType;
import oracle.mds.transfer.TransferTypeRestriction;
import oracle.mds.transfer.TransferUnit;
import oracle.mds.transfer.TransferUnitList;
import oracle.mds.transfer.VersionTransferUnitList;
import oracle.mds.transfer.store.ArchiveMetadataStore;

import org.w3c.dom.Element;

/**
 *  This class holds export/import parameters, and performs the real export or import transfer.
 */
public final class LCMTransferManager {

  /**
   * Named only in the error raised when the MDS configuration element cannot be found during
   * import setup.
   */
  private static final String   ADF_CONFIG_XML = "META-INF/adf-config.xml";
  /**
   * Key under which export criteria are written on EXPORT and read back on IMPORT_EXACT_COPY, so
   * both sides must use the same value.
   */
  private static final String   LCM_METADATA = "lcm-metadata";
  private static final String   SLASH = "/";

  /**
   * Fixed at construction; decides which of the two setters take effect and which configs the
   * source and target instances receive.
   */
  private OperationType         mOperationType;
  private MetadataStore         mSourceStore;
  private MetadataStore         mTargetStore;
  private LCMExportParameters   mExportParameters;
  /**
   * Document path patterns for base documents. Reference identity with mCustDocList matters:
   * buildTransferUnitList builds a single list only when both fields hold the very same List
   * object.
   */
  private List                  mDocList;
  private List                  mExcludeDocList;
  private List                  mCustDocList;
  private List                  mExcludeCustDocList;
  /**
   * When true, the single-list path is taken whatever the document lists are.
   */
  private boolean               mExcludeAllCust;
  private boolean               mExcludeBaseDocs;
  private boolean               mExcludeExtendedMetadata;
  private boolean               mCancelOnException;
  private TransferListener      mTransferListener;
  private boolean               mExcludeSeededDocs;
  /**
   * Blank labels are stored as null by getLabel; a version-based list is built only when both
   * labels are non-null.
   */
  private String                mFromLabel;
  private String                mToLabel;
  private TypeConfig            mTypeConfig;
  private PConfig               mAppPConfig;
  private FileTypeConfig        mFileTypeConfig;
  private CustConfig            mCustConfig;
  private List<CustLayerFilter> mCustLayerFilterList;
  private CustClassList         mExcludeCustClassList;
  private DependencyConfig      mDConfig;
  private TransferParams        mTransferParams;
  /**
   * Set only for import types; when null, registerTransactionListener registers nothing.
   */
  private EventHandlerListMapping[] mEventHandlerList;
  private ChecksumProvider      mChecksumProvider;
  /**
   * When non-null, createTransferUnitList builds a sandbox list over the root namespace and
   * ignores the document and exclude lists.
   */
  private String                mSandboxName;
  private TenantId              mTenantId;

  /**
   * The operation calls MDSTransfer
   */
  public static enum OperationType {
    /**
     * Sandbox types and IMPORT_EXACT_COPY are checked by identity in several places, so a new
     * constant must be added to each of those checks.
     */
    GENERIC,
    IMPORT,
    SANDBOX_IMPORT,
    IMPORT_EXACT_COPY,
    EXPORT,
    SANDBOX_EXPORT;
  }

  /**
   * Constructor
   * @param operationType the kind of transfer operation to perform.
   */
  public LCMTransferManager(OperationType operationType, MetadataStore srcStore, MetadataStore tarStore, 
      MDSConfig config, List<CustLayerFilter> custLayerFilterList, TransferParams transferParams, 
      TenantId tenantId)
  {
    // config must be non-null, and its PConfig is later read without a null check in doTransfer
    // and createSourceMDSInstance; each sub-config is read once here and kept.
    mOperationType = operationType;
    mSourceStore = srcStore;
    mTargetStore = tarStore;
    mTypeConfig = config.getTypeConfig();
    mAppPConfig = config.getPConfig();
    mFileTypeConfig = config.getFileTypeConfig();
    mDConfig = config.getDependencyConfig();
    mCustConfig = config.getCustConfig();
    mCustLayerFilterList = custLayerFilterList;
    mTransferParams = transferParams;
    mTenantId = tenantId;
  }
  
  /**
   * Has no effect unless the operation type is EXPORT or SANDBOX_EXPORT; for EXPORT it must be
   * called before doTransfer, which reads mExportParameters.
   */
  public void setExportInformation(LCMExportParameters exportParameters, CustClassList excludeCustClassList, String sandboxName)
  {
    if (mOperationType == OperationType.EXPORT || mOperationType == OperationType.SANDBOX_EXPORT)
    {
      mExportParameters = exportParameters;
      mDocList = getDocList(exportParameters.getDocs());
      // Unlike the base list, a missing or empty exclude array leaves null, meaning nothing is
      // excluded.
      mExcludeDocList = getDocList(exportParameters.getExcludeDocs(), null, null);
      // A null array reuses the mDocList object itself, which keeps the single-list path; an empty
      // array gives null, which drops the customization list in buildTransferUnitList.
      mCustDocList = getDocList(exportParameters.getDocsForCust(), mDocList, null);
      // Same fallback as above: a null array shares mExcludeDocList's reference, so the exclude
      // pair also stays identical.
      mExcludeCustDocList = getDocList(exportParameters.getExcludeDocsForCust(), mExcludeDocList, null);
      mExcludeAllCust = exportParameters.excludeAllCust();
      mExcludeBaseDocs = exportParameters.excludeBaseDocs();
      
      // set customization doc list and traditional doc list to same list if exclude base doc
      if (mExcludeBaseDocs)
      {
        // Pointing both fields at the same objects makes buildTransferUnitList take its
        // single-list branch, where mExcludeBaseDocs suppresses base documents.
        if (mDocList != mCustDocList)
          mDocList = mCustDocList;
        if (mExcludeDocList != mExcludeCustDocList)
          mExcludeDocList = mExcludeCustDocList;
      }
      
      mExcludeExtendedMetadata = exportParameters.excludeExtendedMetadata();
      mExcludeSeededDocs = exportParameters.excludeSeededDocs();
      // Labels like "  " become null, so a blank value never selects a version-based transfer.
      mFromLabel = getLabel(exportParameters.getFromLabel());
      mToLabel = getLabel(exportParameters.getToLabel());
      mTransferListener = exportParameters.getTransferListener();
      mExcludeCustClassList = excludeCustClassList;
      mSandboxName = sandboxName;
      mCancelOnException = exportParameters.cancelOnException();
      MDSLCMLogger.debug("operationType=" + mOperationType + " cancelOnException=" + mCancelOnException);
    }
  }
  
  /**
   * Has no effect unless the type is IMPORT, SANDBOX_IMPORT or IMPORT_EXACT_COPY; for those types
   * the export setter does nothing, so both exclude lists stay null.
   */
  public void setImportInformation(LCMImportParameters importParameters, EventHandlerListMapping[] eventHandlerList, 
      ChecksumProvider checksumProvider)
  {
    if (mOperationType == OperationType.IMPORT || mOperationType == OperationType.SANDBOX_IMPORT ||
        mOperationType == OperationType.IMPORT_EXACT_COPY)
    {
      mDocList = getDocList(importParameters.getDocs());
      // Sharing the reference, together with the two null exclude lists, means imports always go
      // through the single-list branch of buildTransferUnitList.
      mCustDocList = mDocList;
      mExcludeAllCust = importParameters.excludeAllCust();
      mExcludeBaseDocs = importParameters.excludeBaseDocs();
      mExcludeExtendedMetadata = importParameters.excludeExtendedMetadata();
      mTransferListener = importParameters.getTransferListener();
      mCancelOnException = importParameters.cancelOnException();
      mEventHandlerList = eventHandlerList;
      mChecksumProvider = checksumProvider;
    }
  }
  
  
  /**
   * Build transfer unit list.
   * @param srcInst source MDS instance.
   * @return transfer unit list.
   * @throws MDSException general exception.
   */
  public TransferUnitList buildTransferUnitList(MDSInstance srcInst) throws MDSException {
      
      // Builds one list, or two merged lists, from the document patterns and flags; the split
      // exists so base and customization documents can use different patterns.
      MDSLCMLogger.debug("LCMTransferManager.buildTransferUnitList: mDocList=" + mDocList + "; mCustDocList=" + mCustDocList +
              "; mExcludeDocList=" + mExcludeDocList + "; mExcludeCustDocList=" + mExcludeCustDocList +
              "; mExcludeAllCust=" + mExcludeAllCust + "; mExcludeBaseDocs=" + mExcludeBaseDocs +
              "; mExcludeExtendedMetadata=" + mExcludeExtendedMetadata);

      if ((mDocList == mCustDocList && mExcludeDocList == mExcludeCustDocList) || mExcludeAllCust)
      {
          // build a single tul for base and cust docs
          MDSLCMLogger.debug("### build a single tul for base and cust docs");

          TransferOptions transferOptions = LCMTransferOptionsUtil.buildTransferOptions(mExcludeExtendedMetadata, 
                  mExcludeAllCust, mCustLayerFilterList, mExcludeCustClassList);
          // Here mExcludeBaseDocs decides whether base documents are included along with the
          // customizations.
          return createTransferUnitList(srcInst, mDocList, mExcludeDocList, transferOptions, mExcludeBaseDocs);
      }

      // build the 1st tul for base docs
      MDSLCMLogger.debug("### build the 1st tul for base docs");
      // The second argument excludes all customizations, so this first list carries base documents
      // only.
      TransferOptions opt1 = LCMTransferOptionsUtil.buildTransferOptions(mExcludeExtendedMetadata, true, null, null);
      TransferUnitList tul1 = createTransferUnitList(srcInst, mDocList, mExcludeDocList, opt1, false);

      // add the 2nd tul for cust docs
      if (mCustDocList != null)
      {
          MDSLCMLogger.debug("### build the 2nd tul for cust docs");
          TransferOptions opt2 = LCMTransferOptionsUtil.buildTransferOptions(mExcludeExtendedMetadata, 
                  mExcludeAllCust, mCustLayerFilterList, mExcludeCustClassList);
          // Passing true for excludeBase leaves base documents out, so this list adds
          // customizations only and does not repeat the base units of tul1.
          TransferUnitList tul2 = createTransferUnitList(srcInst, mCustDocList, mExcludeCustDocList, opt2, true);
          // The merged list is what doTransfer hands to MDSTransfer.
          tul1.addAll(tul2);
      }

      return tul1;
  }

  /**
   * Performs transfer using given parameters. Uses TransferParams for transfer source/target information.
   * @return a list of TransferUnitResult.
   * @throws MDSException
   */
  public List doTransfer() throws MDSException {
      // Kept outside the try so the finally block can release whatever was created before a
      // failure.
      MDSInstance sourceMDSInstance = null;
      MDSInstance targetMDSInstance = null;
      TransferUnitList tul = null;
      List rltList = null;
      MDSTransfer mdsTransfer = null;

      try {
          // Returns an empty result, without creating any instance, when either store is missing.
          if (mSourceStore == null || mTargetStore == null)
              return new ArrayList(0);

          sourceMDSInstance = createSourceMDSInstance();
          tul = buildTransferUnitList(sourceMDSInstance);
          // The target instance is created only after there is something to transfer.
          if (tul == null || tul.size() == 0)
              return new ArrayList(0);

          targetMDSInstance = createTargetMDSInstance();

          // For export types the handler array is never set, so this call registers nothing.
          registerTransactionListener(targetMDSInstance, mEventHandlerList);

          // register the dependency analyzer on the target instance
          if (mDConfig != null) {
            DependencyAnalyzerManager mgr = DependencyAnalyzerManager.getOrCreate(targetMDSInstance);
            mgr.registerAnalyzer(mDConfig);
          }

          // The transfer object is obtained from the source instance, and the target instance is
          // passed to transfer below.
          mdsTransfer = MDSTransfer.getInstance(sourceMDSInstance);
          if (mTransferListener != null)
            mdsTransfer.registerListener(mTransferListener, null);

          // Extra settings such as export criteria, checksums and global PConfig apply only when
          // the transfer object is an InternalMDSTransfer.
          if (mdsTransfer instanceof InternalMDSTransfer)
          {
              InternalMDSTransfer intTx = (InternalMDSTransfer)mdsTransfer;
              // EXPORT writes the export parameters under LCM_METADATA; IMPORT_EXACT_COPY
              // registers a reader for that same key.
              if (mOperationType == OperationType.EXPORT)     intTx.setExportCriteria(LCM_METADATA, mExportParameters.toExportProperties());
              else if (mOperationType == OperationType.IMPORT_EXACT_COPY)  intTx.setExportCriteriaReader(LCM_METADATA, new LCMExportCriteriaReader());

              if (mChecksumProvider != null)
                  intTx.registerChecksumProvider(mChecksumProvider);

              // set the global appPConfig of the source and target metadata stores for multiTenant implementation
              if (mAppPConfig.isMultiTenantEnabled()) {
                  if (mSourceStore instanceof DBMetadataStore)
                      intTx.setSourceGlobalPConfig(mAppPConfig);
                  if (mTargetStore instanceof DBMetadataStore)
                      intTx.setTargetGlobalPConfig(mAppPConfig);
              }
          }

          // The last flag tells the transfer whether to stop at the first failing unit.
          rltList = mdsTransfer.transfer(targetMDSInstance, tul, mTransferParams, null, null, mCancelOnException);

      } catch (TransferException te) {
          // When not cancelling on error, the per-unit results carried by the exception become the
          // returned list, so callers see partial success instead of an exception.
          if (mCancelOnException) throw te;
          else rltList = new ArrayList(te.getTransferUnitResultList());
      } catch (Exception ex) {
          // Any other exception, including those from instance setup, is rethrown wrapped in a new
          // MDSException.
          throw new MDSException(ex);
      } finally {
          // The listener is removed even on failure, so a later transfer does not get events meant
          // for this one.
          if (mdsTransfer != null && mTransferListener != null)
              mdsTransfer.unregisterListener(mTransferListener);
          // Both cleanups run unconditionally; either instance may still be null if an early step
          // returned or failed.
          LCMConfigUtil.cleanupMDSInstance(sourceMDSInstance);
          LCMConfigUtil.cleanupMDSInstance(targetMDSInstance);
      }

      // The result is never null; callers get an empty list when nothing ran.
      return rltList == null ? new ArrayList(0) : rltList;
  }

  public static OperationType getExportOperationType(boolean isSandboxTransfer) {
      if (isSandboxTransfer)
          return OperationType.SANDBOX_EXPORT;
      else
          return OperationType.EXPORT;
  }

  /**
   * Picks an archive store or a file store for export. Sandbox exports always go to an archive.
   * Otherwise a missing path ending in .jar or .zip (all lowercase or all uppercase) becomes an
   * archive, and any other missing path becomes a new directory. An existing file is deleted and
   * rewritten as an archive, and an existing directory is used as a file store.
   */
  public static MetadataStore setupExportTargetStore(String toDir, boolean isSandboxTransfer, boolean createSubDir, 
      MetadataStore sourceStore, Locale locale) throws MDSException
  {
      boolean exportToArchive = isSandboxTransfer;
      if (toDir == null || toDir.trim().equals(""))
      {
          MDSLCMLogger.debug("target directory or archive " + toDir + " is empty.");
          // A null or whitespace-only path is rejected before any file system access.
          throw new MDSLCMException(MDSExceptionKey.INVALID_TAR_DIR, new Object[] { toDir }, locale);
      }

      File targetLocation = new File(toDir);
      if (isSandboxTransfer)
      {
          // An existing sandbox archive is deleted so the export starts from an empty file.
          if (targetLocation.exists())
              targetLocation.delete();
      }
      else if (!targetLocation.exists())
      {
          // Case matters: "out/export.Jar" matches none of these suffixes and is created as a
          // directory.
          if (toDir.endsWith(".JAR") || toDir.endsWith(".jar") || toDir.endsWith(".ZIP") || toDir.endsWith(".zip"))
          {
              // target archive doesn't exist, create its directory
              File parentDir = targetLocation.getParentFile();
              // parentDir is null for a bare name such as "export.zip", so neither branch checks
              // or creates anything.
              if (parentDir != null && parentDir.exists())
              {
                  // parent dir exists, make sure it's a directory
                  if (!parentDir.isDirectory())
                  {
                      // parent dir of target archive is a file, throw exception
                      MDSLCMLogger.debug("parent dir of target archive " + toDir + " is a file.");
                      throw new MDSLCMException(MDSExceptionKey.INVALID_TAR_DIR, new Object[] { toDir }, locale);
                  }
              }
              else
              {
                  // parent dir doesn't exist, need to make one
                  if (parentDir != null && !parentDir.mkdirs())
                  {
                      // can't create parent dir
                      MDSLCMLogger.debug("target directory " + toDir + " doesn't exist and can't be created.");
                      throw new MDSLCMException(MDSExceptionKey.INVALID_TAR_DIR, new Object[] { toDir }, locale);
                  }
              }
              exportToArchive = true;
          }
          else
          {
              // target dir does not exit, create it
              if (!targetLocation.mkdirs())
              {
                  MDSLCMLogger.debug("target directory " + toDir + " doesn't exist and can't be created.");
                  throw new MDSLCMException(MDSExceptionKey.INVALID_TAR_DIR, new Object[] { toDir }, locale);
              }
          }
      }
      else if (targetLocation.isFile())
      {
          // the dir is an archive file, need to delete and recreate
          exportToArchive = true;
          // An existing file is replaced, so the export does not merge into old archive contents.
          targetLocation.delete();
      }

      // need to create the partition sub-directory under the target dir
      String toPartitionName = null;
      // Only file-store targets get a partition subdirectory, named after the source store's
      // partition.
      if (createSubDir && !exportToArchive)
      {
          if (sourceStore instanceof FileMetadataStore)
              toPartitionName = ((FileMetadataStore)sourceStore).getPartitionName();
          else if (sourceStore instanceof DBMetadataStore)
              toPartitionName = ((DBMetadataStore)sourceStore).getPartitionName();
          File partDir = new File(toDir, toPartitionName);
          if (!partDir.exists())
              partDir.mkdirs();
      }

      if (exportToArchive)
          return ArchiveMetadataStore.createStore(toDir);
      else
          return new FileMetadataStore(toDir, toPartitionName);
  }

  /**
   * Generic transfer overrides plain EXPORT. Sandbox exports are rooted at the "/" namespace and
   * carry the sandbox name.
   */
  public static TransferParams buildExportTransferParams(boolean isTransferGeneric, boolean isSandboxTransfer, String sandboxName)
    throws MDSException
  {
      TransferType transferType = TransferType.EXPORT;
      if (isTransferGeneric)
          transferType = TransferType.TRANSFER_GENERIC;

      // create export transfer params
      ExtendedTransferType extTransType = ExtendedTransferType.create(transferType, null);
      if (isSandboxTransfer)
          return TransferParams.createForSandboxExport(extTransType, sandboxName, Namespace.create(SLASH));
      else
          return TransferParams.create(extTransType);
  }

  /**
   * Sandbox takes precedence: a sandbox transfer is SANDBOX_IMPORT even when exact copy is
   * requested.
   */
  public static OperationType getImportOperationType(boolean isSandboxTransfer, boolean importWithExactCopy) {
      if (isSandboxTransfer)
          return OperationType.SANDBOX_IMPORT;
      else if (importWithExactCopy)
          return OperationType.IMPORT_EXACT_COPY;
      else
          return OperationType.IMPORT;
  }

  /**
   * Checks run in order: the MDS config element, read-only mode, a blank path, then existence.
   * Each failure raises MDSLCMException. An existing file is opened as an archive store, and an
   * existing directory as a file store.
   */
  public static MetadataStore setupImportSourceStore(String fromDir, Locale locale) throws MDSException, IOException {
      // We need to ensure that the config doc has the right metadata store configs
      Element mdsConfigElm = LCMConfigUtil.getMDSConfigElement();
      if (mdsConfigElm == null)
      {
          throw new MDSLCMException(MDSExceptionKey.MISSING_MDS_CONFIG_ELEMENT, new Object[] { ADF_CONFIG_XML });
      }

      boolean readOnlyMode = LCMConfigUtil.getReadOnlyMode();
      if (readOnlyMode)
          throw new MDSLCMException(MDSExceptionKey.READONLY_METADATA_STORE, locale);
      
      if (fromDir == null || fromDir.trim().equals(""))
      {
          MDSLCMLogger.debug("source directory or archive " + fromDir + " is empty.");
          throw new MDSLCMException(MDSExceptionKey.INVALID_SRC_DIR, new Object[] { fromDir }, locale);
      }

      File dir = new File(fromDir);
      if (dir != null && dir.exists())
      {
          if (dir.isFile())
              return ArchiveMetadataStore.createStore(fromDir);
          else
              return new FileMetadataStore(fromDir);
      }

      MDSLCMLogger.debug("source directory or archive " + fromDir + " does not exist.");
      throw new MDSLCMException(MDSExceptionKey.INVALID_SRC_DIR, new Object[] { fromDir }, locale);
  } /* setupImportSourceStore */

  /**
   * The CHANGED restriction is applied only for a database target with excludeUnmodifiedDocs set;
   * every other case passes no restriction.
   */
  public static TransferParams buildImportTransferParams(boolean isTargetDBStore, boolean excludeUnmodifiedDocs, 
      boolean isTransferGeneric, boolean isSandboxTransfer, boolean forceSBCreation, String sandboxName) throws MDSException
  {
      TransferType transferType = TransferType.IMPORT;
      if (isTransferGeneric)
          transferType = TransferType.TRANSFER_GENERIC;

      // Modify transfer params for targets with db persistence
      TransferTypeRestriction restriction = null;
      if (isTargetDBStore && excludeUnmodifiedDocs)
          restriction = TransferTypeRestriction.CHANGED;

      // create import transfer params
      ExtendedTransferType extTransType = ExtendedTransferType.create(transferType, restriction);
      if (isSandboxTransfer)
      {
          // A null name creates a new sandbox whose label ends in the current time in
          // milliseconds, for example "MDSLCM_IMPORT_SANDBOX_" followed by the epoch millis.
          if (sandboxName == null)   // create a new sandbox for importing
          {
              String sbLabel = "MDSLCM_IMPORT_SANDBOX_" + String.valueOf(System.currentTimeMillis());
              return TransferParams.createForSandboxImport(extTransType, Namespace.create(SLASH), null, forceSBCreation, sbLabel, null);
          }

          // import into the existing sandbox
          return TransferParams.createForImportIntoExistingSandbox(extTransType, sandboxName, Namespace.create(SLASH), null);
      }
      else
          return TransferParams.create(extTransType);
  }

  // build the doc list from docs using default values when they are null or empty
  public static List getDocList(String[] docs)
  {
      List defaultDocs = Arrays.asList( new String[] {"/**"});
      return getDocList(docs, defaultDocs, defaultDocs);
  }
      
  /**
   * Returns defaultNull for a null array and defaultEmpty for a zero-length one, and otherwise the
   * array as a fixed-size list.
   */
  public static List getDocList(String[] docs, List defaultNull, List defaultEmpty)
  {
      if (docs == null)
          return defaultNull;

      if (docs.length == 0)
          return defaultEmpty;

      // trim each doc file name
      for (int i=0; i<docs.length; i++)
          docs[i] = docs[i].trim();

      return Arrays.asList(docs);
  }

  /**
   * For each mapping, registers only MDS_TRANSACTION handlers that have a non-null listener. Each
   * one is scoped to the mapping's path and file extension, runs synchronously, and does not
   * listen to sandbox changes.
   */
  public static void registerTransactionListener(MDSInstance mdsInst, EventHandlerListMapping[] eventHandlerList) throws MDSConfigurationException
  {
    if (eventHandlerList != null)
    {
      NotificationManager mgr = NotificationManager.get(mdsInst);
      for (int i=0; i<eventHandlerList.length; i++)
      {
        EventHandlerListMapping map = eventHandlerList[i];
        String path = map.getPath();
        String fileExt = map.getFileExtension();
        boolean listenToSB = false;
        boolean synchronous = true;
        
        List<EventHandlerConfig> ehCfgLst = map.getEventHandlerList();
        for (EventHandlerConfig ehCfg : ehCfgLst)
        {
          if (ehCfg.getEventType() == EventType.MDS_TRANSACTION)
          {
            LocalTransactionListener listener = (LocalTransactionListener)ehCfg.getListener();
            if (listener != null)
            {
              mgr.registerTransactionListener(path, fileExt, listenToSB, synchronous, listener);
            }
          }
        }
      }
    }
  }

  /**
   * Builds the MDS instance that reads the source store, and there are three cases. Sandbox
   * imports get a one-namespace PConfig that maps "/" to the source store. Multi-tenant database
   * sources go through LCMConfigUtil with the tenant id. All other sources use TransferUtil.
   */
  private MDSInstance createSourceMDSInstance() throws MDSException {
      MDSInstance mdsInst = null;
      if (mOperationType == OperationType.SANDBOX_IMPORT)
      {
          NamespaceConfig[] nsConfig = new NamespaceConfig[1];
          nsConfig[0] = new NamespaceConfig(Namespace.create(SLASH), mSourceStore);
          PConfig pConfig = null;
          if (!mAppPConfig.isMultiTenantEnabled())
              pConfig = new PConfig(nsConfig);
          else
          {
              CustLayerConfig[] layers = mAppPConfig.getCustLayerConfig().toArray(new CustLayerConfig[0]);
              // In multi-tenant mode the sandbox instance copies the application's customization
              // layers and content config, so customized documents resolve the same way.
              pConfig = new PConfig(nsConfig, layers, mAppPConfig.getContentConfig(), false, 0, 0, false);
          }
          MDSConfig mdsConfig = new MDSConfig(null, pConfig, null);
          // The instance is looked up or created under a fixed name, so every sandbox import in
          // the process uses that one name.
          mdsInst = MDSInstance.getOrCreateInstance("Sandbox_Transfer_Inst1", mdsConfig);
      }
      else
      {
          // get the fileTypeConfig for export operations only
          FileTypeConfig ftConfig = null;
          // File type config is passed only when exporting.
          if (mOperationType == OperationType.EXPORT || mOperationType == OperationType.SANDBOX_EXPORT)  ftConfig = mFileTypeConfig;

          if (mAppPConfig.isMultiTenantEnabled() && mSourceStore instanceof DBMetadataStore)
              mdsInst = LCMConfigUtil.createMDSInstance(mTypeConfig, ftConfig, mAppPConfig, mCustConfig, mSourceStore, (mToLabel == null ? mFromLabel : mToLabel), true, mTenantId);
          else
          {
              // get the content config for export operations only
              ContentConfig cConfig = null;
              if (mOperationType == OperationType.EXPORT || mOperationType == OperationType.SANDBOX_EXPORT)  cConfig = mAppPConfig.getContentConfig();
              mdsInst = TransferUtil.createMDSInstance(mTypeConfig, ftConfig, mCustConfig, cConfig, mSourceStore, (mToLabel == null ? mFromLabel : mToLabel), true);
          }
      }

      return mdsInst;
  }

  /**
   * Builds the MDS instance that writes to the target store. File type and content configs apply
   * only for import types, and the target always gets a CustConfig with no class list mapping.
   */
  private MDSInstance createTargetMDSInstance() throws MDSException {
      MDSInstance mdsInst = null;
      
      // get the fileTypeConfig for import operations only
      FileTypeConfig ftConfig = null;
      if (mOperationType != OperationType.EXPORT && mOperationType != OperationType.SANDBOX_EXPORT)  ftConfig = mFileTypeConfig;
      if (mAppPConfig.isMultiTenantEnabled() && mTargetStore instanceof DBMetadataStore)
      {
          // need a CustConfig with custClassListMap = null for the target metadata store
          mdsInst = LCMConfigUtil.createMDSInstance(mTypeConfig, ftConfig, mAppPConfig, new CustConfig((CustClassListMapping[])null), mTargetStore, null, true, mTenantId);
      }
      else
      {
          // get the content config for import operations only
          ContentConfig cConfig = null;
          if (mOperationType != OperationType.EXPORT && mOperationType != OperationType.SANDBOX_EXPORT)  cConfig = mAppPConfig.getContentConfig();
          mdsInst = TransferUtil.createMDSInstance(mTypeConfig, ftConfig, new CustConfig((CustClassListMapping[])null), cConfig, mTargetStore, null, true);
      }

      return mdsInst;
  }

  /**
   * Creates transfer unit list based on the doc lists a transfer options
   */
  private TransferUnitList createTransferUnitList(MDSInstance srcInst, List docs, List excludeDocs, 
      TransferOptions transOpts, boolean excludeBase) throws MDSException {

      // Tried in order: a sandbox name wins, then a label pair, then seeded exclusion, then the
      // plain list. Only the non-seeded branch uses excludeDocs, and the version branch uses only
      // mFromLabel. !excludeBase is passed as the include-base flag.
      TransferUnitList tul;
      final boolean includeLabeled = true;

      if (mSandboxName != null) {
          tul = SandboxTransferUnitList.create(srcInst, transOpts, includeLabeled, mSandboxName, Namespace.create(SLASH));
      } else if ((mToLabel != null && mFromLabel != null)) {
          tul = VersionTransferUnitList.create(srcInst, docs, transOpts, !excludeBase, includeLabeled, mFromLabel);
      } else if (mExcludeSeededDocs) {
          tul = TransferUnitList.createNonSeededTUL(srcInst, docs, transOpts, excludeDocs, !excludeBase, includeLabeled);
      } else {
          tul = TransferUnitList.create(srcInst, docs, transOpts, !excludeBase, includeLabeled);
      }
      // Each document name is listed only when FINEST logging is enabled, to avoid walking the
      // list otherwise.
      if (MDSLCMLogger.isLoggable(Level.FINEST))
      {
        MDSLCMLogger.debug("LCMTransferManager.createTransferUnitList: docs=" + docs + "; excludeDocs=" + excludeDocs + "; excludeBase=" + excludeBase + "\n### tul content:");
        TransferUnit tu;
        for(Iterator iter = tul.iterator(); iter.hasNext(); ) {
            tu = (TransferUnit)iter.next();
            MDSLCMLogger.debug("##### " + tu.getDocumentName());
        }
      }
      return tul;
  }

  /**
   * Maps blank or whitespace-only labels to null; a non-blank label is returned untrimmed, so " v1
   * " stays " v1 ".
   */
  private static String getLabel(String label)
  {
    if (label != null && label.trim().equals(""))
      return null;
    else
      return label;
  }
}
