// Stand-in for oracle.mds.transfer.VersionTransferUnitList: written from its callers in this project.
package oracle.mds.transfer;

import java.util.List;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;

public class VersionTransferUnitList {
    public static TransferUnitList create(MDSInstance arg0, List arg1, TransferOptions arg2, boolean arg3, boolean arg4, String arg5) throws MDSException {
        throw new UnsupportedOperationException();
    }
}
