// Stand-in for oracle.mds.transfer.TransferUnitResult: written from its callers in this project.
package oracle.mds.transfer;

import java.util.List;

public class TransferUnitResult {
    public List getSucceededList() {
        throw new UnsupportedOperationException();
    }
}
