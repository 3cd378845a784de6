// Stand-in for oracle.mds.internal.config.jaxb.MetadataStoreType: written from its callers in this project.
package oracle.mds.internal.config.jaxb;

import java.util.List;
import oracle.mds.config.MDSConfigurationException;

public class MetadataStoreType {
    public String getClassName() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public List<PropertyType> getProperty() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }
}
