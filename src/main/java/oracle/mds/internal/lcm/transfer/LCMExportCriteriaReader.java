/*
 * Turns a map of export properties into the list of units a transfer engine should export from the
 * given MDS instance. The properties are parsed into LCMExportParameters rooted at "/" and checked
 * for labels. They are then reduced to customization-layer filters and a list of excluded
 * customization classes. Those, with the export transfer params, configure an LCMTransferManager
 * whose buildTransferUnitList produces the result. The MDS configuration is fetched once and
 * shared by the filter builder and the manager.
 */
package oracle.mds.internal.lcm.transfer;

import java.util.List;
import java.util.Map;

import oracle.mds.config.MDSConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.cust.CustClassList;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.util.LCMConfigUtil;
import oracle.mds.internal.lcm.util.LCMTransferOptionsUtil;
import oracle.mds.internal.transfer.ExportCriteriaReader;
import oracle.mds.query.CustLayerFilter;
import oracle.mds.transfer.TransferParams;
import oracle.mds.transfer.TransferUnitList;

/**
 * Builds the TransferUnitList for the TransferEngine for a LCM export operation.
 * 
 */
public final class LCMExportCriteriaReader implements ExportCriteriaReader
{
  public TransferUnitList getTransferUnitList(MDSInstance targetMDSInstance, 
                                              Map<String, String> exportProperties) 
    throws MDSException
  {
    MDSConfig mdsConfig = LCMConfigUtil.getMDSConfig();
    // Parsing and validation happen in the constructor, so two cases fail here before any label
    // check: exclude-docs without exclude-seeded-docs, or any transfer-listener key in the map.
    LCMExportParameters exportParameters = new LCMExportParameters("/", exportProperties);
    
    // get the from-label and to-label and throw an exception if either is set to a non-null value
    String fromLabel = exportParameters.getFromLabel();
    String toLabel = exportParameters.getToLabel();
    // One label is enough to reject the request; for example, from-label set and to-label absent
    // still throws.
    if (fromLabel != null || toLabel != null)
    {
      throw new MDSException(MDSExceptionKey.IMPORT_EXACT_COPY_WITH_LABEL);
    }
    
    MDSLCMLogger.debug("LCMExportCriteriaReader: build TransferUnitList");
    
    // Create transfer parameters
    TransferParams transParams = 
      LCMTransferManager.buildExportTransferParams(false, false, null);

    // An absent exclude-all-cust reads as false, and absent restrict or exclude lists come back as
    // null arrays, which the filter builders receive unchanged.
    boolean excludeAllCust = exportParameters.excludeAllCust();
    String[] custNames = exportParameters.getRestrictCustTo();
    String[] excludeCustNames = exportParameters.getExcludeCustFor();
    
    // Build list of custom layer filter.
    List<CustLayerFilter> custLayerFilterList = 
             LCMTransferOptionsUtil.buildCustLayerFilterList(excludeAllCust, 
                                                             custNames,
                                                             excludeCustNames, 
                                                             mdsConfig);
    
    // Build exclude cust class list.
    CustClassList excludeCustClassList = 
      LCMTransferOptionsUtil.buildExcludeCustClassList(excludeAllCust, custLayerFilterList, 
                                                       excludeCustNames);
    
    // Get the transfer unit list.
    LCMTransferManager mgr = 
      new LCMTransferManager(LCMTransferManager.OperationType.EXPORT, null, null, mdsConfig, 
                             custLayerFilterList, transParams, null);
    // The excluded class list reaches the manager only through this call, not through its
    // constructor, so this has to come before buildTransferUnitList.
    mgr.setExportInformation(exportParameters, excludeCustClassList, null);
   
    return mgr.buildTransferUnitList(targetMDSInstance);
  }
}
