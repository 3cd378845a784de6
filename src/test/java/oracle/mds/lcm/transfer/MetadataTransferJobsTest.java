/*
 * Exercises the metadata transfer operations of one file-store application, started once for the
 * class from a MAR of base documents, an extended-metadata file and site and user customizations.
 * Many tests call the application runtime MBean through invoke with explicit argument and
 * type-name arrays. Others use the Java API, which works through the context class loader that
 * EngineApp sets when the application starts. The tests share one store, and several assert it
 * holds exactly the MAR's documents, so each test that adds documents removes them again.
 */
package oracle.mds.lcm.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import host.AppFixture;
import oracle.mds.lcm.api.ExportParameters;
import oracle.mds.lcm.api.ImportParameters;
import oracle.mds.lcm.api.LCMManager;
import oracle.mds.lcm.api.TransferResults;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Export, import, exact copy, delete and the streamed transfers of an application on a file store (issue 4). */
public class MetadataTransferJobsTest {
    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();

    /**
     * JMX signature type names: the class names of String and String[] and the primitive name
     * boolean, matched position by position with the argument arrays built below.
     */
    static final String S = String.class.getName(), SA = String[].class.getName(), B = boolean.class.getName();
    /**
     * The leading '/' is stripped when the MAR entries are built, so these keys are also the names
     * the store lists and exports report.
     */
    static final Map<String, String> MAR = new TreeMap<>(Map.of(
        "/oracle/apps/page.jspx", "<page/>",
        "/oracle/apps/sub/detail.jspx", "<detail/>",
        "/oracle/apps/page.jspx.xmd", "<xmd/>",
        "/mdssys/cust/site/site/oracle/apps/page.jspx.xml", "<site/>",
        "/mdssys/cust/user/bob/oracle/apps/page.jspx.xml", "<bob/>",
        "/mdssys/cust/user/ann/oracle/apps/page.jspx.xml", "<ann/>"));

    static EngineApp app;
    static File store;

    @BeforeClass
    public static void start() throws Exception {
        app = new EngineApp(TMP.getRoot(), "transferApp", false, MAR);
        store = app.storeFolder();
        // The partition folder must hold exactly the MAR's documents; later tests compare against
        // this same set after cleaning up.
        assertEquals(MAR.keySet(), EngineApp.files(store));
    }

    @AfterClass
    public static void stop() throws Exception {
        app.fixture.close();
    }

    /**
     * Ten arguments matching the ten type names: target path, createSubDir, document patterns, a
     * null second String[], four false flags and two null strings.
     */
    private Object export(String to, boolean createSubDir, String[] docs) throws Exception {
        return app.invoke("exportMetadata",
                          new Object[] { to, createSubDir, docs, null, false, false, false, false, null, null },
                          new String[] { S, B, SA, SA, B, B, B, B, S, S });
    }

    /**
     * cancelOnException is the last of the eight arguments; the null second String[] and the four
     * false flags are the same for every caller.
     */
    private Object importFrom(String from, String[] docs, boolean cancelOnException) throws Exception {
        return app.invoke("importMetadata", new Object[] { from, docs, null, false, false, false, false, cancelOnException },
                          new String[] { S, SA, SA, B, B, B, B, B });
    }

    @Test
    public void exportToArchiveAndFolder() throws Exception {
        File jar = new File(TMP.getRoot(), "out/all.jar");
        // With no document patterns the export takes every document, so the archive must match the
        // MAR entry for entry.
        Object result = export(jar.getPath(), false, null);
        Map<String, String> entries = EngineApp.unzip(Files.readAllBytes(jar.toPath()));
        assertTrue(entries.remove("/META-INF/mds/lcm-metadata.properties") != null);   // the export criteria
        assertEquals(MAR, entries);
        // value() returns the first row whose key starts with the given name; here that is one
        // string naming all exported documents, so each document is checked by containment.
        String listed = EngineApp.value(result, "successAttemptedDocumentsList");
        for (String doc : MAR.keySet())
            assertTrue(listed, listed.contains(doc));

        File dir = new File(TMP.getRoot(), "out/dir");
        export(dir.getPath(), true, new String[] { "/oracle/apps/sub/**" });   // into the partition's subfolder
        // createSubDir puts the exported documents under a folder named after the partition, p1,
        // hence the /p1 prefix on the only matching document.
        assertEquals(Set.of("/p1/oracle/apps/sub/detail.jspx"), EngineApp.files(dir));
    }

