// Stand-in for oracle.mds.exception.MDSRuntimeException: the unchecked MDS error, with a plain message or a cause.
package oracle.mds.exception;

public class MDSRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MDSRuntimeException(String message) {
        super(message);
    }

    public MDSRuntimeException(Exception cause) {
        super(cause);
    }
}
