// Stand-in for oracle.mds.internal.transfer.ExportCriteriaReader: written from its callers in this project.
package oracle.mds.internal.transfer;

public interface ExportCriteriaReader {
}
