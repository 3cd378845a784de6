// Stand-in for oracle.mds.versioning.LabelNotFoundException: a label that does not exist.
package oracle.mds.versioning;

import oracle.mds.exception.MDSException;

public class LabelNotFoundException extends MDSException {
    public LabelNotFoundException(String label) {
        super("Label " + label + " does not exist.");
    }
}
