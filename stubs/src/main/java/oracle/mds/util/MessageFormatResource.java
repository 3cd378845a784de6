// Stand-in for oracle.mds.util.MessageFormatResource: written from its callers in this project.
package oracle.mds.util;

import java.util.ResourceBundle;

public class MessageFormatResource {
    public MessageFormatResource(ResourceBundle arg0) {
    }

    public MessageFormatResource(String arg0) {
    }

    public String getMessage(String arg0) {
        throw new UnsupportedOperationException();
    }

    public String getMessage(String arg0, Object[] arg1) {
        throw new UnsupportedOperationException();
    }

    public String getMessage(String arg0, Object arg1) {
        throw new UnsupportedOperationException();
    }

    public String getMessage(String arg0, Object arg1, Object arg2) {
        throw new UnsupportedOperationException();
    }
}
