// Stand-in for oracle.mds.transfer.TransferException: a cancelled transfer, with the results up to the failure.
package oracle.mds.transfer;

import java.util.ArrayList;
import java.util.Collection;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

public class TransferException extends MDSException {
    private final Collection mResults;

    public TransferException(Collection results, Throwable cause) {
        super(cause, MDSExceptionKey.DEFAULT, new Object[] { cause.getMessage() });
        mResults = new ArrayList(results);
    }

    public Collection getTransferUnitResultList() {
        return mResults;
    }
}
