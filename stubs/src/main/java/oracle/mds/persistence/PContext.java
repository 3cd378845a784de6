// Stand-in for oracle.mds.persistence.PContext: the context a persistence transaction is made in.
package oracle.mds.persistence;

public class PContext {
    final PManager mManager;

    PContext(PManager manager) {
        mManager = manager;
    }
}
