// Stand-in for oracle.mds.versioning.Label: written from its callers in this project.
package oracle.mds.versioning;

import oracle.mds.persistence.MDSIOException;

public class Label {
    public long getCreationTime() throws MDSIOException {
        throw new UnsupportedOperationException();
    }

    public String getDescription() throws MDSIOException {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        throw new UnsupportedOperationException();
    }

    public LabelTransientInfo getTransientInfo() throws MDSIOException {
        throw new UnsupportedOperationException();
    }
}
