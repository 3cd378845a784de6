// Stand-in for oracle.mds.notifications.NotificationManager: transaction notifications of an MDS instance, which no configuration here defines.
package oracle.mds.notifications;

import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.MDSInstance;

public class NotificationManager {
    public static NotificationManager get(MDSInstance instance) throws MDSConfigurationException {
        return new NotificationManager();
    }

    /** No event handlers are configured by these stand-ins (MDSConfig has no event notification config). */
    public void registerTransactionListener(String path, String fileExtension, boolean listenToSandboxes,
                                            boolean synchronous, LocalTransactionListener listener)
        throws MDSConfigurationException {
    }
}
