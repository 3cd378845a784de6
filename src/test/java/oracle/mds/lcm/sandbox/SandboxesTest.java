/*
 * Exercises the sandbox operations of an application on a DB store through its app runtime MBean:
 * export to and import from an archive file, a streamed export and import in chunks, listing by
 * name pattern, and refusal of a blank path. The MAR deploys a.xml and b.xml to the main line. A
 * second DBMetadataStore handle on the same JNDI name and partition creates sandboxes and reads
 * their documents directly. makeSandbox runs before each test, so every test starts with sb1
 * holding a changed a.xml.
 */
package oracle.mds.lcm.sandbox;

import static oracle.mds.lcm.AppRuntimeClient.S;
import static oracle.mds.lcm.AppRuntimeClient.SS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.management.openmbean.CompositeData;

import host.AppFixture;
import oracle.mds.lcm.AppRuntimeClient;
import oracle.mds.persistence.stores.db.DBMetadataStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Sandboxes of an application on the DB-style store, through its MDSAppRuntime MBean (J11-J13). */
public class SandboxesTest {
    /**
     * Shared by all tests; set in startApplication and closed in stopApplication.
     */
    private static AppRuntimeClient sApp;
    private static DBMetadataStore sStore;

    @BeforeClass
    public static void startApplication() throws Exception {
        sApp = new AppRuntimeClient(AppFixture.dbStore("sandboxApp", "jdbc/sandboxes", "p1"),
                                    Map.of("oracle/apps/a.xml", "<a/>", "oracle/apps/b.xml", "<b/>"));
        // Opened on the same JNDI name and partition as the application, so sandboxes it creates
        // are the ones the MBean operates on.
        sStore = new DBMetadataStore("jdbc/sandboxes", true, false, "p1");
    }

    @AfterClass
    public static void stopApplication() throws Exception {
        sApp.close();
    }

    /** Sandbox sb1, as a user's session leaves it: a.xml changed in it. */
    @Before
    public void makeSandbox() throws Exception {
        // Runs before every test, including tests that follow others which left sb1 in place.
        sStore.createSandbox(0, "sb1", "first try", "alice", true);
        sStore.writeDocument(0, "sb1", "/oracle/apps/a.xml", "<a sb='1'/>".getBytes(StandardCharsets.UTF_8), false);
    }

    private static String sandboxDocument(String sandbox, String name) throws Exception {
        // Reads a document through the sandbox and decodes it as UTF-8.
        return new String(sStore.readDocument(0, sandbox, null, name), StandardCharsets.UTF_8);
    }

    private File exportSb1() throws Exception {
        // The nanoTime suffix keeps the archive of each test apart inside the application
        // directory.
        File archive = new File(sApp.app().application(), "sb1-" + System.nanoTime() + ".jar");
        sApp.invoke("exportSandboxMetadata", new Object[] { archive.getPath(), "sb1", null }, S, S, SS);
        return archive;
    }

    @Test
    public void exportDestroyAndImportBySandboxName() throws Exception {
        File archive = exportSb1();
        assertTrue(archive.isFile());
        sApp.invoke("destroySandbox", new Object[] { "sb1", null }, S, S);
        // With no sandboxes, listSandboxes returns null rather than an empty array.
        assertNull(sApp.invoke("listSandboxes", new Object[0]));
        sApp.invoke("importSandboxMetadata", new Object[] { archive.getPath(), false }, S, "boolean");
        // The import recreates sb1 holding only the one document changed in it.
        assertEquals(List.of("/oracle/apps/a.xml"), sStore.listDocuments(0, "sb1", null));
        assertEquals("<a sb='1'/>", sandboxDocument("sb1", "/oracle/apps/a.xml"));
        assertEquals("<b/>", sandboxDocument("sb1", "/oracle/apps/b.xml"));   // unchanged: the main line's
        // the sandbox exists now: only a forced creation recreates it
        assertTrue(sApp.errorOf("importSandboxMetadata", new Object[] { archive.getPath(), false }, S, "boolean")
                       .contains("Sandbox sb1 already exists."));
        // The forced import succeeds on the existing sb1 and leaves the same single document.
        sApp.invoke("importSandboxMetadata", new Object[] { archive.getPath(), true }, S, "boolean");
        assertEquals(List.of("/oracle/apps/a.xml"), sStore.listDocuments(0, "sb1", null));
    }

