// Stand-in for oracle.mds.exception.MDSRuntimeException: written from its callers in this project.
package oracle.mds.exception;

public class MDSRuntimeException extends RuntimeException {
    public MDSRuntimeException(String arg0) throws InvalidNamespaceException {
    }

    public MDSRuntimeException(Exception arg0) {
    }
}
