// Stand-in for oracle.mds.exception.MDSException: an error carrying an MDSExceptionKey and arguments, texts from MDSExceptionResources.
package oracle.mds.exception;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

public class MDSException extends Exception {
    private static final long serialVersionUID = 1L;
    private static final String BUNDLE = "oracle.mds.exception.MDSExceptionResources";

    private final MDSExceptionKey mKey;
    private final Object[] mArgs;

    public MDSException(MDSExceptionKey key, Object[] args) {
        this(null, key, args);
    }

    public MDSException(MDSExceptionKey key) {
        this(null, key, null);
    }

    public MDSException(Exception cause) {
        this(cause, MDSExceptionKey.DEFAULT, null);
    }

    public MDSException() {
        this(null, MDSExceptionKey.DEFAULT, null);
    }

    /** An error of a stand-in with its own text (key DEFAULT). */
    public MDSException(String message) {
        this(null, MDSExceptionKey.DEFAULT, new Object[]{message});
    }

    public MDSException(Throwable cause, MDSExceptionKey key, Object[] args) {
        super(cause);
        mKey = key == null ? MDSExceptionKey.DEFAULT : key;
        mArgs = args == null ? new Object[0] : args.clone();
    }

    public MDSExceptionKey getErrorMsgKey() {
        return mKey;
    }

    /** The key's text with the arguments, in the default locale. */
    public String getErrorMessage() {
        return getLocalizedMessage(Locale.getDefault());
    }

    @Override
    public String getMessage() {
        return getLocalizedMessage(Locale.getDefault());
    }

    /** The key's text with the arguments; the cause's message (or nothing) follows them as one more argument. */
    public String getLocalizedMessage(Locale locale) {
        Locale textLocale = locale == null ? Locale.getDefault() : locale;
        Object[] all = Arrays.copyOf(mArgs, mArgs.length + 1);
        Throwable cause = getCause();
        all[mArgs.length] = cause == null ? "" : cause.getLocalizedMessage() != null ? cause.getLocalizedMessage() : cause.toString();
        String text = ResourceBundle.getBundle(BUNDLE, textLocale).getString(mKey.name());
        return new MessageFormat(text, textLocale).format(all).trim();
    }
}
