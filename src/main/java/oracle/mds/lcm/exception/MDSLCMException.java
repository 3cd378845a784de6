/*
 * Wraps LCM operation failures in an MDSException that also carries an optional Locale, so
 * getMessage and getLocalizedMessage both render the keyed message in that locale. All
 * constructors except the no-argument one delegate to the four-argument constructor, filling any
 * missing cause, arguments or locale with null.
 */
package oracle.mds.lcm.exception;

import java.util.Locale;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

/**
 * Exception of LCM operations.
 */
public class MDSLCMException extends MDSException {

    static final long serialVersionUID = -8789516722982581487L;

    /**
     * Stays null unless a Locale-taking constructor is used, and is handed unchanged to the
     * inherited getLocalizedMessage(Locale).
     */
    private Locale  mLocale;

    public MDSLCMException() {
        super();
    }
    
    public MDSLCMException(MDSExceptionKey msgKey) {
        this(null, msgKey, null, null);
    }

    public MDSLCMException(MDSExceptionKey msgKey, Locale locale) {
        this(null, msgKey, null, locale);
    }

    /**
     * With only a cause, the message key falls back to MDSExceptionKey.DEFAULT and the arguments
     * are null.
     */
    public MDSLCMException(Throwable cause) {
        this(cause, MDSExceptionKey.DEFAULT, null, null);
    }

    public MDSLCMException(Throwable cause, Locale locale) {
        this(cause, MDSExceptionKey.DEFAULT, null, locale);
    }
    
    public MDSLCMException(MDSExceptionKey msgKey, Object[] msgArgs) {
        this(null, msgKey, msgArgs, null);
    }
    
    public MDSLCMException(MDSExceptionKey msgKey, Object[] msgArgs,
            Locale locale) {
        this(null, msgKey, msgArgs, locale);
    }

    public MDSLCMException(Throwable cause, MDSExceptionKey msgKey, Object[] msgArgs) {
        this(cause, msgKey, msgArgs, null);
    }

    public MDSLCMException(Throwable cause, MDSExceptionKey msgKey, Object[] msgArgs,
            Locale locale) {
        // The locale is stored here because the superclass constructor accepts only cause, key and
        // arguments.
        super(cause, msgKey, msgArgs);
        mLocale = locale;
    }
    
    protected Locale getLocale() {
        return mLocale;
    }

    @Override
    public String getLocalizedMessage() {
        return getLocalizedMessage(mLocale);
    }

    /**
     * Returns the same text as getLocalizedMessage, so callers of either method see identical
     * output.
     */
    @Override
    public String getMessage() {
        // localized message for client use
        return getLocalizedMessage(mLocale);
    }
}
