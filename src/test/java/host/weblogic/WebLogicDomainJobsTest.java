/*
 * Starts one WebLogic host for the whole class, with the boot file store mds-boot at a temp folder
 * and application wlsapp deploying to partition p1 over the data source jdbc/mds/apprepo, then
 * registers mds-apprepo over that data source before any test runs. Tests call the
 * MDSDomainRuntime jobs through a typed JMX proxy, and use raw invoke calls where they read
 * open-type results such as CompositeData arrays. Repository attributes are read from
 * EMIntegration MBeans keyed by repository name. Failures are checked by comparing the innermost
 * cause's message with the localized message of an MDSLCMException built from the expected key and
 * arguments. All tests share the one host and mds-apprepo, and labels, partitions and repositories
 * they create may remain for later tests.
 */
package host.weblogic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.openmbean.CompositeData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import host.AppFixture;
import host.MDSAppConfig;
import host.MDSAppConfigMBean;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.lcm.mbean.MDSDomainRuntimeMBean;

/**
 * The MDSDomainRuntime jobs on the WebLogic host, from a JMX client: the host boots with the file store
 * {@code mds-boot} and deploys application {@code wlsapp} to partition {@code p1} of data source
 * {@code jdbc/mds/apprepo}; the DB repository {@code mds-apprepo} over that data source is registered first.
 */
public class WebLogicDomainJobsTest {
    /**
     * Registrations given this target are targeted only to AdminServer, which the targeting checks
     * rely on.
     */
    private static final String[] TARGET = {"AdminServer"};
    private static AppFixture sApp;
    private static Path sTemp;
    private static MBeanServerConnection sConnection;
    private static MDSDomainRuntimeMBean sDomain;

    @BeforeClass
    public static void start() throws Exception {
        sTemp = Files.createTempDirectory("wls-domain");
        System.setProperty("oracle.mds.db.root", sTemp.resolve("db").toString());
        // The value takes the form name=path, here mds-boot=<temp>/boot, and is set before the
        // host starts so that the boot store exists from the start.
        System.setProperty(WebLogicDomain.BOOT_FILE_STORE, "mds-boot=" + sTemp.resolve("boot"));
        sApp = AppFixture.dbStore("wlsapp", "jdbc/mds/apprepo", "p1");
        Path config = sApp.application().toPath().resolve("adf/META-INF/adf-config.xml");
        // Inserts repository-name mds-apprepo in front of the partition-name property, tying the
        // deployed application to the repository registered below.
        Files.writeString(config, Files.readString(config).replace("<property name=\"partition-name\"",
            "<property name=\"repository-name\" value=\"mds-apprepo\"/><property name=\"partition-name\""));
        sApp.mar("app.mar", Map.of("oracle/apps/page.xml", "<page/>"));
        // With no host given, the fixture starts on a new WebLogicHost.
        sConnection = sApp.start();
        // A typed proxy over the domain MBean; failed calls reach the test wrapped in other
        // exceptions, which failure unwraps.
        sDomain = JMX.newMBeanProxy(sConnection, new ObjectName(MDSDomainRuntimeMBean.MBEAN_NAME),
                                    MDSDomainRuntimeMBean.class);
        // The eight-argument form carries server targets; apprepo comes back as mds-apprepo, the
        // name the adf-config already refers to.
        assertEquals("mds-apprepo", sDomain.registerMetadataDBRepository("apprepo", 0, "localhost", "1521", "mdsdb",
                                                                          "mds_user", "secret", TARGET));
    }

    @AfterClass
    public static void stop() throws Exception {
        sApp.close();
    }

    @Test
    public void bootFileStoreIsFoundWithItsRepositoryMBean() throws Exception {
        // Repositories are listed under WebLogic-style names, whose Type is FileStore for file
        // stores and JDBCSystemResource for DB stores.
        assertTrue(Arrays.asList(sDomain.listRepositories()).contains("com.bea:Name=mds-boot,Type=FileStore"));
        ObjectName em = emName("mds-boot");
        assertEquals("File", sConnection.getAttribute(em, "Type"));
        assertEquals(sTemp.resolve("boot").toString(), sConnection.getAttribute(em, "MetadataPath"));
        assertEquals("11.1.1.2.0", sConnection.getAttribute(em, "Version"));
        // The boot store answers true for any server name asked, even one never configured.
        assertTrue(sDomain.isRepositoryTargeted("mds-boot", "AnyServer"));
    }

