// Stand-in for oracle.mds.config.TypeConfig: written from its callers in this project.
package oracle.mds.config;

import org.w3c.dom.Element;

public class TypeConfig {
    public TypeConfig(Element arg0) throws MDSConfigurationException {
    }
}
