// Stand-in for oracle.mds.internal.tools.transfer.TransferToolUtil: written from its callers in this project.
package oracle.mds.internal.tools.transfer;

import java.util.Collection;

public class TransferToolUtil {
    public static boolean isExceptionExists(Collection arg0) {
        throw new UnsupportedOperationException();
    }
}