    @Test
    public void registeredDBRepositoryIsListedWithItsDetailsAndApplication() throws Exception {
        assertTrue(Arrays.asList(sDomain.listRepositories()).contains("com.bea:Name=mds-apprepo,Type=JDBCSystemResource"));
        assertEquals("mds-apprepo", sDomain.getDataSourceName("mds-apprepo"));
        // A registered DB repository is targeted only to the servers named at registration, so
        // another server name gives false.
        assertTrue(sDomain.isRepositoryTargeted("mds-apprepo", "AdminServer"));
        assertFalse(sDomain.isRepositoryTargeted("mds-apprepo", "OtherServer"));
        ObjectName em = emName("mds-apprepo");
        // Vendor 0 shows up as Oracle, the vendor given to mds-apprepo at start.
        assertEquals("Oracle", sConnection.getAttribute(em, "DatabaseType"));
        assertEquals("mdsdb", sConnection.getAttribute(em, "DatabaseName"));
        assertEquals("mds_user", sConnection.getAttribute(em, "User"));

        CompositeData detail = null;
        // Scans the details for the entry named mds-apprepo; the nested arrays are open types,
        // read here through a raw invoke.
        for (CompositeData repository : (CompositeData[])sConnection.invoke(sDomain(), "listRepositoryDetails", null, null))
            if (repository.get("Name").equals("mds-apprepo"))
                detail = repository;
        assertEquals("DB", detail.get("Type"));
        assertEquals("jdbc/mds/apprepo", detail.get("Jndi"));
        // Built from the registered host, port and database name: localhost, 1521 and mdsdb.
        assertEquals("jdbc:oracle:thin:@localhost:1521/mdsdb", detail.get("JdbcUrl"));
        // Expects p1 to be the only partition of mds-apprepo.
        assertArrayEquals(new String[] {"p1"}, (String[])detail.get("Partitions"));
        CompositeData p1 = ((CompositeData[])detail.get("PartitionDetails"))[0];
        // wlsapp is reported as deployed to p1 because of its adf-config.
        assertEquals("wlsapp", ((CompositeData[])p1.get("DeployedApplications"))[0].get("Name"));
    }

    @Test
    public void applicationWhoseSharedStoresAreNullIsListed() throws Exception {
        // Registers, for this test only, a second application config MBean named noshared on the
        // same platform MBean server, so the domain listing must take it into account.
        ObjectName config = new ObjectName(MDSAppConfig.NAME + ",Application=noshared,Location=AdminServer");
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        // Built from the fixture's adf-config, so it names mds-apprepo and p1, but it overrides
        // the shared repository info to null; the listing must still report the application.
        server.registerMBean(new StandardMBean(new MDSAppConfig(Files.newInputStream(
            sApp.application().toPath().resolve("adf/META-INF/adf-config.xml"))) {
                @Override
                public CompositeData[] getSharedMetadataRepositoryInfo() {
                    return null;
                }
            }, MDSAppConfigMBean.class), config);
        try {
            List<String> deployed = new ArrayList<>();
            // Gathers the application names of the first partition of mds-apprepo.
            for (CompositeData repository : (CompositeData[])sConnection.invoke(sDomain(), "listRepositoryDetails", null, null))
                if (repository.get("Name").equals("mds-apprepo"))
                    for (CompositeData app : (CompositeData[])((CompositeData[])repository.get("PartitionDetails"))[0]
                                                                 .get("DeployedApplications"))
                        deployed.add((String)app.get("Name"));
            // The order matters: wlsapp first, then noshared.
            assertEquals(List.of("wlsapp", "noshared"), deployed);
        } finally {
            // Unregistered in finally so that a failed assertion cannot leave noshared in the
            // listings of later tests.
            server.unregisterMBean(config);
        }
    }

