// Stand-in for oracle.dfw.dump.DumpWriterException: a dump text that could not be written.
package oracle.dfw.dump;

public class DumpWriterException extends Exception {
    private static final long serialVersionUID = 1L;

    public DumpWriterException(String message, Throwable cause) {
        super(message, cause);
    }
}
