// Stand-in for oracle.mds.internal.config.jaxb.PersistenceConfigType: the <persistence-config> element as a bean.
package oracle.mds.internal.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.config.MDSConfigurationException;
import oracle.mds.internal.config.ConfigurationUtils;

import org.w3c.dom.Element;

public class PersistenceConfigType {
    public static class MetadataStoreUsages {
        private final Element mElement;

        MetadataStoreUsages(Element element) {
            mElement = element;
        }

        public List<MetadataStoreUsage> getMetadataStoreUsage() throws MDSConfigurationException {
            List<MetadataStoreUsage> usages = new ArrayList<>();
            for (Element e : ConfigurationUtils.children(mElement, "metadata-store-usage"))
                usages.add(new MetadataStoreUsage(e));
            return usages;
        }
    }

    public static class ReadOnlyMode {
        private final Element mElement;

        ReadOnlyMode(Element element) {
            mElement = element;
        }

        public boolean isEnabled() throws MDSConfigurationException {
            return Boolean.parseBoolean(mElement.getAttribute("enabled"));
        }
    }

    private final Element mElement;

    public PersistenceConfigType(Element element) {
        mElement = element;
    }

    public PersistenceConfigType.MetadataStoreUsages getMetadataStoreUsages() throws MDSConfigurationException {
        Element e = ConfigurationUtils.child(mElement, "metadata-store-usages");
        return e == null ? null : new MetadataStoreUsages(e);
    }

    public PersistenceConfigType.ReadOnlyMode getReadOnlyMode() throws MDSConfigurationException {
        Element e = ConfigurationUtils.child(mElement, "read-only-mode");
        return e == null ? null : new ReadOnlyMode(e);
    }
}
