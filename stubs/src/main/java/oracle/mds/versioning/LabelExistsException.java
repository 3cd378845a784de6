// Stand-in for oracle.mds.versioning.LabelExistsException: written from its callers in this project.
package oracle.mds.versioning;

import oracle.mds.exception.MDSException;

public class LabelExistsException extends MDSException {
}
