// Stand-in for oracle.mds.transfer.TransferContext: what a transfer listener is told about the running transfer.
package oracle.mds.transfer;

import oracle.mds.core.MDSSession;

public class TransferContext {
    private final TransferType mType;
    private final MDSSession mTargetSession;

    public TransferContext(TransferType type, MDSSession targetSession) {
        mType = type;
        mTargetSession = targetSession;
    }

    public MDSSession getTargetMDSSession() {
        return mTargetSession;
    }

    public TransferType getTransferType() {
        return mType;
    }
}
