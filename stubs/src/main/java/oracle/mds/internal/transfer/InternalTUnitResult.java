// Stand-in for oracle.mds.internal.transfer.InternalTUnitResult: the outcome of one document (transferred, failed or deleted).
package oracle.mds.internal.transfer;

import java.util.List;

import oracle.mds.exception.MDSExceptionList;
import oracle.mds.transfer.TransferUnit;
import oracle.mds.transfer.TransferUnitResult;

public class InternalTUnitResult extends TransferUnitResult {
    private final TransferUnit mUnit;
    private final MDSExceptionList mExceptions;
    private final List mDeleted;

    private InternalTUnitResult(TransferUnit unit, List succeeded, Exception failure, List deleted) {
        super(succeeded);
        mUnit = unit;
        mDeleted = deleted;
        mExceptions = failure == null ? null : new MDSExceptionList();
        if (failure != null)
            mExceptions.add(failure);
    }

    public static InternalTUnitResult succeeded(TransferUnit unit) {
        return new InternalTUnitResult(unit, List.of(unit.getDocumentName()), null, List.of());
    }

    public static InternalTUnitResult failed(TransferUnit unit, Exception failure) {
        return new InternalTUnitResult(unit, List.of(), failure, List.of());
    }

    public static InternalTUnitResult deleted(TransferUnit unit) {
        return new InternalTUnitResult(unit, List.of(), null, List.of(unit.getDocumentName()));
    }

    public List getDeletedList() {
        return mDeleted;
    }

    /** The failure of the unit, or null when it did not fail. */
    public MDSExceptionList getExceptionList() {
        return mExceptions;
    }

    public TransferUnit getTransferUnit() {
        return mUnit;
    }
}
