// Stand-in for oracle.mds.transfer.TransferOption: an option that widens what a transfer unit list selects.
package oracle.mds.transfer;

public abstract class TransferOption {
}
