// Stand-in for oracle.mds.versioning.MultipleLabelsException: written from its callers in this project.
package oracle.mds.versioning;

import oracle.mds.exception.MDSException;

public class MultipleLabelsException extends MDSException {
}
