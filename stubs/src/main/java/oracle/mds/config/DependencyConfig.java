// Stand-in for oracle.mds.config.DependencyConfig: the <untyped-dependency-config> element of mds-config, kept as given.
package oracle.mds.config;

import org.w3c.dom.Element;

public class DependencyConfig {
    private final Element mElement;

    public DependencyConfig(Element element) throws MDSConfigurationException {
        mElement = element;
    }
}
