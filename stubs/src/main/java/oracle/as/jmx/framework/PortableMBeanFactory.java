// Stand-in for oracle.as.jmx.framework.PortableMBeanFactory: the JVM's MBean server, name translation and annotated interface MBeans.
package oracle.as.jmx.framework;

import java.lang.management.ManagementFactory;
import java.util.Hashtable;
import java.util.Locale;

import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.OpenDataException;

public class PortableMBeanFactory {
    public PortableMBeanFactory() {
    }

    /**
     * Wraps {@code impl} as a DynamicMBean exposing {@code iface}; every call on it runs with the context class
     * loader that is current now.
     */
    public Object createMBean(Object impl, Class<?> iface) throws OpenDataException {
        return new PortableMBean(impl, iface, Thread.currentThread().getContextClassLoader());
    }

    /** The client's locale; none is carried here, so callers fall back to the server's. */
    public Locale getLocale() {
        return null;
    }

    public MBeanServer getMBeanServer() {
        return ManagementFactory.getPlatformMBeanServer();
    }

    public PlatformSupport getPlatformSupport() {
        return new PlatformSupport();
    }

    /** Adds {@code Application=<application name>} when an application is deployed. */
    public ObjectName translateObjectNameToGlobalNameSpace(ObjectName name) throws MalformedObjectNameException {
        String application = PlatformSupport.applicationName();
        if (application == null || name.getKeyProperty("Application") != null) {
            return name;
        }
        Hashtable<String, String> keys = new Hashtable<>(name.getKeyPropertyList());
        keys.put("Application", application);
        return new ObjectName(name.getDomain(), keys);
    }
}
