/*
 * Drives the MDSDomainRuntime MBean's repository operations over JMX against one WebSphere host
 * started once for the whole class. The tests register, list, describe, target and deregister
 * database and file repositories, read a repository that an administrator creates and deletes
 * through the WebSphere ConfigService, and check that registrations are refused. Every test shares
 * the static fixture, connection and domain ObjectName set in start, and each one removes the
 * repositories it adds so that the shared configuration stays usable for the others. The private
 * helpers wrap each JMX invoke with its operation name and signature, so the tests read as plain
 * calls.
 */
package host.websphere;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.openmbean.CompositeData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import host.AppFixture;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.lcm.mbean.MDSDomainRuntimeMBean;

/** The MDSDomainRuntime jobs on WebSphere, from a JMX client, against one host started for the class. */
public class WebSphereDomainTest {
    /**
     * JMX signatures name each parameter by its class name, so S stands for a String parameter.
     */
    private static final String S = String.class.getName();
    /**
     * Matches the argument order registerWAS passes: name, vendor code, host, port, database,
     * alias, user, password, and a String[] of targets.
     */
    private static final String[] REGISTER_WAS = { S, "int", S, S, S, S, S, S, String[].class.getName() };
    private static final String ON = ObjectName.class.getName();

    /**
     * Shared by all tests; set in start and closed in stop.
     */
    private static AppFixture app;
    private static MBeanServerConnection jmx;
    private static ObjectName domain;

    /** An application deploying to partition p1 of the file repository mds-files, which is registered later. */
    @BeforeClass
    public static void start() throws Exception {
        app = AppFixture.fileStore("usageApp", "p1");
        // A repository-name property of mds-files is inserted just before the partition-name
        // property, so usageApp points at a repository that
        // fileRepositoryShowsTheApplicationsUsingItsPartitions registers only later. If
        // partition-name is absent, replace finds nothing and the file is written back unchanged.
        Path config = app.application().toPath().resolve("adf/META-INF/adf-config.xml");
        Files.writeString(config, Files.readString(config).replace("<property name=\"partition-name\"",
                "<property name=\"repository-name\" value=\"mds-files\"/><property name=\"partition-name\""));
        app.mar("pages.mar", Map.of("oracle/apps/page.jspx", "<page/>"));
        jmx = app.start(new WebSphereHost());
        // The domain runtime MBean is addressed by its published name, with no query.
        domain = new ObjectName(MDSDomainRuntimeMBean.MBEAN_NAME);
    }

    @AfterClass
    public static void stop() throws Exception {
        app.close();
    }

    @Test
    public void dbRepositoriesAreRegisteredListedTargetedAndDeregistered() throws Exception {
        // The returned name is the short name with mds- in front, so db1 becomes mds-db1.
        assertEquals("mds-db1", registerWAS("db1", 0, "alias1", "scott", "tiger", WebSphereHost.SERVER));
        assertTrue(listRepositories().contains("_Websphere_Config_Data_Display_Name=mds-db1"));
        CompositeData db1 = detail("mds-db1");
        // Vendor code 0 gives an Oracle thin URL built from dbhost, 1521 and orcl, and the JNDI
        // name jdbc/mds/db1 is built from the short name db1.
        assertEquals(Arrays.asList("DB", "jdbc/mds/db1", "jdbc:oracle:thin:@dbhost:1521/orcl", "Oracle", "scott"),
                     Arrays.asList(db1.getAll(new String[] { "Type", "Jndi", "JdbcUrl", "DbVendor", "DbUser" })));
        // Targeting the named server also makes the repository read as targeted on the deployment
        // manager server, but not on the cluster.
        assertTrue(isTargeted("mds-db1", WebSphereHost.SERVER));
        assertTrue(isTargeted("mds-db1", "/Cell:Cell01/Node:CellManager01/Server:dmgr/"));
        assertFalse(isTargeted("mds-db1", WebSphereHost.CLUSTER));
        assertEquals("mds-db1", jmx.invoke(domain, "getDataSourceName", new Object[] { "mds-db1" }, new String[] { S }));

        // DB2 on a cluster, through the alias made above without a user or password
        jmx.invoke(domain, "registerMetadataDBRepositoryWAS",
                   new Object[] { "db2", 2, "db2host", "50000", "MDSDB", "alias1", "", "", WebSphereHost.CLUSTER },
                   new String[] { S, "int", S, S, S, S, S, S, S });
        assertEquals(Arrays.asList("jdbc:db2://db2host:50000/MDSDB", "IBMDB2", "scott"),
                     Arrays.asList(detail("mds-db2").getAll(new String[] { "JdbcUrl", "DbVendor", "DbUser" })));
        // This repository was targeted only at the cluster, so the server check is false, the
        // reverse of mds-db1.
        assertTrue(isTargeted("mds-db2", WebSphereHost.CLUSTER));
        assertFalse(isTargeted("mds-db2", WebSphereHost.SERVER));

        // the generic operation: the alias is the repository's name
        jmx.invoke(domain, "registerMetadataDBRepository",
                   new Object[] { "db3", 0, "dbhost", "1521", "orcl", "adam", "secret" },
                   new String[] { S, "int", S, S, S, S, S });
        // DbUser reads the user passed straight to the generic call.
        assertEquals("adam", detail("mds-db3").get("DbUser"));

        // Deregistration takes the short names, not the mds- names that registration returned.
        for (String name : new String[] { "db1", "db2", "db3" }) {
            jmx.invoke(domain, "deregisterMetadataDBRepository", new Object[] { name }, new String[] { S });
        }
        // Once all three are gone, no DataSource entry is left in the listing.
        assertFalse(listRepositories().contains("_Websphere_Config_Data_Type=DataSource"));
    }

