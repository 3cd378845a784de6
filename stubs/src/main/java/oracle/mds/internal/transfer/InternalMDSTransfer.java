// Stand-in for oracle.mds.internal.transfer.InternalMDSTransfer: written from its callers in this project.
package oracle.mds.internal.transfer;

import java.util.Map;
import oracle.mds.config.PConfig;
import oracle.mds.exception.MDSException;
import oracle.mds.internal.lcm.transfer.LCMExportCriteriaReader;
import oracle.mds.internal.persistence.ChecksumProvider;
import oracle.mds.transfer.MDSTransfer;

public class InternalMDSTransfer extends MDSTransfer {
    public void registerChecksumProvider(ChecksumProvider arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public void setDeploymentInfo(DeploymentInfo arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public void setExportCriteria(String arg0, Map<String,String> arg1) {
        throw new UnsupportedOperationException();
    }

    public void setExportCriteriaReader(String arg0, LCMExportCriteriaReader arg1) {
        throw new UnsupportedOperationException();
    }

    public void setSourceGlobalPConfig(PConfig arg0) {
        throw new UnsupportedOperationException();
    }

    public void setTargetGlobalPConfig(PConfig arg0) {
        throw new UnsupportedOperationException();
    }
}
