/*
 * Watches MBean server notifications for the MBean whose object name has type=ADFConfig,
 * ADFConfig=ADFConfig and name=MDSAppConfig. Registering it reports the application as deployed,
 * and unregistering it reports it as undeployed. Both reports go to the domain's application usage
 * support, which receives the MBean name. Any other notification is ignored.
 */
package oracle.mds.internal.lcm.websphere;

import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.management.ObjectName;

import oracle.mds.internal.lcm.application.ApplicationUsageSupport;
import oracle.mds.internal.lcm.domain.MDSDomain;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.lcm.exception.MDSLCMException;

public class WASApplicationDeploymentListener implements NotificationListener
{
  // keys for the config mbean
  private final static String ADF_CONFIG_KEY = "ADFConfig";
  /**
   * The same literal is both the key and its expected value, so a matching name must contain
   * ADFConfig=ADFConfig.
   */
  private final static String ADF_CONFIG_VALUE = "ADFConfig";
  private final static String TYPE_KEY = "type";
  private final static String TYPE_VALUE = "ADFConfig";
  private final static String NAME_KEY = "name";
  private final static String NAME_VALUE = "MDSAppConfig";

  @Override
  public void handleNotification(Notification notification, Object handback)
  {
    if (notification instanceof MBeanServerNotification)
    {
      MBeanServerNotification msnotification = (MBeanServerNotification) notification;
      String nType = msnotification.getType();
      ObjectName mbn = msnotification.getMBeanName();
      // getKeyProperty returns null for a missing key, and the constant-first equals calls below
      // then just evaluate to false.
      String mbeanType = mbn.getKeyProperty(TYPE_KEY);
      String adfConfigVal = mbn.getKeyProperty(ADF_CONFIG_KEY);
      String nameVal = mbn.getKeyProperty(NAME_KEY);

      // check to see if one of the mbean unregistered or registered
      if (TYPE_VALUE.equals(mbeanType) && ADF_CONFIG_VALUE.equals(adfConfigVal) &&
          NAME_VALUE.equals(nameVal))
      {
        // Only registration and unregistration are acted on; any other type of server notification
        // for this MBean does nothing.
        if (nType.equals(MBeanServerNotification.REGISTRATION_NOTIFICATION))
        {
          MDSLCMLogger.info("MBean registered: " + mbn);
          try
          {
            // The domain service is looked up again on every event rather than being held by the
            // listener.
            ApplicationUsageSupport appUsageSupport = MDSDomain.getInstance().getDomainService().getApplicationUsageSupport();
            appUsageSupport.appDeployed(mbn);
          }
          catch (MDSLCMException e)
          {
            // A failure is logged and not rethrown, so the notification is simply dropped.
            MDSLCMLogger.severe(e);  
          }          
        }
        else if (nType.equals(MBeanServerNotification.UNREGISTRATION_NOTIFICATION))
        {
          MDSLCMLogger.info("MBean unregistered: " + mbn);          
          try
          {
            ApplicationUsageSupport appUsageSupport = MDSDomain.getInstance().getDomainService().getApplicationUsageSupport();
            appUsageSupport.appUndeployed(mbn);
          }
          catch (MDSLCMException e)
          {
            MDSLCMLogger.severe(e);
          }
        }
      }
    }
  }
}
