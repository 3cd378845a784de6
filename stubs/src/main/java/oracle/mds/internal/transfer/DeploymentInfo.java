// Stand-in for oracle.mds.internal.transfer.DeploymentInfo: which application and module a DEPLOY transfer comes from.
package oracle.mds.internal.transfer;

public class DeploymentInfo {
    private final String mApplication;
    private final String mModule;

    public DeploymentInfo(String application, String module) {
        mApplication = application;
        mModule = module;
    }
}
