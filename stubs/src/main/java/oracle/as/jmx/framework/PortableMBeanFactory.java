// Stand-in for oracle.as.jmx.framework.PortableMBeanFactory: written from its callers in this project.
package oracle.as.jmx.framework;

import java.util.Locale;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class PortableMBeanFactory {
    public PortableMBeanFactory() {
    }

    public Object createMBean(Object arg0, Class<?> arg1) {
        throw new UnsupportedOperationException();
    }

    public Locale getLocale() {
        throw new UnsupportedOperationException();
    }

    public MBeanServer getMBeanServer() {
        throw new UnsupportedOperationException();
    }

    public PlatformSupport getPlatformSupport() {
        throw new UnsupportedOperationException();
    }

    public ObjectName translateObjectNameToGlobalNameSpace(ObjectName arg0) {
        throw new UnsupportedOperationException();
    }
}
