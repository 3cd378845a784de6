package host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import host.weblogic.WebLogicHost;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.persistence.stores.file.FileMetadataStore;

/**
 * An application made for a test: {@code <tmp>/<app>/adf/META-INF/adf-config.xml} whose deploy target is a file store
 * or a DB-style store, {@code *.mar} archives beside {@code adf/}, started and stopped through a host on a free
 * localhost port and reached through a JMX client.
 */
public class AppFixture implements AutoCloseable {
    public static final String FILE_STORE = "oracle.mds.persistence.stores.file.FileMetadataStore";
    public static final String DB_STORE = "oracle.mds.persistence.stores.db.DBMetadataStore";
    /** The folder under which the DB-style store stand-in keeps its data sources. */
    public static final String DB_ROOT_PROPERTY = "oracle.mds.db.root";

    private final Path mTemp;
    private final File mApp;
    private String mStoreClass;
    private String mLocation;
    private String mPartition;
    private AppServerHost mHost;
    private JMXConnector mConnector;

    /** An application without an adf-config.xml. */
    public AppFixture(String application) throws IOException {
        // Each fixture gets its own temp folder, so close() can remove everything it made by
        // walking this one tree.
        mTemp = Files.createTempDirectory("mds-app");
        mApp = new File(mTemp.toFile(), application);
        mApp.mkdirs();
    }

    /** An application deploying to a file store in {@code <tmp>/store}, partition {@code partition}. */
    public static AppFixture fileStore(String application, String partition) throws IOException {
        AppFixture fixture = new AppFixture(application);
        File store = new File(fixture.mTemp.toFile(), "store");
        store.mkdirs();
        return fixture.config(FILE_STORE, store.getPath(), partition);
    }

    /**
     * An application deploying to the DB-style store of data source {@code jndi}, partition {@code partition}; the
     * DB-style stores of this JVM keep their data in {@code <tmp>/db} from now on.
     */
    public static AppFixture dbStore(String application, String jndi, String partition) throws IOException {
        AppFixture fixture = new AppFixture(application);
        // This is a JVM-wide property that close() never clears. Every later DB-style store in
        // this JVM uses this folder until another dbStore call sets it again.
        System.setProperty(DB_ROOT_PROPERTY, new File(fixture.mTemp.toFile(), "db").getPath());
        return fixture.config(DB_STORE, jndi, partition);
    }

    /**
     * Writes the adf-config.xml: one deploy-target store of {@code storeClass} whose location (metadata-path or
     * jndi-datasource) and partition are given; null leaves the property out.
     */
    public AppFixture config(String storeClass, String location, String partition) throws IOException {
        mStoreClass = storeClass;
        mLocation = location;
        mPartition = partition;
        File config = new File(mApp, "adf/META-INF/adf-config.xml");
        config.getParentFile().mkdirs();
        // Only the DB store class takes its location as jndi-datasource. Any other class name gets
        // metadata-path.
        String locationName = DB_STORE.equals(storeClass) ? "jndi-datasource" : "metadata-path";
        Files.writeString(config.toPath(),
            "<adf-config xmlns=\"http://xmlns.oracle.com/adf/config\">\n"
            + " <adf-mds-config xmlns=\"http://xmlns.oracle.com/adf/mds/config\">\n"
            + "  <mds-config xmlns=\"http://xmlns.oracle.com/mds/config\">\n"
            + "   <persistence-config>\n"
            + "    <metadata-namespaces><namespace path=\"/\" metadata-store-usage=\"deployStore\"/></metadata-namespaces>\n"
            + "    <metadata-store-usages>\n"
            + "     <metadata-store-usage id=\"deployStore\" deploy-target=\"true\">\n"
            + "      <metadata-store class-name=\"" + storeClass + "\">\n"
            + property(locationName, location) + property("partition-name", partition)
            + "      </metadata-store>\n"
            + "     </metadata-store-usage>\n"
            + "    </metadata-store-usages>\n"
            + "   </persistence-config>\n"
            + "  </mds-config>\n"
            + " </adf-mds-config>\n"
            + "</adf-config>\n", StandardCharsets.UTF_8);
        return this;
    }

