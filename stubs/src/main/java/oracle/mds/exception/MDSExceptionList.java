// Stand-in for oracle.mds.exception.MDSExceptionList: the exceptions met while handling one item (e.g. one transferred document).
package oracle.mds.exception;

import java.util.ArrayList;
import java.util.List;

public class MDSExceptionList {
    private final List<Exception> mExceptions = new ArrayList<>();

    public void add(Exception exception) {
        mExceptions.add(exception);
    }

    public List getExceptions() {
        return mExceptions;
    }
}
