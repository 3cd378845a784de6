// Stand-in for oracle.mds.sandbox.SandboxHelper: written from its callers in this project.
package oracle.mds.sandbox;

import java.io.IOException;
import java.util.List;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.Namespace;
import org.xml.sax.SAXException;

public class SandboxHelper {
    public static SandboxHelper get(MDSInstance arg0) throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }

    public SandboxMetadata getSandboxMetadata(SandboxInfo arg0, Namespace arg1) throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }

    public List<SandboxInfo> listSandboxes(String arg0, Namespace arg1) throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }
}
