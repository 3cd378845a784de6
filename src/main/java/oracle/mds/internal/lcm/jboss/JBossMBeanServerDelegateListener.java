/*
 * Reacts to MBean registration and unregistration notifications, logging each one and sorting it
 * by its ObjectName. A name in domain jboss.jdbc with service=metadata and a datasource starting
 * with jdbc/mds/ makes MDSDomain create or remove an MDS repository. A name matching the MDS
 * application config MBean's domain, name and type is passed to the domain service's
 * ApplicationUsageSupport as deployed or undeployed. Other names are ignored. Failures from these
 * calls are logged and not rethrown.
 */
package oracle.mds.internal.lcm.jboss;

import java.util.logging.Level;

import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import oracle.mds.exception.MDSException;
import oracle.mds.internal.lcm.domain.MDSDomain;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.lcm.exception.MDSLCMException;

/**
 * Class that listens on JBoss-specific MBean Server notifications
 * and processes app deployment/undeployment and data source registration
 * and unregistration events. 
 */
public class JBossMBeanServerDelegateListener implements NotificationListener {


    /**
     * The handback argument is unused; notifications that aren't MBeanServerNotification have no
     * effect.
     */
    public void handleNotification(Notification notification, Object obj) {
        if (notification instanceof MBeanServerNotification) {
            MBeanServerNotification msnotification =
                    (MBeanServerNotification)notification;
            String nType = msnotification.getType();
            ObjectName mbn = msnotification.getMBeanName();
            MDSLCMLogger.log(Level.INFO, nType + " MBean: " + mbn);
            if (nType.equals(MBeanServerNotification.REGISTRATION_NOTIFICATION)) {
                //
                // Handle MBeanServerNotification#MBEAN_REGISTERED event
                //
                MDSLCMLogger.debug("MBeanregistered: " + mbn);
                String domain = mbn.getDomain();
                String service = mbn.getKeyProperty("service"); // test for "metadata"
                String dsname = mbn.getKeyProperty("datasource");
                // The data-source test runs first; only a name that fails it is tested as an
                // application config MBean.
                if ("jboss.jdbc".equals(domain) && 
                    "metadata".equals(service)
                    && dsname.startsWith("jdbc/mds/")) {
                    //
                    // Handle data source registration
                    //
                    try {
                        MDSLCMLogger.log(Level.INFO, "Try to createMDSRepository: "+mbn);
                        // On failure, the error is logged and its stack trace printed, and the
                        // notification is otherwise dropped.
                        MDSDomain.getInstance().createMDSRepository(mbn);
                    } catch (MDSException e) {
                        MDSLCMLogger.log(Level.SEVERE, "Unable to create MDSRepository " +
                                   "in response to " + mbn + 
                                   " MBean registered notification");
                        MDSLCMLogger.log(Level.SEVERE, "exception: " + e);

                        e.printStackTrace();
                        
                    }
                } else {
                    //
                    // Handle app deployment
                    //
              
                    String cDomain = mbn.getDomain();
                    String name = mbn.getKeyProperty(CONFIG_MBEAN_NAME_PROPERTY);
                    String type = mbn.getKeyProperty(CONFIG_MBEAN_TYPE_PROPERTY);

                    // The constants are on the left of each equals, so a name missing one of these
                    // keys just fails the test.
                    if ((CONFIG_MBEAN_DOMAIN.equals(cDomain)) && 
                        (CONFIG_MBEAN_NAME.equals(name)) && 
                        (CONFIG_MBEAN_TYPE.equals(type))) {

                        try {
                            // With JBossApplicationUsageSupportImpl, this only queues the name;
                            // the attributes are read later, when applications are listed.
                            MDSDomain.getInstance().getDomainService().
                            getApplicationUsageSupport().appDeployed(mbn);
                        
                        } catch (MDSLCMException e) {
                            MDSLCMLogger.severe(e);
                        }
                    }                 
                }
            } else if (nType.equals(MBeanServerNotification.UNREGISTRATION_NOTIFICATION)) {
                //
                // Handle MBeanServerNotification#MBEAN_UNREGISTERED event
                //
                MDSLCMLogger.debug("MBean unregistered: " + mbn);
                String domain = mbn.getDomain();
                String service = mbn.getKeyProperty("service"); // test for "metadata"
                String dsname = mbn.getKeyProperty("datasource");
                // This mirrors the registration test, so a repository is removed only for a data
                // source that would have created one.
                if ("jboss.jdbc".equals(domain) && 
                    "metadata".equals(service) 
                    && dsname.startsWith("jdbc/mds/")) {
                    //
                    // Handle data source de-registration
                    //
                    try {
                        MDSLCMLogger.log(Level.INFO, "Try to removeMDSRepository: "+mbn);
                        MDSDomain.getInstance().removeMDSRepository(mbn);
                    } catch (MDSException e) {
                        MDSLCMLogger.log(Level.SEVERE, "Unable to remove MDSRepository " +
                                   "in response to " + mbn + 
                                   " MBean unregistered notification", e);
                    
                    }
                } else {
                    //
                    // Handle app undeployment
                    //
                     String cDomain = mbn.getDomain();
                     String name = mbn.getKeyProperty(CONFIG_MBEAN_NAME_PROPERTY);
                     String type = mbn.getKeyProperty(CONFIG_MBEAN_TYPE_PROPERTY);

                     if ((CONFIG_MBEAN_DOMAIN.equals(cDomain)) && 
                         (CONFIG_MBEAN_NAME.equals(name)) && 
                         (CONFIG_MBEAN_TYPE.equals(type))) {
                         try {
                             // With JBossApplicationUsageSupportImpl, a name that is still queued
                             // is just dropped; otherwise the app is evicted from the cache.
                             MDSDomain.getInstance().getDomainService().
                             getApplicationUsageSupport().appUndeployed(mbn);
                             
                         } catch (MDSLCMException e) {
                             MDSLCMLogger.severe(e);
                         }
                     }
                }
                
            }

        }
    }

    // Following final static strings are used for checking MDS config 
    // change notifications
    private static final String CONFIG_MBEAN_NAME_PROPERTY = "name";
    /**
     * These match the key values in JBossApplicationUsageSupportImpl's CONFIG_MBEAN query, so the
     * names reported here are the same config MBeans its full scan finds.
     */
    private static final String CONFIG_MBEAN_NAME = "MDSAppConfig";
    private static final String CONFIG_MBEAN_TYPE_PROPERTY = "type";
    private static final String CONFIG_MBEAN_TYPE = "ADFConfig";
    private static final String CONFIG_MBEAN_DOMAIN = "oracle.adf.share.config";
}
