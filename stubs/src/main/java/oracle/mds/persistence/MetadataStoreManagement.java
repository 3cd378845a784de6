// Stand-in for oracle.mds.persistence.MetadataStoreManagement: the management of one partition (tenants, versions).
package oracle.mds.persistence;

import java.util.Iterator;
import oracle.mds.exception.MDSException;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.versioning.persistence.MetadataStoreManagementVersionSupport;

public abstract class MetadataStoreManagement {
    public abstract boolean deprovisionTenant(TenantId tenantId);

    /** The version operations, or null when the partition has no versioning. */
    public abstract MetadataStoreManagementVersionSupport getVersionSupport() throws MDSException;

    public abstract Iterator<TenantId> listAllTenants() throws MDSException;
}
