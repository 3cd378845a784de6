// Stand-in for oracle.security.idm.util.IdentityHelper: tenant name <-> GUID lookups in an identity store.
package oracle.security.idm.util;

import oracle.security.idm.IdentityStore;

public class IdentityHelper {
    /** The tenant's GUID, or null when the store has no tenant of that name. */
    public static String getTenantGUID(IdentityStore store, String tenantName) {
        return store.getTenantGUID(tenantName);
    }

    /** The tenant's name, or null when the store has no tenant of that GUID. */
    public static String getTenantName(IdentityStore store, String guid) {
        return store.getTenantName(guid);
    }
}