    @Test
    public void importIntoAnExistingSandbox() throws Exception {
        File archive = exportSb1();
        // The String overload imports into a named sandbox that must already exist; it does not
        // create sb2.
        assertTrue(sApp.errorOf("importSandboxMetadata", new Object[] { archive.getPath(), "sb2" }, S, S)
                       .contains("Sandbox sb2 does not exist."));
        // Once sb2 exists, the same archive imports sb1's changed a.xml into it.
        sStore.createSandbox(0, "sb2", null, "bob", false);
        sApp.invoke("importSandboxMetadata", new Object[] { archive.getPath(), "sb2" }, S, S);
        assertEquals("<a sb='1'/>", sandboxDocument("sb2", "/oracle/apps/a.xml"));
        sApp.invoke("destroySandbox", new Object[] { "sb2", null }, S, S);
    }

    @Test
    public void streamedExportAndImport() throws Exception {
        // The export id returned here ties startExport, doSandboxExport, get and endExport
        // together.
        String export = (String)sApp.invoke("startExport", new Object[0]);
        sApp.invoke("doSandboxExport", new Object[] { export, "sb1", null }, S, S, SS);
        ByteArrayOutputStream archive = new ByteArrayOutputStream();
        // get is called with the id and 100 until it returns null, and each chunk is appended.
        for (byte[] chunk; (chunk = (byte[])sApp.invoke("get", new Object[] { export, 100 }, S, "int")) != null; ) {
            archive.write(chunk);
        }
        // The export is ended before sb1 is destroyed, so the import that follows has to recreate
        // it.
        sApp.invoke("endExport", new Object[] { export }, S);
        sApp.invoke("destroySandbox", new Object[] { "sb1", null }, S, S);
        String upload = (String)sApp.invoke("startImport", new Object[0]);
        // The whole archive is sent in one put; [B is the JMX signature name of byte[].
        sApp.invoke("put", new Object[] { upload, archive.toByteArray() }, S, "[B");
        sApp.invoke("doSandboxImport", new Object[] { upload, false }, S, "boolean");
        assertEquals("<a sb='1'/>", sandboxDocument("sb1", "/oracle/apps/a.xml"));
    }

    @Test
    public void listSandboxesByPattern() throws Exception {
        long before = System.currentTimeMillis();
        sStore.createSandbox(0, "sb10", "second try", "bob", true);
        CompositeData[] all = (CompositeData[])sApp.invoke("listSandboxes", new Object[0]);
        // The list comes back in the order sb1, sb10.
        assertEquals(List.of("sb1", "sb10"), Arrays.stream(all).map(s -> s.get("SandboxName")).toList());
        // As in SQL LIKE, the underscore stands for one character, so sb_0 matches sb10.
        CompositeData sb10 = ((CompositeData[])sApp.invoke("listSandboxes", new Object[] { "sb_0", null }, S, S))[0];
        assertEquals("second try", sb10.get("Description"));
        assertEquals("bob", sb10.get("CreatedBy"));
        // CreatedOn is a millisecond time, no earlier than the moment taken before creation.
        assertTrue((Long)sb10.get("CreatedOn") >= before);
        // sb_ matches just one of sb1 and sb10, so the pattern has to match the whole name.
        assertEquals(1, ((CompositeData[])sApp.invoke("listSandboxes", new Object[] { "sb_", null }, S, S)).length);
        sApp.invoke("destroySandbox", new Object[] { "sb10", null }, S, S);
        // Destroying a sandbox that is already gone is refused.
        assertTrue(sApp.errorOf("destroySandbox", new Object[] { "sb10", null }, S, S)
                       .contains("Sandbox sb10 does not exist."));
    }

    @Test
    public void blankArchivePathIsRefused() throws Exception {
        // A blank archive path is refused as not valid.
        assertTrue(sApp.errorOf("exportSandboxMetadata", new Object[] { " ", "sb1", null }, S, S, SS)
                       .contains("is not valid"));
    }
}
