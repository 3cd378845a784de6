// Stand-in for oracle.dfw.dump.DiagnosticDump: a dump the diagnostic framework executes by name.
package oracle.dfw.dump;

public abstract class DiagnosticDump {
    public abstract String getName();

    public abstract DumpResult executeDump(DumpContext context) throws DumpExecutionException, DumpWriterException;

    /** Refuses arguments the dump cannot run with; called before executeDump. */
    public void checkArguments(DumpArguments arguments) throws DumpExecutionException {
    }
}
