// Stand-in for oracle.mds.versioning.VersioningNotSupportedException: labels or sandboxes asked of a store without versioning.
package oracle.mds.versioning;

import oracle.mds.exception.MDSException;

public class VersioningNotSupportedException extends MDSException {
    public VersioningNotSupportedException() {
        super("The metadata store does not support versioning: no labels or sandboxes.");
    }
}
