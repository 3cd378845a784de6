// Stand-in for oracle.mds.transfer.store.ArchiveMetadataStore: documents in a zip/jar, plus the export criteria and sandbox name.
package oracle.mds.transfer.store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.MetadataStoreFeature;

public class ArchiveMetadataStore extends MetadataStore {
    /** Entries under META-INF/ are not documents; the criteria and sandbox name are kept under META-INF/mds/. */
    private static final String META = "META-INF/";
    private static final String MDS_META = META + "mds/";
    private static final String SANDBOX_ENTRY = MDS_META + "sandbox-name";
    private static final String CRITERIA_SUFFIX = ".properties";

    private final File mFile;
    private final TreeMap<String, byte[]> mDocuments = new TreeMap<>();
    private final Map<String, Map<String, String>> mCriteria = new HashMap<>();
    private String mSandboxName;

    private ArchiveMetadataStore(File file) {
        mFile = file;
    }

    /** The archive at the path: read when the file exists, otherwise created empty. */
    public static MetadataStore createStore(String path) throws MDSException {
        ArchiveMetadataStore store = new ArchiveMetadataStore(new File(path));
        try {
            if (store.mFile.exists())
                store.read();
            else
                store.save();
        } catch (IOException e) {
            throw new MDSException(e, MDSExceptionKey.INVALID_ARCHIVE, new Object[] { path });
        }
        return store;
    }

    public Map<String, String> getExportCriteria(String key) {
        return mCriteria.get(key);
    }

    public void setExportCriteria(String key, Map<String, String> criteria) {
        mCriteria.put(key, criteria);
    }

    /** The sandbox whose documents the archive holds, or null. */
    public String getSandboxName() {
        return mSandboxName;
    }

    public void setSandboxName(String sandboxName) {
        mSandboxName = sandboxName;
    }

    /** Writes the documents, criteria and sandbox name to the archive file. */
    public synchronized void save() throws MDSException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(mFile))) {
            for (Map.Entry<String, byte[]> doc : mDocuments.entrySet())
                put(out, doc.getKey().substring(1), doc.getValue());
            for (Map.Entry<String, Map<String, String>> criteria : mCriteria.entrySet()) {
                Properties props = new Properties();
                criteria.getValue().forEach((k, v) -> {
                    if (v != null)
                        props.setProperty(k, v);
                });
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                props.store(bytes, null);
                put(out, MDS_META + criteria.getKey() + CRITERIA_SUFFIX, bytes.toByteArray());
            }
            if (mSandboxName != null)
                put(out, SANDBOX_ENTRY, mSandboxName.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new MDSException(e, MDSExceptionKey.INVALID_ARCHIVE, new Object[] { mFile.getPath() });
        }
    }

    public boolean hasFeature(MetadataStoreFeature feature) {
        return feature == MetadataStoreFeature.WRITABLE;
    }

    public synchronized List<String> listDocuments(long tenantId, String sandbox, String label) {
        return new ArrayList<>(mDocuments.keySet());
    }

    public synchronized byte[] readDocument(long tenantId, String sandbox, String label, String name) {
        return mDocuments.get(name);
    }

    public synchronized void writeDocument(long tenantId, String sandbox, String name, byte[] content, boolean seeded) {
        mDocuments.put(name, content);
    }

    public synchronized void deleteDocument(long tenantId, String sandbox, String name) {
        mDocuments.remove(name);
    }

    public boolean isSeeded(long tenantId, String name) {
        return false;
    }

    private void read() throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(mFile))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                String name = entry.getName();
                if (entry.isDirectory())
                    continue;
                byte[] content = in.readAllBytes();
                if (name.equals(SANDBOX_ENTRY))
                    mSandboxName = new String(content, StandardCharsets.UTF_8);
                else if (name.startsWith(MDS_META) && name.endsWith(CRITERIA_SUFFIX))
                    mCriteria.put(name.substring(MDS_META.length(), name.length() - CRITERIA_SUFFIX.length()),
                                  readProperties(new ByteArrayInputStream(content)));
                else if (!name.startsWith(META))
                    mDocuments.put("/" + name, content);
            }
        }
    }

    private static Map<String, String> readProperties(InputStream in) throws IOException {
        Properties props = new Properties();
        props.load(in);
        Map<String, String> map = new HashMap<>();
        for (String key : props.stringPropertyNames())
            map.put(key, props.getProperty(key));
        return map;
    }

    private static void put(ZipOutputStream out, String name, byte[] content) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(content);
        out.closeEntry();
    }
}
