// Stand-in for oracle.mds.config.EventHandlerConfig: written from its callers in this project.
package oracle.mds.config;

public class EventHandlerConfig {
    public EventType getEventType() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public Object getListener() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }
}
