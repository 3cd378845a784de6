// Stand-in for oracle.mds.config.TypeConfig: the <type-config> element of mds-config, kept as given.
package oracle.mds.config;

import org.w3c.dom.Element;

public class TypeConfig {
    private final Element mElement;

    public TypeConfig(Element element) throws MDSConfigurationException {
        mElement = element;
    }
}