    @Test
    public void importFromFolderAndDelete() throws Exception {
        File dir = new File(TMP.getRoot(), "in");
        // The source folder's layout becomes the document names: in/oracle/new/a.xml is imported
        // as /oracle/new/a.xml.
        EngineApp.write(new File(dir, "oracle/new/a.xml"), "<a/>".getBytes());
        EngineApp.write(new File(dir, "oracle/new/b.xml"), "<b/>".getBytes());
        Object result = importFrom(dir.getPath(), null, false);
        assertEquals("<a/>", Files.readString(new File(store, "oracle/new/a.xml").toPath()));
        assertTrue(EngineApp.value(result, "successAttemptedDocumentsList").contains("/oracle/new/b.xml"));

        result = app.invoke("deleteMetadata", new Object[] { new String[] { "/oracle/new/*" }, null, false, false, false, false },
                            new String[] { SA, SA, B, B, B, B });
        assertEquals(MAR.keySet(), EngineApp.files(store));
        String deleted = EngineApp.value(result, "successAttemptedDocumentsList");
        assertTrue(deleted, deleted.contains("/oracle/new/a.xml") && deleted.contains("/oracle/new/b.xml"));
    }

    @Test
    public void streamedExportThenStreamedImport() throws Exception {
        // The returned job id must be passed to every later streamed call, in the order doExport,
        // get until null, endExport.
        String id = (String)app.invoke("startExport", null, null);
        app.invoke("doExport", new Object[] { id, new String[] { "/oracle/**" }, null, false, false, false, false, null, null },
                   new String[] { S, SA, SA, B, B, B, B, S, S });
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        // Asks for chunks of 100 bytes and stops at the first null result, which the loop takes as
        // the end of the archive; chunks are appended in order.
        for (byte[] chunk; (chunk = (byte[])app.invoke("get", new Object[] { id, 100 }, new String[] { S, "int" })) != null; )
            jar.write(chunk);
        app.invoke("endExport", new Object[] { id }, new String[] { S });
        Map<String, String> exported = EngineApp.unzip(jar.toByteArray());
        exported.remove("/META-INF/mds/lcm-metadata.properties");
        assertEquals(new TreeSet<>(Arrays.asList("/oracle/apps/page.jspx", "/oracle/apps/page.jspx.xmd",
                                                 "/oracle/apps/sub/detail.jspx", "/mdssys/cust/site/site/oracle/apps/page.jspx.xml",
                                                 "/mdssys/cust/user/bob/oracle/apps/page.jspx.xml",
                                                 "/mdssys/cust/user/ann/oracle/apps/page.jspx.xml")),
                     exported.keySet());

        // The archive gains a document the store lacks, so the import's effect is visible as a new
        // file.
        exported.put("/oracle/streamed/s.xml", "<s/>");
        id = (String)app.invoke("startImport", null, null);
        byte[] bytes = EngineApp.zip(exported);
        // The archive is sent in two pieces, the first 10 bytes and then the rest, so doImport
        // only succeeds if the put calls on one id add up to the whole archive.
        app.invoke("put", new Object[] { id, Arrays.copyOf(bytes, 10) }, new String[] { S, "[B" });
        app.invoke("put", new Object[] { id, Arrays.copyOfRange(bytes, 10, bytes.length) }, new String[] { S, "[B" });
        Object result = app.invoke("doImport", new Object[] { id, new String[] { "/oracle/streamed/*" }, null, false, false, false, false, false },
                                   new String[] { S, SA, SA, B, B, B, B, B });
        app.invoke("endImport", new Object[] { id }, new String[] { S });
        assertEquals("<s/>", Files.readString(new File(store, "oracle/streamed/s.xml").toPath()));
        assertTrue(EngineApp.value(result, "summaryInfo").contains("1"));
        // Removed so the store again matches the MAR for the other tests.
        new File(store, "oracle/streamed/s.xml").delete();
    }

