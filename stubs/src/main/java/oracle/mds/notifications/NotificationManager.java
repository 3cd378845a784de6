// Stand-in for oracle.mds.notifications.NotificationManager: the transaction listeners registered on an MDS instance.
package oracle.mds.notifications;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.MDSInstance;

public class NotificationManager {
    private static final Map<MDSInstance, NotificationManager> sManagers = new WeakHashMap<>();

    private final List<LocalTransactionListener> mListeners = new ArrayList<>();

    public static NotificationManager get(MDSInstance instance) throws MDSConfigurationException {
        synchronized (sManagers) {
            return sManagers.computeIfAbsent(instance, i -> new NotificationManager());
        }
    }

    /** Registers a listener for the transactions on documents under the path with the extension. */
    public synchronized void registerTransactionListener(String path, String fileExtension, boolean listenToSandboxes,
                                                         boolean synchronous, LocalTransactionListener listener)
        throws MDSConfigurationException {
        mListeners.add(listener);
    }
}
