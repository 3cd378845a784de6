// Stand-in for weblogic.application.ApplicationLifecycleListener: callbacks WebLogic makes around an application's start and stop.
package weblogic.application;

/**
 * Lacks postStart, preStop.
 */
public class ApplicationLifecycleListener {
    public ApplicationLifecycleListener() {
    }

    public void preStart(ApplicationLifecycleEvent event) {
    }

    public void postStop(ApplicationLifecycleEvent event) {
    }
}
