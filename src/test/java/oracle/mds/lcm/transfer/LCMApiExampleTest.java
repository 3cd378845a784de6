/*
 * Drives the transfer Java API end to end against a started file-store application. The context
 * class loader is pointed at the application's adf folder so the API finds its configuration.
 * Every document under /oracle is exported into an archive, one stored document is removed from
 * the partition folder, and the archive is imported back. Both runs must list the same two
 * documents, and the store must again hold both.
 */
package oracle.mds.lcm.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import host.AppFixture;
import oracle.mds.lcm.api.ExportParameters;
import oracle.mds.lcm.api.ImportParameters;
import oracle.mds.lcm.api.LCMManager;
import oracle.mds.lcm.api.TransferResults;

import org.junit.Test;

/** The README example of the LCMManager API: export an application's metadata, then import it into its store. */
public class LCMApiExampleTest {
    @Test
    public void exportThenImportIntoTheApplicationStore() throws Exception {
        try (AppFixture app = AppFixture.fileStore("exampleApp", "p1")) {
            app.mar("app.mar", Map.of("oracle/apps/page.jspx", "<page/>", "oracle/apps/list.jspx", "<list/>"));
            app.start();
            EngineApp.useApplicationLoader(app.application());   // the application's class loader, as in its own code

            String archive = new File(app.application(), "export.jar").getPath();
            LCMManager lcm = LCMManager.getInstance();
            TransferResults exported = lcm.exportMetadata(
                new ExportParameters.Builder(archive).withDocs(new String[] { "/oracle/**" }).build());
            // With list.jspx gone from the partition, the import has to restore a document that is
            // really missing, so the final store check shows the import wrote it.
            Files.delete(new File(app.location(), "p1/oracle/apps/list.jspx").toPath());
            TransferResults imported = lcm.importMetadata(new ImportParameters.Builder(archive).build());

            List<String> documents = List.of("/oracle/apps/list.jspx", "/oracle/apps/page.jspx");
            assertEquals(documents, exported.getSuccessAttemptedDocumentsList());
            assertEquals(documents, imported.getSuccessAttemptedDocumentsList());
            assertTrue(imported.getSummaryInfo(), imported.getSummaryInfo().contains("2"));
            assertEquals(documents, app.storedDocuments());
        }
    }
}
