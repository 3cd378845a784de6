// Stand-in for oracle.mds.internal.transfer.TransferUtil: written from its callers in this project.
package oracle.mds.internal.transfer;

import oracle.mds.config.ContentConfig;
import oracle.mds.config.CustConfig;
import oracle.mds.config.FileTypeConfig;
import oracle.mds.config.TypeConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.persistence.MetadataStore;

public class TransferUtil {
    public static MDSInstance createMDSInstance(TypeConfig arg0, FileTypeConfig arg1, CustConfig arg2, ContentConfig arg3, MetadataStore arg4, String arg5, boolean arg6) throws MDSException {
        throw new UnsupportedOperationException();
    }
}
