// Stand-in for oracle.mds.transfer.TransferType: the kind of a transfer (DEPLOY marks the documents seeded).
package oracle.mds.transfer;

public enum TransferType {
    DEPLOY, EXPORT, IMPORT, TRANSFER_GENERIC
}
