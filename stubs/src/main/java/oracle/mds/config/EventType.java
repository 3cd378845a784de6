// Stand-in for oracle.mds.config.EventType: written from its callers in this project.
package oracle.mds.config;

public enum EventType {
    MDS_TRANSACTION
}
