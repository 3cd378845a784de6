// Stand-in for weblogic.management.remote.wlx.ClientProvider: the "wlx" JMX connector to an MBean server bound in the server's naming tree.
package weblogic.management.remote.wlx;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;

import javax.management.ListenerNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorProvider;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.security.auth.Subject;

/**
 * Connects {@code service:jmx:wlx://host/jndi/<name>} to the MBean server bound under {@code <name>} in the
 * naming context passed as {@code weblogic.context}: in-JVM, as the admin server's own clients are.
 */
public class ClientProvider implements JMXConnectorProvider {
    private static final String JNDI_PREFIX = "/jndi/";

    @Override
    public JMXConnector newJMXConnector(JMXServiceURL serviceURL, Map<String, ?> environment) throws IOException {
        if (!"wlx".equals(serviceURL.getProtocol()) || !serviceURL.getURLPath().startsWith(JNDI_PREFIX))
            throw new MalformedURLException("Not a wlx JNDI service URL: " + serviceURL);
        Context context = (Context)environment.get("weblogic.context");
        if (context == null)
            throw new IOException("No weblogic.context in the connector environment");
        return new Connector(context, serviceURL.getURLPath().substring(JNDI_PREFIX.length()));
    }

    private static final class Connector implements JMXConnector {
        private final Context context;
        private final String jndiName;
        private MBeanServerConnection connection;

        Connector(Context context, String jndiName) {
            this.context = context;
            this.jndiName = jndiName;
        }

        @Override
        public void connect() throws IOException {
            connect(null);
        }

        @Override
        public synchronized void connect(Map<String, ?> environment) throws IOException {
            try {
                connection = (MBeanServerConnection)context.lookup(jndiName);
            } catch (NamingException e) {
                throw new IOException("No MBean server at " + jndiName, e);
            }
        }

        @Override
        public synchronized MBeanServerConnection getMBeanServerConnection() throws IOException {
            if (connection == null)
                throw new IOException("Not connected");
            return connection;
        }

        /**
         * The delegation subject is ignored here, unlike the JMX API, under which calls through
         * the returned connection are made on behalf of that subject.
         */
        @Override
        public MBeanServerConnection getMBeanServerConnection(Subject delegationSubject) throws IOException {
            return getMBeanServerConnection();
        }

        @Override
        public synchronized void close() {
            connection = null;
        }

        /**
         * Listeners are dropped here, so they never receive a notification; a JMX connector should
         * notify them when its connection opens, closes or fails.
         */
        @Override
        public void addConnectionNotificationListener(NotificationListener listener, NotificationFilter filter,
                                                      Object handback) {
        }

        @Override
        public void removeConnectionNotificationListener(NotificationListener listener)
            throws ListenerNotFoundException {
            throw new ListenerNotFoundException();
        }

        @Override
        public void removeConnectionNotificationListener(NotificationListener listener, NotificationFilter filter,
                                                         Object handback) throws ListenerNotFoundException {
            throw new ListenerNotFoundException();
        }

        @Override
        public String getConnectionId() {
            return "wlx:" + jndiName;
        }
    }
}
