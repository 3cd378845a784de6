// Stand-in for oracle.mds.internal.transfer.ExportCriteriaReader: turns stored export criteria into the target's scope.
package oracle.mds.internal.transfer;

import java.util.Map;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.transfer.TransferUnitList;

public interface ExportCriteriaReader {
    /** The documents of the target instance that the export criteria select. */
    TransferUnitList getTransferUnitList(MDSInstance targetInstance, Map<String, String> exportProperties)
        throws MDSException;
}
