// Stand-in for oracle.mds.sandbox.SandboxMetadata: written from its callers in this project.
package oracle.mds.sandbox;

import java.io.IOException;
import oracle.mds.exception.MDSException;
import org.xml.sax.SAXException;

public class SandboxMetadata {
    public String getCreatedBy() throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }

    public Long getCreatedOn() throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }

    public String getDescription() throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }

    public String getSandboxName() throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }
}
