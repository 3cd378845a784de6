// Stand-in for oracle.mds.config.EventNotificationConfig: written from its callers in this project.
package oracle.mds.config;

import java.io.IOException;
import oracle.mds.exception.MDSException;
import org.xml.sax.SAXException;

public class EventNotificationConfig {
    public EventHandlerListMapping[] getEventHandlerMappings() throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }
}
