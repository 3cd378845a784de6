// Stand-in for oracle.mds.persistence.MDSIOException: a store that could not be read or written.
package oracle.mds.persistence;

import oracle.mds.exception.MDSException;

public class MDSIOException extends MDSException {
}
