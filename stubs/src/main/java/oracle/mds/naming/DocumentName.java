// Stand-in for oracle.mds.naming.DocumentName: the absolute name of a document ("/oracle/apps/page.jspx").
package oracle.mds.naming;

public class DocumentName {
    private final String mAbsoluteName;

    private DocumentName(String absoluteName) {
        mAbsoluteName = absoluteName;
    }

    public static DocumentName create(String absoluteName) {
        if (absoluteName == null || !absoluteName.startsWith("/")) {
            throw new IllegalArgumentException("Not an absolute document name: " + absoluteName);
        }
        return new DocumentName(absoluteName);
    }

    public String getAbsoluteName() {
        return mAbsoluteName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentName && ((DocumentName)other).mAbsoluteName.equals(mAbsoluteName);
    }

    @Override
    public int hashCode() {
        return mAbsoluteName.hashCode();
    }

    @Override
    public String toString() {
        return mAbsoluteName;
    }
}
