// Stand-in for oracle.mds.internal.persistence.file.J2EEUtils: the name of the deployed application.
package oracle.mds.internal.persistence.file;

import oracle.as.jmx.framework.PortableMBeanFactory;

public class J2EEUtils {
    public static String getApplicationName() {
        return new PortableMBeanFactory().getPlatformSupport().getApplicationInfo().getApplicationDeploymentName();
    }
}
