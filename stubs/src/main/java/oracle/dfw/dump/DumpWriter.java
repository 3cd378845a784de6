// Stand-in for oracle.dfw.dump.DumpWriter: written from its callers in this project.
package oracle.dfw.dump;

public class DumpWriter {
    public DumpWriter(DumpContext arg0) throws DumpExecutionException, DumpWriterException {
    }

    public void dumpln() {
        throw new UnsupportedOperationException();
    }

    public void dumpln(String arg0) {
        throw new UnsupportedOperationException();
    }

    public DumpResult getDumpResult() throws DumpExecutionException, DumpWriterException {
        throw new UnsupportedOperationException();
    }
}