    @Test
    public void repositoriesRegisterAndDeregister() throws Exception {
        // The seven-argument form carries no targets; vendor 3 appears as MySQL further down.
        assertEquals("mds-spare", sDomain.registerMetadataDBRepository("spare", 3, "localhost", "3306", "sparedb",
                                                                        "spare_user", "secret"));
        assertEquals("mds-files", sDomain.registerMetadataFileRepository("files", sTemp.resolve("files").toString(),
                                                                          TARGET));
        List<String> listed = Arrays.asList(sDomain.listRepositories());
        assertTrue(listed.contains("com.bea:Name=mds-spare,Type=JDBCSystemResource"));
        assertTrue(listed.contains("com.bea:Name=mds-files,Type=FileStore"));
        assertEquals("MySQL", sConnection.getAttribute(emName("mds-spare"), "DatabaseType"));

        // DB deregistration takes the bare name spare, while for the file repository both the
        // prefixed mds-files here and the bare x further down are accepted.
        sDomain.deregisterMetadataDBRepository("spare");
        sDomain.deregisterMetadataFileRepository("mds-files");
        listed = Arrays.asList(sDomain.listRepositories());
        assertFalse(listed.contains("com.bea:Name=mds-spare,Type=JDBCSystemResource"));
        assertFalse(listed.contains("com.bea:Name=mds-files,Type=FileStore"));
        // Deregistration also removes each repository's EMIntegration MBean.
        assertFalse(sConnection.isRegistered(emName("mds-spare")));
        assertFalse(sConnection.isRegistered(emName("mds-files")));
    }

    @Test
    public void partitionsAreCreatedListedAndDeleted() throws Exception {
        // Creating a partition answers with its name; here the partition goes into the boot file
        // store.
        assertEquals("p2", sDomain.createMetadataPartition("mds-boot", "p2"));
        assertTrue(Arrays.asList(sDomain.listPartitions("mds-boot")).contains("p2"));
        sDomain.deleteMetadataPartition("mds-boot", "p2");
        assertFalse(Arrays.asList(sDomain.listPartitions("mds-boot")).contains("p2"));
    }

    @Test
    public void partitionClonesCarryDocumentsAndLabels() throws Exception {
        // Labels are made through the application runtime, so they land in wlsapp's partition p1
        // of mds-apprepo.
        sConnection.invoke(sApp.appRuntime(), "createMetadataLabel", new Object[] {"beforeClone"},
                           new String[] {String.class.getName()});
        // Cloning within the same repository under a new name answers with that name, and the
        // label travels with the documents.
        assertEquals("p1copy", sDomain.cloneMetadataPartition("mds-apprepo", "p1", "mds-apprepo", "p1copy"));
        assertTrue(labels("mds-apprepo", "p1copy", "beforeClone").contains("beforeClone"));

        sDomain.registerMetadataDBRepository("clones", 0, "localhost", "1521", "clonedb", "clone_user", "secret");
        // An empty target partition name keeps the source name, so the clone in mds-clones is
        // named p1.
        assertEquals("p1", sDomain.cloneMetadataPartition("mds-apprepo", "p1", "mds-clones", ""));
        assertTrue(labels("mds-clones", "p1", "beforeClone").contains("beforeClone"));
        // A second clone onto the now existing p1copy is refused with that name in the message.
        assertEquals(message(MDSExceptionKey.PARTITION_EXISTS, "p1copy"),
                     failure(() -> sDomain.cloneMetadataPartition("mds-apprepo", "p1", "mds-apprepo", "p1copy")));
    }

    @Test
    public void labelsAreListedDeletedAndPurgedByPatternAndAge() throws Exception {
        // Four labels are created in this order, so that newest first reads rel3, rel2, rel1.
        for (String label : new String[] {"rel1", "rel2", "rel3", "keep"})
            sConnection.invoke(sApp.appRuntime(), "createMetadataLabel", new Object[] {label},
                               new String[] {String.class.getName()});
        // rel% works as a wildcard pattern; keep does not match it.
        assertEquals(List.of("rel3", "rel2", "rel1"), labels("mds-apprepo", "p1", "rel%"));

        sDomain.deleteMetadataLabels("mds-apprepo", "p1", new String[] {"rel1"});
        // An age of 60 purges none of the labels just made, while age 0 purges every match left,
        // rel2 and rel3, since rel1 was already deleted.
        assertArrayEquals(new String[0], sDomain.purgeMetadataLabels("mds-apprepo", "p1", "rel%", 60));
        String[] purged = sDomain.purgeMetadataLabels("mds-apprepo", "p1", "rel%", 0);
        // Sorted because the test does not rely on the order in which purge answers.
        Arrays.sort(purged);
        assertArrayEquals(new String[] {"rel2", "rel3"}, purged);
        assertEquals(List.of(), labels("mds-apprepo", "p1", "rel%"));
        // A label outside the pattern survives the purge.
        assertEquals(List.of("keep"), labels("mds-apprepo", "p1", "keep"));
    }

