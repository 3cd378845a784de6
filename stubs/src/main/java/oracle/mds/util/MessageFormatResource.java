// Stand-in for oracle.mds.util.MessageFormatResource: texts of a resource bundle formatted with java.text.MessageFormat.
package oracle.mds.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class MessageFormatResource {
    private final String mBundleName;
    private ResourceBundle mBundle;

    public MessageFormatResource(ResourceBundle bundle) {
        mBundleName = null;
        mBundle = bundle;
    }

    /** The bundle is loaded (default locale) at the first message. */
    public MessageFormatResource(String bundleName) {
        mBundleName = bundleName;
    }

    /** The text of <code>key</code> as it is. */
    public String getMessage(String key) {
        return bundle().getString(key);
    }

    public String getMessage(String key, Object[] params) {
        return new MessageFormat(getMessage(key), bundle().getLocale()).format(params == null ? new Object[0] : params);
    }

    public String getMessage(String key, Object param) {
        return getMessage(key, new Object[]{param});
    }

    public String getMessage(String key, Object param1, Object param2) {
        return getMessage(key, new Object[]{param1, param2});
    }

    private synchronized ResourceBundle bundle() {
        if (mBundle == null) {
            mBundle = ResourceBundle.getBundle(mBundleName);
        }
        return mBundle;
    }
}
