// Stand-in for oracle.mds.config.CacheConfig: the size of an MDS instance's cache.
package oracle.mds.config;

import oracle.mds.exception.MDSException;

public class CacheConfig {
    public CacheConfig(int maxSize) throws MDSException {
    }
}
