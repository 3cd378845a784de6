// Stand-in for oracle.mds.persistence.MDSIOException: written from its callers in this project.
package oracle.mds.persistence;

import oracle.mds.exception.MDSException;

public class MDSIOException extends MDSException {
}
