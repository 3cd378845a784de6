// Stand-in for oracle.mds.persistence.MetadataRepository: written from its callers in this project.
package oracle.mds.persistence;

import java.io.BufferedInputStream;
import java.util.List;
import oracle.mds.exception.MDSException;

public class MetadataRepository {
    public void createPartition(String arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public void deletePartition(String arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public List<String> getAllPartitionNames() throws MDSException {
        throw new UnsupportedOperationException();
    }

    public MetadataStoreManagement getMetadataStoreManagement(String arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public void restorePartition(BufferedInputStream arg0, String arg1) throws MDSException {
        throw new UnsupportedOperationException();
    }
}
