// Stand-in for oracle.mds.versioning.Label: a named snapshot of a tenant's document versions.
package oracle.mds.versioning;

public class Label {
    private final String mName;
    private final String mDescription;
    private final long mCreationTime;

    public Label(String name, String description, long creationTime) {
        mName = name;
        mDescription = description;
        mCreationTime = creationTime;
    }

    public long getCreationTime() {
        return mCreationTime;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getName() {
        return mName;
    }

    /** Labels are made on the main line, so none is associated with a sandbox. */
    public LabelTransientInfo getTransientInfo() {
        return new LabelTransientInfo();
    }
}
