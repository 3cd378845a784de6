// Stand-in for oracle.mds.internal.util.MDSLogger: written from its callers in this project.
package oracle.mds.internal.util;

import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpWriterException;
import oracle.mds.resource.MDSMessageKey;

public class MDSLogger {
    public static void logThrowable(MDSLogLevel arg0, String arg1, String arg2, MDSMessageKey arg3, Object arg4, Exception arg5) {
        throw new UnsupportedOperationException();
    }

    public static void throwing(MDSLogLevel arg0, String arg1, String arg2, Exception arg3) throws DumpExecutionException, DumpWriterException {
        throw new UnsupportedOperationException();
    }
}
