// Stand-in for oracle.mds.persistence.stores.file.FileMetadataStore: written from its callers in this project.
package oracle.mds.persistence.stores.file;

import oracle.mds.exception.MDSException;
import oracle.mds.persistence.MetadataStore;

public class FileMetadataStore extends MetadataStore {
    public FileMetadataStore(String arg0) throws MDSException {
    }

    public FileMetadataStore(String arg0, String arg1) throws MDSException {
    }

    public FileMetadataStore(String arg0, String arg1, boolean arg2) throws MDSException {
    }

    public String getPartitionName() throws MDSException {
        throw new UnsupportedOperationException();
    }
}
