// Stand-in for oracle.mds.internal.persistence.ChecksumProvider: written from its callers in this project.
package oracle.mds.internal.persistence;

public class ChecksumProvider {
    public ChecksumProvider() {
    }
}
