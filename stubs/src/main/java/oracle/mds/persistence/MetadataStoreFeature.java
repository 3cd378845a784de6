// Stand-in for oracle.mds.persistence.MetadataStoreFeature: written from its callers in this project.
package oracle.mds.persistence;

public enum MetadataStoreFeature {
    DEPLOYMENT_MANAGEMENT, VERSIONING, WRITABLE
}
