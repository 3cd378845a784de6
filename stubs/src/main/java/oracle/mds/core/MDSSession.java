// Stand-in for oracle.mds.core.MDSSession: written from its callers in this project.
package oracle.mds.core;

import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.persistence.PManager;
import oracle.mds.persistence.PTransaction;
import oracle.mds.versioning.LabelNotFoundException;
import oracle.mds.versioning.VersioningNotSupportedException;

public class MDSSession {
    public PTransaction getPTransaction() throws InvalidNamespaceException, LabelNotFoundException, VersioningNotSupportedException {
        throw new UnsupportedOperationException();
    }

    public PManager getPersistenceManager() throws InvalidNamespaceException {
        throw new UnsupportedOperationException();
    }
}
