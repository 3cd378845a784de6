// Stand-in for oracle.mds.internal.transfer.DeploymentInfo: which application and module a DEPLOY transfer comes from.
package oracle.mds.internal.transfer;

public class DeploymentInfo {
    public DeploymentInfo(String application, String module) {
    }
}
