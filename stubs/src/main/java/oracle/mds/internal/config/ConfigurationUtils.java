// Stand-in for oracle.mds.internal.config.ConfigurationUtils: written from its callers in this project.
package oracle.mds.internal.config;

import java.io.IOException;
import java.net.URL;
import oracle.mds.config.MDSConfigurationException;
import oracle.xml.parser.v2.XMLElement;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class ConfigurationUtils {
    public static Object getBeanFromElement(Element arg0) throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public static Element getConfigElement(URL arg0, String arg1) throws IOException, SAXException {
        throw new UnsupportedOperationException();
    }

    public static Element updateConfigNamespace(XMLElement arg0) {
        throw new UnsupportedOperationException();
    }
}
