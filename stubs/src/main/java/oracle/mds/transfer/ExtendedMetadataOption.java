// Stand-in for oracle.mds.transfer.ExtendedMetadataOption: also select extended metadata (non-customization /mdssys/ and .xmd documents).
package oracle.mds.transfer;

public class ExtendedMetadataOption extends TransferOption {
    public ExtendedMetadataOption() {
    }
}
