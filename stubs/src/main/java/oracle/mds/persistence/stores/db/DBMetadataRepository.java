// Stand-in for oracle.mds.persistence.stores.db.DBMetadataRepository: the partitions and tenants of a data source.
package oracle.mds.persistence.stores.db;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.persistence.MetadataRepository;
import oracle.mds.persistence.MetadataStoreManagement;
import oracle.mds.persistence.stores.db.DBData.LabelRecord;
import oracle.mds.persistence.stores.db.DBData.Partition;
import oracle.mds.persistence.stores.db.DBData.Tenant;
import oracle.mds.persistence.stores.db.DBData.Version;
import oracle.mds.versioning.LabelNotFoundException;
import oracle.mds.versioning.persistence.MetadataStoreManagementVersionSupport;
import oracle.mds.versioning.persistence.PurgeResult;

/**
 * Unlike the MDS DB repository, which keeps its partitions in database tables reached through the
 * JNDI data source, this stub never looks the data source up. The JNDI name only selects a folder
 * of serialized partition files through DBData, and every repository and store of that name in the
 * JVM shares one in-memory copy. Each call locks that shared DBData, and a change is written to
 * the partition's file before the call returns.
 */
public class DBMetadataRepository extends MetadataRepository {
    private final DBData mData;

    /** From connection properties: jndi-datasource. */
    public DBMetadataRepository(Map<String,String> connection) throws MDSException {
        this(connection == null ? null : connection.get("jndi-datasource"));
    }

    public DBMetadataRepository(String jndiName) throws MDSException {
        if (jndiName == null) {
            throw new MDSException(MDSExceptionKey.DATASOURCE_NOT_SPECIFIED, null);
        }
        mData = DBData.get(jndiName);
    }

    @Override
    public void createPartition(String partition) throws MDSException {
        synchronized (mData) {
            mData.createPartition(partition);
        }
    }

    @Override
    public void deletePartition(String partition) throws MDSException {
        synchronized (mData) {
            mData.deletePartition(partition);
        }
    }

    @Override
    public List<String> getAllPartitionNames() {
        synchronized (mData) {
            return mData.partitionNames();
        }
    }

    @Override
    public MetadataStoreManagement getMetadataStoreManagement(String partition) {
        return new Management(partition);
    }

    @Override
    public void restorePartition(BufferedInputStream dump, String partition) throws MDSException {
        synchronized (mData) {
            mData.restore(dump, partition);
        }
    }

    /** The tenants and versions of one partition. */
    private final class Management extends MetadataStoreManagement {
        private final String mPartition;

        Management(String partition) {
            mPartition = partition;
        }

        @Override
        public boolean deprovisionTenant(TenantId tenantId) {
            synchronized (mData) {
                Partition partition = mData.partition(mPartition, false);
                if (partition == null || partition.tenants.remove(tenantId.getTenantId()) == null) {
                    return false;
                }
                mData.save(mPartition);
                return true;
            }
        }

        @Override
        public Iterator<TenantId> listAllTenants() {
            synchronized (mData) {
                Partition partition = mData.partition(mPartition, false);
                List<TenantId> tenants = new ArrayList<>();
                if (partition != null) {
                    partition.tenants.keySet().forEach(id -> tenants.add(TenantId.create(id)));
                }
                return tenants.iterator();
            }
        }

        @Override
        public MetadataStoreManagementVersionSupport getVersionSupport() {
            return new MetadataStoreManagementVersionSupport() {
                @Override
                public void dumpMetadata(BufferedOutputStream out) throws MDSException {
                    synchronized (mData) {
                        mData.dump(mPartition, out);
                    }
                }

                @Override
                public int getTotalNumberOfVersions() {
                    synchronized (mData) {
                        Partition partition = mData.partition(mPartition, false);
                        return partition == null ? 0 : partition.tenants.values().stream()
                            .flatMap(t -> t.docs.values().stream()).mapToInt(List::size).sum();
                    }
                }

                @Override
                public void promoteLabel(String label, TenantId tenantId) throws MDSException {
                    synchronized (mData) {
                        Tenant tenant = mData.tenant(mPartition, tenantId.getTenantId(), false);
                        LabelRecord record = tenant.labels.get(label);
                        if (record == null) {
                            throw new LabelNotFoundException(label);
                        }
                        tenant.docs.forEach((name, versions) -> {
                            Long id = record.versions().get(name);
                            Version current = versions.get(versions.size() - 1);
                            if (id == null && current.content() != null) {
                                tenant.addVersion(name, null, false);
                            } else if (id != null && id != current.id()) {
                                Version labelled = versions.stream().filter(v -> v.id() == id).findFirst().get();
                                tenant.addVersion(name, labelled.content(), labelled.seeded());
                            }
                        });
                        mData.save(mPartition);
                    }
                }

                @Override
                public PurgeResult purgeMetadataWithResults(int olderThanSeconds) {
                    synchronized (mData) {
                        Partition partition = mData.partition(mPartition, false);
                        long before = System.currentTimeMillis() - olderThanSeconds * 1000L;
                        int purged = 0;
                        for (Tenant tenant : partition == null ? List.<Tenant>of() : partition.tenants.values()) {
                            for (List<Version> versions : tenant.docs.values()) {
                                Version current = versions.get(versions.size() - 1);
                                int size = versions.size();
                                versions.removeIf(v -> v != current && v.time() < before && !tenant.isLabelled(v.id()));
                                purged += size - versions.size();
                            }
                        }
                        if (purged > 0) {
                            mData.save(mPartition);
                        }
                        return new PurgeResult(purged);
                    }
                }
            };
        }
    }
}