    @Test
    public void fileRepositoryShowsTheApplicationsUsingItsPartitions() throws Exception {
        // Returns the mds- prefixed name. The directory given here is the one reported back later
        // as Path.
        assertEquals("mds-files", jmx.invoke(domain, "registerMetadataFileRepository",
                                             new Object[] { "files", app.location() }, new String[] { S, S }));
        assertTrue(listRepositories().contains("_Websphere_Config_Data_Display_Name=mds-files"));
        CompositeData files = detail("mds-files");
        assertEquals("File", files.get("Type"));
        assertEquals(app.location(), files.get("Path"));
        // Partition p1 lists usageApp as deployed because start pointed that application at
        // mds-files, partition p1.
        assertArrayEquals(new String[] { "p1" }, (String[]) files.get("Partitions"));
        CompositeData p1 = ((CompositeData[]) files.get("PartitionDetails"))[0];
        assertEquals("usageApp", ((CompositeData[]) p1.get("DeployedApplications"))[0].get("Name"));
        // A file repository reads as targeted for any server name, including one the host does not
        // know.
        assertTrue(isTargeted("mds-files", "anyServer"));

        jmx.invoke(domain, "deregisterMetadataFileRepository", new Object[] { "files" }, new String[] { S });
        assertFalse(listRepositories().contains("mds-files"));
        // Deregistering drops only the registration; the partition directory stays on disk.
        assertTrue(new File(app.location(), "p1").isDirectory());
    }

    /** An administrator's edit of the configuration shows once saved, and not when discarded. */
    @Test
    public void repositoriesAreReadFromTheSavedConfigurationOnEveryCall() throws Exception {
        // Takes the first ConfigService MBean the query returns.
        ObjectName configService = jmx.queryNames(new ObjectName("WebSphere:type=ConfigService,*"), null).iterator().next();
        String[] query = { Session.class.getName(), ON, ON, QueryExp.class.getName() };
        // Changes made in this session stay invisible to listRepositories until save. The asserts
        // on either side of save show this.
        Session edit = new Session();
        // The new URL resource is created under the Default URL Provider found here.
        ObjectName provider = ((ObjectName[]) jmx.invoke(configService, "queryConfigObjects", new Object[] { edit, null,
                ConfigServiceHelper.createObjectName(null, "URLProvider", "Default URL Provider"), null }, query))[0];
        // A URL resource named mds-admin whose spec is the store directory is what
        // listRepositories then picks up as a repository.
        AttributeList url = new AttributeList(Arrays.asList(new Attribute("name", "mds-admin"),
                new Attribute("spec", app.location())));
        ObjectName created = (ObjectName) jmx.invoke(configService, "createConfigData",
                new Object[] { edit, provider, "URL", "resources.url:URL", url },
                new String[] { Session.class.getName(), ON, S, S, AttributeList.class.getName() });
        assertFalse(listRepositories().contains("mds-admin"));
        jmx.invoke(configService, "save", new Object[] { edit, false }, new String[] { Session.class.getName(), "boolean" });
        assertTrue(listRepositories().contains("mds-admin"));

        // A second session carries the deletion. Discarding it drops the first delete, so
        // mds-admin is still listed. The same session is then reused for a delete that is saved.
        Session delete = new Session();
        String[] deleteSignature = { Session.class.getName(), ON };
        jmx.invoke(configService, "deleteConfigData", new Object[] { delete, created }, deleteSignature);
        jmx.invoke(configService, "discard", new Object[] { delete }, new String[] { Session.class.getName() });
        assertTrue(listRepositories().contains("mds-admin"));

        jmx.invoke(configService, "deleteConfigData", new Object[] { delete, created }, deleteSignature);
        jmx.invoke(configService, "save", new Object[] { delete, false }, new String[] { Session.class.getName(), "boolean" });
        assertFalse(listRepositories().contains("mds-admin"));
    }

