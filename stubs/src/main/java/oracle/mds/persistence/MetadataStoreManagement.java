// Stand-in for oracle.mds.persistence.MetadataStoreManagement: written from its callers in this project.
package oracle.mds.persistence;

import java.util.Iterator;
import oracle.mds.exception.MDSException;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.versioning.persistence.MetadataStoreManagementVersionSupport;

public class MetadataStoreManagement {
    public boolean deprovisionTenant(TenantId arg0) {
        throw new UnsupportedOperationException();
    }

    public MetadataStoreManagementVersionSupport getVersionSupport() throws MDSException {
        throw new UnsupportedOperationException();
    }

    public Iterator<TenantId> listAllTenants() throws MDSException {
        throw new UnsupportedOperationException();
    }
}
