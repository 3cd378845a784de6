/*
 * Ties MDS lifecycle handling to WebLogic application deployment: preStart creates an
 * MDSLifecycleListenerImpl and starts it, and postStop creates another and stops it. The class has
 * no fields, so the two callbacks share no instance or state. Checked MDS and JMX exceptions from
 * either call are rethrown wrapped in RuntimeException, and preStart logs each as severe first.
 */
package oracle.mds.lcm.weblogic;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;

import oracle.mds.internal.lcm.MDSLifecycleListener;
import oracle.mds.internal.lcm.MDSLifecycleListenerImpl;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.lcm.exception.MDSLCMException;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.application.ApplicationLifecycleListener;

/**
 * WebLogic {@link ApplicationLifecycleListener} that starts the {@link MDSLifecycleListener}
 * when the application is about to start and stops it after the application has stopped.
 */
public class WLLifecycleListener extends ApplicationLifecycleListener {
    @Override
    public void preStart(ApplicationLifecycleEvent event) {
        try {
            MDSLifecycleListener listener = new MDSLifecycleListenerImpl();
            listener.start(null);

        }
        catch (MDSLCMException x) {
            MDSLCMLogger.severe(x);

            // Re-throw the exception, wrapped in the generic RuntimeException
            throw new RuntimeException(x);
        }
        catch (InstanceAlreadyExistsException x) {
            // JMX registration failures during start get the same log-then-wrap handling as MDS
            // errors.
            MDSLCMLogger.severe(x);
            throw new RuntimeException(x);
        }
        catch (MBeanRegistrationException x) {
            MDSLCMLogger.severe(x);
            throw new RuntimeException(x);
        }
        catch (NotCompliantMBeanException x) {
            MDSLCMLogger.severe(x);
            throw new RuntimeException(x);
        }
    }

    @Override
    public void postStop(ApplicationLifecycleEvent event) {
        try {
            // This is a fresh instance rather than the one started in preStart, since nothing
            // keeps that one.
            MDSLifecycleListener listener = new MDSLifecycleListenerImpl();
            listener.stop(null);
        }
        catch (InstanceNotFoundException x) {
            // Stop failures are wrapped without being logged here, unlike the start path.
            throw new RuntimeException(x);
        }
        catch (MBeanRegistrationException x) {
            throw new RuntimeException(x);
        }
    }
}
