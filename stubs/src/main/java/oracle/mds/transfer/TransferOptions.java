// Stand-in for oracle.mds.transfer.TransferOptions: written from its callers in this project.
package oracle.mds.transfer;

public class TransferOptions {
    public TransferOptions(TransferOption[] arg0) {
    }
}
