// Stand-in for oracle.mds.exception.MDSExceptionList: written from its callers in this project.
package oracle.mds.exception;

import java.util.List;

public class MDSExceptionList {
    public List getExceptions() {
        throw new UnsupportedOperationException();
    }
}
