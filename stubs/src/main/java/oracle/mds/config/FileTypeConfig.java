// Stand-in for oracle.mds.config.FileTypeConfig: the <file-type-config> element of mds-config; nothing in these stand-ins reads its content.
package oracle.mds.config;

import org.w3c.dom.Element;

public class FileTypeConfig {
    public FileTypeConfig(Element element) throws MDSConfigurationException {
    }
}
