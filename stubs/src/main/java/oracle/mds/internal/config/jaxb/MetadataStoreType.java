// Stand-in for oracle.mds.internal.config.jaxb.MetadataStoreType: a <metadata-store class-name=..> element and its properties.
package oracle.mds.internal.config.jaxb;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.config.MDSConfigurationException;
import oracle.mds.internal.config.ConfigurationUtils;

import org.w3c.dom.Element;

public class MetadataStoreType {
    private final Element mElement;

    public MetadataStoreType(Element element) {
        mElement = element;
    }

    public String getClassName() throws MDSConfigurationException {
        return ConfigurationUtils.attribute(mElement, "class-name");
    }

    public List<PropertyType> getProperty() throws MDSConfigurationException {
        List<PropertyType> props = new ArrayList<>();
        for (Element e : ConfigurationUtils.children(mElement, "property"))
            props.add(new PropertyType(ConfigurationUtils.attribute(e, "name"), ConfigurationUtils.attribute(e, "value")));
        return props;
    }
}
