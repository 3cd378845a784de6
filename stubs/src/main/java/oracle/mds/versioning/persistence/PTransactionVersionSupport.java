// Stand-in for oracle.mds.versioning.persistence.PTransactionVersionSupport: label changes inside a persistence transaction.
package oracle.mds.versioning.persistence;

import oracle.mds.exception.MDSException;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.PManager;
import oracle.mds.persistence.PTransaction;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.versioning.LabelNotFoundException;

public class PTransactionVersionSupport {
    private final PTransaction mTransaction;
    private final PManager mManager;
    private final DBMetadataStore mStore;

    public PTransactionVersionSupport(PTransaction transaction) {
        mTransaction = transaction;
        mManager = transaction.getPManager();
        mStore = (DBMetadataStore)mManager.getMetadataStore();
    }

    /** Snapshots the current documents of each namespace's tenant under the label. */
    public void createLabel(String label, Object description, Namespace[] namespaces) throws MDSException {
        for (Namespace namespace : namespaces) {
            long tenantId = mManager.getTenantId(namespace);
            mStore.createLabel(tenantId, label, description == null ? null : description.toString());
            mTransaction.onRollback(() -> mStore.removeLabel(tenantId, label));
        }
    }

    public void deleteLabel(String label, Namespace[] namespaces) throws LabelNotFoundException {
        for (Namespace namespace : namespaces) {
            long tenantId = mManager.getTenantId(namespace);
            Object removed = mStore.removeLabel(tenantId, label);
            if (removed == null) {
                throw new LabelNotFoundException(label);
            }
            mTransaction.onRollback(() -> mStore.restoreLabel(tenantId, removed));
        }
    }
}
