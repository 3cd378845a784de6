// Stand-in for oracle.mds.naming.Namespace: a document path, optionally restricted and tenant-scoped.
package oracle.mds.naming;

import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.multitenancy.TenantScope;

public class Namespace {
    private final String mPath;
    private final NamespaceRestriction mRestriction;
    private final TenantScope mTenantScope;

    private Namespace(String path, NamespaceRestriction restriction, TenantScope tenantScope) {
        mPath = path;
        mRestriction = restriction;
        mTenantScope = tenantScope;
    }

    public static Namespace create(String path) throws InvalidNamespaceException {
        if (path == null || !path.startsWith("/")) {
            throw new InvalidNamespaceException("Not an absolute namespace path: " + path);
        }
        return new Namespace(path, null, null);
    }

    public static Namespace create(String path, Object restrictions, TenantScope tenantScope, Object unused)
        throws MDSException {
        return new Namespace(create(path).mPath, null, tenantScope);
    }

    /** The namespace of the whole repository, holding the documents the restriction allows. */
    public static Namespace createDefaultNamespace(NamespaceRestriction restriction, Object unused,
                                                   TenantScope tenantScope) {
        return new Namespace("/", restriction, tenantScope);
    }

    public String getPath() {
        return mPath;
    }

    public NamespaceRestriction getRestriction() {
        return mRestriction;
    }

    /** GLOBAL: the global tenant's data; TENANT or null: the data of the tenant of the session. */
    public TenantScope getTenantScope() {
        return mTenantScope;
    }

    @Override
    public String toString() {
        return mPath + (mRestriction == null ? "" : " " + mRestriction) + (mTenantScope == null ? "" : " " + mTenantScope);
    }
}
