// Stand-in for oracle.mds.sandbox.SandboxMetadata: a sandbox's name, description, creator and creation time.
package oracle.mds.sandbox;

public class SandboxMetadata {
    private final String mName;
    private final String mDescription;
    private final String mCreatedBy;
    private final long mCreatedOn;

    public SandboxMetadata(String name, String description, String createdBy, long createdOn) {
        mName = name;
        mDescription = description;
        mCreatedBy = createdBy;
        mCreatedOn = createdOn;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public Long getCreatedOn() {
        return mCreatedOn;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getSandboxName() {
        return mName;
    }
}
