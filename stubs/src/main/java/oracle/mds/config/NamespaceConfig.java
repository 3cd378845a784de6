// Stand-in for oracle.mds.config.NamespaceConfig: written from its callers in this project.
package oracle.mds.config;

import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;

public class NamespaceConfig {
    public NamespaceConfig(Namespace arg0, MetadataStore arg1, DocumentCacheConfig arg2) {
    }

    public NamespaceConfig(Namespace arg0, MetadataStore arg1) throws MDSConfigurationException {
    }

    public Namespace getNamespace() {
        throw new UnsupportedOperationException();
    }

    public MetadataStore getMetadataStore() {
        throw new UnsupportedOperationException();
    }
}
