// Stand-in for oracle.mds.transfer.TransferOptions: the options of a transfer unit list (none: base documents only).
package oracle.mds.transfer;

public class TransferOptions {
    private final TransferOption[] mOptions;

    public TransferOptions(TransferOption[] options) {
        mOptions = options == null ? new TransferOption[0] : options.clone();
    }

    public boolean includesExtendedMetadata() {
        for (TransferOption option : mOptions)
            if (option instanceof ExtendedMetadataOption)
                return true;
        return false;
    }

    /** The customization option, or null when no customizations are selected. */
    public CustOption getCustOption() {
        for (TransferOption option : mOptions)
            if (option instanceof CustOption)
                return (CustOption)option;
        return null;
    }
}
