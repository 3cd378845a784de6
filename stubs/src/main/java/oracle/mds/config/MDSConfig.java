// Stand-in for oracle.mds.config.MDSConfig: written from its callers in this project.
package oracle.mds.config;

import java.io.IOException;
import java.util.List;
import oracle.mds.exception.MDSException;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class MDSConfig {
    public MDSConfig(TypeConfig arg0, PConfig arg1, CustConfig arg2, FileTypeConfig arg3) throws MDSException {
    }

    public MDSConfig(Element arg0) throws MDSException {
    }

    public MDSConfig(TypeConfig arg0, PConfig arg1, Object arg2, FileTypeConfig arg3, CacheConfig arg4, Object arg5, DependencyConfig arg6) throws MDSConfigurationException {
    }

    public MDSConfig(MDSConfig arg0, List<MDSComponentConfig> arg1) throws MDSConfigurationException {
    }

    public MDSConfig(Object arg0, PConfig arg1, Object arg2) throws MDSException {
    }

    public CustConfig getCustConfig() {
        throw new UnsupportedOperationException();
    }

    public DependencyConfig getDependencyConfig() {
        throw new UnsupportedOperationException();
    }

    public EventNotificationConfig getEventNotificationConfig() throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }

    public FileTypeConfig getFileTypeConfig() {
        throw new UnsupportedOperationException();
    }

    public PConfig getPConfig() {
        throw new UnsupportedOperationException();
    }

    public TypeConfig getTypeConfig() {
        throw new UnsupportedOperationException();
    }
}
