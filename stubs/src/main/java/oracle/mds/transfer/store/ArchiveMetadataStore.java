// Stand-in for oracle.mds.transfer.store.ArchiveMetadataStore: written from its callers in this project.
package oracle.mds.transfer.store;

import oracle.mds.exception.MDSException;
import oracle.mds.persistence.MetadataStore;

public class ArchiveMetadataStore extends MetadataStore {
    public static MetadataStore createStore(String arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }
}