    @Test
    public void tenantsAreListedAndDeprovisioned() throws Exception {
        // Clones p1 into its own partition so that deprovisioning cannot touch p1.
        sDomain.cloneMetadataPartition("mds-apprepo", "p1", "mds-apprepo", "tenants");
        CompositeData[] tenants = tenants("tenants");
        assertEquals(1, tenants.length);
        // The clone holds just the global tenant: id 0, name GLOBAL.
        assertEquals(0L, tenants[0].get("tenantId"));
        assertEquals("GLOBAL", tenants[0].get("tenantName"));
        // Deprovisioning answers true and leaves no tenants listed.
        assertTrue(sDomain.deprovisionTenant("mds-apprepo", "tenants", "GLOBAL"));
        assertEquals(0, tenants("tenants").length);
    }

    @Test
    public void registrationMistakesAreAnswered() throws Exception {
        // Registering again under an existing name is refused with REPOSITORY_EXIST.
        assertEquals(message(MDSExceptionKey.REPOSITORY_EXIST, "mds-apprepo"), failure(() ->
            sDomain.registerMetadataDBRepository("apprepo", 0, "localhost", "1521", "mdsdb", "u", "p")));
        // A blank host, an empty database name, a null user and an empty password are each refused
        // with their own key and no arguments.
        assertEquals(message(MDSExceptionKey.DB_REPOSITORY_NULL_HOSTNAME), failure(() ->
            sDomain.registerMetadataDBRepository("x", 0, " ", "1521", "mdsdb", "u", "p")));
        assertEquals(message(MDSExceptionKey.DB_REPOSITORY_NULL_DBNAME), failure(() ->
            sDomain.registerMetadataDBRepository("x", 0, "localhost", "1521", "", "u", "p")));
        assertEquals(message(MDSExceptionKey.DB_REPOSITORY_NULL_USERNAME), failure(() ->
            sDomain.registerMetadataDBRepository("x", 0, "localhost", "1521", "mdsdb", null, "p")));
        assertEquals(message(MDSExceptionKey.DB_REPOSITORY_NULL_PASSWORD), failure(() ->
            sDomain.registerMetadataDBRepository("x", 0, "localhost", "1521", "mdsdb", "u", "")));
        // The wrong password fails on the connection attempt; the message only starts with the
        // key's text, as more detail follows it.
        assertTrue(failure(() -> sDomain.registerMetadataDBRepository("x", 0, "localhost", "1521", "mdsdb", "mds_user",
                                                                        "wrong"))
                   .startsWith(message(MDSExceptionKey.DB_CONNECTION_FAILED)));
        assertEquals(message(MDSExceptionKey.METADATAPATH_NULL), failure(() ->
            sDomain.registerMetadataFileRepository("x", " ", TARGET)));
        // An unknown target is refused for both kinds of repository, naming mds-x and the server.
        assertEquals(message(MDSExceptionKey.INVALID_SERVER, "mds-x", "NoSuchServer"), failure(() ->
            sDomain.registerMetadataFileRepository("x", sTemp.resolve("x").toString(), new String[] {"NoSuchServer"})));
        assertEquals(message(MDSExceptionKey.INVALID_SERVER, "mds-x", "NoSuchServer"), failure(() ->
            sDomain.registerMetadataDBRepository("x", 0, "localhost", "1521", "xdb", "u", "p",
                                                 new String[] {"NoSuchServer"})));
        // the failed edits were dropped: the same names register now
        assertEquals("mds-x", sDomain.registerMetadataFileRepository("x", sTemp.resolve("x").toString(), TARGET));
        // Deregistered again so the name x stays free for other tests.
        sDomain.deregisterMetadataFileRepository("x");
    }

