// Stand-in for oracle.mds.transfer.TransferParams: how a transfer runs (type, restriction, sandbox to read or to fill).
package oracle.mds.transfer;

import oracle.mds.exception.MDSException;
import oracle.mds.naming.Namespace;

public class TransferParams {
    private final ExtendedTransferType mType;
    private String mExportSandbox;
    private String mTargetSandbox;
    private boolean mCreateSandbox;
    private boolean mForceCreate;
    private String mSandboxDescription;

    private TransferParams(ExtendedTransferType type) {
        mType = type;
    }

    public static TransferParams create(ExtendedTransferType type) throws MDSException {
        return new TransferParams(type);
    }

    /** Import into a sandbox that must exist. */
    public static TransferParams createForImportIntoExistingSandbox(ExtendedTransferType type, String sandboxName,
                                                                    Namespace namespace, Object user) throws MDSException {
        TransferParams params = new TransferParams(type);
        params.mTargetSandbox = sandboxName;
        return params;
    }

    /** Export of a sandbox's documents; the archive records the sandbox name. */
    public static TransferParams createForSandboxExport(ExtendedTransferType type, String sandboxName,
                                                        Namespace namespace) throws MDSException {
        TransferParams params = new TransferParams(type);
        params.mExportSandbox = sandboxName;
        return params;
    }

    /** Import into the sandbox named by the source archive, created (recreated when forced). */
    public static TransferParams createForSandboxImport(ExtendedTransferType type, Namespace namespace, Object user,
                                                        boolean forceCreation, String description, Object properties)
        throws MDSException {
        TransferParams params = new TransferParams(type);
        params.mCreateSandbox = true;
        params.mForceCreate = forceCreation;
        params.mSandboxDescription = description;
        return params;
    }

    public TransferType getTransferType() {
        return mType.getTransferType();
    }

    public TransferTypeRestriction getRestriction() {
        return mType.getRestriction();
    }

    public String getExportSandbox() {
        return mExportSandbox;
    }

    public String getTargetSandbox() {
        return mTargetSandbox;
    }

    public boolean isCreateSandbox() {
        return mCreateSandbox;
    }

    public boolean isForceCreate() {
        return mForceCreate;
    }

    public String getSandboxDescription() {
        return mSandboxDescription;
    }
}
