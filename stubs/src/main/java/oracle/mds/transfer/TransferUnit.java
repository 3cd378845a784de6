// Stand-in for oracle.mds.transfer.TransferUnit: written from its callers in this project.
package oracle.mds.transfer;

import oracle.mds.naming.DocumentName;

public class TransferUnit {
    public DocumentName getDocumentName() {
        throw new UnsupportedOperationException();
    }
}
