// Stand-in for oracle.dfw.dump.DumpArguments: written from its callers in this project.
package oracle.dfw.dump;

public class DumpArguments {
    public String getString(String arg0) throws DumpExecutionException, DumpWriterException {
        throw new UnsupportedOperationException();
    }
}
