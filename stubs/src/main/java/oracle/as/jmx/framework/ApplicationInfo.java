// Stand-in for oracle.as.jmx.framework.ApplicationInfo: written from its callers in this project.
package oracle.as.jmx.framework;

public class ApplicationInfo {
    public String getApplicationDeploymentName() {
        throw new UnsupportedOperationException();
    }
}
