// Stand-in for oracle.mds.transfer.TransferTypeRestriction: written from its callers in this project.
package oracle.mds.transfer;

public enum TransferTypeRestriction {
    CHANGED
}
