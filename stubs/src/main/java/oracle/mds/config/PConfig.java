// Stand-in for oracle.mds.config.PConfig: written from its callers in this project.
package oracle.mds.config;

import java.util.List;
import oracle.mds.exception.MDSException;
import oracle.mds.persistence.MetadataStore;
import org.w3c.dom.Element;

public class PConfig {
    public PConfig(NamespaceConfig[] arg0, CustLayerConfig[] arg1, ContentConfig arg2, boolean arg3, Integer arg4, Integer arg5, boolean arg6) throws MDSConfigurationException {
    }

    public PConfig(NamespaceConfig[] arg0, ContentConfig arg1, boolean arg2, Integer arg3, Integer arg4) throws MDSConfigurationException {
    }

    public PConfig(MetadataStore arg0) throws MDSConfigurationException {
    }

    public PConfig(Element arg0) throws MDSException {
    }

    public PConfig(NamespaceConfig[] arg0) throws MDSException {
    }

    public ContentConfig getContentConfig() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public List<CustLayerConfig> getCustLayerConfig() throws MDSException {
        throw new UnsupportedOperationException();
    }

    public List<NamespaceConfig> getNamespaceConfig() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public boolean isMultiTenantEnabled() throws MDSException {
        throw new UnsupportedOperationException();
    }
}
