/*
 * Starts one file-store application through AppRuntimeClient for the whole class. Each label,
 * version and sandbox operation of its runtime MBean is called in turn, and every call must end in
 * the store's versioning error instead of succeeding.
 */
package oracle.mds.lcm.versioning;

import static oracle.mds.lcm.AppRuntimeClient.S;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import host.AppFixture;
import oracle.mds.lcm.AppRuntimeClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A file store keeps no versions: the label, version and sandbox jobs of its application fail with that reason. */
public class FileStoreVersioningTest {
    private static AppRuntimeClient sApp;

    @BeforeClass
    public static void startApplication() throws Exception {
        sApp = new AppRuntimeClient(AppFixture.fileStore("fileApp", "p1"), Map.of("oracle/apps/a.xml", "<a/>"));
    }

    @AfterClass
    public static void stopApplication() throws Exception {
        sApp.close();
    }

    private static void assertNotSupported(String operation, Object[] args, String... signature) throws Exception {
        String error = sApp.errorOf(operation, args, signature);
        // The operation name and the text from errorOf go into the assertion message, so a failure
        // shows which call missed the versioning error.
        assertTrue(operation + ": " + error, error.contains("The metadata store does not support versioning"));
    }

    @Test
    public void labelJobsNeedVersioning() throws Exception {
        assertNotSupported("createMetadataLabel", new Object[] { "l1" }, S);
        assertNotSupported("deleteMetadataLabel", new Object[] { "l1" }, S);
        assertNotSupported("listMetadataLabels", new Object[0]);
        // Both overloads of listMetadataLabels are checked: with no arguments, and with a pattern
        // and a null second string.
        assertNotSupported("listMetadataLabels", new Object[] { "%", null }, S, S);
        assertNotSupported("promoteMetadataLabel", new Object[] { "l1" }, S);
        assertNotSupported("purgeMetadata", new Object[] { 0L }, "long");
    }

    @Test
    public void sandboxJobsNeedVersioning() throws Exception {
        assertNotSupported("listSandboxes", new Object[0]);
        assertNotSupported("destroySandbox", new Object[] { "sb1", null }, S, S);
    }
}
