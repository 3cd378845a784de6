// Stand-in for oracle.mds.transfer.TransferType: written from its callers in this project.
package oracle.mds.transfer;

public enum TransferType {
    DEPLOY, EXPORT, IMPORT, TRANSFER_GENERIC
}