    @Test
    public void importAsExactCopyDeletesWhatTheArchiveLacks() throws Exception {
        String jar = new File(TMP.getRoot(), "exact.jar").getPath();
        // The archive holds only /oracle/apps/sub/detail.jspx.
        LCMManager.getInstance().exportMetadata(new ExportParameters.Builder(jar).withDocs(new String[] { "/oracle/apps/sub/**" }).build());
        EngineApp.write(new File(store, "oracle/apps/sub/extra.jspx"), "<extra/>".getBytes());
        EngineApp.write(new File(store, "oracle/other/kept.jspx"), "<kept/>".getBytes());
        // An exact-copy import deletes store documents the archive lacks within its scope:
        // extra.jspx under the exported folder goes, while kept.jspx outside it survives, as the
        // delete below returning true asserts.
        TransferResults results = LCMManager.getInstance().importMetadataWithExactCopy(new ImportParameters.Builder(jar).build());
        assertTrue(results.getDeletedDocumentsList().toString(), results.getDeletedDocumentsList().toString().contains("/oracle/apps/sub/extra.jspx"));
        assertTrue(new File(store, "oracle/other/kept.jspx").delete());
        assertEquals(MAR.keySet(), EngineApp.files(store));
    }

    /**
     * Runs a Java API export with the given builder and returns its successful document list as a
     * sorted set, so comparisons ignore order.
     */
    private static Set<String> exported(ExportParameters.Builder params) throws Exception {
        return new TreeSet<>(LCMManager.getInstance().exportMetadata(params.build()).getSuccessAttemptedDocumentsList());
    }

    @Test
    public void exportSelectsByPatternLayerKindAndSeeding() throws Exception {
        String to = new File(TMP.getRoot(), "rules").getPath();
        String site = "/mdssys/cust/site/site/oracle/apps/page.jspx.xml", bob = "/mdssys/cust/user/bob/oracle/apps/page.jspx.xml",
               ann = "/mdssys/cust/user/ann/oracle/apps/page.jspx.xml";
        // A single '*' matches only documents directly in the folder, not sub/detail.jspx, yet the
        // .xmd and all customizations of page.jspx come with it.
        assertEquals(Set.of("/oracle/apps/page.jspx", "/oracle/apps/page.jspx.xmd", site, bob, ann),
                     exported(new ExportParameters.Builder(to).withDocs(new String[] { "/oracle/apps/*" })));
        assertEquals(Set.of("/oracle/apps/sub/detail.jspx"),
                     exported(new ExportParameters.Builder(to).withDocs(new String[] { "/oracle/apps/sub/detail.jspx" })));
        // Restricting customizations to user[bob] keeps all base documents and extended metadata
        // but only bob's customization, dropping site and ann.
        assertEquals(Set.of("/oracle/apps/page.jspx", "/oracle/apps/page.jspx.xmd", "/oracle/apps/sub/detail.jspx", bob),
                     exported(new ExportParameters.Builder(to).withRestrictCustTo(new String[] { "user[bob]" })));
        // excludeBaseDocs drops the base documents and the .xmd, leaving only the site layer's
        // customization.
        assertEquals(Set.of(site), exported(new ExportParameters.Builder(to).withRestrictCustTo(new String[] { "site" })
                                                                          .withExcludeBaseDocs(true)));
        // Excluding the user layer gives the same result as restricting to site, since site and
        // user are the only layers in the MAR.
        assertEquals(Set.of(site), exported(new ExportParameters.Builder(to).withExcludeCustFor(new String[] { "user" })
                                                                          .withExcludeBaseDocs(true)));
        // With all customizations and extended metadata excluded, the two base documents remain;
        // the .xmd counts as extended metadata.
        assertEquals(Set.of("/oracle/apps/page.jspx", "/oracle/apps/sub/detail.jspx"),
                     exported(new ExportParameters.Builder(to).withExcludeAllCust(true).withExcludeExtendedMetadata(true)));

        // deployed documents are seeded, imported ones are not
        File dir = new File(TMP.getRoot(), "unseeded");
        EngineApp.write(new File(dir, "oracle/mine.xml"), "<mine/>".getBytes());
        // A Java API import given only a source folder puts /oracle/mine.xml into the store.
        LCMManager.getInstance().importMetadata(new ImportParameters.Builder(dir.getPath()).build());
        Set<String> unseeded = exported(new ExportParameters.Builder(to).withExcludeSeededDocs(true));
        // Deleted before the assertion so that a failing assertion still leaves the store as the
        // other tests expect.
        assertTrue(new File(store, "oracle/mine.xml").delete());
        assertTrue(unseeded.toString(), unseeded.contains("/oracle/mine.xml") && !unseeded.contains("/oracle/apps/page.jspx"));
    }

