// Stand-in for weblogic.application.ApplicationLifecycleEvent: the event passed to an application lifecycle listener.
package weblogic.application;

/**
 * Empty; lacks getApplicationContext().
 */
public class ApplicationLifecycleEvent {
}
