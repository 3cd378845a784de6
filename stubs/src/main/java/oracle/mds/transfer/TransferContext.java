// Stand-in for oracle.mds.transfer.TransferContext: what a transfer listener is told about the running transfer.
package oracle.mds.transfer;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;

public class TransferContext {
    private final TransferType mType;
    private final MDSInstance mSource;
    private final MDSSession mTargetSession;

    public TransferContext(TransferType type, MDSInstance source, MDSSession targetSession) {
        mType = type;
        mSource = source;
        mTargetSession = targetSession;
    }

    public MDSSession getTargetMDSSession() {
        return mTargetSession;
    }

    public MDSInstance getSourceMDSInstance() {
        return mSource;
    }

    public TransferType getTransferType() {
        return mType;
    }
}
