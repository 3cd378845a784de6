// Stand-in for oracle.mds.persistence.stores.file.FileMetadataRepository: partitions as the sub-folders of a metadata-path.
package oracle.mds.persistence.stores.file;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.persistence.MetadataRepository;
import oracle.mds.persistence.MetadataStoreManagement;
import oracle.mds.versioning.persistence.MetadataStoreManagementVersionSupport;

public class FileMetadataRepository extends MetadataRepository {
    private final File mPath;

    /** From properties: metadata-path (and repository-name). */
    public FileMetadataRepository(Map<String,String> properties) throws MDSException {
        String path = properties.get("metadata-path");
        if (path == null) {
            throw new MDSException(MDSExceptionKey.METADATAPATH_NULL, null);
        }
        mPath = new File(path);
    }

    @Override
    public void createPartition(String partition) throws MDSException {
        File folder = new File(mPath, partition);
        if (folder.exists()) {
            throw new MDSException(MDSExceptionKey.PARTITION_EXISTS, new Object[] { partition });
        }
        if (!folder.mkdirs()) {
            throw new MDSException(MDSExceptionKey.INVALID_METADATA_PATH, new Object[] { mPath.getPath() });
        }
    }

    @Override
    public void deletePartition(String partition) throws MDSException {
        File folder = new File(mPath, partition);
        if (!folder.isDirectory()) {
            throw new MDSException(MDSExceptionKey.PARTITION_NOT_EXIST, new Object[] { partition, mPath.getPath() });
        }
        try (Stream<Path> files = Files.walk(folder.toPath())) {
            for (Iterator<Path> i = files.sorted(Comparator.reverseOrder()).iterator(); i.hasNext(); ) {
                Files.delete(i.next());
            }
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
    }

    @Override
    public List<String> getAllPartitionNames() {
        List<String> names = new ArrayList<>();
        File[] folders = mPath.listFiles(File::isDirectory);
        for (File folder : folders == null ? new File[0] : folders) {
            names.add(folder.getName());
        }
        names.sort(null);
        return names;
    }

    /** A file partition has the global tenant only and no versions. */
    @Override
    public MetadataStoreManagement getMetadataStoreManagement(String partition) {
        return new MetadataStoreManagement() {
            @Override
            public boolean deprovisionTenant(TenantId tenantId) {
                return false;
            }

            @Override
            public MetadataStoreManagementVersionSupport getVersionSupport() {
                return null;
            }

            @Override
            public Iterator<TenantId> listAllTenants() {
                return List.of(TenantId.GLOBAL).iterator();
            }
        };
    }

    @Override
    public void restorePartition(BufferedInputStream dump, String partition) throws MDSException {
        throw new UnsupportedOperationException("A file repository has no partition dumps.");
    }
}
