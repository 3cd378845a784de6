// Stand-in for oracle.mds.persistence.stores.db.DBMetadataStore: versioned documents, labels, sandboxes and tenants of a data source's partition.
package oracle.mds.persistence.stores.db;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.MetadataStoreFeature;
import oracle.mds.persistence.stores.db.DBData.LabelRecord;
import oracle.mds.persistence.stores.db.DBData.SandboxRecord;
import oracle.mds.persistence.stores.db.DBData.Tenant;
import oracle.mds.persistence.stores.db.DBData.Version;
import oracle.mds.sandbox.SandboxMetadata;
import oracle.mds.versioning.Label;
import oracle.mds.versioning.LabelExistsException;
import oracle.mds.versioning.LabelNotFoundException;

/**
 * Keyed by JNDI name and partition (see DBData): every write keeps a new version, labels snapshot the current
 * versions, and a sandbox holds the documents changed in it. A partition is made on its first write.
 */
public class DBMetadataStore extends MetadataStore {
    /**
     * Unlike the MDS DB store, which keeps documents, versions, labels and sandboxes in database
     * tables of the data source, this stub keeps them in the DBData shared by every store of the
     * same JNDI name in the JVM. That data lives in memory and in one serialized file per
     * partition under a local folder, and the JNDI name is only used to name that folder, never
     * looked up. Each write, delete, label or sandbox change locks the shared data and rewrites
     * the whole partition file before returning.
     */
    private final DBData mData;
    private final String mPartition;
    private final boolean mWritable;

    /** From connection properties: jndi-datasource and partition-name. */
    public DBMetadataStore(HashMap<String,String> connection) throws MDSException {
        this(connection.get("jndi-datasource"), true, false, connection.get("partition-name"));
    }

    public DBMetadataStore(String jndiName, boolean writable, boolean unused, String partition) throws MDSException {
        if (jndiName == null) {
            throw new MDSException(MDSExceptionKey.DATASOURCE_NOT_SPECIFIED, null);
        }
        if (partition == null) {
            throw new MDSException(MDSExceptionKey.DEPLOY_PARTITION_NOT_SPECIFIED, null);
        }
        mData = DBData.get(jndiName);
        mPartition = partition;
        mWritable = writable;
    }

    public String getPartitionName() {
        return mPartition;
    }

    /** A repository of an older schema, without deployment management, when this system property is true. */
    public static final String NO_DEPLOYMENT_MANAGEMENT = "oracle.mds.db.noDeploymentManagement";

    @Override
    public boolean hasFeature(MetadataStoreFeature feature) {
        if (feature == MetadataStoreFeature.DEPLOYMENT_MANAGEMENT) {
            return !Boolean.getBoolean(NO_DEPLOYMENT_MANAGEMENT);
        }
        return feature != MetadataStoreFeature.WRITABLE || mWritable;
    }

    @Override
    public List<String> listDocuments(long tenantId, String sandbox, String label) throws MDSException {
        synchronized (mData) {
            Tenant tenant = tenant(tenantId, false);
            List<String> names = new ArrayList<>();
            if (label != null) {
                names.addAll(label(tenant, label).versions().keySet());
            } else if (sandbox != null) {
                sandbox(tenant, sandbox).docs().forEach((name, content) -> {
                    if (content != null) {
                        names.add(name);
                    }
                });
            } else {
                tenant.docs.forEach((name, versions) -> {
                    if (versions.get(versions.size() - 1).content() != null) {
                        names.add(name);
                    }
                });
            }
            names.sort(null);
            return names;
        }
    }

    @Override
    public byte[] readDocument(long tenantId, String sandbox, String label, String name) throws MDSException {
        synchronized (mData) {
            Tenant tenant = tenant(tenantId, false);
            if (label != null) {
                Long id = label(tenant, label).versions().get(name);
                return id == null ? null : tenant.docs.get(name).stream()
                    .filter(v -> v.id() == id).findFirst().map(Version::content).orElse(null);
            }
            if (sandbox != null && sandbox(tenant, sandbox).docs().containsKey(name)) {
                return sandbox(tenant, sandbox).docs().get(name);
            }
            Version current = tenant.current(name);
            return current == null ? null : current.content();
        }
    }

    @Override
    public void writeDocument(long tenantId, String sandbox, String name, byte[] content, boolean seeded)
        throws MDSException {
        change(tenantId, sandbox, name, content.clone(), seeded);
    }

    @Override
    public void deleteDocument(long tenantId, String sandbox, String name) throws MDSException {
        change(tenantId, sandbox, name, null, false);
    }

    @Override
    public boolean isSeeded(long tenantId, String name) {
        synchronized (mData) {
            Version current = tenant(tenantId, false).current(name);
            return current != null && current.content() != null && current.seeded();
        }
    }

