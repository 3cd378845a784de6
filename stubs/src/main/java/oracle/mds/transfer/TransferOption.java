// Stand-in for oracle.mds.transfer.TransferOption: written from its callers in this project.
package oracle.mds.transfer;

public class TransferOption {
}
