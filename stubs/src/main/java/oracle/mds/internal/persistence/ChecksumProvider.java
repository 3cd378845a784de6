// Stand-in for oracle.mds.internal.persistence.ChecksumProvider: the CRC32 of a source document, known in advance.
package oracle.mds.internal.persistence;

import oracle.mds.naming.DocumentName;

public abstract class ChecksumProvider {
    public ChecksumProvider() {
    }

    /** The CRC32 of the document's content, or null when unknown. */
    public abstract Long getCRC32Checksum(DocumentName name);
}
