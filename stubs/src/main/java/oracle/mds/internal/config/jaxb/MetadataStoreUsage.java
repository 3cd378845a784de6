// Stand-in for oracle.mds.internal.config.jaxb.MetadataStoreUsage: a <metadata-store-usage> element as a bean.
package oracle.mds.internal.config.jaxb;

import oracle.mds.config.MDSConfigurationException;
import oracle.mds.internal.config.ConfigurationUtils;

import org.w3c.dom.Element;

public class MetadataStoreUsage {
    private final Element mElement;

    public MetadataStoreUsage(Element element) {
        mElement = element;
    }

    public String getId() {
        return ConfigurationUtils.attribute(mElement, "id");
    }

    public MetadataStoreType getMetadataStore() throws MDSConfigurationException {
        Element e = ConfigurationUtils.child(mElement, "metadata-store");
        return e == null ? null : new MetadataStoreType(e);
    }

    public boolean isDeployTarget() throws MDSConfigurationException {
        return Boolean.parseBoolean(ConfigurationUtils.attribute(mElement, "deploy-target"));
    }
}
