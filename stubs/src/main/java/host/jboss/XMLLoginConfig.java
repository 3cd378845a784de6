// Stand-in for JBoss's jboss.security:service=XMLLoginConfig MBean: the application policies of a login-config.xml.
package host.jboss;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.AppConfigurationEntry.LoginModuleControlFlag;
import javax.xml.parsers.DocumentBuilderFactory;

import org.jboss.security.auth.login.AuthenticationInfo;
import org.jboss.security.config.ApplicationPolicy;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLLoginConfig implements XMLLoginConfigMBean {
    public static final String NAME = "jboss.security:service=XMLLoginConfig";

    private final URL mConfigURL;
    private volatile Map<String, ApplicationPolicy> mPolicies = new HashMap<>();

    public XMLLoginConfig(URL configURL) throws Exception {
        mConfigURL = configURL;
        loadConfig(configURL);
    }

    @Override public URL getConfigURL() {
        return mConfigURL;
    }

    @Override public void loadConfig(URL configURL) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(configURL.toString()).getDocumentElement();
        Map<String, ApplicationPolicy> policies = new HashMap<>();
        NodeList policyElements = root.getElementsByTagName("application-policy");
        for (int i = 0; i < policyElements.getLength(); i++) {
            Element policy = (Element)policyElements.item(i);
            String name = policy.getAttribute("name");
            AuthenticationInfo info = new AuthenticationInfo(name);
            NodeList modules = policy.getElementsByTagName("login-module");
            for (int j = 0; j < modules.getLength(); j++) {
                Element module = (Element)modules.item(j);
                Map<String, Object> options = new HashMap<>();
                NodeList optionElements = module.getElementsByTagName("module-option");
                for (int k = 0; k < optionElements.getLength(); k++) {
                    Element option = (Element)optionElements.item(k);
                    options.put(option.getAttribute("name"), option.getTextContent().trim());
                }
                info.addAppConfigurationEntry(new AppConfigurationEntry(module.getAttribute("code"),
                                                                        controlFlag(module.getAttribute("flag")), options));
            }
            policies.put(name, new ApplicationPolicy(name, info));
        }
        // The new map replaces the old one whole, so a policy the reloaded file lacks is dropped;
        // JBoss's XMLLoginConfig instead adds the policies it loads to those it already holds.
        mPolicies = policies;
    }

    @Override public ApplicationPolicy getApplicationPolicy(String domainName) {
        return mPolicies.get(domainName);
    }

    private static LoginModuleControlFlag controlFlag(String flag) {
        switch (flag) {
        case "requisite": return LoginModuleControlFlag.REQUISITE;
        case "sufficient": return LoginModuleControlFlag.SUFFICIENT;
        case "optional": return LoginModuleControlFlag.OPTIONAL;
        default: return LoginModuleControlFlag.REQUIRED;
        }
    }
}
