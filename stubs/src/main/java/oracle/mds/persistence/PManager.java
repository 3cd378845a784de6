// Stand-in for oracle.mds.persistence.PManager: the persistence manager of a PConfig's store, for one tenant.
package oracle.mds.persistence;

import java.util.List;

import oracle.mds.config.MDSConfigurationException;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.config.PConfig;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.multitenancy.TenantScope;
import oracle.mds.naming.Namespace;

public class PManager {
    private final MetadataStore mStore;
    private final boolean mMultiTenant;
    private final TenantId mTenantId;

    private PManager(MetadataStore store, boolean multiTenant, TenantId tenantId) {
        mStore = store;
        mMultiTenant = multiTenant;
        mTenantId = tenantId;
    }

    /** The manager of the store of the PConfig's first namespace, for the global tenant. */
    public static PManager create(PConfig config) throws MDSConfigurationException {
        List<NamespaceConfig> namespaces = config.getNamespaceConfig();
        if (namespaces == null || namespaces.isEmpty()) {
            throw new MDSConfigurationException(MDSExceptionKey.MISSING_PERSISTENCE_CONFIG_ELEMENT, null);
        }
        boolean multiTenant;
        try {
            multiTenant = config.isMultiTenantEnabled();
        } catch (MDSConfigurationException x) {
            throw x;
        } catch (MDSException x) {
            throw new MDSConfigurationException(MDSExceptionKey.INTERNAL_ERROR, new Object[] { x.getMessage() });
        }
        return new PManager(namespaces.get(0).getMetadataStore(), multiTenant, TenantId.GLOBAL);
    }

    /** The manager of the same store for the given tenant. */
    public static PManager getOrCreate(PManager manager, TenantId tenantId) throws MDSConfigurationException {
        return new PManager(manager.mStore, manager.mMultiTenant, tenantId == null ? TenantId.GLOBAL : tenantId);
    }

    public PContext createPContext() {
        return new PContext(this);
    }

    public PTransaction createTransaction(PContext context) {
        return new PTransaction(context.mManager);
    }

    public TenantId getTenantId() {
        return mTenantId;
    }

    public boolean isMultiTenantEnabled() {
        return mMultiTenant;
    }

    public boolean isReadOnlyModeEnabled() {
        return !mStore.hasFeature(MetadataStoreFeature.WRITABLE);
    }

    public void releaseInstance() {
    }

    public MetadataStore getMetadataStore() {
        return mStore;
    }

    /** The tenant whose data a namespace addresses: GLOBAL scope is the global tenant, else this manager's. */
    public long getTenantId(Namespace namespace) {
        if (namespace != null && namespace.getTenantScope() == TenantScope.GLOBAL) {
            return 0L;
        }
        Long id = mTenantId.getTenantId();
        return id == null ? 0L : id;
    }
}
