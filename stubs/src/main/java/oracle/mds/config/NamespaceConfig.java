// Stand-in for oracle.mds.config.NamespaceConfig: a namespace mapped to the metadata store that holds its documents.
package oracle.mds.config;

import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;

public class NamespaceConfig {
    private final MetadataStore mStore;
    private final DocumentCacheConfig mCacheConfig;

    /**
     * This stub drops the namespace argument and has no getter for it.
     */
    public NamespaceConfig(Namespace namespace, MetadataStore store, DocumentCacheConfig cacheConfig) {
        mStore = store;
        mCacheConfig = cacheConfig;
    }

    public NamespaceConfig(Namespace namespace, MetadataStore store) throws MDSConfigurationException {
        this(namespace, store, null);
    }

    public MetadataStore getMetadataStore() {
        return mStore;
    }

    public DocumentCacheConfig getDocumentCacheConfig() {
        return mCacheConfig;
    }
}