    @Test
    public void unknownRepositoriesAndPartitionsAndFileLabelsAreAnswered() throws Exception {
        // Unknown repositories are refused both by queries and by jobs that change things.
        assertEquals(message(MDSExceptionKey.REPOSITORY_NOT_EXIST, "mds-none"),
                     failure(() -> sDomain.isRepositoryTargeted("mds-none", "AdminServer")));
        assertEquals(message(MDSExceptionKey.REPOSITORY_NOT_EXIST, "mds-none"),
                     failure(() -> sDomain.createMetadataPartition("mds-none", "p")));
        // Purging labels in the file store mds-boot is refused because versioning is not supported
        // there.
        assertEquals(message(MDSExceptionKey.VERSNOTSUPP_FOR_RES, "mds-boot"),
                     failure(() -> sDomain.purgeMetadataLabels("mds-boot", "p1", "%", 0)));
        assertEquals(message(MDSExceptionKey.PARTITION_NOT_EXIST, "none", "mds-apprepo"),
                     failure(() -> sDomain.deleteMetadataLabels("mds-apprepo", "none", new String[] {"rel1"})));
        assertEquals(message(MDSExceptionKey.PARTITION_NOT_EXIST, "none", "mds-apprepo"),
                     failure(() -> sDomain.cloneMetadataPartition("mds-apprepo", "none", "mds-apprepo", "x")));
        // This path names the data source rather than the repository, unlike the label and clone
        // paths above.
        assertEquals(message(MDSExceptionKey.PARTITION_NOT_EXIST, "none", "jdbc/mds/apprepo"),   // from the store
                     failure(() -> sDomain.deleteMetadataPartition("mds-apprepo", "none")));
    }

    /**
     * The domain MBean's name, used by the raw invoke calls.
     */
    private static ObjectName sDomain() throws Exception {
        return new ObjectName(MDSDomainRuntimeMBean.MBEAN_NAME);
    }

    /**
     * Name of the EMIntegration MBean kept per repository, for example
     * EMDomain:Name=mds-boot,type=EMIntegration,EMTargetType=metadata_repository.
     */
    private static ObjectName emName(String repository) throws Exception {
        return new ObjectName("EMDomain:Name=" + repository + ",type=EMIntegration,EMTargetType=metadata_repository");
    }

    /** The names of the partition's labels matching the pattern, newest first. */
    private static List<String> labels(String repository, String partition, String pattern) throws Exception {
        // The signature types the fourth argument with the primitive name long; the result holds a
        // labels array whose items carry a name.
        CompositeData labels = (CompositeData)sConnection.invoke(sDomain(), "listMetadataLabels",
            new Object[] {repository, partition, pattern, 0L},
            new String[] {String.class.getName(), String.class.getName(), String.class.getName(), "long"});
        List<String> names = new ArrayList<>();
        for (CompositeData label : (CompositeData[])labels.get("labels"))
            names.add((String)label.get("name"));
        return names;
    }

    private static CompositeData[] tenants(String partition) throws Exception {
        // Always lists tenants in mds-apprepo; only the partition varies.
        return (CompositeData[])sConnection.invoke(sDomain(), "listTenants", new Object[] {"mds-apprepo", partition},
                                                   new String[] {String.class.getName(), String.class.getName()});
    }

    /**
     * Lets the lambdas given to failure throw checked exceptions.
     */
    private interface Job {
        void run() throws Exception;
    }

    /** The message the job fails with, as the JMX client reads it. */
    private static String failure(Job job) {
        // fail sits after the try, so an AssertionError from fail is never caught; the return null
        // after it only satisfies the compiler.
        try {
            job.run();
        } catch (Exception e) {
            Throwable cause = e;
            // JMX wraps remote failures one or more times, so the innermost cause holds the job's
            // own message.
            while (cause.getCause() != null)
                cause = cause.getCause();
            return cause.getMessage();
        }
        fail("The job did not fail");
        return null;
    }

    private static String message(MDSExceptionKey key, Object... arguments) {
        // Built with the same key and arguments and no cause, giving the localized text that the
        // job's failure should carry.
        return new MDSLCMException(key, arguments, null).getLocalizedMessage();
    }
}
