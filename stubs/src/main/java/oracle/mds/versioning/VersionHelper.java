// Stand-in for oracle.mds.versioning.VersionHelper: creates, deletes and lists the labels of a persistence manager's store.
package oracle.mds.versioning;

import java.util.Collections;
import java.util.Iterator;

import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.PManager;
import oracle.mds.persistence.stores.db.DBMetadataStore;

public class VersionHelper {
    private final PManager mManager;

    private VersionHelper(PManager manager) {
        mManager = manager;
    }

    public static VersionHelper get(MDSInstance instance) {
        try {
            return get(instance.getPersistenceManager());
        } catch (MDSConfigurationException x) {
            throw new MDSRuntimeException(x);
        }
    }

    public static VersionHelper get(PManager manager) {
        return new VersionHelper(manager);
    }

    public void createLabel(String label, String description, Namespace[] namespaces)
        throws LabelExistsException, VersioningNotSupportedException {
        DBMetadataStore store = store();
        for (Namespace namespace : namespaces) {
            store.createLabel(mManager.getTenantId(namespace), label, description);
        }
    }

    /** Deletes the label if there is one. */
    public void deleteLabel(String label, Namespace namespace) {
        if (mManager.getMetadataStore() instanceof DBMetadataStore) {
            ((DBMetadataStore)mManager.getMetadataStore()).removeLabel(mManager.getTenantId(namespace), label);
        }
    }

    public Iterator<Label> getLabels(Namespace namespace) {
        return getLabels(namespace, null, 0);
    }

    public Iterator<Label> getLabels(Namespace namespace, String pattern) {
        return getLabels(namespace, pattern, 0);
    }

    /** The labels matching the SQL LIKE pattern and older than the minutes, newest first, fully loaded. */
    public Iterator<Label> getLabels(Namespace namespace, String pattern, int olderThanMinutes) {
        if (!(mManager.getMetadataStore() instanceof DBMetadataStore)) {
            return Collections.emptyIterator();
        }
        return ((DBMetadataStore)mManager.getMetadataStore())
            .getLabels(mManager.getTenantId(namespace), pattern, olderThanMinutes).iterator();
    }

    private DBMetadataStore store() throws VersioningNotSupportedException {
        if (!(mManager.getMetadataStore() instanceof DBMetadataStore)) {
            throw new VersioningNotSupportedException();
        }
        return (DBMetadataStore)mManager.getMetadataStore();
    }
}
