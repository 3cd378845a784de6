// Stand-in for oracle.mds.persistence.stores.file.FileMetadataRepository: written from its callers in this project.
package oracle.mds.persistence.stores.file;

import java.util.Map;
import oracle.mds.exception.MDSException;
import oracle.mds.persistence.MetadataRepository;

public class FileMetadataRepository extends MetadataRepository {
    public FileMetadataRepository(Map<String,String> arg0) throws MDSException {
    }
}
