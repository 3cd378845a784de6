// Stand-in for oracle.mds.dump.MDSDiagnosticDump: written from its callers in this project.
package oracle.mds.dump;

import oracle.dfw.common.ArgumentType;

public class MDSDiagnosticDump {
    public MDSDiagnosticDump() {
    }

    public void defineArgument(String arg0, ArgumentType arg1, boolean arg2, String arg3, String arg4) {
        throw new UnsupportedOperationException();
    }
}
