// Stand-in for oracle.mds.versioning.MultipleLabelsException: the checked error of label creation over several namespaces (declared only).
package oracle.mds.versioning;

import oracle.mds.exception.MDSException;

public class MultipleLabelsException extends MDSException {
}
