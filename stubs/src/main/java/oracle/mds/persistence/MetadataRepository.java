// Stand-in for oracle.mds.persistence.MetadataRepository: a repository of partitions (file and DB repositories extend it).
package oracle.mds.persistence;

import java.io.BufferedInputStream;
import java.util.List;
import oracle.mds.exception.MDSException;

public abstract class MetadataRepository {
    public abstract void createPartition(String partition) throws MDSException;

    public abstract void deletePartition(String partition) throws MDSException;

    public abstract List<String> getAllPartitionNames() throws MDSException;

    public abstract MetadataStoreManagement getMetadataStoreManagement(String partition) throws MDSException;

    /** Makes a partition from what MetadataStoreManagementVersionSupport.dumpMetadata wrote. */
    public abstract void restorePartition(BufferedInputStream dump, String partition) throws MDSException;
}
