// Stand-in for oracle.mds.internal.dump.DumpHelper: registers the MDS dumps (as mds.<name>) with the diagnostic framework the host runs.
package oracle.mds.internal.dump;

import oracle.dfw.framework.DiagnosticsFramework;
import oracle.mds.dump.MDSDiagnosticDump;

public class DumpHelper {
    /** Whether the host runs the diagnostic framework. */
    public static boolean isEnabled() {
        return DiagnosticsFramework.isStarted();
    }

    /** Registers <code>dump</code> as mds.&lt;its name&gt;, replacing one of that name when <code>replace</code>. */
    public static void registerDump(MDSDiagnosticDump dump, boolean replace, Object owner) {
        DiagnosticsFramework.registerDump("mds." + dump.getName(), dump, replace);
    }
}
