// Stand-in for a WebSphere deployment manager and server: boots a cell's ConfigService, then starts an application through MdsServletContextListener.
package host.websphere;

import java.io.File;
import java.lang.reflect.Proxy;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import com.ibm.websphere.management.configservice.ConfigService;

import host.AppServerHost;
import oracle.as.jmx.framework.PlatformId;
import oracle.mds.lcm.webapp.MdsServletContextListener;

/** {@code java host.websphere.WebSphereHost <application folder> <jmx port>} */
public class WebSphereHost extends AppServerHost {
    static final String CELL = "Cell01";
    static final String DMGR_NODE = "CellManager01";
    static final String DMGR = "dmgr";
    static final String NODE = "Node01";
    static final String SERVER = "server1";
    static final String CLUSTER = "cluster1";

    private final MdsServletContextListener listener = new MdsServletContextListener();
    private ServletContextEvent event;

    public static void main(String[] args) throws Exception {
        new WebSphereHost().run(args);
    }

    @Override
    protected PlatformId platform() {
        return PlatformId.WEBSPHERE;
    }

    @Override
    protected String serverName() {
        return SERVER;
    }

    @Override
    protected String adminServerName() {
        return DMGR;
    }

    @Override
    protected String targetKey() {
        return "process";
    }

    /** Registers the ConfigService over a cell with a deployment manager, one server and one cluster. */
    @Override
    protected void boot(MBeanServer server) throws Exception {
        InMemoryConfigService config = new InMemoryConfigService(CELL);
        InMemoryConfigService.ConfigObject cell = config.cell();
        addRelationalResourceAdapter(cell.add("nodes", "Node", DMGR_NODE).add("servers", "Server", DMGR));
        addRelationalResourceAdapter(cell.add("nodes", "Node", NODE).add("servers", "Server", SERVER));
        addRelationalResourceAdapter(cell.add("clusters", "ServerCluster", CLUSTER));
        cell.add("security", "Security", null);
        cell.add("resources", "URLProvider", "Default URL Provider");
        // This name has only name, type, cell, node and process keys, whereas WebSphere's own
        // MBean names carry further keys such as mbeanIdentifier and version.
        server.registerMBean(new StandardMBean(config, ConfigService.class), new ObjectName(
                "WebSphere:name=ConfigService,type=ConfigService,cell=" + CELL + ",node=" + DMGR_NODE + ",process=" + DMGR));
    }

    private static void addRelationalResourceAdapter(InMemoryConfigService.ConfigObject scope) {
        scope.add("resources", "J2CResourceAdapter", "WebSphere Relational Resource Adapter");
    }

    @Override
    protected void deploy(File app) throws Exception {
        event = new ServletContextEvent(servletContext(app));
        listener.contextInitialized(event);
    }

    @Override
    protected void undeploy() throws Exception {
        listener.contextDestroyed(event);
    }

    /** The web module's context: the listener only passes it along, so it answers nothing but its name. */
    private static ServletContext servletContext(File app) {
        return (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
                new Class<?>[] {ServletContext.class}, (proxy, method, args) -> switch (method.getName()) {
                    case "toString" -> "ServletContext of " + app.getName();
                    case "hashCode" -> System.identityHashCode(proxy);
                    case "equals" -> proxy == args[0];
                    // Any other method, getInitParameter or getAttribute among them, throws here,
                    // whereas a web container's context answers them.
                    default -> throw new UnsupportedOperationException(method.getName());
                });
    }
}
