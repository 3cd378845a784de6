// Stand-in for oracle.mds.transfer.TransferContext: written from its callers in this project.
package oracle.mds.transfer;

import oracle.mds.core.MDSSession;

public class TransferContext {
    public MDSSession getTargetMDSSession() {
        throw new UnsupportedOperationException();
    }

    public TransferType getTransferType() {
        throw new UnsupportedOperationException();
    }
}
