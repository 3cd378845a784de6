// Stand-in for oracle.mds.persistence.stores.db.DBMetadataRepository: written from its callers in this project.
package oracle.mds.persistence.stores.db;

import java.util.Map;
import oracle.mds.exception.MDSException;
import oracle.mds.persistence.MetadataRepository;

public class DBMetadataRepository extends MetadataRepository {
    public DBMetadataRepository(Map<String,String> arg0) throws MDSException {
    }

    public DBMetadataRepository(String arg0) throws MDSException {
    }
}
