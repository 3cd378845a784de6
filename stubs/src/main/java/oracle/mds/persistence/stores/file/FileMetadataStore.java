// Stand-in for oracle.mds.persistence.stores.file.FileMetadataStore: documents as files under a folder, no versioning.
package oracle.mds.persistence.stores.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.MetadataStoreFeature;

/**
 * Document /a/b.xml is the file a/b.xml under path (or path/partition). A seeded document (one a DEPLOY transfer
 * brought) has an empty mark file of the same name under the folder .seeded; no .seeded folder holds documents. The store
 * has the global tenant only: tenant ids are ignored.
 */
public class FileMetadataStore extends MetadataStore {
    private static final String SEEDED = ".seeded";

    private final Path mRoot;
    private final String mPartition;
    private final boolean mWritable;

    public FileMetadataStore(String path) throws MDSException {
        this(path, null, true);
    }

    public FileMetadataStore(String path, String partition) throws MDSException {
        this(path, partition, true);
    }

    public FileMetadataStore(String path, String partition, boolean writable) throws MDSException {
        if (path == null) {
            throw new MDSException(MDSExceptionKey.METADATAPATH_NULL, null);
        }
        mRoot = (partition == null ? new File(path) : new File(path, partition)).toPath().toAbsolutePath();
        mPartition = partition;
        mWritable = writable;
    }

    public String getPartitionName() {
        return mPartition;
    }

    @Override
    public boolean hasFeature(MetadataStoreFeature feature) {
        return feature == MetadataStoreFeature.WRITABLE && mWritable;
    }

    @Override
    public List<String> listDocuments(long tenantId, String sandbox, String label) throws MDSException {
        checkMainLine(sandbox, label);
        if (!Files.isDirectory(mRoot)) {
            return new ArrayList<>();
        }
        try (Stream<Path> files = Files.walk(mRoot)) {
            return files.filter(Files::isRegularFile).map(mRoot::relativize)
                .filter(f -> !f.startsWith(SEEDED) && !f.toString().contains(File.separator + SEEDED + File.separator))
                .map(f -> "/" + f.toString().replace(File.separatorChar, '/'))
                .sorted().collect(Collectors.toList());
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
    }

    @Override
    public byte[] readDocument(long tenantId, String sandbox, String label, String name) throws MDSException {
        checkMainLine(sandbox, label);
        Path file = file(name);
        try {
            return Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
    }

    @Override
    public void writeDocument(long tenantId, String sandbox, String name, byte[] content, boolean seeded)
        throws MDSException {
        checkWritable(sandbox);
        try {
            Path file = file(name);
            Files.createDirectories(file.getParent());
            Files.write(file, content);
            Path mark = mark(name);
            if (seeded) {
                Files.createDirectories(mark.getParent());
                Files.write(mark, new byte[0]);
            } else {
                Files.deleteIfExists(mark);
            }
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
    }

    @Override
    public void deleteDocument(long tenantId, String sandbox, String name) throws MDSException {
        checkWritable(sandbox);
        try {
            Files.deleteIfExists(file(name));
            Files.deleteIfExists(mark(name));
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
    }

    @Override
    public boolean isSeeded(long tenantId, String name) {
        return Files.isRegularFile(file(name)) && Files.exists(mark(name));
    }

    private void checkWritable(String sandbox) throws MDSException {
        checkMainLine(sandbox, null);
        if (!mWritable) {
            throw new MDSException(MDSExceptionKey.READONLY_METADATA_STORE, null);
        }
    }

    private Path file(String name) {
        return mRoot.resolve(name.substring(1));
    }

    private Path mark(String name) {
        return mRoot.resolve(SEEDED).resolve(name.substring(1));
    }
}
