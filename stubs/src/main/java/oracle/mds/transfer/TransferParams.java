// Stand-in for oracle.mds.transfer.TransferParams: written from its callers in this project.
package oracle.mds.transfer;

import oracle.mds.exception.MDSException;
import oracle.mds.naming.Namespace;

public class TransferParams {
    public static TransferParams create(ExtendedTransferType arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public static TransferParams createForImportIntoExistingSandbox(ExtendedTransferType arg0, String arg1, Namespace arg2, Object arg3) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public static TransferParams createForSandboxExport(ExtendedTransferType arg0, String arg1, Namespace arg2) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public static TransferParams createForSandboxImport(ExtendedTransferType arg0, Namespace arg1, Object arg2, boolean arg3, String arg4, Object arg5) throws MDSException {
        throw new UnsupportedOperationException();
    }
}
