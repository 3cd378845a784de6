package oracle.mds.internal.lcm.mbean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import oracle.adf.share.ADFContext;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.PConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.internal.lcm.MDSLCMContext;
import oracle.mds.internal.lcm.MDSLCMManager;
import oracle.mds.internal.lcm.transfer.LCMImportParameters;
import oracle.mds.internal.lcm.transfer.LCMTransferResultsWithFormat;
import oracle.mds.internal.lcm.util.ExceptionUtil;
import oracle.mds.internal.lcm.util.LCMConfigUtil;
import oracle.mds.internal.lcm.util.LocaleUtil;
import oracle.mds.internal.lcm.util.MultiTenancyUtil;
import oracle.mds.lcm.api.ExportParameters;
import oracle.mds.lcm.api.ImportParameters;
import oracle.mds.lcm.mbean.AppRuntimeMBean;
import oracle.mds.lcm.mbean.opentype.MDSSandboxDetail;
import oracle.mds.lcm.mbean.opentype.label.MDSLabels;
import oracle.mds.multitenancy.TenantId;

/**
 * Implementation of AppRuntimeMBean
 *
 */
public class AppRuntimeMBeanImpl implements AppRuntimeMBean
{

  //
  // Archive tempfile prefix and suffix
  //
  private static final String ARCHIVE_PREFIX = "archive";
  /**
   * Both constants are only used to name per-stream temp files. They do not affect what the import
   * or export code reads or writes inside the archive.
   */
  private static final String ARCHIVE_SUFFIX = ".jar";

  //
  // Application deployment info
  //

  // Exception that occurred during bootstrap
  private Throwable mThrowable;

  // Messages generated during bootstrap
  private List<String> mMessages = new ArrayList<String>();

  // MDS deployment status
  private Status mStatus;

  // MDS bootstrap status
  private boolean mBootStrap;

  // MDS Post Deployment Label
  private String mPostDeploymentLabel;

  // Connection information for the Metadata Store
  private HashMap<String, String> mConnectionInfo;

  // Is the Metadata Store a file repository
  private boolean mIsFileRepository;

  // MDSLCMContext used during bootstrap
  private MDSLCMContext mMDSLCMContext;

  /**
   * Creates an MDS label with the specified name, defaulting to global
   * partition.
   * @param label The label name
   * @return Label
   * @throws Exception When an error occurs.
   */
  @Override
  public String createMetadataLabel(String label) throws Exception
  {
    // Every overload without a tenant name resolves the global tenant's name and delegates.
    // Single- and multi-tenant callers therefore share one code path that always goes through
    // getTenantId.
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    return createMetadataLabel(label, tenantName);
  }

  /**
   * Creates an MDS label with the specified name, for the specified
   * partition.
   * @param label The label name
   * @param tenantName
   * @return Label
   * @throws Exception When an error occurs.
   */
  @Override
  public String createMetadataLabel(String label, String tenantName) throws Exception
  {
    // The client locale is read before the try because the catch block needs it to localize the
    // wrapped exception. The same pattern applies to every operation in this class.
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);

