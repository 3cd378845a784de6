// Stand-in for oracle.mds.transfer.TransOption: a translation option of a customization option (none is used).
package oracle.mds.transfer;

public class TransOption {
}
