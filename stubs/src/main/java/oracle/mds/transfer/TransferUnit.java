// Stand-in for oracle.mds.transfer.TransferUnit: one document to transfer (from the main line or a sandbox).
package oracle.mds.transfer;

import oracle.mds.naming.DocumentName;

public class TransferUnit {
    private final String mName;
    private final String mSandbox;

    public TransferUnit(String name, String sandbox) {
        mName = name;
        mSandbox = sandbox;
    }

    public DocumentName getDocumentName() {
        return DocumentName.create(mName);
    }

    public String getName() {
        return mName;
    }

    /** The sandbox the document is read from, or null for the main line. */
    public String getSandbox() {
        return mSandbox;
    }
}
