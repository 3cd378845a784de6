// Stand-in for oracle.mds.versioning.persistence.MetadataStoreManagementVersionSupport: a partition's versions (dump, promote, purge).
package oracle.mds.versioning.persistence;

import java.io.BufferedOutputStream;
import oracle.mds.exception.MDSException;
import oracle.mds.multitenancy.TenantId;

public abstract class MetadataStoreManagementVersionSupport {
    /** Writes the partition's documents, versions, labels and sandboxes for MetadataRepository.restorePartition. */
    public abstract void dumpMetadata(BufferedOutputStream out) throws MDSException;

    public abstract int getTotalNumberOfVersions() throws MDSException;

    /** Makes the label's versions the current ones of the tenant's documents. */
    public abstract void promoteLabel(String label, TenantId tenantId) throws MDSException;

    /** Drops the versions that are neither current nor labelled and are older than the given seconds. */
    public abstract PurgeResult purgeMetadataWithResults(int olderThanSeconds) throws MDSException;
}
