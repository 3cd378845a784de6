// Part of the stand-in for the MDS DB store: the partitions of one data source, in memory and written to a folder.
package oracle.mds.persistence.stores.db;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

/**
 * The data of one JNDI data source: a folder under the root folder (system property {@value #ROOT_PROPERTY},
 * default {@code <java.io.tmpdir>/mds-db}) holding one file per partition. All stores and repositories of a JNDI
 * name in this JVM share one instance; callers synchronize on it and save a partition after changing it.
 */
final class DBData {
    static final String ROOT_PROPERTY = "oracle.mds.db.root";
    private static final String SUFFIX = ".partition";
    private static final Map<File, DBData> sByFolder = new HashMap<>();

    private final File mFolder;
    private final String mJndiName;
    private final Map<String, Partition> mPartitions = new TreeMap<>();

    /** A document version; null content marks a deletion. */
    record Version(long id, long time, byte[] content, boolean seeded) implements Serializable {
    }

    /** A label: the version id of every document of the tenant when it was made. */
    record LabelRecord(String name, String description, long time, long seq, Map<String, Long> versions)
        implements Serializable {
    }

    /** A sandbox: the documents changed in it (null content marks a deletion). */
    record SandboxRecord(String name, String description, String createdBy, long time, Map<String, byte[]> docs)
        implements Serializable {
    }

    static final class Tenant implements Serializable {
        final Map<String, List<Version>> docs = new TreeMap<>();
        final Map<String, LabelRecord> labels = new LinkedHashMap<>();
        final Map<String, SandboxRecord> sandboxes = new TreeMap<>();
        long nextId = 1;

        Version current(String name) {
            List<Version> versions = docs.get(name);
            return versions == null ? null : versions.get(versions.size() - 1);
        }

        void addVersion(String name, byte[] content, boolean seeded) {
            docs.computeIfAbsent(name, n -> new ArrayList<>())
                .add(new Version(nextId++, System.currentTimeMillis(), content, seeded));
        }

        boolean isLabelled(long versionId) {
            return labels.values().stream().anyMatch(l -> l.versions().containsValue(versionId));
        }
    }

    static final class Partition implements Serializable {
        final Map<Long, Tenant> tenants = new TreeMap<>();
    }

    private DBData(File folder, String jndiName) {
        mFolder = folder;
        mJndiName = jndiName;
        File[] files = folder.listFiles((dir, name) -> name.endsWith(SUFFIX));
        for (File file : files == null ? new File[0] : files) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                String name = file.getName().substring(0, file.getName().length() - SUFFIX.length());
                mPartitions.put(URLDecoder.decode(name, StandardCharsets.UTF_8), read(in));
            } catch (IOException x) {
                throw new UncheckedIOException(x);
            }
        }
    }

    static synchronized DBData get(String jndiName) {
        String root = System.getProperty(ROOT_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "mds-db").getPath());
        File folder = new File(root, jndiName.replaceAll("[^A-Za-z0-9._-]", "_")).getAbsoluteFile();
        return sByFolder.computeIfAbsent(folder, f -> new DBData(f, jndiName));
    }

    List<String> partitionNames() {
        return new ArrayList<>(mPartitions.keySet());
    }

    /** The partition, or null when it does not exist and create is false. */
    Partition partition(String name, boolean create) {
        Partition partition = mPartitions.get(name);
        if (partition == null && create) {
            partition = new Partition();
            mPartitions.put(name, partition);
            save(name);
        }
        return partition;
    }

    /** The tenant's data; a tenant that has none gets an empty one, kept only when create is true. */
    Tenant tenant(String partitionName, long tenantId, boolean create) {
        Partition partition = partition(partitionName, create);
        Tenant tenant = partition == null ? null : partition.tenants.get(tenantId);
        if (tenant == null) {
            tenant = new Tenant();
            if (create) {
                partition.tenants.put(tenantId, tenant);
            }
        }
        return tenant;
    }

    void createPartition(String name) throws MDSException {
        if (mPartitions.containsKey(name)) {
            throw new MDSException(MDSExceptionKey.PARTITION_EXISTS, new Object[] { name });
        }
        partition(name, true);
    }

    void deletePartition(String name) throws MDSException {
        if (mPartitions.remove(name) == null) {
            throw new MDSException(MDSExceptionKey.PARTITION_NOT_EXIST, new Object[] { name, mJndiName });
        }
        file(name).delete();
    }

    void dump(String name, OutputStream out) throws MDSException {
        Partition partition = mPartitions.get(name);
        if (partition == null) {
            throw new MDSException(MDSExceptionKey.PARTITION_NOT_EXIST, new Object[] { name, mJndiName });
        }
        try {
            ObjectOutputStream objects = new ObjectOutputStream(out);
            objects.writeObject(partition);
            objects.flush();
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
    }

    void restore(InputStream in, String name) throws MDSException {
        if (mPartitions.containsKey(name)) {
            throw new MDSException(MDSExceptionKey.PARTITION_EXISTS, new Object[] { name });
        }
        try {
            mPartitions.put(name, read(in));
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
        save(name);
    }

    /** Writes the partition through to its file. */
    void save(String name) {
        File file = file(name);
        File temp = new File(mFolder, file.getName() + ".tmp");
        mFolder.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(temp)))) {
            out.writeObject(mPartitions.get(name));
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
        try {
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException x) {
            throw new UncheckedIOException(x);
        }
    }

    /** Whether a name matches an SQL LIKE pattern (% any run, _ one character); null or blank matches all. */
    static boolean like(String pattern, String name) {
        if (pattern == null || pattern.isEmpty()) {
            return true;
        }
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("(?=[%_])|(?<=[%_])")) {
            regex.append("%".equals(part) ? ".*" : "_".equals(part) ? "." : Pattern.quote(part));
        }
        return name.matches(regex.toString());
    }

    private File file(String name) {
        return new File(mFolder, URLEncoder.encode(name, StandardCharsets.UTF_8) + SUFFIX);
    }

    private static Partition read(InputStream in) throws IOException {
        try {
            return (Partition)new ObjectInputStream(in).readObject();
        } catch (ClassNotFoundException x) {
            throw new IOException(x);
        }
    }
}
