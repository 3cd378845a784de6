// Stand-in for weblogic.application.ApplicationLifecycleListener: written from its callers in this project.
package weblogic.application;

public class ApplicationLifecycleListener {
    public ApplicationLifecycleListener() {
    }

    public void postStop(ApplicationLifecycleEvent arg0) {
        throw new UnsupportedOperationException();
    }

    public void preStart(ApplicationLifecycleEvent arg0) {
        throw new UnsupportedOperationException();
    }
}
