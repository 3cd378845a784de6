// Stand-in for oracle.security.idm.util.IdentityHelper: written from its callers in this project.
package oracle.security.idm.util;

import oracle.security.idm.IdentityStore;

public class IdentityHelper {
    public static String getTenantGUID(IdentityStore arg0, String arg1) {
        throw new UnsupportedOperationException();
    }

    public static String getTenantName(IdentityStore arg0, String arg1) {
        throw new UnsupportedOperationException();
    }
}
