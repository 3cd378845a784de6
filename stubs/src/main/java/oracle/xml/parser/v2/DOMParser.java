// Stand-in for oracle.xml.parser.v2.DOMParser: written from its callers in this project.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.InputStream;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class DOMParser {
    public DOMParser() throws IOException, SAXException {
    }

    public Document getDocument() throws IOException, SAXException {
        throw new UnsupportedOperationException();
    }

    public void parse(InputStream arg0) throws IOException, SAXException {
        throw new UnsupportedOperationException();
    }

    public void setPreserveWhitespace(boolean arg0) throws IOException, SAXException {
        throw new UnsupportedOperationException();
    }
}
