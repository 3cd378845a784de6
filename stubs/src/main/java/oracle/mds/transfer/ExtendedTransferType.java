// Stand-in for oracle.mds.transfer.ExtendedTransferType: written from its callers in this project.
package oracle.mds.transfer;

import oracle.mds.exception.MDSException;

public class ExtendedTransferType {
    public static ExtendedTransferType create(TransferType arg0, TransferTypeRestriction arg1) throws MDSException {
        throw new UnsupportedOperationException();
    }
}
