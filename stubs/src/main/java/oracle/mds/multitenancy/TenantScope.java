// Stand-in for oracle.mds.multitenancy.TenantScope: written from its callers in this project.
package oracle.mds.multitenancy;

public enum TenantScope {
    GLOBAL, TENANT
}