    private static String property(String name, String value) {
        // The value goes into the attribute as is, with no XML escaping. It must therefore hold no
        // quotes, '<' or '&'.
        return value == null ? "" : "       <property name=\"" + name + "\" value=\"" + value + "\"/>\n";
    }

    /** Writes {@code <app>/<name>} as a zip of the documents (path without leading slash -> content). */
    public File mar(String name, Map<String, String> documents) throws IOException {
        File mar = new File(mApp, name);
        // An existing file of this name is overwritten. Entries are written in the map's iteration
        // order.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(mar))) {
            for (Map.Entry<String, String> document : documents.entrySet()) {
                // The key is used as the entry name unchanged, so a leading slash would become
                // part of the name.
                zip.putNextEntry(new ZipEntry(document.getKey()));
                zip.write(document.getValue().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return mar;
    }

    public File application() {
        return mApp;
    }

    /** The metadata-path of a file store (or the data source of a DB store) as written in the adf-config. */
    public String location() {
        return mLocation;
    }

    /** Starts the application on WebLogic; a failed deployment is thrown, the server still answers. */
    public MBeanServerConnection start() throws Exception {
        return start(new WebLogicHost());
    }

    /** Starts the application on {@code host}; a failed deployment is thrown, the server still answers. */
    public MBeanServerConnection start(AppServerHost host) throws Exception {
        return start(host, mApp);
    }

    /** Starts {@code app} (this application, or an archive of it) on {@code host}. */
    public MBeanServerConnection start(AppServerHost host, File app) throws Exception {
        int port;
        // Port 0 makes the OS pick a free loopback port. The socket is closed again so the host
        // can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // This is set before the start so that stop() also stops a host whose start threw.
        mHost = host;
        try {
            host.start(app, port);
        } finally {
            // The connection is made even when host.start threw, because the server still answers
            // after a failed deployment and stop() closes mConnector. An exception thrown here
            // replaces the start failure.
            mConnector = JMXConnectorFactory.connect(
                new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi"));
        }
        return mConnector.getMBeanServerConnection();
    }

    public MBeanServerConnection connection() throws IOException {
        return mConnector.getMBeanServerConnection();
    }

    /** The application's MDSAppRuntime MBean. */
    public ObjectName appRuntime() throws Exception {
        // The name carries only the application folder's name, so it does not change between
        // starts.
        return new ObjectName("oracle.mds.lcm:name=MDSAppRuntime,type=MDSAppRuntime,Application=" + mApp.getName());
    }

    /** The documents of the deploy-target store's partition (global tenant, main line, current versions). */
    public List<String> storedDocuments() throws Exception {
        // The store is opened fresh from the recorded config on every call. It is released in
        // finally, even when the listing fails.
        MetadataStore store = DB_STORE.equals(mStoreClass) ? new DBMetadataStore(mLocation, false, false, mPartition)
                                                           : new FileMetadataStore(mLocation, mPartition);
        try {
            return store.listDocuments(0L, null, null);
        } finally {
            store.release();
        }
    }

    /** Undeploys the application and stops the host; the files stay for another start. */
    public void stop() throws Exception {
        // mHost is null before start() and after stop(), so stop() can be repeated and close()
        // works on a fixture that never started.
        if (mHost != null) {
            try {
                // The JMX client is closed before the host stops. The host is stopped and
                // forgotten even if this close throws.
                mConnector.close();
            } finally {
                mHost.stop();
                mHost = null;
            }
        }
    }

    @Override
    public void close() throws Exception {
        try {
            stop();
        } finally {
            try (Stream<Path> files = Files.walk(mTemp)) {
                // Reverse path order puts every child before its parent, so each folder is already
                // empty when it is deleted. Files that fail to delete are left without notice.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }
}
