/*
 * Starts one application once for the whole class on the JBoss host, packed as an .ear holding two
 * MARs and an adf-config that names repository mds-shop, then drives the MDSDomainRuntime and
 * MDSAppRuntime MBeans over the shared static JMX connection. Registration tests check both the
 * JMX answers and the files the host writes under the server home, in deploy/ and
 * conf/login-config.xml. Teardown closes the fixture, then checks that the application MBean is
 * gone and that the mar_loc temp folders match those present before the start.
 */
package host.jboss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import host.AppFixture;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.lcm.util.ResourceHelper;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.lcm.mbean.MDSDomainRuntimeMBean;
import oracle.mds.resource.MDSMessageKey;

/** The jobs on the JBoss host, run from a JMX client against an application started from an .ear. */
public class JBossHostTest {
    /**
     * The seven parameters are name, vendor as an int, host, port, database name, user and
     * password, in that order, matching every argument array passed with this operation below.
     */
    private static final String REGISTER_DB = "registerMetadataDBRepository";
    private static final String[] REGISTER_DB_SIGNATURE = { String.class.getName(), int.class.getName(),
        String.class.getName(), String.class.getName(), String.class.getName(), String.class.getName(),
        String.class.getName() };

    /**
     * Set once in startEar and shared by all tests, so a repository one test leaves registered is
     * still there for later tests.
     */
    private static AppFixture sApp;
    private static MBeanServerConnection sConnection;
    private static ObjectName sDomain;
    private static File sServerHome;
    /**
     * Names of the mar_loc temp folders that existed before the start, compared with the names
     * left after close.
     */
    private static Set<String> sTempFoldersBefore;

