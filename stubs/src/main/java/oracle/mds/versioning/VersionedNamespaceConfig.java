// Stand-in for oracle.mds.versioning.VersionedNamespaceConfig: a namespace read as it was at a label.
package oracle.mds.versioning;

import oracle.mds.config.DocumentCacheConfig;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;

public class VersionedNamespaceConfig extends NamespaceConfig {
    private final String mLabel;

    public VersionedNamespaceConfig(Namespace namespace, MetadataStore store, String label,
                                    DocumentCacheConfig cacheConfig) {
        super(namespace, store, cacheConfig);
        mLabel = label;
    }

    /** The label whose versions this namespace reads. */
    public String getLabel() {
        return mLabel;
    }
}
