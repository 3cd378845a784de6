// Stand-in for oracle.mds.config.DependencyConfig: the <untyped-dependency-config> element of mds-config; nothing in these stand-ins reads its content.
package oracle.mds.config;

import org.w3c.dom.Element;

public class DependencyConfig {
    public DependencyConfig(Element element) throws MDSConfigurationException {
    }
}
