package oracle.mds.internal.lcm.util;

/**
 * Abstract class to lookup tenant name and ID.
 */
public abstract class TenantHelper {

    public abstract Long getTenantId(String tenantName) throws Exception;

    public abstract String getTenantName(Long tenantId) throws Exception;

    /**
     * Check whether a tenant ID represents the "global" tenant.
     *
     * @param tenantId the tenant ID to check
     * @return true if the specified ID is equivalent to that of the "global" tenant
     *
     * @see #GLOBAL_ID
     */
    public final boolean isGlobalId(Long tenantId) {
        return GLOBAL_ID.equals(tenantId);
    }

    /**
     * Check whether a tenant name represents the "global" tenant.
     *
     * @param tenantName the tenant name to check
     * @return true if the specified name is equivalent to that of the "global" tenant
     *
     * @see #GLOBAL_NAME
     */
    public final boolean isGlobalName(String tenantName) {
        return GLOBAL_NAME.equalsIgnoreCase(tenantName);
    }

    /** Name of the "global" tenant. */
    public static final String GLOBAL_NAME = "GLOBAL"; // NOI18N

    /** Id of the "global" tenant. */
    public static final Long GLOBAL_ID = 0L; // NOI18N
}
