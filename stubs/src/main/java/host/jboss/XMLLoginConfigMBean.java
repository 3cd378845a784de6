// Stand-in for JBoss's org.jboss.security.auth.login.XMLLoginConfigMBean: the login-config MBean's management interface.
package host.jboss;

import java.net.URL;

import org.jboss.security.config.ApplicationPolicy;

public interface XMLLoginConfigMBean {
    URL getConfigURL();

    void loadConfig(URL configURL) throws Exception;

    ApplicationPolicy getApplicationPolicy(String domainName);
}
