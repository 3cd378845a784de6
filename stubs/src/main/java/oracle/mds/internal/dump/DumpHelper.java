// Stand-in for oracle.mds.internal.dump.DumpHelper: written from its callers in this project.
package oracle.mds.internal.dump;

import oracle.mds.dump.MDSDiagnosticDump;

public class DumpHelper {
    public static boolean isEnabled() {
        throw new UnsupportedOperationException();
    }

    public static void registerDump(MDSDiagnosticDump arg0, boolean arg1, Object arg2) {
        throw new UnsupportedOperationException();
    }
}
