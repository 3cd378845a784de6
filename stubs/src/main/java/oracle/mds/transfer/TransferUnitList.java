// Stand-in for oracle.mds.transfer.TransferUnitList: written from its callers in this project.
package oracle.mds.transfer;

import java.util.Iterator;
import java.util.List;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;

public class TransferUnitList {
    public void addAll(TransferUnitList arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public static TransferUnitList create(MDSInstance arg0, List arg1, TransferOptions arg2, boolean arg3, boolean arg4) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public static TransferUnitList createNonSeededTUL(MDSInstance arg0, List arg1, TransferOptions arg2, List arg3, boolean arg4, boolean arg5) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public Iterator iterator() throws MDSException {
        throw new UnsupportedOperationException();
    }

    public int size() throws MDSException {
        throw new UnsupportedOperationException();
    }
}
