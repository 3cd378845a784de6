// Stand-in for oracle.mds.notifications.NotificationManager: written from its callers in this project.
package oracle.mds.notifications;

import oracle.mds.config.MDSConfigurationException;
import oracle.mds.core.MDSInstance;

public class NotificationManager {
    public static NotificationManager get(MDSInstance arg0) throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public void registerTransactionListener(String arg0, String arg1, boolean arg2, boolean arg3, LocalTransactionListener arg4) throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }
}
