// Stand-in for oracle.mds.internal.tools.transfer.TransferToolUtil: checks on the results of a transfer.
package oracle.mds.internal.tools.transfer;

import java.util.Collection;

import oracle.mds.exception.MDSExceptionList;
import oracle.mds.internal.transfer.InternalTUnitResult;

public class TransferToolUtil {
    /** Whether any transfer unit result of <code>results</code> carries an exception. */
    public static boolean isExceptionExists(Collection results) {
        if (results == null) {
            return false;
        }
        for (Object result : results) {
            MDSExceptionList exceptions = ((InternalTUnitResult) result).getExceptionList();
            if (exceptions != null && exceptions.getExceptions() != null && !exceptions.getExceptions().isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
