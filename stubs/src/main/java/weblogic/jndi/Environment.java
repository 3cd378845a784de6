// Stand-in for weblogic.jndi.Environment: written from its callers in this project.
package weblogic.jndi;

import java.io.IOException;
import javax.naming.Context;
import javax.naming.NamingException;

public class Environment {
    public Environment() throws IOException, NamingException {
    }

    public Context getInitialContext() throws IOException, NamingException {
        throw new UnsupportedOperationException();
    }
}
