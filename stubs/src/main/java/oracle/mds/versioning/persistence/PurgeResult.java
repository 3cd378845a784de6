// Stand-in for oracle.mds.versioning.persistence.PurgeResult: how many versions a purge dropped.
package oracle.mds.versioning.persistence;

public class PurgeResult {
    private final int mPurged;

    public PurgeResult(int purged) {
        mPurged = purged;
    }

    public int getNumberOfVersionsPurged() {
        return mPurged;
    }
}
