// Stand-in for oracle.mds.internal.config.jaxb.PropertyType: written from its callers in this project.
package oracle.mds.internal.config.jaxb;

import oracle.mds.config.MDSConfigurationException;

public class PropertyType {
    public String getName() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public String getValue() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }
}
