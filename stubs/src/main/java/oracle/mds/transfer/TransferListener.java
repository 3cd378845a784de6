// Stand-in for oracle.mds.transfer.TransferListener: callbacks around a transfer; this base does nothing.
package oracle.mds.transfer;

import java.util.List;

public class TransferListener {
    public TransferListener() {
    }

    /** Called before any document is transferred, with the units to transfer. */
    public void initOperation(TransferContext context, TransferUnitList units) {
    }

    /** Units the transfer must leave out, or null. */
    public TransferUnitList getTransferUnitsNotToProcess() {
        return null;
    }

    /** Units the transfer must add, or null. */
    public TransferUnitList getAdditionalTransferUnitsToProcess() {
        return null;
    }

    /** Called after the documents are written, before the target's transaction commits. */
    public void postOperation(TransferContext context, TransferUnitList units, List results) {
    }

    /** Called after the target's transaction has committed. */
    public void postCommit(TransferContext context, TransferUnitList units, List results) {
    }

    /** Called when the transfer is cancelled and undone. */
    public void rollback(TransferContext context, TransferUnitList units, List results) {
    }
}
