// Stand-in for oracle.mds.internal.config.jaxb.PersistenceConfigType: written from its callers in this project.
package oracle.mds.internal.config.jaxb;

import java.util.List;
import oracle.mds.config.MDSConfigurationException;

public class PersistenceConfigType {
    public static class MetadataStoreUsages {
        public List<MetadataStoreUsage> getMetadataStoreUsage() throws MDSConfigurationException {
            throw new UnsupportedOperationException();
        }
    }

    public static class ReadOnlyMode {
        public boolean isEnabled() throws MDSConfigurationException {
            throw new UnsupportedOperationException();
        }
    }

    public PersistenceConfigType.MetadataStoreUsages getMetadataStoreUsages() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public PersistenceConfigType.ReadOnlyMode getReadOnlyMode() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }
}
