// Stand-in for oracle.mds.core.MDSInstance: written from its callers in this project.
package oracle.mds.core;

import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.persistence.PManager;

public class MDSInstance {
    public void clearCache() {
        throw new UnsupportedOperationException();
    }

    public MDSConfig getMDSConfig() throws MDSException {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        throw new UnsupportedOperationException();
    }

    public static MDSInstance getOrCreateInstance(String arg0, MDSConfig arg1) throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public static MDSInstance getOrCreateInstance(String arg0, MDSConfig arg1, boolean arg2) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public static MDSInstance getOrCreateInstance(String arg0, MDSConfig arg1, boolean arg2, TenantId arg3) throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public PManager getPersistenceManager() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public TenantId getTenantId() throws InvalidNamespaceException {
        throw new UnsupportedOperationException();
    }

    public boolean isMultiTenantEnabled() throws InvalidNamespaceException {
        throw new UnsupportedOperationException();
    }

    public static void releaseInstance(String arg0) {
        throw new UnsupportedOperationException();
    }
}
