// Stand-in for oracle.mds.config.DependencyConfig: written from its callers in this project.
package oracle.mds.config;

import org.w3c.dom.Element;

public class DependencyConfig {
    public DependencyConfig(Element arg0) throws MDSConfigurationException {
    }
}
