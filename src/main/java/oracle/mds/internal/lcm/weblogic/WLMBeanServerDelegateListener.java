package oracle.mds.internal.lcm.weblogic;

import java.util.logging.Level;

import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import oracle.mds.exception.MDSException;
import oracle.mds.internal.lcm.domain.MDSDomain;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;

/**
 * {@link javax.management.NotificationListener} to listen to MBeanServerDelegate MBean notifications
 * (primarily used for capturing domain configuration changes such as creation and deletion of JDBC
 * data sources and file stores).
 * <p>
 * This listener currently handles the JMX notifications for following two operations:
 * <ul>
 * <li>Creation of a new JDBC data source or file store.
 * <li>Deletion of a JDBC data source or file store.
 * </ul>
 * </p>
 */
public class WLMBeanServerDelegateListener implements NotificationListener {

    /**
     * Process the MBean server change event.
     *
     * @param notification Notification generated due to the MBean server change
     * @param handback Object to be passed back to the notification listener by the generator of
     * the notification event
     */
    @Override
    public void handleNotification(Notification notification, Object handback) {
        // All other notification types are ignored.
        if (notification instanceof MBeanServerNotification) {
            MBeanServerNotification msnotification = (MBeanServerNotification)notification;
            String nType = msnotification.getType();
            ObjectName mbn = msnotification.getMBeanName();
            // getKeyProperty returns null when the MBean name has no Type key, and such MBeans are
            // skipped. Any type except FileStore passes the filter below. A FileStore passes only
            // when its Name starts with the case-sensitive prefix "mds-".
            String mbeanType = mbn.getKeyProperty(TYPE_KEY);
            // Only file stores whose name starts with the MDS prefix are of interest
            if ((mbeanType != null) &&
                (!mbeanType.equals(FILESTORE_TYPE) || mbn.getKeyProperty(NAME_KEY).startsWith(MDS_NAME_PREFIX))) {
                if (nType.equals(MBeanServerNotification.REGISTRATION_NOTIFICATION)) {   //NOI18N
                    // MBean registered event
                    MDSLCMLogger.debug("MBeanregistered: " + mbn);             //NOI18N
                    // JDBCSystemResource is acted on at registration only. The unregistration
                    // branch below does not include it, so its removal leaves any repository in
                    // place.
                    if (mbeanType.equals(JDBC_DSRT_TYPE) || mbeanType.equals(JDBC_MDSRT_TYPE) || mbeanType.equals(JDBC_ODSRT_TYPE) || 
                        mbeanType.equals(JDBC_SR_TYPE) || mbeanType.equals(FILESTORE_TYPE)) {
                        // Errors are logged and swallowed, so a failed repository update never
                        // escapes handleNotification and later notifications are still processed.
                        try {
                            MDSDomain.getInstance().createMDSRepository(mbn);
                        } catch (MDSException e) {
                            MDSLCMLogger.log(Level.SEVERE, "Unable to create MDSRepository in response "
                                                           + "to " + mbn + " MBean registered notification", e);
                        }
                    }
                } else if (nType.equals(MBeanServerNotification.UNREGISTRATION_NOTIFICATION)) {   //NOI18N
                    // MBean unregistered event
                    MDSLCMLogger.debug("MBean unregistered: " + mbn); //NOI18N
                    // This list is the registration list without JDBC_SR_TYPE.
                    if (mbeanType.equals(JDBC_DSRT_TYPE) || mbeanType.equals(JDBC_MDSRT_TYPE) || mbeanType.equals(JDBC_ODSRT_TYPE) || mbeanType.equals(FILESTORE_TYPE)) {
                        try {
                            MDSDomain.getInstance().removeMDSRepository(mbn);
                        } catch (MDSException e) {
                            MDSLCMLogger.log(Level.SEVERE, "Unable to remove MDSRepository in response "
                                                           + "to " + mbn + " MBean unregistered notification", e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Types and key names are matched by exact, case-sensitive string equality against the
     * ObjectName key properties.
     */
    private static final String TYPE_KEY = "Type";                                    //NOI18N
    private static final String NAME_KEY = "Name";                                    //NOI18N
    private static final String MDS_NAME_PREFIX = "mds-";                             //NOI18N
    private static final String JDBC_DSRT_TYPE = "JDBCDataSourceRuntime";             //NOI18N
    private static final String JDBC_MDSRT_TYPE = "JDBCMultiDataSourceRuntime";             //NOI18N
    private static final String JDBC_ODSRT_TYPE = "JDBCOracleDataSourceRuntime";             //NOI18N
    private static final String JDBC_SR_TYPE = "JDBCSystemResource";                  //NOI18N
    private static final String FILESTORE_TYPE = "FileStore";                         //NOI18N
}