    @Override
    public void createLabel(long tenantId, String label, String description) throws LabelExistsException {
        synchronized (mData) {
            Tenant tenant = tenant(tenantId, true);
            if (tenant.labels.containsKey(label)) {
                throw new LabelExistsException(label);
            }
            Map<String, Long> versions = new HashMap<>();
            tenant.docs.forEach((name, list) -> {
                Version current = list.get(list.size() - 1);
                if (current.content() != null) {
                    versions.put(name, current.id());
                }
            });
            tenant.labels.put(label, new LabelRecord(label, description, System.currentTimeMillis(), tenant.nextId++, versions));
            mData.save(mPartition);
        }
    }

    /** Removes a label and returns it, or null when the tenant has no such label. */
    public Object removeLabel(long tenantId, String label) {
        synchronized (mData) {
            LabelRecord removed = tenant(tenantId, false).labels.remove(label);
            if (removed != null) {
                mData.save(mPartition);
            }
            return removed;
        }
    }

    /** Puts back a label that removeLabel returned. */
    public void restoreLabel(long tenantId, Object removed) {
        synchronized (mData) {
            LabelRecord label = (LabelRecord)removed;
            tenant(tenantId, true).labels.put(label.name(), label);
            mData.save(mPartition);
        }
    }

    /** The tenant's labels whose names match the LIKE pattern and that are older than the minutes, newest first. */
    public List<Label> getLabels(long tenantId, String pattern, int olderThanMinutes) {
        synchronized (mData) {
            long before = System.currentTimeMillis() - olderThanMinutes * 60_000L;
            List<LabelRecord> records = new ArrayList<>(tenant(tenantId, false).labels.values());
            records.removeIf(l -> !DBData.like(pattern, l.name()) || l.time() > before);
            records.sort(Comparator.comparingLong(LabelRecord::time).thenComparingLong(LabelRecord::seq).reversed());
            List<Label> labels = new ArrayList<>();
            for (LabelRecord record : records) {
                labels.add(new Label(record.name(), record.description(), record.time()));
            }
            return labels;
        }
    }

    @Override
    public void createSandbox(long tenantId, String name, String description, String createdBy, boolean recreate)
        throws MDSException {
        synchronized (mData) {
            Tenant tenant = tenant(tenantId, true);
            if (!recreate && tenant.sandboxes.containsKey(name)) {
                throw new MDSException("Sandbox " + name + " already exists.");
            }
            tenant.sandboxes.put(name, new SandboxRecord(name, description, createdBy, System.currentTimeMillis(),
                                                         new HashMap<>()));
            mData.save(mPartition);
        }
    }

    @Override
    public boolean hasSandbox(long tenantId, String name) {
        synchronized (mData) {
            return tenant(tenantId, false).sandboxes.containsKey(name);
        }
    }

    /** The tenant's sandboxes whose names match the LIKE pattern, by name. */
    public List<SandboxMetadata> getSandboxes(long tenantId, String pattern) {
        synchronized (mData) {
            List<SandboxMetadata> sandboxes = new ArrayList<>();
            for (SandboxRecord sandbox : tenant(tenantId, false).sandboxes.values()) {
                if (DBData.like(pattern, sandbox.name())) {
                    sandboxes.add(new SandboxMetadata(sandbox.name(), sandbox.description(), sandbox.createdBy(),
                                                      sandbox.time()));
                }
            }
            return sandboxes;
        }
    }

    /** Removes a sandbox and the documents changed in it. */
    public void destroySandbox(long tenantId, String name) throws MDSException {
        synchronized (mData) {
            Tenant tenant = tenant(tenantId, false);
            sandbox(tenant, name);
            tenant.sandboxes.remove(name);
            mData.save(mPartition);
        }
    }

    private void change(long tenantId, String sandbox, String name, byte[] content, boolean seeded)
        throws MDSException {
        if (!mWritable) {
            throw new MDSException(MDSExceptionKey.READONLY_METADATA_STORE, null);
        }
        synchronized (mData) {
            Tenant tenant = tenant(tenantId, sandbox == null);
            if (sandbox != null) {
                sandbox(tenant, sandbox).docs().put(name, content);
            } else if (content != null || tenant.current(name) != null && tenant.current(name).content() != null) {
                tenant.addVersion(name, content, seeded);
            }
            mData.save(mPartition);
        }
    }

    private Tenant tenant(long tenantId, boolean create) {
        return mData.tenant(mPartition, tenantId, create);
    }

    private static LabelRecord label(Tenant tenant, String label) throws LabelNotFoundException {
        LabelRecord record = tenant.labels.get(label);
        if (record == null) {
            throw new LabelNotFoundException(label);
        }
        return record;
    }

    private static SandboxRecord sandbox(Tenant tenant, String sandbox) throws MDSException {
        SandboxRecord record = tenant.sandboxes.get(sandbox);
        if (record == null) {
            throw new MDSException("Sandbox " + sandbox + " does not exist.");
        }
        return record;
    }
}
