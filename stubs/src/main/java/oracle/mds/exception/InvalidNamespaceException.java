// Stand-in for oracle.mds.exception.InvalidNamespaceException: a namespace that no store of the configuration maps.
package oracle.mds.exception;

public class InvalidNamespaceException extends MDSException {
    private static final long serialVersionUID = 1L;

    public InvalidNamespaceException(String message) {
        super(message);
    }
}
