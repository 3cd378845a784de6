// Stand-in for oracle.mds.persistence.stores.db.DBMetadataStore: written from its callers in this project.
package oracle.mds.persistence.stores.db;

import java.util.HashMap;
import oracle.mds.exception.MDSException;
import oracle.mds.persistence.MetadataStore;

public class DBMetadataStore extends MetadataStore {
    public DBMetadataStore(HashMap<String,String> arg0) throws MDSException {
    }

    public DBMetadataStore(String arg0, boolean arg1, boolean arg2, String arg3) throws MDSException {
    }

    public String getPartitionName() throws MDSException {
        throw new UnsupportedOperationException();
    }
}
