// Stand-in for oracle.as.jmx.framework.util.RuntimeMBeanSupport: written from its callers in this project.
package oracle.as.jmx.framework.util;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class RuntimeMBeanSupport {
    public RuntimeMBeanSupport() {
    }

    public ObjectName preRegister(MBeanServer arg0, ObjectName arg1) throws Exception {
        throw new UnsupportedOperationException();
    }
}
