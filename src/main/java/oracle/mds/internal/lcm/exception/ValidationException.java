/*
 * Lets callers throw and catch an MDSLCMException of its own type; it keeps no state, and each
 * constructor simply forwards its arguments to the superclass constructor of the same shape.
 */
package oracle.mds.internal.lcm.exception;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.lcm.exception.MDSLCMException;

public class ValidationException extends MDSLCMException {
	
    public ValidationException() {
	super();
    }

    
    public ValidationException(MDSExceptionKey msgKey) {
	super(msgKey);
    }
    

    /**
     * Passes only t, so this constructor supplies no message key of its own.
     */
    public ValidationException(Throwable t) {
	super(t);
    }

    
    public ValidationException(MDSExceptionKey msgKey, Object[] msgArgs) {
	super(msgKey, msgArgs);
    }
    
    
    public ValidationException(Throwable cause, MDSExceptionKey msgKey,
	    Object[] msgArgs) {
	super(cause, msgKey, msgArgs);
    }

}
