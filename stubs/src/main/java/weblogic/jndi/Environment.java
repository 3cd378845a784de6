// Stand-in for weblogic.jndi.Environment: its initial context is the admin server's naming tree, kept in this JVM.
package weblogic.jndi;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

public class Environment {
    public Environment() throws IOException, NamingException {
    }

    public Context getInitialContext() throws IOException, NamingException {
        return new ServerContext();
    }

    /** The server's naming tree: objects bound by name; only lookup and rebind are served. */
    private static final class ServerContext extends InitialContext {
        private static final Map<String, Object> BINDINGS = new ConcurrentHashMap<>();

        ServerContext() throws NamingException {
            super(true);
        }

        @Override
        public Object lookup(String name) throws NamingException {
            Object bound = BINDINGS.get(name);
            if (bound == null)
                throw new NameNotFoundException(name);
            return bound;
        }

        @Override
        public void rebind(String name, Object object) {
            BINDINGS.put(name, object);
        }

        @Override
        public void close() {
        }
    }
}
