// Stand-in for oracle.mds.transfer.SandboxTransferUnitList: written from its callers in this project.
package oracle.mds.transfer;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.Namespace;

public class SandboxTransferUnitList {
    public static TransferUnitList create(MDSInstance arg0, TransferOptions arg1, boolean arg2, String arg3, Namespace arg4) throws MDSException {
        throw new UnsupportedOperationException();
    }
}