    @BeforeClass
    public static void startEar() throws Exception {
        sApp = AppFixture.fileStore("shop", "p1");
        File config = new File(sApp.application(), "adf/META-INF/adf-config.xml");
        // Adds a repository-name property by plain text replacement in front of the partition-name
        // line that config wrote, which ties the application to mds-shop; if the partition were
        // null, nothing would match and the file would stay unchanged.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace(
            "<property name=\"partition-name\"", "<property name=\"repository-name\" value=\"mds-shop\"/><property name=\"partition-name\""));
        // Two MARs of one document each, so importMAR yields two summaries, each reporting one
        // file transferred.
        sApp.mar("shop.mar", Map.of("oracle/apps/page.jspx", "<page/>"));
        sApp.mar("catalog.mar", Map.of("oracle/apps/catalog.jspx", "<catalog/>"));
        sTempFoldersBefore = marTempFolders();
        // Starts the packed shop.ear, not the folder, because on this host an exploded folder gets
        // no MBean and no deployment.
        sConnection = sApp.start(new JBossHost(), ear(sApp.application()));
        sDomain = new ObjectName(MDSDomainRuntimeMBean.MBEAN_NAME);
        // Read after the start, and each registration test then looks for files under this folder.
        sServerHome = new File(System.getProperty(JBossHost.SERVER_HOME));
    }

    /** Application stop: the MBean and the MARs extracted from the .ear go. */
    @AfterClass
    public static void stopEar() throws Exception {
        // The MBean name depends only on the application folder name, so it is captured here and
        // checked after close on the platform MBean server, since close has already shut the JMX
        // connector.
        ObjectName appRuntime = sApp.appRuntime();
        sApp.close();
        assertFalse(ManagementFactory.getPlatformMBeanServer().isRegistered(appRuntime));
        // Equal sets show that every MAR the start extracted into a mar_loc temp folder was
        // removed again on stop.
        assertEquals(sTempFoldersBefore, marTempFolders());
    }

    @Test
    public void applicationStartsFromEar() throws Exception {
        assertTrue(sConnection.isRegistered(sApp.appRuntime()));
        // Documents come back with a leading slash, and both MARs' documents end up in the one
        // partition p1.
        assertEquals(List.of("/oracle/apps/catalog.jspx", "/oracle/apps/page.jspx"), sApp.storedDocuments());
    }

    /** importMAR() deploys the .ear's MARs again, as the start does: a summary per MAR. */
    @Test
    public void importMarRedeploysTheMarsOfTheEar() throws Exception {
        // Null parameters and signature invoke the no-argument form; each row of the table has a
        // key and a value column.
        TabularData result = (TabularData)sConnection.invoke(sApp.appRuntime(), "importMAR", null, null);
        Map<String, Object> summaries = new TreeMap<String, Object>();
        for (Object row : result.values()) {
            String key = (String)((CompositeData)row).get("key");
            if (key.startsWith("summaryInfo (")) {
                // The key has the form "summaryInfo (<path>)": substring(13, length - 1) drops the
                // 13-character prefix and the closing parenthesis, so "summaryInfo (/t/shop.mar)"
                // becomes "/t/shop.mar", and getName leaves "shop.mar".
                summaries.put(new File(key.substring(13, key.length() - 1)).getName(), ((CompositeData)row).get("value"));
            }
        }
        String transferred = ResourceHelper.getMessage(MDSMessageKey.NUMBER_FILE_TRANSFERRED, 1);
        assertEquals(Map.of("catalog.mar", transferred, "shop.mar", transferred), summaries);
    }

    @Test
    public void dbRepositoryIsRegisteredListedAndDeregistered() throws Exception {
        // Registration answers with the name prefixed by "mds-"; vendor 0 is the one that yields
        // the Oracle thin URL checked further down.
        assertEquals("mds-db1", sConnection.invoke(sDomain, REGISTER_DB,
            new Object[] { "db1", 0, "dbhost", "1521", "orcl", "scott", "tiger" }, REGISTER_DB_SIGNATURE));
        File dataSource = new File(sServerHome, "deploy/mds-db1-ds.xml");
        assertTrue(dataSource.isFile());
        // The login config gains a module named after the repository, but must not contain the
        // password argument in plain text.
        String loginConfig = Files.readString(new File(sServerHome, "conf/login-config.xml").toPath());
        assertTrue(loginConfig.contains("mds-db1PBEIdentityLoginModule"));
        assertFalse(loginConfig.contains("tiger"));
        String objectName = "jboss.jdbc:datasource=jdbc/mds/db1,service=metadata";
        // The data source MBean shows up asynchronously, so the list is polled for up to five
        // seconds.
        await(() -> repositories().contains(objectName));

        assertEquals("mds-db1", invoke("getDataSourceName", "mds-db1"));
        assertEquals(true, invoke("isRepositoryTargeted", "mds-db1", "default"));
        CompositeData detail = detail("mds-db1");
        assertEquals("DB", detail.get("Type"));
        assertEquals("jdbc/mds/db1", detail.get("Jndi"));
        // The URL is assembled from host, port and database name: dbhost, 1521 and orcl give
        // jdbc:oracle:thin:@dbhost:1521/orcl.
        assertEquals("jdbc:oracle:thin:@dbhost:1521/orcl", detail.get("JdbcUrl"));
        assertEquals("scott", detail.get("DbUser"));

        // Deregistration takes the bare name db1, not mds-db1, and removes the data source file,
        // the login module and, again asynchronously, the MBean.
        invoke("deregisterMetadataDBRepository", "db1");
        assertFalse(dataSource.exists());
        assertFalse(Files.readString(new File(sServerHome, "conf/login-config.xml").toPath()).contains("mds-db1"));
        await(() -> !repositories().contains(objectName));
    }

    @Test
    public void fileRepositoryIsRegisteredListedAndDeregistered() throws Exception {
        // A sibling of the fixture's store folder, for example <tmp>/fs2.
        String location = new File(sApp.location()).getParent() + "/fs2";
        assertEquals("mds-fs2", invoke("registerMetadataFileRepository", "fs2", location));
        // All file repositories share this one file, each entry carrying a metadata-path
        // attribute.
        File fileStores = new File(sServerHome, "deploy/mds-fs.xml");
        assertTrue(Files.readString(fileStores.toPath()).contains("metadata-path=\"" + location + "\""));
        // File repositories are listed under an oracle.mds.lcm name and appear at once, without
        // polling.
        assertTrue(repositories().contains("oracle.mds.lcm:name=mds-fs2"));
        assertEquals(location, detail("mds-fs2").get("Path"));

        invoke("deregisterMetadataFileRepository", "fs2");
        // Only this repository's entry leaves the shared file; the file itself is read again, so
        // it must still exist.
        assertFalse(Files.readString(fileStores.toPath()).contains("mds-fs2"));
        assertFalse(repositories().contains("oracle.mds.lcm:name=mds-fs2"));
    }

    @Test
    public void repositoryDetailsShowTheApplicationDeployedToIt() throws Exception {
        // The name shop becomes mds-shop, the repository-name written into the adf-config at
        // start, over the same folder, so the details can link the running application to it; the
        // test leaves it registered.
        invoke("registerMetadataFileRepository", "shop", sApp.location());
        CompositeData partition = ((CompositeData[])detail("mds-shop").get("PartitionDetails"))[0];
        assertEquals("p1", partition.get("Name"));
        CompositeData[] deployed = (CompositeData[])partition.get("DeployedApplications");
        assertEquals(1, deployed.length);
        assertEquals("shop", deployed[0].get("Name"));
    }

    @Test
    public void dbRegistrationRefusesBadArgumentsBeforeWritingAnything() throws Exception {
        // A snapshot that the end of the test compares with, to prove that no refused call touched
        // the login config.
        String loginConfig = Files.readString(new File(sServerHome, "conf/login-config.xml").toPath());
        // Vendor 7 is unknown and appears as the message argument; the other refusals carry no
        // arguments, and a blank or empty host, an empty database name, a null user and a blank
        // password each get their own key.
        assertRefused(MDSExceptionKey.UNKNOWN_DB_VENDOR, new Object[] { 7 }, "bad", 7, "dbhost", "1521", "orcl", "scott", "tiger");
        assertRefused(MDSExceptionKey.DB_REPOSITORY_NULL_HOSTNAME, null, "bad", 0, " ", "1521", "orcl", "scott", "tiger");
        assertRefused(MDSExceptionKey.DB_REPOSITORY_NULL_DBNAME, null, "bad", 0, "dbhost", "1521", "", "scott", "tiger");
        assertRefused(MDSExceptionKey.DB_REPOSITORY_NULL_USERNAME, null, "bad", 0, "dbhost", "1521", "orcl", null, "tiger");
        assertRefused(MDSExceptionKey.DB_REPOSITORY_NULL_PASSWORD, null, "bad", 0, "dbhost", "1521", "orcl", "scott", " ");
        assertFalse(new File(sServerHome, "deploy/mds-bad-ds.xml").exists());
        assertEquals(loginConfig, Files.readString(new File(sServerHome, "conf/login-config.xml").toPath()));
    }

    private static void assertRefused(MDSExceptionKey key, Object[] args, Object... params) throws Exception {
        try {
            // The fail call sits inside the try, but the AssertionError it throws is an Error
            // rather than an Exception, so the catch does not swallow it.
            sConnection.invoke(sDomain, REGISTER_DB, params, REGISTER_DB_SIGNATURE);
            fail("registered with " + Arrays.toString(params));
        } catch (Exception x) {
            // The remote message may carry more text around the error, so containment of the
            // locally built message is checked, not equality.
            String expected = new MDSLCMException(key, args).getMessage();
            assertTrue(x.getMessage() + " lacks " + expected, x.getMessage().contains(expected));
        }
    }

    /**
     * Sends every parameter typed as String, so it suits only operations whose parameters are all
     * strings.
     */
    private static Object invoke(String operation, String... params) throws Exception {
        String[] signature = new String[params.length];
        Arrays.fill(signature, String.class.getName());
        return sConnection.invoke(sDomain, operation, params, signature);
    }

    private static List<String> repositories() throws Exception {
        return Arrays.asList((String[])sConnection.invoke(sDomain, "listRepositories", null, null));
    }

    /**
     * Linear search by the Name item; an absent repository fails the test with an AssertionError
     * instead of returning null.
     */
    private static CompositeData detail(String repository) throws Exception {
        for (CompositeData detail : (CompositeData[])sConnection.invoke(sDomain, "listRepositoryDetails", null, null)) {
            if (repository.equals(detail.get("Name"))) {
                return detail;
            }
        }
        throw new AssertionError(repository + " not in the repository details");
    }

    /**
     * Unlike a Supplier, holds may throw the checked exceptions of JMX calls.
     */
    private interface Condition {
        boolean holds() throws Exception;
    }

    private static void await(Condition condition) throws Exception {
        // The condition is tested before any sleep, so one that already holds returns at once;
        // otherwise it is retried every 50 ms until 5000 ms have passed, and then the assertion
        // fails.
        for (long end = System.currentTimeMillis() + 5000; !condition.holds(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /** The application folder packed as {@code <folder>.ear}. */
    private static File ear(File folder) throws Exception {
        // The ear is written beside the folder, for example <tmp>/shop.ear, so the walk of the
        // folder does not include it.
        File ear = new File(folder.getParentFile(), folder.getName() + ".ear");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(ear)); Stream<Path> files = Files.walk(folder.toPath())) {
            // Casting the method reference to Iterable lets a for-each loop consume the stream, so
            // the IOException from readAllBytes propagates, which a forEach lambda could not do.
            for (Path file : (Iterable<Path>)files.filter(Files::isRegularFile)::iterator) {
                // Entry names are relative to the folder and use forward slashes, so shop.mar sits
                // at the archive root and the config sits at adf/META-INF/adf-config.xml.
                zip.putNextEntry(new ZipEntry(folder.toPath().relativize(file).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(file));
                zip.closeEntry();
            }
        }
        return ear;
    }

    private static Set<String> marTempFolders() {
        // Only names are compared, so a folder that was removed and then recreated under the same
        // name would count as unchanged.
        String[] names = new File(System.getProperty("java.io.tmpdir")).list((dir, name) -> name.startsWith("mar_loc"));
        return Arrays.stream(names).collect(Collectors.toSet());
    }
}
