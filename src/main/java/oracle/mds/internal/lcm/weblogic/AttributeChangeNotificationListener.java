package oracle.mds.internal.lcm.weblogic;

import java.util.logging.Level;

import javax.management.AttributeChangeNotification;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import oracle.mds.exception.MDSException;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;

/**
 * {@link javax.management.NotificationListener} to listen to attribute change MBean notifications
 * (primarily used for capturing changes to the "DataSourceList" attribute of an MBean).
 * <p>
 * When an {@link AttributeChangeNotification} for the "DataSourceList" attribute is received, the
 * corresponding data source list is updated in the WebLogic domain service. The
 * handleNotification method of this class gets invoked by the JMX in response to these events.
 * </p>
 */
public class AttributeChangeNotificationListener implements NotificationListener {
    /**
     * Process the attribute change event generated due to the modified data sources list.
     *
     * @param notification Notification generated due to the modified datasource list
     * @param handback Object to be passed back to the notification listener by the generator of
     * the notification event
     */
    @Override
    public void handleNotification(Notification notification, Object handback) {
        if (notification instanceof AttributeChangeNotification) {
            AttributeChangeNotification acnotification = (AttributeChangeNotification)notification;
            String attr = acnotification.getAttributeName();
            if (attr.equals("DataSourceList")) {   //NOI18N
                ObjectName mbean = (ObjectName)acnotification.getSource();
                String newValue = (String)acnotification.getNewValue();
                String oldValue = (String)acnotification.getOldValue();
                try {
                    WLDomainService.getInstance().updateDataSourceList(mbean, oldValue, newValue);
                } catch (MDSException e) {
                    MDSLCMLogger.log(Level.SEVERE, "Unable to update data source list in response "
                                                   + "to " + mbean + " MBean attribute change notification");
                }
            }
        }
    }

}
