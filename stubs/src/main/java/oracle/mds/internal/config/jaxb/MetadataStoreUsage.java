// Stand-in for oracle.mds.internal.config.jaxb.MetadataStoreUsage: written from its callers in this project.
package oracle.mds.internal.config.jaxb;

import oracle.mds.config.MDSConfigurationException;

public class MetadataStoreUsage {
    public MetadataStoreType getMetadataStore() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public boolean isDeployTarget() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }
}
