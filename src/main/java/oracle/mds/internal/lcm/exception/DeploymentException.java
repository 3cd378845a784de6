/*
 * An MDSLCMException subtype that adds no fields or behaviour, so callers can catch it apart from
 * its siblings; each of the five constructors hands its arguments unchanged to the matching
 * superclass constructor.
 */
package oracle.mds.internal.lcm.exception;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.lcm.exception.MDSLCMException;

public class DeploymentException extends MDSLCMException {

    
    public DeploymentException() {
	super();
    }

    
    public DeploymentException(MDSExceptionKey msgKey) {
	super(msgKey);
    }
    

    public DeploymentException(Throwable t) {
	super(t);
    }

    
    public DeploymentException(MDSExceptionKey msgKey, Object[] msgArgs) {
	super(msgKey, msgArgs);
    }
    
    
    /**
     * Takes both a cause and a message key with its arguments, so the wrapped failure is kept
     * alongside the keyed message.
     */
    public DeploymentException(Throwable cause, MDSExceptionKey msgKey,
	    Object[] msgArgs) {
	super(cause, msgKey, msgArgs);
    }
}
