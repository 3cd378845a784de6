// Stand-in for oracle.dfw.dump.DumpExecutionException: written from its callers in this project.
package oracle.dfw.dump;

public class DumpExecutionException extends Exception {
    public DumpExecutionException(String arg0, Exception arg1) throws DumpExecutionException, DumpWriterException {
    }

    public void addToken(String arg0) throws DumpExecutionException, DumpWriterException {
        throw new UnsupportedOperationException();
    }

    public void setResourceLocation(String arg0) throws DumpExecutionException, DumpWriterException {
        throw new UnsupportedOperationException();
    }
}
