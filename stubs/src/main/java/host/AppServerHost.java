// Stand-in for an application server's start: boots the platform, deploys one application and serves JMX on localhost.
package host;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import javax.management.remote.rmi.RMIConnectorServer;

import oracle.as.jmx.framework.PlatformId;
import oracle.dfw.framework.DiagnosticsFramework;
import oracle.as.jmx.framework.PlatformSupport;
import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.mds.internal.lcm.mbean.MDSDomainRuntimeMBeanImpl;
import oracle.mds.lcm.mbean.MDSDomainRuntimeMBean;

/**
 * The server's part around the project: {@link #start} boots the platform once per JVM (host MBeans, then the
 * MDSDomainRuntime MBean), deploys the application with a class loader over its {@code adf/} folder as the context
 * class loader and its ADFConfig MBean registered, and opens an RMI JMX connector on localhost.
 */
public abstract class AppServerHost {
    private static boolean sBooted;

    private String mApplicationName;
    private URLClassLoader mLoader;
    private ObjectName mADFConfigName;
    private Registry mRegistry;
    private JMXConnectorServer mConnector;

    protected abstract PlatformId platform();

    /** Registers the host's own MBeans, before the domain MBean. */
    protected void boot(MBeanServer server) throws Exception {
    }

    /** Calls the platform's listener; the context class loader and the ADFConfig MBean are in place. */
    protected abstract void deploy(File app) throws Exception;

    protected abstract void undeploy() throws Exception;

    protected String serverName() {
        return "server";
    }

    protected String adminServerName() {
        return serverName();
    }

    /** The key naming this server in the ADFConfig MBean's name ({@code Location}, {@code process}), or null. */
    protected String targetKey() {
        return null;
    }

    /** The URL of the application's {@code adf/} folder, which the application's class loader serves. */
    protected URL applicationClassPath(File app) throws IOException {
        return app.isFile() ? new URL("jar:" + app.toURI() + "!/adf/") : new File(app, "adf").toURI().toURL();
    }

    /** Deploys {@code app} (a folder or .ear) and serves JMX on localhost:{@code port}; returns the service URL. */
    public JMXServiceURL start(File app, int port) throws Exception {
        MBeanServer server = new PortableMBeanFactory().getMBeanServer();
        PlatformSupport.setPlatform(platform(), serverName(), adminServerName());
        synchronized (AppServerHost.class) {
            if (!sBooted) {
                DiagnosticsFramework.start(new File(System.getProperty("java.io.tmpdir"), "mds-dumps"));
                boot(server);
                ObjectName domainName = new ObjectName(MDSDomainRuntimeMBean.MBEAN_NAME);
                server.registerMBean(new PortableMBeanFactory().createMBean(new MDSDomainRuntimeMBeanImpl(),
                                                                            MDSDomainRuntimeMBean.class), domainName);
                sBooted = true;
            }
        }
        String name = app.getName();
        mApplicationName = app.isFile() && name.endsWith(".ear") ? name.substring(0, name.length() - 4) : name;
        PlatformSupport.setApplicationName(mApplicationName);
        mLoader = new URLClassLoader(new URL[] { applicationClassPath(app) }, getClass().getClassLoader());
        try {
            inApplication(() -> {
                registerADFConfig(server);
                deploy(app);
            });
        } finally {
            openConnector(server, port);
        }
        return mConnector.getAddress();
    }

    /** The application's class loader, its jobs' context class loader; null when it is stopped. */
    public ClassLoader applicationLoader() {
        return mLoader;
    }

    /** Undeploys the application and closes the connector. */
    public void stop() throws Exception {
        if (mLoader == null) {
            return;
        }
        try {
            inApplication(this::undeploy);
        } finally {
            MBeanServer server = new PortableMBeanFactory().getMBeanServer();
            if (mADFConfigName != null && server.isRegistered(mADFConfigName)) {
                server.unregisterMBean(mADFConfigName);
            }
            if (mConnector != null) {
                mConnector.stop();
                UnicastRemoteObject.unexportObject(mRegistry, true);
                mConnector = null;
            }
            mLoader.close();
            mLoader = null;
            PlatformSupport.setApplicationName(null);
        }
    }

    /** The main's work: {@code <application folder or .ear> <jmx port>}; serves until the JVM is stopped. */
    protected void run(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("Usage: java " + getClass().getName() + " <application folder or .ear> <jmx port>");
            System.exit(2);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        try {
            System.out.println(start(new File(args[0]), Integer.parseInt(args[1])));
        } catch (Exception | Error e) {
            e.printStackTrace();
            System.err.println("Deployment of " + args[0] + " failed; the server keeps serving.");
            System.out.println(mConnector.getAddress());
        }
        Thread.currentThread().join();
    }

    private interface Step {
        void run() throws Exception;
    }

    private void inApplication(Step step) throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(mLoader);
        try {
            step.run();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    private void registerADFConfig(MBeanServer server) throws Exception {
        mADFConfigName = null;
        try (InputStream adfConfig = mLoader.getResourceAsStream("META-INF/adf-config.xml")) {
            if (adfConfig == null) {
                return;
            }
            Hashtable<String, String> keys = new Hashtable<>(new ObjectName(MDSAppConfig.NAME).getKeyPropertyList());
            keys.put("Application", mApplicationName);
            if (targetKey() != null) {
                keys.put(targetKey(), serverName());
            }
            mADFConfigName = new ObjectName("oracle.adf.share.config", keys);
            server.registerMBean(new MDSAppConfig(adfConfig),
                                 mADFConfigName);
        }
    }

    private void openConnector(MBeanServer server, int port) throws Exception {
        System.setProperty("java.rmi.server.hostname", "localhost");
        RMIServerSocketFactory loopback = new LoopbackSocketFactory();
        mRegistry = LocateRegistry.createRegistry(port, null, loopback);
        mConnector = JMXConnectorServerFactory.newJMXConnectorServer(
                new JMXServiceURL("service:jmx:rmi://localhost/jndi/rmi://localhost:" + port + "/jmxrmi"),
                Map.of(RMIConnectorServer.RMI_SERVER_SOCKET_FACTORY_ATTRIBUTE, loopback), server);
        mConnector.start();
    }

    /** Server sockets on the loopback interface only. */
    private static final class LoopbackSocketFactory implements RMIServerSocketFactory {
        @Override
        public ServerSocket createServerSocket(int port) throws java.io.IOException {
            return new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof LoopbackSocketFactory;
        }

        @Override
        public int hashCode() {
            return LoopbackSocketFactory.class.hashCode();
        }
    }
}
