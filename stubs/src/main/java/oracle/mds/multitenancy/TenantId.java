// Stand-in for oracle.mds.multitenancy.TenantId: a tenant's numeric id; GLOBAL is 0.
package oracle.mds.multitenancy;

import java.util.Objects;

public class TenantId {
    public static final TenantId GLOBAL = new TenantId(0L);

    private final Long mTenantId;

    private TenantId(Long tenantId) {
        mTenantId = tenantId;
    }

    /** The id 0 gives GLOBAL itself (callers compare with ==); null gives an id-less TenantId. */
    public static TenantId create(Long tenantId) {
        return tenantId != null && tenantId == 0L ? GLOBAL : new TenantId(tenantId);
    }

    /** From the id's decimal text; text that is not a number gives an id-less TenantId. */
    public static TenantId create(String tenantId) {
        try {
            return create(tenantId == null ? null : Long.valueOf(tenantId.trim()));
        } catch (NumberFormatException x) {
            return new TenantId(null);
        }
    }

    public Long getTenantId() {
        return mTenantId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TenantId && Objects.equals(((TenantId)other).mTenantId, mTenantId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(mTenantId);
    }

    @Override
    public String toString() {
        return String.valueOf(mTenantId);
    }
}
