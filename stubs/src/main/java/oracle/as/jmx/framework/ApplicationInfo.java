// Stand-in for oracle.as.jmx.framework.ApplicationInfo: the name of the deployed application.
package oracle.as.jmx.framework;

public class ApplicationInfo {
    private final String mDeploymentName;

    ApplicationInfo(String deploymentName) {
        mDeploymentName = deploymentName;
    }

    public String getApplicationDeploymentName() {
        return mDeploymentName;
    }
}