    /** Each refused registration leaves nothing behind in the configuration. */
    @Test
    public void registrationErrors() throws Exception {
        // e1 creates aliasE, so a later registration naming aliasE fails with DB_AUTH_ALIAS_EXIST.
        // An alias given with an empty user and password must already exist.
        registerWAS("e1", 0, "aliasE", "u", "p");
        assertError(MDSExceptionKey.DB_AUTH_ALIAS_EXIST, new Object[] { "aliasE" },
                    () -> registerWAS("e2", 0, "aliasE", "u", "p"));
        assertError(MDSExceptionKey.DB_AUTH_ALIAS_NOT_FOUND, new Object[] { "noAlias" },
                    () -> registerWAS("e2", 0, "noAlias", "", ""));
        // Vendor codes 0 and 2 are accepted elsewhere; 3 is refused, and the code itself is the
        // message argument.
        assertError(MDSExceptionKey.UNKNOWN_DB_VENDOR, new Object[] { 3 },
                    () -> registerWAS("e2", 3, "aliasE2", "u", "p"));
        // The error names both the repository, as mds-e2, and the unknown target.
        assertError(MDSExceptionKey.INVALID_SERVER, new Object[] { "mds-e2", "noServer" },
                    () -> registerWAS("e2", 0, "aliasE2", "u", "p", "noServer"));
        // None of the refused e2 attempts left mds-e2 behind. The successful registration that
        // follows also shows that aliasE2 was not left behind, since an existing alias with a user
        // and password would be refused.
        assertFalse(listRepositories().contains("mds-e2"));
        assertEquals("mds-e2", registerWAS("e2", 0, "aliasE2", "u", "p"));
        for (String name : new String[] { "e1", "e2" }) {
            jmx.invoke(domain, "deregisterMetadataDBRepository", new Object[] { name }, new String[] { S });
        }
    }

    /**
     * Host, port and database are fixed. The varargs targets travel as the String[] that
     * REGISTER_WAS declares, and they are empty when none are given.
     */
    private static Object registerWAS(String name, int vendor, String alias, String user, String password,
                                      String... targets) throws Exception {
        return jmx.invoke(domain, "registerMetadataDBRepositoryWAS",
                          new Object[] { name, vendor, "dbhost", "1521", "orcl", alias, user, password, targets },
                          REGISTER_WAS);
    }

    /**
     * Joins the names into one string, so checks with contains are substring matches; for example
     * mds-e2 would also match a name such as mds-e20.
     */
    private static String listRepositories() throws Exception {
        return Arrays.toString((String[]) jmx.invoke(domain, "listRepositories", null, null));
    }

    /**
     * Searches the listRepositoryDetails result linearly by its Name item, and throws an
     * AssertionError when no entry matches.
     */
    private static CompositeData detail(String repository) throws Exception {
        for (CompositeData detail : (CompositeData[]) jmx.invoke(domain, "listRepositoryDetails", null, null)) {
            if (repository.equals(detail.get("Name"))) {
                return detail;
            }
        }
        throw new AssertionError(repository + " is not listed");
    }

    /**
     * Unboxes the Boolean the MBean returns.
     */
    private static boolean isTargeted(String repository, String target) throws Exception {
        return (Boolean) jmx.invoke(domain, "isRepositoryTargeted", new Object[] { repository, target }, new String[] { S, S });
    }

    /**
     * Unlike Runnable, this lets the lambdas passed to assertError throw checked exceptions.
     */
    private interface Call {
        void run() throws Exception;
    }

    /** The call fails with the message of the key, as the client sees it. */
    private static void assertError(MDSExceptionKey key, Object[] args, Call call) {
        // The expected text is built locally from the same key and arguments, so the match does
        // not depend on how the server wraps the exception.
        String expected = new MDSLCMException(key, args).getLocalizedMessage();
        try {
            call.run();
            // fail throws an AssertionError, which is not an Exception, so it escapes the catch
            // below and reports the missing error.
            fail("expected " + key);
        } catch (Exception e) {
            // JMX wraps server-side exceptions, so the whole cause chain is searched for a message
            // that contains the expected text.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t.getMessage() != null && t.getMessage().contains(expected)) {
                    return;
                }
            }
            throw new AssertionError("expected " + expected, e);
        }
    }
}
