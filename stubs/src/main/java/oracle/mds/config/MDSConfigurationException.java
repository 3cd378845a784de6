// Stand-in for oracle.mds.config.MDSConfigurationException: written from its callers in this project.
package oracle.mds.config;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

public class MDSConfigurationException extends MDSException {
    public MDSConfigurationException(MDSExceptionKey arg0, Object[] arg1) throws MDSConfigurationException {
    }
}
