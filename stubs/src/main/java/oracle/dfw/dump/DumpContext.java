// Stand-in for oracle.dfw.dump.DumpContext: written from its callers in this project.
package oracle.dfw.dump;

public class DumpContext {
    public DumpArguments getArguments() throws DumpExecutionException, DumpWriterException {
        throw new UnsupportedOperationException();
    }

    public String getDumpPath() {
        throw new UnsupportedOperationException();
    }
}