    @Test
    public void cancelOnExceptionStopsAtTheFirstFailure() throws Exception {
        File dir = new File(TMP.getRoot(), "failing");
        for (String name : new String[] { "a", "b", "c" })
            EngineApp.write(new File(dir, "oracle/fail/" + name + ".xml"), name.getBytes());
        // A folder at the target path of b.xml makes writing that document fail, while a.xml and
        // c.xml can still be written.
        new File(store, "oracle/fail/b.xml").mkdirs();   // a folder where the document must go
        // Without cancelOnException the import goes on after the failure: c.xml is written and
        // b.xml is reported as failed.
        Object result = importFrom(dir.getPath(), null, false);
        assertTrue(new File(store, "oracle/fail/c.xml").exists());
        assertTrue(EngineApp.value(result, "failedDocumentsList").contains("/oracle/fail/b.xml"));

        new File(store, "oracle/fail/a.xml").delete();
        new File(store, "oracle/fail/c.xml").delete();
        try {
            // With cancelOnException the same failure throws and stops the import; a.xml, before
            // b.xml, exists while c.xml does not, which assumes the documents are imported in name
            // order.
            importFrom(dir.getPath(), null, true);
            fail();
        } catch (Exception expected) {
        }
        assertTrue(new File(store, "oracle/fail/a.xml").exists());
        assertTrue(!new File(store, "oracle/fail/c.xml").exists());
        // Removes the blocking folder and a.xml, so later tests see only the MAR's documents.
        delete(new File(store, "oracle/fail"));
    }

    @Test
    public void badLocationsAndParameters() throws Exception {
        // A blank path and a missing folder are both rejected as bad source folders.
        assertError(() -> importFrom(" ", null, false), "source folder");                                     // INVALID_SRC_DIR
        assertError(() -> importFrom(new File(TMP.getRoot(), "missing").getPath(), null, false), "source folder");
        assertError(() -> export("", false, null), "target folder");                                           // INVALID_TAR_DIR
        assertError(() -> LCMManager.getInstance().exportMetadata(null), "without export parameters");         // NULL_EXPORT_PARAMETERS
        assertError(() -> LCMManager.getInstance().importMetadata(null), "without import parameters");         // NULL_IMPORT_PARAMETERS

        // Saved because useApplicationLoader below replaces the context class loader, which the
        // other tests need for the transfer application.
        ClassLoader appLoader = Thread.currentThread().getContextClassLoader();
        try (AppFixture readOnly = AppFixture.fileStore("readOnlyApp", "p1")) {
            Path config = new File(readOnly.application(), "adf/META-INF/adf-config.xml").toPath();
            // Switches on read-only mode in the second application's adf-config, which the Java
            // API reads once the loader points at that application.
            Files.writeString(config, Files.readString(config).replace("</persistence-config>",
                                                                       "<read-only-mode enabled=\"true\"/></persistence-config>"));
            EngineApp.useApplicationLoader(readOnly.application());
            File dir = TMP.newFolder("readOnlyIn");
            assertError(() -> LCMManager.getInstance().importMetadata(new ImportParameters.Builder(dir.getPath()).build()),
                        "read-only");                                                                      // READONLY_METADATA_STORE
        } finally {
            // Restores the transfer application's loader even when an assertion fails.
            Thread.currentThread().setContextClassLoader(appLoader);
        }
    }

    interface Call {
        Object run() throws Exception;
    }

    /**
     * Passes only if call throws an exception whose message contains text; the fail inside the try
     * raises an AssertionError, an Error and not an Exception, so it escapes the catch.
     */
    static void assertError(Call call, String text) {
        try {
            call.run();
            fail("no error, expected " + text);
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains(text));
        }
    }

    /**
     * Deletes a folder tree depth first, since File.delete removes only empty folders; listFiles
     * returns null for a plain file, which ends the recursion.
     */
    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }
}
