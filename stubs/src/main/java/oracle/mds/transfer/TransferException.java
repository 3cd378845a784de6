// Stand-in for oracle.mds.transfer.TransferException: written from its callers in this project.
package oracle.mds.transfer;

import java.util.Collection;
import oracle.mds.exception.MDSException;

public class TransferException extends MDSException {
    public Collection getTransferUnitResultList() {
        throw new UnsupportedOperationException();
    }
}
