// Stand-in for oracle.mds.persistence.PManager: written from its callers in this project.
package oracle.mds.persistence;

import java.io.IOException;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.config.PConfig;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.multitenancy.TenantId;
import org.xml.sax.SAXException;

public class PManager {
    public static PManager create(PConfig arg0) throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public PContext createPContext() throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }

    public PTransaction createTransaction(PContext arg0) throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }

    public static PManager getOrCreate(PManager arg0, TenantId arg1) throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public TenantId getTenantId() throws InvalidNamespaceException {
        throw new UnsupportedOperationException();
    }

    public boolean isMultiTenantEnabled() throws InvalidNamespaceException {
        throw new UnsupportedOperationException();
    }

    public boolean isReadOnlyModeEnabled() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public void releaseInstance() {
        throw new UnsupportedOperationException();
    }
}
