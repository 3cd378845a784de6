// Stand-in for oracle.mds.internal.persistence.file.J2EEUtils: written from its callers in this project.
package oracle.mds.internal.persistence.file;

public class J2EEUtils {
    public static String getApplicationName() {
        throw new UnsupportedOperationException();
    }
}
