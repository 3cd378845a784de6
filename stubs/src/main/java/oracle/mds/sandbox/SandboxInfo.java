// Stand-in for oracle.mds.sandbox.SandboxInfo: written from its callers in this project.
package oracle.mds.sandbox;

import java.io.IOException;
import oracle.mds.exception.MDSException;
import org.xml.sax.SAXException;

public class SandboxInfo {
    public String getName() throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }
}
