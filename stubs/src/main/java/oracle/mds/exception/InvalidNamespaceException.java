// Stand-in for oracle.mds.exception.InvalidNamespaceException: written from its callers in this project.
package oracle.mds.exception;

public class InvalidNamespaceException extends MDSException {
}
