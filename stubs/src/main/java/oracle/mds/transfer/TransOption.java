// Stand-in for oracle.mds.transfer.TransOption: written from its callers in this project.
package oracle.mds.transfer;

public class TransOption {
}
