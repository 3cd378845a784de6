// Stand-in for oracle.mds.config.FileTypeConfig: written from its callers in this project.
package oracle.mds.config;

import org.w3c.dom.Element;

public class FileTypeConfig {
    public FileTypeConfig(Element arg0) throws MDSConfigurationException {
    }
}
