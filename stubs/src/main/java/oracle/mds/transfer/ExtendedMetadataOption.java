// Stand-in for oracle.mds.transfer.ExtendedMetadataOption: written from its callers in this project.
package oracle.mds.transfer;

public class ExtendedMetadataOption extends TransferOption {
    public ExtendedMetadataOption() {
    }
}
