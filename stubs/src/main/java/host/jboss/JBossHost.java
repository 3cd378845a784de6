// Stand-in for a JBoss AS 5 server's start: its login-config and data-source services, and an application deployed through MdsServletContextListener.
package host.jboss;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import host.AppServerHost;
import oracle.as.jmx.framework.PlatformId;
import oracle.mds.lcm.webapp.MdsServletContextListener;

/** {@code java host.jboss.JBossHost <application .ear or folder> <jmx port>} */
public class JBossHost extends AppServerHost {
    public static final String SERVER_HOME = "jboss.server.home.dir";

    private final MdsServletContextListener mListener = new MdsServletContextListener();

    public static void main(String[] args) throws Exception {
        new JBossHost().run(args);
    }

    @Override
    protected PlatformId platform() {
        return PlatformId.JBOSS;
    }

    /**
     * The server folder ({@code jboss.server.home.dir}, a new temporary folder unless set) with {@code deploy/} and
     * {@code conf/login-config.xml}; the XMLLoginConfig MBean over that file; the deployer of {@code deploy/*-ds.xml}.
     */
    @Override
    protected void boot(MBeanServer server) throws Exception {
        String home = System.getProperty(SERVER_HOME);
        if (home == null) {
            home = Files.createTempDirectory("jboss-server").toString();
            System.setProperty(SERVER_HOME, home);
        }
        System.out.println(SERVER_HOME + "=" + home);
        File deploy = new File(home, "deploy");
        deploy.mkdirs();
        File loginConfig = new File(home, "conf/login-config.xml");
        if (!loginConfig.exists()) {
            loginConfig.getParentFile().mkdirs();
            Files.writeString(loginConfig.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<policy>\n</policy>\n");
        }
        server.registerMBean(new XMLLoginConfig(loginConfig.toURI().toURL()), new ObjectName(XMLLoginConfig.NAME));
        new DataSourceDeployer(deploy, server).start();
    }

    /** JBoss serves an .ear's classes through vfs: URLs. */
    @Override
    protected URL applicationClassPath(File app) throws IOException {
        return app.isFile() ? VfsURLStreamHandler.folderURL(app, "adf") : super.applicationClassPath(app);
    }

    @Override
    protected void deploy(File app) {
        mListener.contextInitialized(event());
    }

    @Override
    protected void undeploy() {
        mListener.contextDestroyed(event());
    }

    /** The listener reads nothing from the servlet context. */
    private static ServletContextEvent event() {
        // Every ServletContext method answers null here, unlike a servlet container's context; one
        // returning a primitive, such as getMajorVersion, throws NullPointerException.
        return new ServletContextEvent((ServletContext)Proxy.newProxyInstance(
            JBossHost.class.getClassLoader(), new Class<?>[] { ServletContext.class }, (proxy, method, args) -> null));
    }
}