      MDSLCMManager.getInstance().createLabel(mMDSLCMContext, label, tenantId, locale);
    }
    catch(Exception e)
    {
      // Every checked or runtime failure, including tenant lookup errors, reaches JMX clients only
      // in the form built by createGenericMBeanException, never as the original exception type.
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }

    // The input name is returned unchanged. Nothing from createLabel is passed back, so a caller
    // sees exactly what it sent once creation succeeds.
    return label;
  }

  /**
   * Destroys an MDS label, in the global partition, with the specified name.
   * @param label The label name
   * @throws Exception When an error occurs.
   */
  @Override
  public void deleteMetadataLabel(String label) throws Exception
  {
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    deleteMetadataLabel(label, tenantName);
  }

  /**
   * Destroys an MDS label, for the specified partition, with the specified
   * name.
   * @param label The label name
   * @param tenantName
   * @throws Exception When an error occurs.
   */
  @Override
  public void deleteMetadataLabel(String label, String tenantName) throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);

      MDSLCMManager.getInstance().deleteLabel(mMDSLCMContext, label, tenantId, locale);
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Lists all the existing sandboxes in the live mode for global partition.
   * @return A array of {@link MDSSandboxDetail} objects, which represents all
   * the sandboxes in live mode
   * @throws Exception When an error occurs.
   */
  @Override
  public MDSSandboxDetail[] listSandboxes() throws Exception
  {
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    return listSandboxes(tenantName);
  }

  /**
   * Lists all the existing sandboxes in the live mode for a given partition.
   * @param tenantName
   * @return A array of {@link MDSSandboxDetail} objects, which represents all
   * the sandboxes in live mode
   * @throws Exception When an error occurs.
   */
  @Override
  public MDSSandboxDetail[] listSandboxes(String tenantName) throws Exception
  {
    return listSandboxes(null, tenantName);
  }

  /**
   * Lists all the existing sandboxes in the live mode for a given partition.
   * @param sbNamePattern The sandbox name pattern
   * @param tenantName
   * @return A array of {@link MDSSandboxDetail} objects, which represents all
   * the sandboxes in live mode
   * @throws Exception When an error occurs.
   */
  @Override
  public MDSSandboxDetail[] listSandboxes(String sbNamePattern, String tenantName)
    throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);

      // A null pattern becomes "%", the wildcard that matches every sandbox name, so the
      // one-argument overloads list all sandboxes. An empty string is not replaced and is passed
      // through as given.
      if (sbNamePattern == null)
      {
        sbNamePattern = "%";
      }
      return MDSLCMManager.getInstance().listSandboxes(sbNamePattern, tenantId, locale);
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Destroys the sandbox in the given partition.
   * @param sandboxName The name of the sandbox
   * @param tenantName
   * @throws Exception When an error occurs.
   */
  @Override
  public void destroySandbox(String sandboxName, String tenantName) throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);
      MDSLCMManager.getInstance().destroySandbox(sandboxName, tenantId, locale);
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Returns array of all MDS label names in the global partition.
   * @return array of MDS label names
   * @throws Exception When an error occurs.
   */
  @Override
  public String[] listMetadataLabels() throws Exception
  {
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    return listMetadataLabels(tenantName);
  }

  /**
   * Returns array of all MDS label names in the given partition.
   * @param tenantName
   * @return array of MDS label names
   * @throws Exception When an error occurs.
   */
  @Override
  public String[] listMetadataLabels(String tenantName) throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);

      return MDSLCMManager.getInstance().listLabelNames(mMDSLCMContext, tenantId, locale);
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Returns an MDSLabels object, containing details about MDS labels in the
   * Metadata Store that match the given label pattern, in the given
   * partition.
   * @param labelPattern The pattern with which the label names must match.
   * The '%' character may be used to denote the wild card character.
   * @param tenantName
   * @return MDSLabels object containing details about MDS labels.
   * @throws Exception
   */
  @Override
  public MDSLabels listMetadataLabels(String labelPattern, String tenantName) throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);

      // Unlike listSandboxes, a null labelPattern is passed through unchanged, with no "%" default
      // applied.
      return MDSLCMManager.getInstance().listLabelDetails(mMDSLCMContext, labelPattern, tenantId, locale);
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Promotes an MDS label to become the most recent label in the global
   * partition.
   * @param label The label name
   * @throws Exception When an error occurs.
   */
  @Override
  public void promoteMetadataLabel(String label) throws Exception
  {
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    promoteMetadataLabel(label, tenantName);
  }

  /**
   * Promotes an MDS label to become the most recent label, for the given
   * partition.
   * @param label The label name
   * @param tenantName
   * @throws Exception When an error occurs.
   */
  @Override
  public void promoteMetadataLabel(String label, String tenantName) throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);
      MDSLCMManager.getInstance().promoteLabel(mMDSLCMContext, label, tenantId, locale);
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Purges metadata entries older than the specified age.
   * @param olderThan Age beyond which metadata entries are purged
   * @return string indicating the results
   * @throws Exception When an error occurs.
   */
  @Override
  public String purgeMetadata(long olderThan) throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      // olderThan is forwarded without range checks. Its unit and the handling of zero or negative
      // values are decided by purgeMetadata.
      return MDSLCMManager.getInstance().purgeMetadata(mMDSLCMContext,
                                                       olderThan,
                                                       locale);
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }
 
  /**
   * Has no effect.
   * @param MARPath The path to the MAR file
   */
  @Deprecated
  public void setMARPath(String MARPath)
  {
  }

  /**
   * Imports a MAR archive located on the server as part of deployment
   * @return Map of String to String, detailing each artifact and it's status 
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> importMAR() throws Exception
  {
    // The no-argument form always forces the import.
    return importMAR(true);
  }

  /**
   * Imports a MAR archive located on the server as part of deployment
   * @param force
   * @return Map of String to String, detailing each artifact and it's status 
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> importMAR(boolean force) throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      // The MBean passes itself so that the manager can use its context and record deployment
      // state through the public setters.
      return MDSLCMManager.getInstance().importMAR(force, this, locale);
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Imports a MAR archive located on the server.
   * @param fromArchive Path to the archive.
   * @param sandboxName Name of the sandbox into which to import the MAR.
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> importSandboxMetadata(String fromArchive,
                                                   String sandboxName)
    throws Exception
  {
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    return importSandboxMetadata(fromArchive, sandboxName, tenantName);
  }

  /**
   * Imports a MAR archive located on the server.
   * @param fromArchive Path to the archive on the server.
   * @param sandboxName Name of the sandbox into which to import the MAR.
   * @param tenantName
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> importSandboxMetadata(String fromArchive,
                                                   String sandboxName,
                                                   String tenantName)
    throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);
      // Create the import parameters
      ImportParameters.Builder builder =
        new ImportParameters.Builder(fromArchive);

      // Sandbox imports always take every customization class through "%". There is no
      // caller-supplied filter for sandbox imports.
      ImportParameters importParameters =
        builder.withRestrictCustTo(new String[] { "%" }).build();

      // Set cancelOnException to false so that all errors
      // are captured in the results
      ((LCMImportParameters)importParameters).setCancelOnException(false);

      // Import the archive
      LCMTransferResultsWithFormat resultsWithFormat =
        MDSLCMManager.getInstance().importMetadataInternal(importParameters,
                                                         false,
                                                         true,
                                                         true,
                                                         sandboxName,
                                                         false,
                                                         tenantId,
                                                         locale);
      return resultsWithFormat.getFormattedResults();
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Imports a MAR archive located on the server.
   * @param fromArchive Path to the archive on the server.
   * @param forceSBCreation Whether to force the re-creation of sandbox, if one
   * exists.
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> importSandboxMetadata(String fromArchive,
                                                   boolean forceSBCreation)
    throws Exception
  {
    // Import into the sandbox named in the archive
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    return importSandboxMetadata(fromArchive, forceSBCreation, tenantName);
  }

  /**
   * Imports a MAR archive located on the server.
   * @param fromArchive Path to the archive on the server.
   * @param forceSBCreation Whether to force the re-creation of sandbox, if one
   * exists.
   * @param tenantName
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> importSandboxMetadata(String fromArchive,
                                                   boolean forceSBCreation,
                                                   String tenantName)
    throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);

      // Import into sandbox named in the archive
      // We do a blind import of everything in the jar file.
      // Create the import parameters
      ImportParameters.Builder builder =
        new ImportParameters.Builder(fromArchive);
      // The "%" filter imports every customization class found in the jar. The cast below requires
      // the builder to produce an LCMImportParameters. Any other type fails with a
      // ClassCastException, which is wrapped like every other error.
      ImportParameters importParameters =
        builder.withRestrictCustTo(new String[] { "%" }).build();

        // Set cancelOnException to false so that all errors
        // are captured in the results
      ((LCMImportParameters)importParameters).setCancelOnException(false);

      // Import the archive
      LCMTransferResultsWithFormat resultsWithFormat =
        MDSLCMManager.getInstance().importMetadataInternal(importParameters,
                                                         false,
                                                         true,
                                                         true,
                                                         null,
                                                         forceSBCreation,
                                                         tenantId,
                                                         locale);
      return resultsWithFormat.getFormattedResults();
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Exports from a sandbox.
   * @param toArchive Path to the archive that will be created.
   * @param sandboxName Name of the sandbox from which to export.
   * @param custNames Customization class names to be included in the export.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included.
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> exportSandboxMetadata(String toArchive,
                                                   String sandboxName,
                                                   String[] custNames)
    throws Exception
  {

    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    return exportSandboxMetadata(toArchive, sandboxName, custNames, tenantName);
  }

  /**
   * Exports from a sandbox.
   * @param toArchive Path to the archive that will be created.
   * @param sandboxName Name of the sandbox from which to export.
   * @param custNames Customization class names to be included in the export.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included.
   * @param tenantName
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> exportSandboxMetadata(String toArchive,
                                                   String sandboxName,
                                                   String[] custNames,
                                                   String tenantName)
    throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);

      // A null or empty array becomes the single wildcard "%", so every customization class is
      // exported. This matches the documented contract. A non-empty array is used as given.
      if (custNames == null || custNames.length == 0)
      {
        custNames = new String[] { "%" };
      }

      // Create the exportParameters
      ExportParameters.Builder builder =
        new ExportParameters.Builder(toArchive);
      ExportParameters exportParameters =
        builder.withRestrictCustTo(custNames).build();

      // Export the archive
      LCMTransferResultsWithFormat resultsWithFormat;

      // createSubDir is fixed to false for sandbox exports. The sandbox name selects what is
      // exported, and tenantId scopes it.
      resultsWithFormat =
          MDSLCMManager.getInstance().exportMetadataInternal(exportParameters,
                                                             true,
                                                             false,
                                                             true,
                                                             sandboxName,
                                                             tenantId,
                                                             locale);


      return resultsWithFormat.getFormattedResults();
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Imports customizations from the source directory based on the parameters.
   * @param fromDir A physical directory path of the archive on the server.
   * @param docs A String array of documents to be included in the import.
   * If the parameter value is null or if it's an empty array, then every
   * document is included, except any document specified in the doc names file
   * will be excluded.
   * @param custNames A String array of customization class names to be
   * included in the import.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included, except any document specified in the doc names
   * file will be excluded. However, note that a document will be included,
   * even if it's present in the doc names file, if the document has a
   * customization class name specified in this parameter.
   * @param excludeAllCust Whether to exclude all customization class names.
   * If this parameter is set to true, then customization class names specified
   * in the custNames parameter will be ignored.
   * @param excludeBaseDocs Whether to exclude document with no customization
   * class names.
   * @param excludeExtendedMD Whether to exclude extended metadata definitions
   * from the import.
   * @param cancelOnException Whether import should be cancelled when partial
   * errors are encountered. If this value is set to false, then the import
   * will continue to successfully import other parts of the MAR file when
   * these are encountered.
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */

  @Override
  public Map<String, String> importMetadata(String fromDir,
                                            String[] docs,
                                            String[] custNames,
                                            boolean excludeAllCust,
                                            boolean excludeBaseDocs,
                                            boolean excludeExtendedMD,
                                            boolean cancelOnException)
    throws Exception
  {
    // Delegates with excludeUnmodifiedDocs set to false, so this overload imports unmodified
    // documents as well.
    return importMetadata(fromDir,
                          docs,
                          custNames,
                          excludeAllCust,
                          excludeBaseDocs,
                          excludeExtendedMD,
                          false, // excludeUnmodifiedDocs
                          cancelOnException);
  }

  /**
   * This overload adds excludeUnmodifiedDocs and resolves the global tenant before delegating to
   * the tenant-aware form.
   */
  @Override
  public Map<String, String> importMetadata(String fromDir,
                                            String[] docs,
                                            String[] custNames,
                                            boolean excludeAllCust,
                                            boolean excludeBaseDocs,
                                            boolean excludeExtendedMD,
                                            boolean excludeUnmodifiedDocs,
                                            boolean cancelOnException)
    throws Exception
  {
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    return importMetadata(fromDir, docs, custNames, excludeAllCust,
                          excludeBaseDocs, excludeExtendedMD,
                          excludeUnmodifiedDocs, cancelOnException, tenantName);
  }

  /**
   * Imports customizations from the source directory located on the server
   * based on the parameters.
   * @param fromDir A physical directory path of the archive on the server.
   * @param docs A String array of documents to be included in the import.
   * If the parameter value is null or if it's an empty array, then every
   * document is included, except any document specified in the doc names file
   * will be excluded.
   * @param custNames A String array of customization class names to be
   * included in the import.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included, except any document specified in the doc names
   * file will be excluded. However, note that a document will be included,
   * even if it's present in the doc names file, if the document has a
   * customization class name specified in this parameter.
   * @param excludeAllCust Whether to exclude all customization class names.
   * If this parameter is set to true, then customization class names specified
   * in the custNames parameter will be ignored.
   * @param excludeBaseDocs Whether to exclude document with no customization
   * class names.
   * @param excludeExtendedMD Whether to exclude extended metadata definitions
   * from the import.
   * @param excludeUnmodifiedDocs - Whether to exclude unmodified documents
   * from the import.  The default value of this parameter is false.
   * @param cancelOnException Whether import should be cancelled when partial
   * errors are encountered. If this value is set to false, then the import
   * will continue to successfully import other parts of the MAR file when
   * these are encountered.
   * @param tenantName
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */

  @Override
  public Map<String, String> importMetadata(String fromDir,
                                            String[] docs,
                                            String[] custNames,
                                            boolean excludeAllCust,
                                            boolean excludeBaseDocs,
                                            boolean excludeExtendedMD,
                                            boolean excludeUnmodifiedDocs,
                                            boolean cancelOnException,
                                            String  tenantName)
    throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);

      // Create the importParameters
      ImportParameters.Builder builder =
        new ImportParameters.Builder(fromDir);
      // Arrays and flags are passed to the builder as given, without the "%" defaulting done in
      // the sandbox methods. The handling of null or empty arrays is left to the builder.
      ImportParameters importParameters = builder.
                                            withDocs(docs).
                                            withRestrictCustTo(custNames).
                                            withExcludeAllCust(excludeAllCust).
                                            withExcludeBaseDocs(excludeBaseDocs).
                                            withExcludeExtendedMetadata(excludeExtendedMD).
                                            withExcludeUnmodifiedDocs(excludeUnmodifiedDocs).
                                            build();
                     
      // Set import to cancel on exception
      ((LCMImportParameters)importParameters).setCancelOnException(cancelOnException);

      // This uses the same positional flags as the stream-based doImport. Because the sandbox name
      // is null and forceSBCreation is false, this is a non-sandbox import into the resolved
      // tenant.
      LCMTransferResultsWithFormat resultsWithFormat =
        MDSLCMManager.getInstance().importMetadataInternal(importParameters,
                                                         false,
                                                         true,
                                                         false,
                                                         null,
                                                         false,
                                                         tenantId,
                                                         locale);

      return resultsWithFormat.getFormattedResults();
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Exports customizations from the Metadata Store as a MAR file based on the
   * parameters.
   * @param toDir A physical directory path of the MAR file to be created on
   * the server.
   * @param createSubDir Whether to create subdirectories for the cust file
   * paths.
   * @param docs A String array of documents to be included in the export.
   * If the parameter value is null or if it's an empty array, then every
   * document is included, except any document specified in the excluded doc
   * list will be excluded.
   * @param custNames String array of customization class names to be included
   * in the export.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included, except any document specified in the excluded
   * doc list will be excluded.
   * @param excludeAllCust Whether to exclude all customization class names.
   * If this parameter is set to true, then customization class names specified
   * in the custNames parameter will be ignored.
   * @param excludeBaseDocs Whether to exclude base documents without
   * customization class names.
   * @param excludeExtendedMD Whether to exclude extended metadata definitions
   * from the export.
   * @param fromLabel The MDS label name from which the export should begin.
   * When specified, only the metadata created or modified since the specified
   * label will be exported. The parameter can be set to null, if all metadata
   * is to be exported.
   * @param toLabel The MDS label name to which the export should end.
   * When specified, only the metadata created or modified up to the specified
   * label will be exported. The parameter can be set to null, if all metadata
   * is to be exported.
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */

  @Override
  public Map<String, String> exportMetadata(String toDir,
                                            boolean createSubDir,
                                            String[] docs,
                                            String[] custNames,
                                            boolean excludeAllCust,
                                            boolean excludeBaseDocs,
                                            boolean excludeExtendedMD,
                                            String fromLabel,
                                            String toLabel)
    throws Exception
  {
    // Delegates with no excluded customization classes and excludeSeededDocs set to false, so
    // seeded documents are kept.
    return exportMetadata(toDir,
                          createSubDir,
                          docs,
                          custNames,
                          null,
                          excludeAllCust,
                          excludeBaseDocs,
                          excludeExtendedMD,
                          false,
                          fromLabel,
                          toLabel);
  }

  /**
   * Exports customizations from the Metadata Store as a MAR file based on the
   * parameters.
   * @param toDir A physical directory path of the MAR file to be created on
   * the server.
   * @param createSubDir Whether to create subdirectories for the cust file
   * paths.
   * @param docs String array of documents to be included in the export.
   * If the parameter value is null or if it's an empty array, then every
   * document is included, except any document specified in the excluded doc
   * list will be excluded.
   * @param custNames String array of customization class names to be included
   * in the export.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included, except any document specified in the excluded
   * doc list will be excluded.
   * @param excludeAllCust Whether to exclude all customization class names.
   * If this parameter is set to true, then customization class names specified
   * in the custNames parameter will be ignored.
   * @param excludeBaseDocs Whether to exclude base documents without
   * customization class names.
   * @param excludeExtendedMD Whether to exclude extended metadata definitions
   * from the export.
   * @param excludeSeededDocs Whether to exclude seeded documents from worklist
   * MAR files and worklist sandbox level export. The default is false.
   * Seeded documents would usually be modified at the global level and these
   * changes would need to be made persistent and carried forward to other
   * environments.
   * Note: To avoid a conflict during an export, seeded documents are not
   * excluded from a sandbox export operation. Hence, from the customer
   * perspective a seeded document is not present inside a sandbox.
   * Also note that a change to a seeded document inside a sandbox would
   * actually be copied out and subsequently applied to global and not anywhere
   * else.
   * @param fromLabel The MDS label name from which the export should begin.
   * When specified, only the metadata created or modified since the specified
   * label will be exported. The parameter can be set to null, if all metadata
   * is to be exported.
   * @param toLabel The MDS label name to which the export should end.
   * When specified, only the metadata created or modified up to the specified
   * label will be exported. The parameter can be set to null, if all metadata
   * is to be exported.
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> exportMetadata(final String  toDir,
                                            final boolean createSubDir,
                                            final String[] docs,
                                            final String[] custNames,
                                            final boolean excludeAllCust,
                                            final boolean excludeBaseDocs,
                                            final boolean excludeExtendedMD,
                                            final boolean excludeSeededDocs,
                                            final String fromLabel,
                                            final String toLabel)
  throws Exception
 {
   // Delegates with a null excludeCustNames, so no customization class is excluded beyond what the
   // other filters drop.
   return exportMetadata(toDir,
                         createSubDir, 
                         docs,
                         custNames,
                         null,
                         excludeAllCust,
                         excludeBaseDocs,
                         excludeExtendedMD,
                         excludeSeededDocs,
                         fromLabel,
                         toLabel);
 }

 /**
  * Exports customizations from the Metadata Store as a MAR file based on the
  * parameters.
  * @param toDir A physical directory path of the MAR file to be created on
  * the server.
  * @param createSubDir Whether to create subdirectories for the cust file
  * paths.
  * @param docs String array of documents to be included in the export.
  * If the parameter value is null or if it's an empty array, then every
  * document is included, except any document specified in the excluded doc
  * list will be excluded.
  * @param custNames String array of customization class names to be included
  * in the export.
  * If the parameter value is null or if it's an empty array, then every
  * customization is included, except any document specified in the excluded
  * doc list will be excluded.
  * @param excludeCustNames String array of customization class names to be
  * excluded from the export. The excluded customizations must exist as part
  * of the documents being exported. If the value is null or if it's an empty
  * array, then no customization will be excluded.
  * @param excludeAllCust Whether to exclude all customization class names.
  * If this parameter is set to true, then customization class names specified
  * in the custNames parameter will be ignored.
  * @param excludeBaseDocs Whether to exclude base documents without
  * customization class names.
  * @param excludeExtendedMD Whether to exclude extended metadata definitions
  * from the export.
  * @param excludeSeededDocs Whether to exclude seeded documents from worklist
  * MAR files and worklist sandbox level export. The default is false.
  * Seeded documents would usually be modified at the global level and these
  * changes would need to be made persistent and carried forward to other
  * environments.
  * Note: To avoid a conflict during an export, seeded documents are not
  * excluded from a sandbox export operation. Hence, from the customer
  * perspective a seeded document is not present inside a sandbox.
  * Also note that a change to a seeded document inside a sandbox would
  * actually be copied out and subsequently applied to global and not anywhere
  * else.
  * @param fromLabel The MDS label name from which the export should begin.
  * When specified, only the metadata created or modified since the specified
  * label will be exported. The parameter can be set to null, if all metadata
  * is to be exported.
  * @param toLabel The MDS label name to which the export should end.
  * When specified, only the metadata created or modified up to the specified
  * label will be exported. The parameter can be set to null, if all metadata
  * is to be exported.
  * @return Map of String to String, detailing each artifact and it's status
  * @throws Exception When an error occurs.
  */
 @Override
 public Map<String, String> exportMetadata(final String  toDir,
                                           final boolean createSubDir,
                                           final String[] docs,
                                           final String[] custNames,
                                           final String[] excludeCustNames,
                                           final boolean excludeAllCust,
                                           final boolean excludeBaseDocs,
                                           final boolean excludeExtendedMD,
                                           final boolean excludeSeededDocs,
                                           final String fromLabel,
                                           final String toLabel)
   throws Exception
 {
   String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
  // Resolves the global tenant and delegates. All filtering and error wrapping happens in the
  // tenant-aware overload.
  return exportMetadata(toDir,
                        createSubDir,
                        docs,
                        custNames,
                        excludeCustNames,
                        excludeAllCust,
                        excludeBaseDocs,
                        excludeExtendedMD,
                        excludeSeededDocs,
                        fromLabel,
                        toLabel,
                        tenantName);
 }

 /**
  * Exports customizations from the Metadata Store as a MAR file based on the
  * parameters.
  * @param toDir A physical directory path of the MAR file to be created on
  * the server.
  * @param createSubDir Whether to create subdirectories for the cust file
  * paths.
  * @param docs String array of documents to be included in the export.
  * If the parameter value is null or if it's an empty array, then every
  * document is included, except any document specified in the excluded doc
  * list will be excluded.
  * @param custNames String array of customization class names to be included
  * in the export.
  * If the parameter value is null or if it's an empty array, then every
  * customization is included, except any document specified in the excluded
  * doc list will be excluded.
  * @param excludeCustNames String array of customization class names to be
  * excluded from the export. The excluded customizations must exist as part
  * of the documents being exported. If the value is null or if it's an empty
  * array, then no customization will be excluded.
  * @param excludeAllCust Whether to exclude all customization class names.
  * If this parameter is set to true, then customization class names specified
  * in the custNames parameter will be ignored.
  * @param excludeBaseDocs Whether to exclude base documents without
  * customization class names.
  * @param excludeExtendedMD Whether to exclude extended metadata definitions
  * from the export.
  * @param excludeSeededDocs Whether to exclude seeded documents from worklist
  * MAR files and worklist sandbox level export. The default is false.
  * Seeded documents would usually be modified at the global level and these
  * changes would need to be made persistent and carried forward to other
  * environments.
  * Note: To avoid a conflict during an export, seeded documents are not
  * excluded from a sandbox export operation. Hence, from the customer
  * perspective a seeded document is not present inside a sandbox.
  * Also note that a change to a seeded document inside a sandbox would
  * actually be copied out and subsequently applied to global and not anywhere
  * else.
  * @param fromLabel The MDS label name from which the export should begin.
  * When specified, only the metadata created or modified since the specified
  * label will be exported. The parameter can be set to null, if all metadata
  * is to be exported.
  * @param toLabel The MDS label name to which the export should end.
  * When specified, only the metadata created or modified up to the specified
  * label will be exported. The parameter can be set to null, if all metadata
  * is to be exported.
  * @param tenantName
  * @return Map of String to String, detailing each artifact and it's status
  * @throws Exception When an error occurs.
  */
 @Override
 public Map<String, String> exportMetadata(final String  toDir,
                                           final boolean createSubDir,
                                           final String[] docs,
                                           final String[] custNames,
                                           final String[] excludeCustNames,
                                           final boolean excludeAllCust,
                                           final boolean excludeBaseDocs,
                                           final boolean excludeExtendedMD,
                                           final boolean excludeSeededDocs,
                                           final String fromLabel,
                                           final String toLabel,
                                           final String tenantName)
 throws Exception
{
 Locale locale = LocaleUtil.getClientLocaleWithoutException();

 try
 {
   TenantId tenantId = getTenantId(tenantName, locale);

   // Create the exportParameters
   final ExportParameters.Builder builder = new ExportParameters.Builder(toDir);
   // Every filter goes to the builder unchanged. Null labels mean no label bound, according to the
   // parameter contract above. excludeCustNames reaches the builder here and in doExport only.
   final ExportParameters exportParameters =
     builder.withDocs(docs).
             withRestrictCustTo(custNames).
             withExcludeCustFor(excludeCustNames).
             withExcludeAllCust(excludeAllCust).
             withExcludeBaseDocs(excludeBaseDocs).
             withExcludeExtendedMetadata(excludeExtendedMD).
             withExcludeSeededDocs(excludeSeededDocs).
             withFromLabel(fromLabel).
             withToLabel(toLabel).
             build();
   // Export the archive
   LCMTransferResultsWithFormat resultsWithFormat =
     MDSLCMManager.getInstance().exportMetadataInternal(exportParameters,
                                                      true,
                                                      createSubDir,
                                                      false,
                                                      null,
                                                      tenantId,
                                                      locale);

   return resultsWithFormat.getFormattedResults();
 }
 catch(Exception e)
 {
   throw ExceptionUtil.createGenericMBeanException(e, locale);
 }
}

   /**
   * Deletes the metadata entries in the source directory based on the parameters.
   * The deletion of metadata occurs only in the partition where the call has been made
   * i.e., in Multi-tenant case the changes are limited to the specified partition.
   * @param docs A String array of documents to be deleted.
   * If the parameter value is null or if it's an empty array, then every
   * document is deleted, except any document specified in the doc names file
   * will be excluded.
   * @param custNames A String array of customization class names to delete.
   * If the parameter value is null or if it's empty array, then every
   * customization is deleted, except any docment specified in the doc names
   * file will be excluded. A document will be deleted, even if it's present in
   * the doc names file, if the document has a customization class name specified
   * in this parameter.
   * @param excludeAllCust Whether to exclude all customization class names. If this
   * parameter is set to true, then customization class names specified in the
   * custNames parameter will be ignored.
   * @param excludeBaseDocs Whether to exclude base documents.
   * @param excludeExtendedMD Whether to exclude extended metadata definitions
   * from the deletion
   * @param cancelOnException Whether deletion should be cancelled when partial errors
   * are encountered. If this vallue is set to false, then the operation will continue to
   * successfully delete other parts of the repository when these are encountered.
   * @return Map of String to String, detailing each artifact and it's delete status.
   * @throws Exception When an error occurs.
   */

  @Override
  public Map<String, String> deleteMetadata(String[] docs,
                                            String[] custNames,
                                            boolean excludeAllCust,
                                            boolean excludeBaseDocs,
                                            boolean excludeExtendedMD,
                                            boolean cancelOnException)
    throws Exception
  {
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    // The global-tenant overload delegates unchanged. The deletion stays confined to the tenant
    // resolved by the delegated call.
    return deleteMetadata(docs,
                          custNames,
                          excludeAllCust,
                          excludeBaseDocs,
                          excludeExtendedMD,
                          cancelOnException,
                          tenantName);
          }

  /**
   * Deletes the metadata entries in the source directory based on the parameters.
   * The deletion of metadata occurs only in the partition specified by the caller.
   * @param docs A String array of documents to be deleted.
   * If the parameter value is null or if it's an empty array, then every
   * document is deleted, except any document specified in the doc names file
   * will be excluded.
   * @param custNames A String array of customization class names to delete.
   * If the parameter value is null or if it's empty array, then every
   * customization is deleted, except any docment specified in the doc names
   * file will be excluded. A document will be deleted, even if it's present in
   * the doc names file, if the document has a customization class name specified
   * in this parameter.
   * @param excludeAllCust Whether to exclude all customization class names. If this
   * parameter is set to true, then customization class names specified in the
   * custNames parameter will be ignored.
   * @param excludeBaseDocs Whether to exclude base documents.
   * @param excludeExtendedMD Whether to exclude extended metadata definitions
   * from the deletion
   * @param cancelOnException Whether deletion should be cancelled when partial errors
   * are encountered. If this vallue is set to false, then the operation will continue to
   * successfully delete other parts of the repository when these are encountered.
   * @param tenantName
   * @return Map of String to String, detailing each artifact and it's delete status.
   * @throws Exception When an error occurs.
   */

  @Override
  public Map<String, String> deleteMetadata(String[] docs,
                                            String[] custNames,
                                            boolean excludeAllCust,
                                            boolean excludeBaseDocs,
                                            boolean excludeExtendedMD,
                                            boolean cancelOnException,
                                            String tenantName)
    throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);
      // The filter arrays are passed as received. Any null or empty defaulting belongs to the
      // manager, not to this MBean.
      return MDSLCMManager.getInstance().deleteMetadata(docs,
                                                        custNames,
                                                        excludeAllCust,
                                                        excludeBaseDocs,
                                                        excludeExtendedMD,
                                                        cancelOnException,
                                                        tenantId,
                                                        locale);
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  } 
 
  /**
   * Clears the MDS and ADF caches for the application.
   */
  @Override
  public void clearCache()
  {
    // Get MDS instance from the ADFContext
    ADFContext adfContext = ADFContext.getCurrent();
    // Nothing here is wrapped in the generic MBean exception. A missing ADFContext or MDS instance
    // surfaces as a raw NullPointerException, and a non-MDSInstance object as a
    // ClassCastException.
    MDSInstance inst = (MDSInstance)adfContext.getMDSInstanceAsObject();

    // Flush the MDS and ADF caches for the application
    inst.clearCache();
  }

  /**
  * Returns the bootstrap status of the appplication.
  * @return bootstrap status of the application
  */
  @Override
  public boolean getBootstrapStatus()
  {
    // Reflects only the last value given to setBootstrapStatus. The flag starts as false.
    return mBootStrap;
  }


  /**
   * Returns the deployment status of the appplication.
   * @return deployment status of the application
   */
  @Override
  public String getDeploymentStatus()
  {
    // Null means no status has been set yet. Otherwise the enum constant's name is returned, so
    // renaming a Status constant changes what JMX clients see.
    if (mStatus == null)
      return null;
     
    return mStatus.name();
  }

  /**
   * Returns any Exception that cause deployment or bootstrap of the application to fail.
   * @return any deployment errors in the application
   */
  @Override
  public Throwable getDeploymentError()
  {
    // Returns whatever Throwable was last set. Null means no failure has been recorded.
    return mThrowable;
  }

  /**
   * Returns any deployment messages for the application.
   * @return any deployment messages for the application.
   */
  @Override
  public List<String> getDeploymentMessages()
  {
    // The live list is returned, not a copy, so messages added later through addDeploymentMessage
    // appear in a list a client already holds. The result is null if setDeploymentMessages was
    // given null.
    return mMessages;
  }

  /**
  * Sets the bootstrap status of the application.
  * @param bootstrap status of the application
  */
  public void setBootstrapStatus(boolean bootstrap)
  {
    mBootStrap = bootstrap;
  }

  /**
   * Initializes stream for transferring a MAR archive to the server as bytes.
   * @return stream id 
   */
  @Override
  public String startImport()
  {
    // Starts a stream upload. The returned id must be passed to every put and then to exactly one
    // doImport or doSandboxImport. Those calls remove the context themselves. endImport is only
    // needed when no import call follows.
    return createArchiveStreamContext();
  }

  /**
   * Transfers bytes to the server of the MAR archive as part of import. 
   * @param streamId for this MAR archive 
   * @param bytes of the MAR archive 
   * @throws Exception when an error occurs while writing the bytes
   */
  @Override
  public void put(String streamId, byte[] bytes) throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    // The lookup is outside the try but cannot throw. An unknown streamId gives null here, and the
    // dereference inside the try is what fails and gets wrapped.
    ArchiveStreamContext asc = getArchiveStreamContext(streamId);

    try
    {
      // Each call appends to the same buffered stream in arrival order, so chunks must be sent
      // sequentially and in file order. The bytes reach disk only when buffered output is flushed,
      // which at the latest happens in the do*Import methods before the file is read.
      asc.getOutputStream().write(bytes);
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Imports a MAR archive into the specified sandbox.
   * @param streamId Identifier of data streamed to the server representing the
   * archive to import.
   * @param sandboxName Name of the sandbox into which to import the MAR.
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> doSandboxImport(String streamId,
                                             String sandboxName)
    throws Exception
  {
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    return doSandboxImport(streamId, sandboxName, tenantName);
  }

  /**
   * Same as the two-argument form but for a named tenant. The archive is taken from the stream
   * context and is deleted when this returns.
   */
  @Override
  public Map<String, String> doSandboxImport(String streamId,
                                             String sandboxName,
                                             String tenantName)
    throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    // The context is fetched before the try, but a null result only fails inside it, when its
    // archive file is requested.
    ArchiveStreamContext asc = getArchiveStreamContext(streamId);

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);
      // Create the import parameters
      ImportParameters.Builder builder =
        new ImportParameters.Builder(asc.getArchiveFile().getAbsolutePath());

      // Every customization class is imported, and errors are collected in the results instead of
      // stopping the run, the same as the path-based sandbox import.
      ImportParameters importParameters =
        builder.withRestrictCustTo(new String[] { "%" }).build();

      // Set cancelOnException to false so that all errors
      // are captured in the results
      ((LCMImportParameters)importParameters).setCancelOnException(false);

      // The bytes from put sit in the buffered output stream until flushed. The import reads the
      // archive by file path, not through this stream, so it must be flushed and closed first or
      // the import would see a truncated archive. If no bytes were ever put, this opens and closes
      // an empty file, and the import receives a zero-length archive.
      asc.getOutputStream().flush();
      asc.getOutputStream().close();

      // Import the archive
      LCMTransferResultsWithFormat resultsWithFormat =
        MDSLCMManager.getInstance().importMetadataInternal(importParameters,
                                                         false,
                                                         true,
                                                         true,
                                                         sandboxName,
                                                         false,
                                                         tenantId,
                                                          locale);
      return resultsWithFormat.getFormattedResults();
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
    finally
    {
      // Removal in finally deletes the uploaded temp archive whether the import succeeded or
      // failed. A streamId is therefore good for exactly one import, and a retry needs a new
      // startImport and a fresh upload.
      removeArchiveStreamContext(streamId);
    }
  }

  /**
   * Imports a MAR archive. The sandbox will either be created or re-created
   * based on a parameter. Any documents in the MAR archive that already exist
   * in an existing sandbox will not be applied.
   * @param streamId Identifier of data streamed to the server representing the
   * archive to import.
   * @param forceSBCreation Whether to force the re-creation of sandbox, if one
   * exists.
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> doSandboxImport(String streamId,
                                             boolean forceSBCreation)
    throws Exception
  {
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    return doSandboxImport(streamId, forceSBCreation, tenantName);
  }

  /**
   * Tenant-aware form of the forceSBCreation import. The sandbox name comes from the archive, and
   * the temp archive is deleted when this returns.
   */
  @Override
  public Map<String, String> doSandboxImport(String streamId,
                                             boolean forceSBCreation,
                                             String tenantName)
    throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    // Same lookup pattern as the sandbox-name variant: a missing context fails inside the try and
    // is wrapped.
    ArchiveStreamContext asc = getArchiveStreamContext(streamId);

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);
      // Create the import parameters
      ImportParameters.Builder builder =
        new ImportParameters.Builder(asc.getArchiveFile().getAbsolutePath());

      // Same fixed filter and error collection as the other sandbox imports. The sandbox name
      // comes from the archive because null is passed as the sandbox name below.
      ImportParameters importParameters =
        builder.withRestrictCustTo(new String[] { "%" }).build();

      // Set cancelOnException to false so that all errors
      // are captured in the results
      ((LCMImportParameters)importParameters).setCancelOnException(false);

      // The flush and close must come before importMetadataInternal for the same reason as in the
      // sandbox-name variant: the import reads the file by its path and must see every byte sent
      // through put.
      asc.getOutputStream().flush();
      asc.getOutputStream().close();

      // Import the archive
      LCMTransferResultsWithFormat resultsWithFormat =
        MDSLCMManager.getInstance().importMetadataInternal(importParameters,
                                                         false,
                                                         true,
                                                         true,
                                                         null,
                                                         forceSBCreation,
                                                         tenantId,
                                                         locale);
      return resultsWithFormat.getFormattedResults();
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
    finally
    {
      // As in the other sandbox import, the context and its temp archive are removed on every exit
      // path. Any endImport that follows finds nothing to remove and returns quietly.
      removeArchiveStreamContext(streamId);
    }
  }

  /**
   * Imports customizations from the MAR archive located on the server based
   * on the parameters.
   * @param streamId Identifier of data streamed to the server representing the
   * archive to import.
   * @param docs A String array of documents to be included in the import.
   * If the parameter value is null or if it's an empty array, then every
   * document is included, except any document specified in the doc names file
   * will be excluded.
   * @param restrictCustTo A String array of customization class names to be
   * included in the import.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included, except any document specified in the doc names
   * file will be excluded. However, note that a document will be included,
   * even if it's present in the doc names file, if the document has a
   * customization class name specified in this parameter.
   * @param excludeAllCust Whether to exclude all customization class names.
   * If this parameter is set to true, then customization class names specified
   * in the custNames parameter will be ignored.
   * @param excludeBaseDocs Whether to exclude document with no customization
   * class names.
   * @param excludeExtendedMetadata Whether to exclude extended metadata
   * definitions from the import.
   * @param excludeUnmodifiedDocs Whether to exclude unmodified documents from
   * the import. The default value of this parameter is false.
   * @param cancelOnException Whether import should be cancelled when partial
   * errors are encountered. If this value is set to false, then the import
   * will continue to successfully import other parts of the MAR file when
   * these are encountered.
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> doImport(String streamId,
                                      String[] docs,
                                      String[] restrictCustTo,
                                      boolean excludeAllCust,
                                      boolean excludeBaseDocs,
                                      boolean excludeExtendedMetadata,
                                      boolean excludeUnmodifiedDocs,
                                      boolean cancelOnException)
    throws Exception
  {
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    return doImport(streamId, docs, restrictCustTo,
                    excludeAllCust,
                    excludeBaseDocs,
                    excludeExtendedMetadata,
                    excludeUnmodifiedDocs,
                    cancelOnException,
                    tenantName);
  }

  /**
   * Imports customizations from the MAR archive located on the server based
   * on the parameters.
   * @param streamId Identifier of data streamed to the server representing the
   * archive to import.
   * @param docs A String array of documents to be included in the import.
   * If the parameter value is null or if it's an empty array, then every
   * document is included, except any document specified in the doc names file
   * will be excluded.
   * @param restrictCustTo A String array of customization class names to be
   * included in the import.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included, except any document specified in the doc names
   * file will be excluded. However, note that a document will be included,
   * even if it's present in the doc names file, if the document has a
   * customization class name specified in this parameter.
   * @param excludeAllCust Whether to exclude all customization class names.
   * If this parameter is set to true, then customization class names specified
   * in the custNames parameter will be ignored.
   * @param excludeBaseDocs Whether to exclude document with no customization
   * class names.
   * @param excludeExtendedMetadata Whether to exclude extended metadata
   * definitions from the import.
   * @param excludeUnmodifiedDocs Whether to exclude unmodified documents from
   * the import. The default value of this parameter is false.
   * @param cancelOnException Whether import should be cancelled when partial
   * errors are encountered. If this value is set to false, then the import
   * will continue to successfully import other parts of the MAR file when
   * these are encountered.
   * @param tenantName
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> doImport(String streamId,
                                      String[] docs,
                                      String[] restrictCustTo,
                                      boolean excludeAllCust,
                                      boolean excludeBaseDocs,
                                      boolean excludeExtendedMetadata,
                                      boolean excludeUnmodifiedDocs,
                                      boolean cancelOnException,
                                      String tenantName)
    throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();
    // A missing context fails inside the try, and the finally block still runs
    // removeArchiveStreamContext, which ignores unknown ids.
    ArchiveStreamContext asc = getArchiveStreamContext(streamId);

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);

      // Create the importParameters
      ImportParameters.Builder builder =
        new ImportParameters.Builder(asc.getArchiveFile().getAbsolutePath());
      // Filters are passed through unmodified. Only cancelOnException differs from the sandbox
      // imports, which always force it to false.
      ImportParameters importParameters = builder.
                                            withDocs(docs).
                                            withRestrictCustTo(restrictCustTo).
                                            withExcludeAllCust(excludeAllCust).
                                            withExcludeBaseDocs(excludeBaseDocs).
                                            withExcludeExtendedMetadata(excludeExtendedMetadata).
                                            withExcludeUnmodifiedDocs(excludeUnmodifiedDocs).
                                            build();
 
      // Set import to cancel on exception
      ((LCMImportParameters)importParameters).setCancelOnException(cancelOnException);

      // Flush and close the output stream to ensure all bytes are written to disk
      asc.getOutputStream().flush();
      // Closing releases the file handle before the import opens the same file by path. The closed
      // stream stays referenced by the context until release.
      asc.getOutputStream().close();

      LCMTransferResultsWithFormat resultsWithFormat =
        MDSLCMManager.getInstance().importMetadataInternal(importParameters,
                                                         false,
                                                         true,
                                                         false,
                                                         null,
                                                         false,
                                                         tenantId,
                                                         locale);
      return resultsWithFormat.getFormattedResults();
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
    finally
    {
      // Remove the ArchiveStreamContext
      removeArchiveStreamContext(streamId);
    }
  }

  /**
   * Finalizes stream for transferring a MAR archive to the server.
   * @param streamId Identifier for the stream.
   * @throws Exception When an error occurs.
   */
  @Override
  public void endImport(String streamId) throws Exception
  {
    // Remove the ArchiveStreamContext
    removeArchiveStreamContext(streamId);
  }

  /**
   * Initializes stream for retrieving a MAR archive as bytes.
   * @return An identifier for the stream.
   */
  @Override
  public String startExport()
  {
    // Starts a stream download. The expected sequence is doExport or doSandboxExport, then
    // repeated get until it returns null, then endExport. Without endExport, the temp archive and
    // map entry are kept after a successful export.
    return createArchiveStreamContext();
  }

  /**
   * Exports a sandbox, to the archive indicated by the stream.
   * @param streamId Identifier of data streamed to the server representing the
   * archive to import.
   * @param sandboxName Name of the sandbox from which to export.
   * @param restrictCustTo Customization class names to be included in the export.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included.
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> doSandboxExport(String streamId,
                                             String sandboxName,
                                             String[] restrictCustTo)
    throws Exception
  {
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    return doSandboxExport(streamId, sandboxName, restrictCustTo, tenantName);
  }

  /**
   * Exports a sandbox, to the archive indicated by the stream.
   * @param streamId Identifier of data streamed to the server representing the
   * archive to import.
   * @param sandboxName Name of the sandbox from which to export.
   * @param restrictCustTo Customization class names to be included in the export.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included.
   * @param tenantName
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> doSandboxExport(String streamId,
                                             String sandboxName,
                                             String[] restrictCustTo,
                                             String tenantName)
    throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);

      // As in doExport, a missing context surfaces as a wrapped NullPointerException when its
      // archive file is requested.
      ArchiveStreamContext asc = getArchiveStreamContext(streamId);

      // Same defaulting as exportSandboxMetadata: no names means all customization classes through
      // "%".
      if (restrictCustTo == null || restrictCustTo.length == 0)
      {
        restrictCustTo = new String[] { "%" };
      }

      // Create the exportParameters
      ExportParameters.Builder builder =
        new ExportParameters.Builder(asc.getArchiveFile().getAbsolutePath());
      ExportParameters exportParameters =
        builder.withRestrictCustTo(restrictCustTo).build();

      // Export the archive
      LCMTransferResultsWithFormat resultsWithFormat =
        MDSLCMManager.getInstance().exportMetadataInternal(exportParameters,
                                                         true,
                                                         false,
                                                         true,
                                                         sandboxName,
                                                         tenantId,
                                                         locale);

      // On success the context is deliberately kept. get needs the exported archive file, and
      // endExport is what finally removes it. Skipping endExport leaves both the map entry and the
      // temp file in place.
      return resultsWithFormat.getFormattedResults();
    }
    catch(Exception e)
    {
      // Remove the ArchiveStreamContext if an exception occurs
      removeArchiveStreamContext(streamId);
      // The context has just been removed, so this streamId is dead. Any further get or endExport
      // with it either fails or does nothing, and the client must start over with startExport.
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Exports customizations from the Metadata Store based on the parameters every
   * customization is included.
   * @param streamId Identifier of data streamed to the server representing the
   * archive to import.
   * @param docs A String array of documents to be included in the export.
   * If the parameter value is null or if it's an empty array, then every
   * document is included, except any document specified in the excluded doc
   * list will be excluded.
   * @param restrictCustTo String array of customization class names to be
   * included in the export.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included, except any document specified in the excluded
   * doc list will be excluded.
   * @param excludeAllCust Whether to exclude all customization class names.
   * If this parameter is set to true, then customization class names specified
   * in the custNames parameter will be ignored.
   * @param excludeBaseDocs Whether to exclude base documents without
   * customization class names.
   * @param excludeExtendedMetadata Whether to exclude extended metadata
   * definitions from the export.
   * @param excludeSeededDocs Whether to exclude seeded documents from worklist
   * MAR files and worklist sandbox level export. The default is false.
   * Seeded documents would usually be modified at the global level and these
   * changes would need to be made persistent and carried forward to other
   * environments.
   * Note: To avoid a conflict during an export, seeded documents are not
   * excluded from a sandbox export operation. Hence, from the customer
   * perspective a seeded document is not present inside a sandbox.
   * Also note that a change to a seeded document inside a sandbox would
   * actually be copied out and subsequently applied to global and not anywhere
   * else.
   * @param fromLabel The MDS label name from which the export should begin.
   * When specified, only the metadata created or modified since the specified
   * label will be exported. The parameter can be set to null, if all metadata
   * is to be exported.
   * @param toLabel The MDS label name to which the export should end.
   * When specified, only the metadata created or modified up to the specified
   * label will be exported. The parameter can be set to null, if all metadata
   * is to be exported.
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
   @Override
  public Map<String, String> doExport(final String streamId,
                                      final String[] docs,
                                      final String[] restrictCustTo,
                                      final boolean excludeAllCust,
                                      final boolean excludeBaseDocs,
                                      final boolean excludeExtendedMetadata,
                                      final boolean excludeSeededDocs,
                                      final String fromLabel,
                                      final String toLabel)
    throws Exception
  {
     // No customizations are excluded
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    // Passes null for excludeCustFor, so no customization class is excluded beyond the other
    // filters.
    return doExport(streamId,
                    docs,
                    restrictCustTo,
                    null,
                    excludeAllCust,
                    excludeBaseDocs,
                    excludeExtendedMetadata,
                    excludeSeededDocs,
                    fromLabel,
                    toLabel,
                    tenantName);
  }

  /**
   * Exports customizations from the Metadata Store based on the parameters every
   * customization is included.
   * @param streamId Identifier of data streamed to the server representing the
   * archive to import.
   * @param docs A String array of documents to be included in the export.
   * If the parameter value is null or if it's an empty array, then every
   * document is included, except any document specified in the excluded doc
   * list will be excluded.
   * @param restrictCustTo String array of customization class names to be
   * included in the export.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included, except any document specified in the excluded
   * doc list will be excluded.
   * @param excludeCustFor String array of customization class names to be excluded
   * from the export. The excluded customizations must exist as part of the
   * document being exported. If the value is null or if it's an empty array, 
   * then no customization will be excluded.
   * @param excludeAllCust Whether to exclude all customization class names.
   * If this parameter is set to true, then customization class names specified
   * in the custNames parameter will be ignored.
   * @param excludeBaseDocs Whether to exclude base documents without
   * customization class names.
   * @param excludeExtendedMetadata Whether to exclude extended metadata
   * definitions from the export.
   * @param excludeSeededDocs Whether to exclude seeded documents from worklist
   * MAR files and worklist sandbox level export. The default is false.
   * Seeded documents would usually be modified at the global level and these
   * changes would need to be made persistent and carried forward to other
   * environments.
   * Note: To avoid a conflict during an export, seeded documents are not
   * excluded from a sandbox export operation. Hence, from the customer
   * perspective a seeded document is not present inside a sandbox.
   * Also note that a change to a seeded document inside a sandbox would
   * actually be copied out and subsequently applied to global and not anywhere
   * else.
   * @param fromLabel The MDS label name from which the export should begin.
   * When specified, only the metadata created or modified since the specified
   * label will be exported. The parameter can be set to null, if all metadata
   * is to be exported.
   * @param toLabel The MDS label name to which the export should end.
   * When specified, only the metadata created or modified up to the specified
   * label will be exported. The parameter can be set to null, if all metadata
   * is to be exported.
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
  @Override
  public Map<String, String> doExport(final String streamId,
                                      final String[] docs,
                                      final String[] restrictCustTo,
                                      final String[] excludeCustFor,
                                      final boolean excludeAllCust,
                                      final boolean excludeBaseDocs,
                                      final boolean excludeExtendedMetadata,
                                      final boolean excludeSeededDocs,
                                      final String fromLabel,
                                      final String toLabel)
    throws Exception
  {
    String tenantName = getGlobalTenantName(TenantId.GLOBAL.getTenantId());
    return doExport(streamId,
                    docs,
                    restrictCustTo,
                    excludeCustFor,
                    excludeAllCust,
                    excludeBaseDocs,
                    excludeExtendedMetadata,
                    excludeSeededDocs,
                    fromLabel,
                    toLabel,
                    tenantName);
  }

  /**
   * Exports customizations from the Metadata Store based on the parameters every
   * customization is included.
   * @param streamId Identifier of data streamed to the server representing the
   * archive to import.
   * @param docs A String array of documents to be included in the export.
   * If the parameter value is null or if it's an empty array, then every
   * document is included, except any document specified in the excluded doc
   * list will be excluded.
   * @param restrictCustTo String array of customization class names to be
   * included in the export.
   * If the parameter value is null or if it's an empty array, then every
   * customization is included, except any document specified in the excluded
   * doc list will be excluded.
   * @param excludeCustFor String array of customization class names to be excluded
   * from the export. The excluded customizations must exist as part of the
   * document being exported. If the value is null or if it's an empty array, 
   * then no customization will be excluded.
   * @param excludeAllCust Whether to exclude all customization class names.
   * If this parameter is set to true, then customization class names specified
   * in the custNames parameter will be ignored.
   * @param excludeBaseDocs Whether to exclude base documents without
   * customization class names.
   * @param excludeExtendedMetadata Whether to exclude extended metadata
   * definitions from the export.
   * @param excludeSeededDocs Whether to exclude seeded documents from worklist
   * MAR files and worklist sandbox level export. The default is false.
   * Seeded documents would usually be modified at the global level and these
   * changes would need to be made persistent and carried forward to other
   * environments.
   * Note: To avoid a conflict during an export, seeded documents are not
   * excluded from a sandbox export operation. Hence, from the customer
   * perspective a seeded document is not present inside a sandbox.
   * Also note that a change to a seeded document inside a sandbox would
   * actually be copied out and subsequently applied to global and not anywhere
   * else.
   * @param fromLabel The MDS label name from which the export should begin.
   * When specified, only the metadata created or modified since the specified
   * label will be exported. The parameter can be set to null, if all metadata
   * is to be exported.
   * @param toLabel The MDS label name to which the export should end.
   * When specified, only the metadata created or modified up to the specified
   * label will be exported. The parameter can be set to null, if all metadata
   * is to be exported.
   * @param tenantName
   * @return Map of String to String, detailing each artifact and it's status
   * @throws Exception When an error occurs.
   */
   @Override
  public Map<String, String> doExport(final String streamId,
                                      final String[] docs,
                                      final String[] restrictCustTo,
                                      final String[] excludeCustFor,
                                      final boolean excludeAllCust,
                                      final boolean excludeBaseDocs,
                                      final boolean excludeExtendedMetadata,
                                      final boolean excludeSeededDocs,
                                      final String fromLabel,
                                      final String toLabel,
                                      final String tenantName)
    throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      TenantId tenantId = getTenantId(tenantName, locale);

      // Lookup happens inside the try, so an unknown streamId fails with a NullPointerException
      // that is wrapped like any other error. The export then writes to the temp file path that
      // get later reads from.
      ArchiveStreamContext asc = getArchiveStreamContext(streamId);

      // Create the exportParameters
      final ExportParameters.Builder builder = new ExportParameters.Builder(asc.getArchiveFile().getAbsolutePath());
      // The export writes to the stream context's temp file, which get later streams back.
      // createSubDir has no parameter in this call and is passed as false below.
      final ExportParameters exportParameters =
        builder.withDocs(docs).
                withRestrictCustTo(restrictCustTo).
                withExcludeCustFor(excludeCustFor).
                withExcludeAllCust(excludeAllCust).
                withExcludeBaseDocs(excludeBaseDocs).
                withExcludeExtendedMetadata(excludeExtendedMetadata).
                withExcludeSeededDocs(excludeSeededDocs).
                withFromLabel(fromLabel).
                withToLabel(toLabel).
                build();


      // Export the archive
      LCMTransferResultsWithFormat resultsWithFormat =
        MDSLCMManager.getInstance().exportMetadataInternal(exportParameters,
                                                         true,
                                                         false,
                                                         false,
                                                         null,
                                                         tenantId,
                                                         locale);

      // The context survives a successful export so that get can stream the archive back.
      // endExport is then responsible for closing the input stream and deleting the temp file.
      return resultsWithFormat.getFormattedResults();
    }
    catch(Exception e)
    {
      // Remove the ArchiveStreamContext if an exception occurs
      removeArchiveStreamContext(streamId);
      // By this point the context and its partly written archive have been discarded, so the
      // streamId cannot be used for get.
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Retrieves from a MAR file as bytes.
   * @param streamId Identifier of data streamed to the server representing the
   * archive to import.
   * @param maxNumBytes Maximum number of bytes to retrieve.
   * @return byte array or null when no byte array to be returned
   * @throws Exception when an error occurs
   */
  @Override
  public byte[] get(String streamId, int maxNumBytes) throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    ArchiveStreamContext asc = getArchiveStreamContext(streamId);
    // Null is the end-of-data signal for callers. It is returned when the stream is exhausted, and
    // also when no input stream could be opened because the archive file is absent.
    byte[] retVal = null;

    try
    {
      // The input stream is opened on the first get and then reused, so each call continues where
      // the previous one stopped. This must only follow a successful doExport or doSandboxExport
      // on the same streamId, because those calls are what write the archive file being read here.
      // An unknown or already removed streamId leaves asc null, and the resulting
      // NullPointerException is caught below and rethrown as the generic MBean exception.
      InputStream inputStream = asc.getInputStream();

      // If the inputStream is not null, read from the stream
      if (inputStream != null) 
      {
        // The buffer is sized by the caller on every call, so maxNumBytes bounds both the reply
        // size and the allocation. A negative value makes this allocation throw
        // NegativeArraySizeException, which the catch below rethrows as the generic MBean
        // exception. A value of zero makes read return 0 rather than -1, so the caller gets an
        // empty array, not null.
        byte[] tmpVal = new byte[maxNumBytes];

        // Read into the tmpVal
        int bytesRead = inputStream.read(tmpVal);

        // If bytes were read, create the retVal
        if (bytesRead != -1)
        {
          // A single read on a buffered file stream may return fewer bytes than requested even
          // before the end of the file. Callers must therefore keep calling get until it returns
          // null, not stop at the first short chunk. When the buffer is exactly filled, it is
          // handed back as is and no copy is made.
          if (bytesRead == maxNumBytes)
          {
            // Bytes read matches the requested length so don't
            // copy into a new array
            retVal = tmpVal;
          }
          else
          {
            // Bytes read are less than the requested length, so
            // copy into a byte[] of the appropriate size
            retVal = new byte[bytesRead];
            // The reply is trimmed to the bytes actually read, so the caller never sees stale
            // trailing bytes. For example, with maxNumBytes 4096 and a final chunk of 1000 bytes,
            // this returns a 1000-byte array. The next call then reads -1 and returns null.
            System.arraycopy(tmpVal, 0, retVal, 0, bytesRead);
          }
        }
      }

      return retVal;
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Finalizes stream for retrieving a MAR archive as bytes.
   * @param streamId Identifier for the stream.
   * @throws Exception When an error occurs.
   */
  @Override
  public void endExport(String streamId) throws Exception
  {
    // Remove the ArchiveStreamContext
    removeArchiveStreamContext(streamId);
  }

  /**
   * Return whether or not the application is configured to be a multi-tenant application.
   * @return true if the application is configured to be a multi-tenant application
   * or false otherwise.
   * @throws Exception When an error occurs.
   */
  @Override
  public boolean isMultiTenantEnabled() throws Exception
  {
    Locale locale = LocaleUtil.getClientLocaleWithoutException();

    try
    {
      // Get MDSInstance from ADFContext
      ADFContext adfContext = ADFContext.getCurrent();
      MDSInstance mdsInst = (MDSInstance)adfContext.getMDSInstanceAsObject();

      // This reads the running MDSInstance from the current ADFContext, not the persistence
      // configuration used by getTenantId. Without a current MDS instance the cast result is null,
      // and the call throws a NullPointerException that is wrapped below.
      return mdsInst.isMultiTenantEnabled();
    }
    catch(Exception e)
    {
      throw ExceptionUtil.createGenericMBeanException(e, locale);
    }
  }

  /**
   * Sets the deployment status for the application to the specified newStatus.
   * @param newStatus new deployment status
   */
  public void setDeploymentStatus(Status newStatus)
  {
    // New Status
    mStatus = newStatus;
  }

  /**
   * This method is passed an Exception that caused the application
   * currently being deployed to fail.
   * @param t Throwable that stops deployment of MDS application.
   */
  public void setDeploymentError(Throwable t)
  {
    // New Exception
    mThrowable = t;
  }

  /**
   * This method sets the new List<String> containing deployment messages for
   * this application
   * @param messages Deployment messages for this application
   */
  public void setDeploymentMessages(List<String> messages)
  {
    // New Messages
    mMessages = messages;
  }

  /**
   * This method adds the specified message to the List<String> containing
   * deployment messages for the application.
   * @param message Deployment message to be added to the List<String>
   */
  public void addDeploymentMessage(String message)
  {
    // Null messages are dropped. After setDeploymentMessages(null), every message is silently
    // discarded until a new list is set.
    if( (message != null) && (mMessages != null) )
    {
      mMessages.add(message);
    }
  }

  /**
   * This method sets the specified label as the Post Deployment Label
   * Post Deployment Label is typically the latest label created during deployment
   * of the application.
   * @param postLabel the latest label created during deployment of the application
   */
  public void setPostDeploymentLabel(String postLabel)
  {
    // New Post Deployment Label
    mPostDeploymentLabel = postLabel;
  }

  /**
   * Allows the connection information to be set for the metadata store associated
   * with this MBean. The information can be cleared by calling this
   * method with a null parameter
   * @param conn HashMap containing the connection information for a metadata store
   */
  public void setMetadataStoreConnectionInfo(HashMap<String, String> conn)
  {
    // The map is stored by reference, so later changes the caller makes to it are visible here.
    // Passing null clears the stored information.
    mConnectionInfo = conn;
  }

  /**
   * This method is used to set the flag indicating whether or not the metadata store
   * associated with this MBean is File Based
   * @param isFileRepos True if the metadata store associated with this MBean is
   * File Based. False otherwise.
   */
  public void setIsFileRepository(boolean isFileRepos)
  {
    mIsFileRepository = isFileRepos;
  }

  /**
   * Sets the MDSLCMContext used by this MBean
   * @param context MDSLCMContext to be used by this MBean
   */
  public void setMDSLCMContext(MDSLCMContext context)
  {
    mMDSLCMContext = context;
  }

  /**
   * Null until setMDSLCMContext has been called. The label and purge operations pass this context
   * to the manager.
   */
  public MDSLCMContext getMDSLCMContext()
  {
    return mMDSLCMContext;
  }

  /**
   * Translate the tenantName to a TenantId
   * @param tenantName
   * @param locale
   * @throws Exception when TenantId cannot be determined
   * @return TenantId
   */
  private TenantId getTenantId(final String tenantName, final Locale locale)
    throws Exception
  {
    // Multi-tenancy is decided from the application's persistence configuration on every call, not
    // cached, so a configuration change takes effect for the next operation. This source differs
    // from isMultiTenantEnabled, which asks the MDSInstance. The two can disagree if the
    // configuration and the instance differ.
    final boolean isMTEnabled = isAppMultiTenantEnabled();
    return MultiTenancyUtil.lookupTenantId(tenantName,
                                           isMTEnabled,
                                           locale);
  }
  
  /**
  * Translate the tenantId to a tenant name
  * @param tenantId Tenant id
  * @throws Exception when the tenant name cannot be determined
  * @return tenant name
  */
  private String getGlobalTenantName(final Long tenantId)
    throws Exception
  {
    // The id is converted to a name only so that it can be converted back by getTenantId in the
    // tenant-aware overload. Any failure here is not wrapped in the generic MBean exception,
    // because the calling overloads have no try.
    return MultiTenancyUtil.getTenantName(tenantId);
  
  }

  /**
   * Return whether the application is configured to be a multi-tenant application.
   * @return true if the application's persistence configuration is multi-tenant enabled
   * @throws MDSException
   */
  private boolean isAppMultiTenantEnabled() throws MDSException
  {
    // Defaults to false when there is no MDS configuration or no persistence configuration, so
    // tenant lookup then runs in single-tenant mode instead of failing here.
    boolean isMTEnabled = false;

    // Is the application multi-tenant enabled?
    MDSConfig appConfig = LCMConfigUtil.getMDSConfig();
    if(appConfig != null)
    {
      PConfig appPConfig = appConfig.getPConfig();
      if(appPConfig != null)
      {
        isMTEnabled = appPConfig.isMultiTenantEnabled();
      }
    }

    return isMTEnabled;
  }

  /**
   * For import and export operations a streamId will be used in each followup call.
   * For that purpose we hold the reference to the ArchiveStreamContext instances in
   * mArchiveStreams. Per LCM operation one ArchiveStreamContext instance will be
   * created and once the final call for that operation this instance will be cleaned up.
   */
  private HashMap<String, ArchiveStreamContext> mArchiveStreams =
    new HashMap<String, ArchiveStreamContext>();

  /**
   * The ArchiveStreamContext class is responsible for holding the state for an
   * import or export operation where the archive is streamed into the server. 
   */
  class ArchiveStreamContext
  {
    /**
     * Constructor for ArchiveStreamContext.
     */
    ArchiveStreamContext()
    {
      // The context starts empty. The id, temp file, and streams are all created on first use by
      // their getters.
      super();
    }
    
    /**
     * Returns the archive stream id
     * @return stream id
     */
    String getArchiveStreamId()
    {
      // The id is a random UUID generated on first request and then fixed for the life of the
      // context. It serves as the key in mArchiveStreams and is the only handle clients hold for
      // the stream. Generating it again would orphan the map entry.
      if (mStreamId == null)
      {
          // Generate a new UUID
          mStreamId = UUID.randomUUID().toString();
      }

      return mStreamId;
    }

    /**
     * Returns the archive file
     * @throws IOException when an error occurs
     * @return File
     */
    File getArchiveFile() throws IOException
    {
      if (mArchiveFile == null)
      {
          // The temp file is created lazily in the default temporary directory, with a name of the
          // form "archive" plus a random part plus ".jar". The file exists on disk as soon as this
          // returns. The prefix must be at least three characters for createTempFile to accept it,
          // and "archive" has seven.
          mArchiveFile = File.createTempFile(ARCHIVE_PREFIX, ARCHIVE_SUFFIX);
      }

      return mArchiveFile;
    }
    
    /**
     * Returns the input stream
     * @throws Exception when an error occurs
     * @return InputStream
     */
    InputStream getInputStream() throws Exception
    {

      // The stream is opened once and cached, so all later reads share one file position. If it is
      // first requested before the export has written the file, it is opened on the empty temp
      // file and stays cached that way.
      if (mInputStream == null)
      {
        // Get the archive file and if it 
        // exists create an input stream 
        File archiveFile = getArchiveFile();
        // getArchiveFile creates the temp file when it first builds the path, so the file normally
        // exists here. The null branch is reached only if the file was deleted after creation. In
        // that case mInputStream stays null and the existence check is repeated on the next call.
        if (archiveFile.exists())
          mInputStream = new BufferedInputStream(new FileInputStream(archiveFile));
      }

      return mInputStream;
    }
    
    /**
     * Returns the output stream 
     * @throws Exception when an error occurs
     * @return OutputStream
     */
    OutputStream getOutputStream() throws Exception
    {

      // The output stream is opened once per context, and every put appends through this same
      // stream. Opening a FileOutputStream without the append flag truncates the file. Creating a
      // second stream for the same context would therefore discard bytes already written.
      if (mOutputStream  == null)
      {
        // Create the output stream
        mOutputStream  = new BufferedOutputStream(new FileOutputStream(getArchiveFile()));
      }

      return mOutputStream;
    }

    /**
     * This method will be called during clean up of streams resources.
     * @throws Exception when an error occurs
    */
    void release() throws Exception
    {
      // Streams are closed before the file is deleted. On platforms that refuse to delete a file
      // that is still open, deleting first would leave the temp archive behind. Fields are nulled
      // so a released context cannot reuse closed streams.
      if (mInputStream != null)
      {
        mInputStream.close();
        mInputStream = null;
      }

      if (mOutputStream != null)
      {
        mOutputStream.close();
        mOutputStream = null;
      }

      // The result of delete is not checked. A file that cannot be removed stays in the temp
      // directory, but the context still forgets it.
      if (mArchiveFile != null)
      {
        if (mArchiveFile.exists())
          mArchiveFile.delete();

        mArchiveFile = null;  
      }

      // Clear the stream id
      if (mStreamId != null)
      {
        mStreamId  = null;
      }
    }

    /**
     * Each context owns its temp file and both streams, and release closes and deletes them. The
     * fields stay null until the matching getter first runs.
     */
    private String mStreamId;
    private File mArchiveFile;

    private InputStream mInputStream;
    private OutputStream mOutputStream;
    
  };

  /**
   * Creates a new ArchiveStreamContext and returns the id for this ArchiveStreamContext
   * @return the streamId for the ArchiveStreamContext
   */
  private synchronized String createArchiveStreamContext()
  {
    // Only the context object and its id exist at this point. The temp file and streams are
    // created later, on the first put, get, or do* call that asks for them.
    ArchiveStreamContext asc = new ArchiveStreamContext();
    String streamId = asc.getArchiveStreamId();
    mArchiveStreams.put(streamId, asc);

    return streamId;
  }

  /**
   * Removes the ArchiveStreamContext for specified streamId
   * @param streamId
   * @throws Exception when an error occurs
   */
  private synchronized void removeArchiveStreamContext(String streamId) throws Exception
  {
    // Removal is tolerant of unknown ids. endImport and endExport may therefore be called after a
    // do* method has already removed the context, or be called twice, without error. The entry
    // leaves the map before release runs, so a release failure still leaves the id invalid.
    ArchiveStreamContext asc = mArchiveStreams.remove(streamId);
    if (asc != null)
      asc.release();
  }

  /**
   * Returns the ArchiveStreamContext for specified streamId
   * @param streamId
   * @return ArchiveStreamContext associated with the streamId
   */
  private synchronized ArchiveStreamContext getArchiveStreamContext(String streamId)
  {
    // Only the map access is synchronized. The returned context's lazy fields and streams are used
    // outside this lock, so calls sharing one streamId must not overlap. Returns null for an id
    // that was never issued or has already been removed.
    return mArchiveStreams.get(streamId);
  }


}
