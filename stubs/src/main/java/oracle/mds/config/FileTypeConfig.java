// Stand-in for oracle.mds.config.FileTypeConfig: the <file-type-config> element of mds-config, kept as given.
package oracle.mds.config;

import org.w3c.dom.Element;

public class FileTypeConfig {
    private final Element mElement;

    public FileTypeConfig(Element element) throws MDSConfigurationException {
        mElement = element;
    }
}
