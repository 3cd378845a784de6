// Stand-in for oracle.mds.internal.config.jaxb.MdsConfigType: written from its callers in this project.
package oracle.mds.internal.config.jaxb;

import oracle.mds.config.MDSConfigurationException;

public class MdsConfigType {
    public PersistenceConfigType getPersistenceConfig() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }
}
