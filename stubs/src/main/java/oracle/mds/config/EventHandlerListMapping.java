// Stand-in for oracle.mds.config.EventHandlerListMapping: written from its callers in this project.
package oracle.mds.config;

import java.util.List;

/**
 * Each getter throws here, while MDS returns configured values instead.
 */
public class EventHandlerListMapping {
    public List<EventHandlerConfig> getEventHandlerList() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public String getFileExtension() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }

    public String getPath() throws MDSConfigurationException {
        throw new UnsupportedOperationException();
    }
}
