package oracle.mds.lcm.api;

import java.util.List;

/**
 * Result  for a {@link LCMManager#importMetadata(ImportParameters)}, {@link LCMManager#importMetadataWithExactCopy(ImportParameters)}
 * or an {@link LCMManager#exportMetadata(ExportParameters)} operation.
 *
 */

public interface TransferResults {

    /**
     * Gets the summary information after the import or export completes.
     *
     * @return the summary information
     */
    public String getSummaryInfo();

    /**
     * Gets a list of documents that were affected by the import or export operation.
     *
     * @return list of documents affected by the operation
     */
    public List<String> getSuccessAttemptedDocumentsList();

    /**
     * Gets a list of documents whose import failed.
     * 
     * @return list of documents whose import failed
     */
    public List<String> getFailedDocumentsList();
    
    /**
     * Gets a list of documents that were deleted during import.
     * 
     * @return list of documents that were deleted during import
     */
    public List<String> getDeletedDocumentsList();
}
