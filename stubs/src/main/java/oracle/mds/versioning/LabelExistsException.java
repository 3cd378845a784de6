// Stand-in for oracle.mds.versioning.LabelExistsException: a label that already exists.
package oracle.mds.versioning;

import oracle.mds.exception.MDSException;

public class LabelExistsException extends MDSException {
    public LabelExistsException(String label) {
        super("Label " + label + " already exists.");
    }
}
