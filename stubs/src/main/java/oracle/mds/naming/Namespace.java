// Stand-in for oracle.mds.naming.Namespace: written from its callers in this project.
package oracle.mds.naming;

import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.multitenancy.TenantScope;

public class Namespace {
    public static Namespace create(String arg0) throws InvalidNamespaceException {
        throw new UnsupportedOperationException();
    }

    public static Namespace create(String arg0, Object arg1, TenantScope arg2, Object arg3) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public static Namespace createDefaultNamespace(NamespaceRestriction arg0, Object arg1, TenantScope arg2) {
        throw new UnsupportedOperationException();
    }
}
