// Stand-in for oracle.mds.config.CustConfig: written from its callers in this project.
package oracle.mds.config;

import oracle.mds.exception.MDSException;

public class CustConfig {
    public CustConfig(CustClassListMapping[] arg0) throws MDSException {
    }

    public CustClassListMapping[] getMappings() throws MDSException {
        throw new UnsupportedOperationException();
    }
}
