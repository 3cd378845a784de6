// Stand-in for oracle.mds.versioning.VersionHelper: written from its callers in this project.
package oracle.mds.versioning;

import java.util.Iterator;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.PManager;

public class VersionHelper {
    public void createLabel(String arg0, String arg1, Namespace[] arg2) throws InvalidNamespaceException, LabelExistsException, MultipleLabelsException, VersioningNotSupportedException {
        throw new UnsupportedOperationException();
    }

    public void deleteLabel(String arg0, Namespace arg1) throws InvalidNamespaceException {
        throw new UnsupportedOperationException();
    }

    public static VersionHelper get(MDSInstance arg0) throws InvalidNamespaceException {
        throw new UnsupportedOperationException();
    }

    public static VersionHelper get(PManager arg0) throws InvalidNamespaceException {
        throw new UnsupportedOperationException();
    }

    public Iterator<Label> getLabels(Namespace arg0) {
        throw new UnsupportedOperationException();
    }

    public Iterator<Label> getLabels(Namespace arg0, String arg1) throws InvalidNamespaceException {
        throw new UnsupportedOperationException();
    }

    public Iterator<Label> getLabels(Namespace arg0, String arg1, int arg2) {
        throw new UnsupportedOperationException();
    }
}
