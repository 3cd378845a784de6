// Stand-in for oracle.mds.core.MDSInstance: a named view of the repository (its store, tenant and label), cached by name.
package oracle.mds.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mds.config.DocumentCacheConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.config.PConfig;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.PManager;
import oracle.mds.versioning.VersionedNamespaceConfig;

public class MDSInstance {
    private static final Map<String, MDSInstance> sInstances = new HashMap<>();

    private final String mName;
    private final MDSConfig mConfig;
    private final TenantId mTenantId;
    private final NamespaceConfig mRoot;
    private final boolean mMultiTenant;
    private final Map<String, byte[]> mCache;
    private PManager mPManager;

    private MDSInstance(String name, MDSConfig config, TenantId tenantId) throws MDSConfigurationException {
        mName = name;
        mConfig = config;
        mTenantId = tenantId == null ? TenantId.GLOBAL : tenantId;
        PConfig pConfig = config.getPConfig();
        try {
            List<NamespaceConfig> namespaces = pConfig == null ? List.of() : pConfig.getNamespaceConfig();
            mRoot = namespaces.isEmpty() ? null : namespaces.get(0);
            mMultiTenant = pConfig != null && pConfig.isMultiTenantEnabled();
        } catch (MDSException e) {
            throw new MDSConfigurationException(MDSExceptionKey.INVALID_STORE_DEFINITION, null);
        }
        DocumentCacheConfig cache = mRoot == null ? null : mRoot.getDocumentCacheConfig();
        mCache = cache == null || cache.isEnabled() ? new HashMap<>() : null;
    }

    public static MDSInstance getOrCreateInstance(String name, MDSConfig config) throws MDSConfigurationException {
        return getOrCreateInstance(name, config, false, null);
    }

    public static MDSInstance getOrCreateInstance(String name, MDSConfig config, boolean turnOffInstanceCache)
        throws MDSException {
        return getOrCreateInstance(name, config, turnOffInstanceCache, null);
    }

    /** The instance of that name; a new one from the configuration when there is none. */
    public static MDSInstance getOrCreateInstance(String name, MDSConfig config, boolean turnOffInstanceCache,
                                                  TenantId tenantId) throws MDSConfigurationException {
        synchronized (sInstances) {
            MDSInstance instance = sInstances.get(name);
            if (instance == null) {
                instance = new MDSInstance(name, config, tenantId);
                sInstances.put(name, instance);
            }
            return instance;
        }
    }

    public static void releaseInstance(String name) {
        synchronized (sInstances) {
            sInstances.remove(name);
        }
    }

    /** Drops the documents this instance has read and cached. */
    public void clearCache() {
        if (mCache != null)
            synchronized (mCache) {
                mCache.clear();
            }
    }

    public MDSConfig getMDSConfig() throws MDSException {
        return mConfig;
    }

    public String getName() {
        return mName;
    }

    public synchronized PManager getPersistenceManager() throws MDSConfigurationException {
        if (mPManager == null) {
            PManager manager = PManager.create(mConfig.getPConfig());
            mPManager = mMultiTenant ? PManager.getOrCreate(manager, mTenantId) : manager;
        }
        return mPManager;
    }

    public TenantId getTenantId() throws InvalidNamespaceException {
        return mTenantId;
    }

    public boolean isMultiTenantEnabled() throws InvalidNamespaceException {
        return mMultiTenant;
    }

    /** The store of this instance's root namespace. */
    public MetadataStore getMetadataStore() {
        return mRoot == null ? null : mRoot.getMetadataStore();
    }

    /** The label this instance reads at (a versioned namespace), or null for the current versions. */
    public String getLabel() {
        return mRoot instanceof VersionedNamespaceConfig ? ((VersionedNamespaceConfig)mRoot).getLabel() : null;
    }

    /** The tenant id of this instance as the document SPI takes it (0 is global). */
    public long getTenantNumber() {
        Long id = mTenantId.getTenantId();
        return id == null ? 0L : id;
    }

    /** The names of the documents this instance sees (main line or a sandbox). */
    public List<String> listDocuments(String sandbox) throws MDSException {
        return getMetadataStore().listDocuments(getTenantNumber(), sandbox, getLabel());
    }

    /** A document's content as this instance sees it, or null; main-line reads are cached until clearCache. */
    public byte[] readDocument(String sandbox, String name) throws MDSException {
        if (mCache == null || sandbox != null)
            return getMetadataStore().readDocument(getTenantNumber(), sandbox, getLabel(), name);
        synchronized (mCache) {
            byte[] content = mCache.get(name);
            if (content == null) {
                content = getMetadataStore().readDocument(getTenantNumber(), null, getLabel(), name);
                if (content != null)
                    mCache.put(name, content);
            }
            return content;
        }
    }
}
