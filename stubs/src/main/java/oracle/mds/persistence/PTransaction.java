// Stand-in for oracle.mds.persistence.PTransaction: written from its callers in this project.
package oracle.mds.persistence;

import java.io.IOException;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.versioning.LabelNotFoundException;
import oracle.mds.versioning.VersioningNotSupportedException;
import oracle.mds.versioning.persistence.PTransactionVersionSupport;
import org.xml.sax.SAXException;

public class PTransaction {
    public void commit() throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }

    public PTransactionVersionSupport getVersionSupport() throws InvalidNamespaceException, LabelNotFoundException, VersioningNotSupportedException {
        throw new UnsupportedOperationException();
    }

    public void rollback() throws MDSIOException {
        throw new UnsupportedOperationException();
    }
}
