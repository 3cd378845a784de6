// Stand-in for oracle.security.jps.JpsContextFactory: gives the security context with the identity store service.
package oracle.security.jps;

public class JpsContextFactory {
    public static JpsContextFactory getContextFactory() {
        return new JpsContextFactory();
    }

    public JpsContext getContext() {
        return new JpsContext();
    }
}
