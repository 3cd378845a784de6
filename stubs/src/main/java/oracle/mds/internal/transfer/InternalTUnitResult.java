// Stand-in for oracle.mds.internal.transfer.InternalTUnitResult: written from its callers in this project.
package oracle.mds.internal.transfer;

import java.util.List;
import oracle.mds.exception.MDSExceptionList;
import oracle.mds.transfer.TransferUnit;

public class InternalTUnitResult {
    public List getDeletedList() {
        throw new UnsupportedOperationException();
    }

    public MDSExceptionList getExceptionList() {
        throw new UnsupportedOperationException();
    }

    public List getSucceededList() {
        throw new UnsupportedOperationException();
    }

    public TransferUnit getTransferUnit() {
        throw new UnsupportedOperationException();
    }
}
