// Stand-in for oracle.mds.core.MDSSession: a unit of work on an MDS instance, with its persistence transaction.
package oracle.mds.core;

import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.persistence.PManager;
import oracle.mds.persistence.PTransaction;
import oracle.mds.versioning.LabelNotFoundException;
import oracle.mds.versioning.VersioningNotSupportedException;

public class MDSSession {
    private final MDSInstance mInstance;
    private PTransaction mTransaction;

    public MDSSession(MDSInstance instance) {
        mInstance = instance;
    }

    public synchronized PTransaction getPTransaction()
        throws InvalidNamespaceException, LabelNotFoundException, VersioningNotSupportedException {
        if (mTransaction == null) {
            try {
                PManager manager = mInstance.getPersistenceManager();
                mTransaction = manager.createTransaction(manager.createPContext());
            } catch (Exception e) {
                throw e instanceof RuntimeException ? (RuntimeException)e : new MDSRuntimeException(e);
            }
        }
        return mTransaction;
    }

    public PManager getPersistenceManager() throws InvalidNamespaceException {
        try {
            return mInstance.getPersistenceManager();
        } catch (MDSException e) {
            throw new MDSRuntimeException(e);
        }
    }

    /** Commits the transaction the session has opened, if any. */
    public synchronized void commit() throws MDSException {
        if (mTransaction != null) {
            PTransaction transaction = mTransaction;
            mTransaction = null;
            try {
                transaction.commit();
            } catch (Exception e) {
                if (e instanceof RuntimeException)
                    throw (RuntimeException)e;
                throw e instanceof MDSException ? (MDSException)e : new MDSException(e);
            }
        }
    }
}
