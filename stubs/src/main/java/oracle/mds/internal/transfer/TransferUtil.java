// Stand-in for oracle.mds.internal.transfer.TransferUtil: MDS instances over a single store, for transfers.
package oracle.mds.internal.transfer;

import oracle.mds.config.ContentConfig;
import oracle.mds.config.CustConfig;
import oracle.mds.config.DocumentCacheConfig;
import oracle.mds.config.FileTypeConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.config.PConfig;
import oracle.mds.config.TypeConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.versioning.VersionedNamespaceConfig;

public class TransferUtil {
    private static int sCount;

    /** An instance with the whole repository ("/") in the store, read at the label when one is given. */
    public static MDSInstance createMDSInstance(TypeConfig typeConfig, FileTypeConfig fileTypeConfig, CustConfig custConfig,
                                                ContentConfig contentConfig, MetadataStore store, String label,
                                                boolean turnOffInstanceCache) throws MDSException {
        DocumentCacheConfig noCache = new DocumentCacheConfig(false, 0);
        Namespace root = Namespace.create("/");
        NamespaceConfig ns = label == null ? new NamespaceConfig(root, store, noCache)
                                           : new VersionedNamespaceConfig(root, store, label, noCache);
        PConfig pConfig = new PConfig(new NamespaceConfig[] { ns }, contentConfig, false, 0, 0);
        MDSConfig config = new MDSConfig(typeConfig, pConfig, custConfig, fileTypeConfig);
        synchronized (TransferUtil.class) {
            return MDSInstance.getOrCreateInstance("TRANSFER_INSTANCE_" + (++sCount), config, turnOffInstanceCache);
        }
    }

    /** An MDSException with a readable message. */
    public static MDSException error(String message) {
        return new MDSException(message);
    }
}
