// Stand-in for oracle.mds.persistence.PContext: written from its callers in this project.
package oracle.mds.persistence;

public class PContext {
}
