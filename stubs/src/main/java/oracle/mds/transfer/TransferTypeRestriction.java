// Stand-in for oracle.mds.transfer.TransferTypeRestriction: CHANGED transfers only documents whose checksum differs.
package oracle.mds.transfer;

public enum TransferTypeRestriction {
    CHANGED
}
