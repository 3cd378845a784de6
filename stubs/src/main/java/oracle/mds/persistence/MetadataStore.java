// Stand-in for oracle.mds.persistence.MetadataStore: the base of the stores, with the document SPI they share.
package oracle.mds.persistence;

import java.util.List;

import oracle.mds.exception.MDSException;
import oracle.mds.versioning.VersioningNotSupportedException;

/**
 * A store of documents. Besides the members the project calls, the stand-ins share this small SPI:
 * tenantId 0 is the global tenant; sandbox null is the main line; label null reads the current versions.
 * Document names are absolute ("/oracle/apps/page.jspx"). Labels and sandboxes need a versioning store:
 * here they throw VersioningNotSupportedException.
 */
public class MetadataStore {
    public boolean hasFeature(MetadataStoreFeature feature) {
        return false;
    }

    public void release() {
    }

    /** The names of the documents in the given view, sorted. */
    public List<String> listDocuments(long tenantId, String sandbox, String label) throws MDSException {
        throw new UnsupportedOperationException();
    }

    /** The content of a document in the given view, or null when it is not there. */
    public byte[] readDocument(long tenantId, String sandbox, String label, String name) throws MDSException {
        throw new UnsupportedOperationException();
    }

    /** Writes a new version of a document; seeded marks documents brought by a DEPLOY transfer. */
    public void writeDocument(long tenantId, String sandbox, String name, byte[] content, boolean seeded)
        throws MDSException {
        throw new UnsupportedOperationException();
    }

    /** Deletes a document from the given view. */
    public void deleteDocument(long tenantId, String sandbox, String name) throws MDSException {
        throw new UnsupportedOperationException();
    }

    /** Whether the current version of the document came in through a DEPLOY transfer. */
    public boolean isSeeded(long tenantId, String name) throws MDSException {
        throw new UnsupportedOperationException();
    }

    /** Snapshots the current version of every document of the tenant under a new label. */
    public void createLabel(long tenantId, String label, String description) throws MDSException {
        throw new VersioningNotSupportedException();
    }

    /** Creates a sandbox; an existing one is an error unless recreate, which empties it. */
    public void createSandbox(long tenantId, String name, String description, String createdBy, boolean recreate)
        throws MDSException {
        throw new VersioningNotSupportedException();
    }

    /** Whether the tenant has a sandbox of that name. */
    public boolean hasSandbox(long tenantId, String name) throws MDSException {
        throw new VersioningNotSupportedException();
    }

    /** Refuses a sandbox or label view on a store without versioning. */
    protected static void checkMainLine(String sandbox, String label) throws VersioningNotSupportedException {
        if (sandbox != null || label != null) {
            throw new VersioningNotSupportedException();
        }
    }
}
