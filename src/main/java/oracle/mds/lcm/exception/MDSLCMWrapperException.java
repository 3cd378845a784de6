package oracle.mds.lcm.exception;

import java.util.Locale;

import oracle.mds.exception.MDSException;

/**
 * Represents an error with some lower level exception.
 *
 */
public class MDSLCMWrapperException extends MDSLCMException {

    static final long serialVersionUID = -3175890180696478620L;
    
    /**
     * Constructs a MDSLCMWrapperException with an underlying cause exception  
     */
    public MDSLCMWrapperException(MDSException cause, Locale locale) {
        super(cause, locale);
        // null cause is not valid
        if(cause == null) {
            throw new NullPointerException();
        }
    }    

    @Override
    public String getMessage() {
        return getLocalizedMessage();
    }

    @Override
    public String getLocalizedMessage() {
        // localized message of the underlying cause
        Throwable ex = getCause();
        if (ex instanceof MDSException) {
            return ((MDSException)ex).getLocalizedMessage(getLocale());
        }
        else {
            throw new UnsupportedOperationException();
        }
    }    
}
