// Stand-in for oracle.mds.versioning.LabelNotFoundException: written from its callers in this project.
package oracle.mds.versioning;

import oracle.mds.exception.MDSException;

public class LabelNotFoundException extends MDSException {
}
