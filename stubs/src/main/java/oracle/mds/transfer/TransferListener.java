// Stand-in for oracle.mds.transfer.TransferListener: written from its callers in this project.
package oracle.mds.transfer;

public class TransferListener {
    public TransferListener() {
    }
}
