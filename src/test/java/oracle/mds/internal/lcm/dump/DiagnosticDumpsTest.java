/*
 * Runs the three MDS diagnostic dumps by name through the diagnostics runtime MBean's executeDump
 * operation, against one application on a DB store started for the class, and inspects the files
 * each dump returns. startApplication sets the DB root property and starts the diagnostics
 * framework before the fixture is created and started. The MAR deploys two documents under
 * oracle/apps and one under other, so the export's docs pattern can be seen to filter. execute
 * wraps the MBean call, and documents reads the document entries of a returned archive.
 */
package oracle.mds.internal.lcm.dump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import host.AppFixture;
import oracle.dfw.framework.DiagnosticsFramework;
import oracle.dfw.framework.DiagnosticsRuntimeMBean;
import oracle.mds.persistence.stores.db.DBMetadataStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The three MDS dumps, executed by name through the diagnostic framework's MBean against a running application. */
public class DiagnosticDumpsTest {
    private static final String JNDI = "jdbc/mds/dumps";
    private static AppFixture sApp;
    private static MBeanServerConnection sServer;

    @BeforeClass
    public static void startApplication() throws Exception {
        // Points the DB root at a new temporary directory before any DB store is created,
        // including the fixture's and the one the sandbox test opens.
        System.setProperty("oracle.mds.db.root", Files.createTempDirectory("mds-db").toString());
        DiagnosticsFramework.start(Files.createTempDirectory("dumps").toFile());
        sApp = AppFixture.dbStore("dumpApp", JNDI, "p1");
        sApp.mar("dumpApp.mar", Map.of("oracle/apps/a.jspx", "<a/>", "oracle/apps/b.jspx", "<b/>", "other/c.xml", "<c/>"));
        sServer = sApp.start();
    }

    @AfterClass
    public static void stopApplication() throws Exception {
        // AfterClass runs even when startApplication failed before sApp was set.
        if (sApp != null) {
            sApp.close();
        }
    }

    @Test
    public void exportMetadataDumpWritesTheArchiveAndItsListing() throws Exception {
        // The dump returns two paths: the text listing first, then the archive, which keeps the
        // file name toArchive gave it.
        String[] files = execute("mds.exportMetadataDump", "application=dumpApp", "toArchive=export.jar", "docs=/oracle/**");
        assertEquals(2, files.length);
        assertEquals(new TreeSet<>(List.of("oracle/apps/a.jspx", "oracle/apps/b.jspx")), documents(new File(files[1])));
        assertEquals("export.jar", new File(files[1]).getName());
        String text = Files.readString(new File(files[0]).toPath(), StandardCharsets.UTF_8);
        // The listing records where the archive was written, and lists document paths with their
        // leading slash.
        assertTrue(text, text.contains("Archive location is - " + new File(files[1]).getPath()));
        assertTrue(text, text.contains("/oracle/apps/a.jspx") && !text.contains("/other/c.xml"));
    }

    @Test
    public void exportSandboxMetadataDumpExportsTheSandboxDocuments() throws Exception {
        // A separate store handle on the same JNDI name and partition writes sandbox sb1 directly.
        // release runs in finally, so the handle is freed even if a write fails.
        DBMetadataStore store = new DBMetadataStore(JNDI, true, false, "p1");
        try {
            store.createSandbox(0L, "sb1", "dump test", "tester", false);
            store.writeDocument(0L, "sb1", "/oracle/apps/a.jspx", "<a sandbox='yes'/>".getBytes(StandardCharsets.UTF_8), false);
        } finally {
            store.release();
        }
        // Only a.jspx was written into sb1, so the sandbox export holds a.jspx and not b.jspx.
        String[] files = execute("mds.exportSandboxMetadataDump", "application=dumpApp", "sandboxName=sb1", "toArchive=sb1.zip");
        assertEquals(2, files.length);
        assertTrue(documents(new File(files[1])).contains("oracle/apps/a.jspx"));
        assertTrue(!documents(new File(files[1])).contains("oracle/apps/b.jspx"));
    }

    @Test
    public void listMetadataLabelsDumpTablesTheLabels() throws Exception {
        // A label must exist before the listing dump can show one.
        sServer.invoke(sApp.appRuntime(), "createMetadataLabel", new Object[]{"release1"}, new String[]{String.class.getName()});
        String[] files = execute("mds.listMetadataLabelsDump", "application=dumpApp");
        // This dump writes only the listing, with no archive.
        assertEquals(1, files.length);
        String text = Files.readString(new File(files[0]).toPath(), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("Label Creation Time") && text.contains("Label Name"));
        // The label's row ends with a space followed by its name.
        assertTrue(text, text.lines().anyMatch(line -> line.endsWith(" release1")));
    }

    /**
     * The dump arguments go as one String[] of name=value pairs, matching the two-parameter
     * signature.
     */
    private static String[] execute(String dump, String... arguments) throws Exception {
        return (String[]) sServer.invoke(new ObjectName(DiagnosticsRuntimeMBean.MBEAN_NAME), "executeDump",
            new Object[]{dump, arguments}, new String[]{String.class.getName(), String[].class.getName()});
    }

    /** The file entries of a zip. */
    private static TreeSet<String> documents(File archive) throws Exception {
        TreeSet<String> names = new TreeSet<>();
        try (ZipFile zip = new ZipFile(archive)) {
            // Directory entries and the META-INF and mdssys entries are dropped, which leaves only
            // the document paths.
            zip.stream().filter(entry -> !entry.isDirectory()).map(ZipEntry::getName)
               .filter(name -> !name.startsWith("META-INF") && !name.startsWith("mdssys")).forEach(names::add);
        }
        return names;
    }
}
