// Stand-in for oracle.dfw.dump.DumpWriterException: written from its callers in this project.
package oracle.dfw.dump;

public class DumpWriterException extends Exception {
}
