// Stand-in for oracle.mds.transfer.MDSTransfer: written from its callers in this project.
package oracle.mds.transfer;

import java.util.List;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;

public class MDSTransfer {
    public List delete(TransferUnitList arg0, boolean arg1) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public static MDSTransfer getInstance(MDSInstance arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public void registerListener(TransferListener arg0, Object arg1) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public static void release(MDSInstance arg0) {
        throw new UnsupportedOperationException();
    }

    public List transfer(MDSInstance arg0, TransferUnitList arg1, TransferType arg2, boolean arg3) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public List transfer(MDSInstance arg0, TransferUnitList arg1, TransferParams arg2, String arg3, String arg4, boolean arg5) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public void unregisterListener(TransferListener arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }
}
