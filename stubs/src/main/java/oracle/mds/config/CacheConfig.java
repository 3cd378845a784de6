// Stand-in for oracle.mds.config.CacheConfig: written from its callers in this project.
package oracle.mds.config;

import oracle.mds.exception.MDSException;

public class CacheConfig {
    public CacheConfig(int arg0) throws MDSException {
    }
}
