// Stand-in for oracle.mds.persistence.PTransaction: a transaction on a store; rollback undoes its label changes.
package oracle.mds.persistence;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.versioning.persistence.PTransactionVersionSupport;

public class PTransaction {
    private final PManager mManager;
    private final List<Runnable> mUndo = new ArrayList<>();

    PTransaction(PManager manager) {
        mManager = manager;
    }

    public PManager getPManager() {
        return mManager;
    }

    /** Changes are made at once; a rollback runs the undo actions recorded here, newest first. */
    public void onRollback(Runnable undo) {
        mUndo.add(undo);
    }

    public void commit() {
        mUndo.clear();
    }

    /** The label operations, or null when the store has no versioning. */
    public PTransactionVersionSupport getVersionSupport() {
        return mManager.getMetadataStore().hasFeature(MetadataStoreFeature.VERSIONING)
            ? new PTransactionVersionSupport(this) : null;
    }

    public void rollback() throws MDSIOException {
        for (int i = mUndo.size() - 1; i >= 0; i--) {
            mUndo.get(i).run();
        }
        mUndo.clear();
    }
}
