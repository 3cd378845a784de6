// Stand-in for oracle.mds.transfer.TransferUnitResult: the outcome of transferring one unit.
package oracle.mds.transfer;

import java.util.List;

public class TransferUnitResult {
    private final List mSucceeded;

    protected TransferUnitResult(List succeeded) {
        mSucceeded = succeeded;
    }

    /** The DocumentNames transferred (empty when the unit failed or was deleted). */
    public List getSucceededList() {
        return mSucceeded;
    }
}
