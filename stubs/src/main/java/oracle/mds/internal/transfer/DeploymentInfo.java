// Stand-in for oracle.mds.internal.transfer.DeploymentInfo: written from its callers in this project.
package oracle.mds.internal.transfer;

public class DeploymentInfo {
    public DeploymentInfo(String arg0, String arg1) {
    }
}
