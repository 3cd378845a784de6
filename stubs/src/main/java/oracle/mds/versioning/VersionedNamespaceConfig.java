// Stand-in for oracle.mds.versioning.VersionedNamespaceConfig: written from its callers in this project.
package oracle.mds.versioning;

import oracle.mds.config.DocumentCacheConfig;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;

public class VersionedNamespaceConfig extends NamespaceConfig {
    public VersionedNamespaceConfig(Namespace arg0, MetadataStore arg1, String arg2, DocumentCacheConfig arg3) {
        super(arg0, arg1, arg3);
    }

    /** The label whose versions this namespace reads. */
    public String getLabel() {
        throw new UnsupportedOperationException();
    }
}
