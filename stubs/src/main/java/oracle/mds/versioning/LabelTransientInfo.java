// Stand-in for oracle.mds.versioning.LabelTransientInfo: the sandboxes a label is associated with (labels are made on the main line).
package oracle.mds.versioning;

import java.util.Collections;
import java.util.Iterator;

public class LabelTransientInfo {
    public Iterator<String> getAssociatedSandboxNames() {
        return Collections.emptyIterator();
    }

    public boolean isAssociateWithSandbox() {
        return false;
    }
}
