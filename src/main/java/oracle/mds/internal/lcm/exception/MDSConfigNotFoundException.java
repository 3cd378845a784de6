package oracle.mds.internal.lcm.exception;

/**
 * Exception class indicating MDS configuration does not exist.
 */
public class MDSConfigNotFoundException extends Exception {

    /**
     * Fixed serialization id; changing it breaks deserialization of instances written with the
     * current value.
     */
    private static final long serialVersionUID = 4930633194448345938L;

    /**
     * Default constructor
     */
    public MDSConfigNotFoundException() {
        super();
    }

    /**
     * Constructor with a message as String parameter
     * @param msg
     */
    public MDSConfigNotFoundException(String msg) {
        super(msg);
    }
    
    /**
     * Constructor with an exception as parameter
     * @param cause
     */
    public MDSConfigNotFoundException(Exception cause) {
        // Accepts only an Exception, so an Error must be wrapped with the message-and-cause
        // constructor; here the message becomes the cause's toString().
        super(cause);
    }
    
    /**
     * Constructor with a message and cause as input
     * parameters
     * @param msg
     * @param t
     */
    public MDSConfigNotFoundException(String msg, Throwable t) {
        super(msg, t);
    }
}
