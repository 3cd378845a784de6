// Stand-in for oracle.mds.config.TypeConfig: the <type-config> element of mds-config; nothing in these stand-ins reads its content.
package oracle.mds.config;

import org.w3c.dom.Element;

public class TypeConfig {
    public TypeConfig(Element element) throws MDSConfigurationException {
    }
}
