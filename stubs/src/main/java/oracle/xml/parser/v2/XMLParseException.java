// Stand-in for oracle.xml.parser.v2.XMLParseException: written from its callers in this project.
package oracle.xml.parser.v2;

import org.xml.sax.SAXParseException;

public class XMLParseException extends SAXParseException {
    public XMLParseException(String message, org.xml.sax.Locator locator) {
        super(message, locator);
    }
}
