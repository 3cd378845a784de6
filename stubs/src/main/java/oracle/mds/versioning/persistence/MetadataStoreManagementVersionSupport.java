// Stand-in for oracle.mds.versioning.persistence.MetadataStoreManagementVersionSupport: written from its callers in this project.
package oracle.mds.versioning.persistence;

import java.io.BufferedOutputStream;
import java.io.IOException;
import oracle.mds.exception.MDSException;
import oracle.mds.multitenancy.TenantId;
import org.xml.sax.SAXException;

public class MetadataStoreManagementVersionSupport {
    public void dumpMetadata(BufferedOutputStream arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public int getTotalNumberOfVersions() throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }

    public void promoteLabel(String arg0, TenantId arg1) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public PurgeResult purgeMetadataWithResults(int arg0) throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }
}
