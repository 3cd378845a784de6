// Stand-in for oracle.mds.config.DocumentCacheConfig: whether a namespace's documents are cached.
package oracle.mds.config;

import oracle.mds.exception.MDSException;

public class DocumentCacheConfig {
    private final boolean mEnabled;

    public DocumentCacheConfig(boolean enabled, int maxSize) throws MDSException {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
