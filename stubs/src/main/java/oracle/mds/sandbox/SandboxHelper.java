// Stand-in for oracle.mds.sandbox.SandboxHelper: lists the sandboxes of an MDS instance's store.
package oracle.mds.sandbox;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.PManager;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.versioning.VersioningNotSupportedException;

public class SandboxHelper {
    private final PManager mManager;

    private SandboxHelper(PManager manager) {
        mManager = manager;
    }

    public static SandboxHelper get(MDSInstance instance) throws MDSException {
        return new SandboxHelper(instance.getPersistenceManager());
    }

    public SandboxMetadata getSandboxMetadata(SandboxInfo info, Namespace namespace) {
        return info.mMetadata;
    }

    /** The sandboxes of the namespace's tenant whose names match the SQL LIKE pattern, by name. */
    public List<SandboxInfo> listSandboxes(String pattern, Namespace namespace) throws MDSException {
        List<SandboxInfo> sandboxes = new ArrayList<>();
        for (SandboxMetadata metadata : store(mManager).getSandboxes(mManager.getTenantId(namespace), pattern)) {
            sandboxes.add(new SandboxInfo(metadata));
        }
        return sandboxes;
    }

    static DBMetadataStore store(PManager manager) throws VersioningNotSupportedException {
        if (!(manager.getMetadataStore() instanceof DBMetadataStore)) {
            throw new VersioningNotSupportedException();
        }
        return (DBMetadataStore)manager.getMetadataStore();
    }
}
