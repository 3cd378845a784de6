// Stand-in for oracle.mds.versioning.persistence.PTransactionVersionSupport: written from its callers in this project.
package oracle.mds.versioning.persistence;

import java.io.IOException;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.Namespace;
import oracle.mds.versioning.LabelNotFoundException;
import oracle.mds.versioning.VersioningNotSupportedException;
import org.xml.sax.SAXException;

public class PTransactionVersionSupport {
    public void createLabel(String arg0, Object arg1, Namespace[] arg2) throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }

    public void deleteLabel(String arg0, Namespace[] arg1) throws InvalidNamespaceException, LabelNotFoundException, VersioningNotSupportedException {
        throw new UnsupportedOperationException();
    }
}
