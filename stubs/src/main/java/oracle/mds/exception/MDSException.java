// Stand-in for oracle.mds.exception.MDSException: written from its callers in this project.
package oracle.mds.exception;

import java.util.Locale;

public class MDSException extends Exception {
    public MDSException(MDSExceptionKey arg0, Object[] arg1) {
    }

    public MDSException(MDSExceptionKey arg0) {
    }

    public MDSException(Exception arg0) throws MDSException {
    }

    public MDSException() {
    }

    public MDSException(Throwable arg0, MDSExceptionKey arg1, Object[] arg2) {
    }

    public String getErrorMessage() {
        throw new UnsupportedOperationException();
    }

    public MDSExceptionKey getErrorMsgKey() {
        throw new UnsupportedOperationException();
    }

    public String getLocalizedMessage(Locale arg0) {
        throw new UnsupportedOperationException();
    }
}
