// Stand-in for oracle.mds.persistence.MetadataStore: written from its callers in this project.
package oracle.mds.persistence;

public class MetadataStore {
    public boolean hasFeature(MetadataStoreFeature arg0) {
        throw new UnsupportedOperationException();
    }

    public void release() {
        throw new UnsupportedOperationException();
    }
}
