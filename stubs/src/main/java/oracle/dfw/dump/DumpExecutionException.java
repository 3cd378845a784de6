// Stand-in for oracle.dfw.dump.DumpExecutionException: a failed dump; message id text (tokens as {0}..) from a bundle, then the cause's message.
package oracle.dfw.dump;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class DumpExecutionException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String mMessageId;
    private final List<String> mTokens = new ArrayList<>();
    private String mResourceLocation;

    public DumpExecutionException(String messageId, Exception cause) {
        super(messageId, cause);
        mMessageId = messageId;
    }

    public void addToken(String token) {
        mTokens.add(token);
    }

    /** The bundle holding the text of the message id. */
    public void setResourceLocation(String bundleName) {
        mResourceLocation = bundleName;
    }

    @Override
    public String getMessage() {
        String text = mMessageId;
        try {
            if (mResourceLocation != null) {
                text = mMessageId + ": " + MessageFormat.format(ResourceBundle.getBundle(mResourceLocation).getString(mMessageId), mTokens.toArray());
            }
        } catch (MissingResourceException e) {
            // the id alone
        }
        Throwable cause = getCause();
        while (cause != null && cause.getMessage() == null && cause.getCause() != null) {
            cause = cause.getCause();
        }
        return cause == null ? text : text + " " + (cause.getMessage() != null ? cause.getMessage() : cause.toString());
    }
}
