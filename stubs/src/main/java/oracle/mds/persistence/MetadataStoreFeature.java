// Stand-in for oracle.mds.persistence.MetadataStoreFeature: what a store can do (versions, deployment management, writes).
package oracle.mds.persistence;

public enum MetadataStoreFeature {
    DEPLOYMENT_MANAGEMENT, VERSIONING, WRITABLE
}
