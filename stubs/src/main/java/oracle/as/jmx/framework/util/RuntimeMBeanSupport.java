// Stand-in for oracle.as.jmx.framework.util.RuntimeMBeanSupport: base of runtime MBean implementations (registration callbacks).
package oracle.as.jmx.framework.util;

import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class RuntimeMBeanSupport implements MBeanRegistration {
    public RuntimeMBeanSupport() {
    }

    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
        return name;
    }

    public void postRegister(Boolean registrationDone) {
    }

    public void preDeregister() throws Exception {
    }

    public void postDeregister() {
    }
}
