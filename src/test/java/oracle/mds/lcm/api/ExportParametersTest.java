/*
 * Checks the rules that ExportParameters.Builder.build enforces on an export's parameters, and
 * that an LCMExportParameters rebuilt from the properties of toExportProperties reads back the
 * same criteria, as an exact-copy import does. Each refusal is an MDSLCMException whose key is
 * compared, either directly or through assertRefused.
 */
package oracle.mds.lcm.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.lcm.transfer.LCMExportParameters;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.transfer.TransferListener;

import org.junit.Test;

/** The rules an export's parameters are built and read back (exact-copy import) by. */
public class ExportParametersTest {

    @Test
    public void excludedDocumentsNeedExcludeSeededDocs() throws Exception {
        String[] excluded = {"/oracle/apps/a.jspx"};
        // excludeDocs alone is refused, and so is excludeDocsForCust when excludeSeededDocs is
        // explicitly false.
        assertRefused(new ExportParameters.Builder("/tmp/x").withExcludeDocs(excluded), MDSExceptionKey.INVALID_EXCLUDE_DOCS);
        assertRefused(new ExportParameters.Builder("/tmp/x").withExcludeDocsForCust(excluded).withExcludeSeededDocs(false),
                      MDSExceptionKey.INVALID_EXCLUDE_DOCS);
        try {
            new ExportParameters.Builder("/tmp/x").withExcludeDocs(excluded).build();
            fail();
        } catch (MDSLCMException e) {
            // The same refusal, checked by its message text this time.
            assertEquals("Documents can be excluded only together with excludeSeededDocs.", e.getMessage());
        }
        // With excludeSeededDocs true, the build succeeds and keeps the excluded list and the
        // flag.
        LCMExportParameters ok = (LCMExportParameters) new ExportParameters.Builder("/tmp/x")
            .withExcludeDocs(excluded).withExcludeSeededDocs(true).build();
        assertArrayEquals(excluded, ok.getExcludeDocs());
        assertTrue(ok.excludeSeededDocs());
    }

    @Test
    public void exportCriteriaReadBackAsWritten() throws Exception {
        LCMExportParameters written = (LCMExportParameters) new ExportParameters.Builder("/tmp/x")
            .withDocs(new String[]{"/oracle/**", "/a.xml"}).withExcludeDocs(new String[]{"/b.xml"}).withExcludeSeededDocs(true)
            .withRestrictCustTo(new String[]{"site", "user"}).withExcludeCustFor(new String[]{"global"})
            .withExcludeExtendedMetadata(true).withFromLabel("L1").build();
        // The rebuilt parameters come only from the properties written out, which is the replay
        // path this test covers.
        LCMExportParameters read = new LCMExportParameters("/", written.toExportProperties());
        assertArrayEquals(new String[]{"/oracle/**", "/a.xml"}, read.getDocs());
        assertArrayEquals(new String[]{"/b.xml"}, read.getExcludeDocs());
        assertArrayEquals(new String[]{"site", "user"}, read.getRestrictCustTo());
        assertArrayEquals(new String[]{"global"}, read.getExcludeCustFor());
        // Flags never set on the builder read back false.
        assertTrue(read.excludeSeededDocs() && read.excludeExtendedMetadata() && !read.excludeAllCust() && !read.excludeBaseDocs());
        assertEquals("L1", read.getFromLabel());

        // an export made with a transfer listener cannot be replayed without one
        LCMExportParameters withListener = (LCMExportParameters) new ExportParameters.Builder("/tmp/x")
            .withTransferListener(new TransferListener()).build();
        // The rebuild itself refuses the properties, before any import runs.
        try {
            new LCMExportParameters("/", withListener.toExportProperties());
            fail();
        } catch (MDSLCMException e) {
            assertEquals(MDSExceptionKey.IMPORT_EXACT_COPY_W_TRANS_LISTENER, e.getErrorMsgKey());
        }
    }

    /**
     * Any build that succeeds fails the test; otherwise only the error key is compared.
     */
    private static void assertRefused(ExportParameters.Builder builder, MDSExceptionKey key) {
        try {
            builder.build();
            fail("built");
        } catch (MDSLCMException e) {
            assertEquals(key, e.getErrorMsgKey());
        }
    }
}
