// Stand-in for weblogic.application.ApplicationLifecycleEvent: written from its callers in this project.
package weblogic.application;

public class ApplicationLifecycleEvent {
}
