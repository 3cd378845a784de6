// Stand-in for oracle.mds.multitenancy.TenantId: written from its callers in this project.
package oracle.mds.multitenancy;

public class TenantId {
    public static final TenantId GLOBAL = new TenantId();

    public static TenantId create(Long arg0) {
        throw new UnsupportedOperationException();
    }

    public static TenantId create(String arg0) {
        throw new UnsupportedOperationException();
    }

    public Long getTenantId() {
        throw new UnsupportedOperationException();
    }
}
