// Stand-in for oracle.xml.parser.v2.XMLParseException: a parse error of DOMParser, with its place in the document.
package oracle.xml.parser.v2;

import org.xml.sax.SAXParseException;

public class XMLParseException extends SAXParseException {
    private static final long serialVersionUID = 1L;

    public XMLParseException(SAXParseException cause) {
        super(cause.getMessage(), cause.getPublicId(), cause.getSystemId(), cause.getLineNumber(), cause.getColumnNumber(), cause);
    }
}
