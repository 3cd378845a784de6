// Stand-in for oracle.mds.config.DocumentCacheConfig: written from its callers in this project.
package oracle.mds.config;

import oracle.mds.exception.MDSException;

public class DocumentCacheConfig {
    public DocumentCacheConfig(boolean arg0, int arg1) throws MDSException {
    }
}
