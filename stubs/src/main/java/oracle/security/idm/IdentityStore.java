// Stand-in for oracle.security.idm.IdentityStore: the tenants (name = GUID lines) of the properties file named by a system property.
package oracle.security.idm;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class IdentityStore {
    /** The system property naming the properties file of tenants: one {@code name=GUID} line per tenant. */
    public static final String TENANTS_FILE_PROPERTY = "oracle.security.idm.tenants";

    private final Properties mTenants = new Properties();

    /** Reads the tenants file; without the property the store has no tenants. */
    public IdentityStore() throws IOException {
        String file = System.getProperty(TENANTS_FILE_PROPERTY);
        if (file != null) {
            try (InputStream in = new FileInputStream(file)) {
                mTenants.load(in);
            }
        }
    }

    public String getTenantGUID(String tenantName) {
        return mTenants.getProperty(tenantName);
    }

    public String getTenantName(String guid) {
        return mTenants.stringPropertyNames().stream()
            .filter(name -> guid.equals(mTenants.getProperty(name))).findFirst().orElse(null);
    }
}
