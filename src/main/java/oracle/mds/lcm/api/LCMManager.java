package oracle.mds.lcm.api;

import oracle.mds.internal.lcm.MDSLCMManager;
import oracle.mds.lcm.exception.MDSLCMException;

/**
 * This class is the MDS-LCM entry-point for performing various export/import
 * operations related to the MDS Lifecycle management.
 *
 */
public abstract class LCMManager {

    /**
     * To get an instance of the LCM manager.
     * 
     * @return the LCMManager instance
     */
    public static LCMManager getInstance() {
        return MDSLCMManager.getInstance();
    }

    /**
     * Exports MDS metadata to a specified location.
     * 
     * @param exportParams The {@link ExportParameters} specifying the export
     *        configuration.
     * @throws MDSLCMException If the export fails
     * @return TransferResults instance returned as the result of the export.
     */
    public abstract TransferResults exportMetadata(ExportParameters exportParams)
        throws MDSLCMException;

    /**
     * Imports the MDS metadata from the specified location into the target environment.
     * 
     * @param importParams The {@link ImportParameters} specifying the import
     *        configuration
     * @throws MDSLCMException If the import fails
     * @return TransferResults instance returned as the result of the import.
     */
    public abstract TransferResults importMetadata(ImportParameters importParams)
        throws MDSLCMException;

    /**
     * Imports the MDS metadata from the specified location into the target
     * environment as an exact copy.
     * 
     * @param importParams The {@link ImportParameters} specifying the import
     *        configuration
     * @throws MDSLCMException If the import fails
     * @return TransferResults instance returned as the result of the import.
     */
    public abstract TransferResults importMetadataWithExactCopy(ImportParameters importParams)
        throws MDSLCMException;
}
