// Stand-in for oracle.mds.multitenancy.TenantScope: whether a namespace addresses the global data or the tenant's own.
package oracle.mds.multitenancy;

public enum TenantScope {
    GLOBAL, TENANT
}
