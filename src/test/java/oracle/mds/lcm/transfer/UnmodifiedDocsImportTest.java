/*
 * Starts one application on the DB-style store from a MAR with a single document and imports
 * archives through the Java API. Each import rewrites the same in.jar from the given map. The
 * returned set of successfully attempted documents shows which entries were actually imported, and
 * a checksum is compared against the content stored by the previous import.
 */
package oracle.mds.lcm.transfer;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import oracle.mds.lcm.api.ImportParameters;
import oracle.mds.lcm.api.LCMManager;
import oracle.mds.lcm.api.TransferResults;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** excludeUnmodifiedDocs on the DB-style store: documents whose checksum equals the stored one are not imported. */
public class UnmodifiedDocsImportTest {
    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();

    static EngineApp app;

    @BeforeClass
    public static void start() throws Exception {
        app = new EngineApp(TMP.getRoot(), "dbApp", true, Map.of("/oracle/apps/a.jspx", "<a/>"));
    }

    @AfterClass
    public static void stop() throws Exception {
        app.fixture.close();
    }

    private static Set<String> importJar(Map<String, String> docs, boolean excludeUnmodified) throws Exception {
        File jar = new File(TMP.getRoot(), "in.jar");
        EngineApp.write(jar, EngineApp.zip(docs));
        TransferResults results = LCMManager.getInstance().importMetadata(
            new ImportParameters.Builder(jar.getPath()).withExcludeUnmodifiedDocs(excludeUnmodified).build());
        // A null document list is treated as no documents imported.
        return results.getSuccessAttemptedDocumentsList() == null ? Set.of()
                                                                  : new TreeSet<>(results.getSuccessAttemptedDocumentsList());
    }

    @Test
    public void importSkipsUnmodifiedDocumentsByChecksum() throws Exception {
        Map<String, String> docs = new TreeMap<>(Map.of("/oracle/apps/a.jspx", "<a/>", "/oracle/u/y.jspx", "<y/>"));
        assertEquals(Set.of("/oracle/u/y.jspx"), importJar(docs, true));   // a.jspx came with the MAR
        // A second identical import finds both checksums equal to the stored ones and imports
        // nothing.
        assertEquals(Set.of(), importJar(docs, true));
        docs.put("/oracle/u/y.jspx", "<y changed='1'/>");
        // Only y.jspx changed, so only it is imported; a.jspx still matches.
        assertEquals(Set.of("/oracle/u/y.jspx"), importJar(docs, true));
        assertEquals(Set.of(), importJar(docs, true));
        // With the option off every entry is imported, whatever its checksum.
        assertEquals(docs.keySet(), importJar(docs, false));
    }
}
