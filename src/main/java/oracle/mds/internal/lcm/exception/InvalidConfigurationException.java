/*
 * A distinct MDSLCMException subtype with no state of its own; every constructor only forwards its
 * arguments, in the same order, to the superclass constructor with the same parameter list.
 */
package oracle.mds.internal.lcm.exception;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.lcm.exception.MDSLCMException;

public class InvalidConfigurationException extends MDSLCMException {

    
    public InvalidConfigurationException() {
	super();
    }

    
    public InvalidConfigurationException(MDSExceptionKey msgKey) {
	super(msgKey);
    }
    

    public InvalidConfigurationException(Throwable t) {
	super(t);
    }

    
    /**
     * msgArgs is passed beside msgKey, and the superclass decides how the two are combined into a
     * message.
     */
    public InvalidConfigurationException(MDSExceptionKey msgKey, Object[] msgArgs) {
	super(msgKey, msgArgs);
    }
    
    
    public InvalidConfigurationException(Throwable cause, MDSExceptionKey msgKey,
	    Object[] msgArgs) {
	super(cause, msgKey, msgArgs);
    }
}
