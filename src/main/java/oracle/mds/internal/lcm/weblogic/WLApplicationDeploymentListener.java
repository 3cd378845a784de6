package oracle.mds.internal.lcm.weblogic;

import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import oracle.mds.internal.lcm.application.ApplicationUsageSupport;
import oracle.mds.internal.lcm.domain.MDSDomain;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.lcm.exception.MDSLCMException;

/**
 * {@link javax.management.NotificationListener} to listen to application deployment MBean
 * registered and unregistered notifications (primarily used for processing MDS-related content of
 * the application to set up configuration information specific to applications).
 */
public class WLApplicationDeploymentListener implements NotificationListener {
    /**
     * Process the application deployment or undeployment event.
     *
     * @param notification Notification generated due to an application deployment or undeployment
     * @param handback Object to be passed back to the notification listener by the generator of
     * the notification event
     */
    @Override
    public void handleNotification(Notification notification, Object handback) {
        if (notification instanceof MBeanServerNotification) {
            MBeanServerNotification msnotification = (MBeanServerNotification)notification;
            String nType = msnotification.getType();
            ObjectName mbn = msnotification.getMBeanName();
            String mbeanType = mbn.getKeyProperty(TYPE_KEY);
            String adfConfigVal = mbn.getKeyProperty(ADF_CONFIG_KEY);
            String nameVal = mbn.getKeyProperty(NAME_KEY);
            if (TYPE_VALUE.equals(mbeanType) && ADF_CONFIG_VALUE.equals(adfConfigVal) &&
                NAME_VALUE.equals(nameVal)) {
                if (nType.equals(MBeanServerNotification.REGISTRATION_NOTIFICATION)) {   //NOI18N
                    // Application deployment event
                    MDSLCMLogger.info("MBean registered: " + mbn);             //NOI18N
                    try {
                        ApplicationUsageSupport appUsageSupport = 
                            MDSDomain.getInstance().getDomainService().getApplicationUsageSupport();
                        appUsageSupport.appDeployed(mbn);
                    } catch (MDSLCMException e) {
                        MDSLCMLogger.severe(e);
                    }
                } else if (nType.equals(MBeanServerNotification.UNREGISTRATION_NOTIFICATION)) {   //NOI18N
                    // Application undeployment event
                    MDSLCMLogger.info("MBean unregistered: " + mbn); //NOI18N
                    try {
                        ApplicationUsageSupport appUsageSupport = 
                            MDSDomain.getInstance().getDomainService().getApplicationUsageSupport();
                        appUsageSupport.appUndeployed(mbn);
                    } catch (MDSLCMException e) {
                        MDSLCMLogger.severe(e);
                    }
                }
            }
        }
    }
    
    private static final String ADF_CONFIG_KEY = "ADFConfig";                                           //NOI18N
    private static final String ADF_CONFIG_VALUE = "ADFConfig";                                         //NOI18N
    private static final String TYPE_KEY = "type";                                                      //NOI18N
    private static final String TYPE_VALUE = "ADFConfig";                                               //NOI18N
    private static final String NAME_KEY = "name";                                                      //NOI18N
    private static final String NAME_VALUE = "MDSAppConfig";                                            //NOI18N
}
