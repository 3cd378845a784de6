package oracle.mds.internal.lcm;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;

import oracle.mds.lcm.exception.MDSLCMException;

/**
 * Notified of startup or shutdown of an application that uses MDS.
 */
public interface MDSLifecycleListener
{
  /**
   * This is called when an application that uses MDS is started.
   * 
   * @param ctx This context can be used to pass key-value params to this call, such as
   *            application-id etc.
   * @throws MDSLCMException If non-recoverable, when the Application should not be started.
   * @throws InstanceAlreadyExistsException, MBeanRegistrationException, NotCompliantMBeanException
   *         If the mbean cannot be registered.
   */
  void start(MDSLCMContext ctx) throws MDSLCMException, InstanceAlreadyExistsException,
                                       MBeanRegistrationException, NotCompliantMBeanException;

  /**
   * This is called when an application that uses MDS is stopped.
   * 
   * @param ctx This context can be used to pass key-value params to this call, such as
   *            application-id etc.
   * @throws InstanceNotFoundException, MBeanRegistrationException If the mbean cannot be
   *         unregistered.
   */
  void stop(MDSLCMContext ctx) throws InstanceNotFoundException, MBeanRegistrationException;
}
