// Stand-in for oracle.mds.config.MDSConfigurationException: an error in the MDS configuration.
package oracle.mds.config;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

public class MDSConfigurationException extends MDSException {
    public MDSConfigurationException(MDSExceptionKey key, Object[] args) {
        super(key, args);
    }
}
