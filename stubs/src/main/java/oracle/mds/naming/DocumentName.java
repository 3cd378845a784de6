// Stand-in for oracle.mds.naming.DocumentName: written from its callers in this project.
package oracle.mds.naming;

public class DocumentName {
    public static DocumentName create(String arg0) {
        throw new UnsupportedOperationException();
    }

    public String getAbsoluteName() {
        throw new UnsupportedOperationException();
    }
}
