// Stand-in for oracle.mds.transfer.MDSTransfer: copies or deletes the documents of a transfer unit list, one per instance.
package oracle.mds.transfer;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.internal.transfer.InternalMDSTransfer;

public abstract class MDSTransfer {
    private static final Map<MDSInstance, MDSTransfer> sTransfers = new IdentityHashMap<>();

    protected final MDSInstance mSource;
    protected final List<TransferListener> mListeners = new ArrayList<>();

    protected MDSTransfer(MDSInstance source) {
        mSource = source;
    }

    /** The transfer whose source is the instance. */
    public static MDSTransfer getInstance(MDSInstance source) throws MDSException {
        synchronized (sTransfers) {
            return sTransfers.computeIfAbsent(source, InternalMDSTransfer::new);
        }
    }

    public static void release(MDSInstance source) {
        synchronized (sTransfers) {
            sTransfers.remove(source);
        }
    }

    /** Deletes the units' documents from the source instance; one result per document. */
    public abstract List delete(TransferUnitList units, boolean cancelOnException) throws MDSException;

    public synchronized void registerListener(TransferListener listener, Object properties) throws MDSException {
        mListeners.add(listener);
    }

    public synchronized void unregisterListener(TransferListener listener) throws MDSException {
        mListeners.remove(listener);
    }

    public List transfer(MDSInstance target, TransferUnitList units, TransferType type, boolean cancelOnException)
        throws MDSException {
        return transfer(target, units, TransferParams.create(ExtendedTransferType.create(type, null)), null, null,
                        cancelOnException);
    }

    /** Copies the units' documents to the target; creates the label afterwards when one is named. */
    public abstract List transfer(MDSInstance target, TransferUnitList units, TransferParams params, String label,
                                  String labelDescription, boolean cancelOnException) throws MDSException;
}
