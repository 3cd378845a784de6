// Stand-in for oracle.mds.sandbox.SandboxInfo: a sandbox found by SandboxHelper.listSandboxes.
package oracle.mds.sandbox;

public class SandboxInfo {
    final SandboxMetadata mMetadata;

    SandboxInfo(SandboxMetadata metadata) {
        mMetadata = metadata;
    }

    public String getName() {
        return mMetadata.getSandboxName();
    }
}
