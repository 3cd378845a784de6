// Stand-in for oracle.mds.versioning.LabelTransientInfo: written from its callers in this project.
package oracle.mds.versioning;

import java.util.Iterator;
import oracle.mds.persistence.MDSIOException;

public class LabelTransientInfo {
    public Iterator<String> getAssociatedSandboxNames() throws MDSIOException {
        throw new UnsupportedOperationException();
    }

    public boolean isAssociateWithSandbox() throws MDSIOException {
        throw new UnsupportedOperationException();
    }
}
