// Stand-in for oracle.security.jps.JpsContextFactory: written from its callers in this project.
package oracle.security.jps;

public class JpsContextFactory {
    public JpsContext getContext() {
        throw new UnsupportedOperationException();
    }

    public static JpsContextFactory getContextFactory() {
        throw new UnsupportedOperationException();
    }
}
