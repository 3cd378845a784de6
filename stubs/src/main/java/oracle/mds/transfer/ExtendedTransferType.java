// Stand-in for oracle.mds.transfer.ExtendedTransferType: a transfer type with an optional restriction.
package oracle.mds.transfer;

import oracle.mds.exception.MDSException;

public class ExtendedTransferType {
    private final TransferType mType;
    private final TransferTypeRestriction mRestriction;

    private ExtendedTransferType(TransferType type, TransferTypeRestriction restriction) {
        mType = type;
        mRestriction = restriction;
    }

    public static ExtendedTransferType create(TransferType type, TransferTypeRestriction restriction) throws MDSException {
        return new ExtendedTransferType(type, restriction);
    }

    public TransferType getTransferType() {
        return mType;
    }

    public TransferTypeRestriction getRestriction() {
        return mRestriction;
    }
}
