// Stand-in for oracle.mds.sandbox.Sandbox: written from its callers in this project.
package oracle.mds.sandbox;

import java.io.IOException;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.Namespace;
import org.xml.sax.SAXException;

public class Sandbox {
    public static void destroySandbox(MDSInstance arg0, String arg1, Namespace arg2) throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }
}
