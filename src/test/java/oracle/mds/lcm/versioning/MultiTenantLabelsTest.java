/*
 * Checks that metadata labels are kept apart per tenant, using an AppRuntimeClient over an
 * application with a database store. The class setup writes a tenant list file and points a system
 * property at it. It then switches adf-config.xml to multi-tenant mode, and only after these edits
 * creates the client. Every test calls operations on that one shared client, which the class
 * teardown closes.
 */
package oracle.mds.lcm.versioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import host.AppFixture;
import oracle.mds.lcm.AppRuntimeClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Labels of the tenants of a multi-tenant application; tenant names come from the OPSS/IDM identity store. */
public class MultiTenantLabelsTest {
    /**
     * Shared by both tests and never reset between them, so a label one test creates (acmeRelease
     * for acme) is still there when the other runs.
     */
    private static AppRuntimeClient sApp;

    @BeforeClass
    public static void startApplication() throws Exception {
        AppFixture app = AppFixture.dbStore("tenantsApp", "jdbc/tenants", "p1");
        File tenants = new File(app.application(), "tenants.properties");
        // Two tenants, acme and globex; initech is left out so that unknownTenantIsNotFound has a
        // name the store does not know.
        Files.writeString(tenants.toPath(), "acme=101\nglobex=102\n");
        System.setProperty("oracle.security.idm.tenants", tenants.getPath());
        Path config = new File(app.application(), "adf/META-INF/adf-config.xml").toPath();
        // Inserts the multi-tenant-mode element just before the closing persistence-config tag; if
        // that tag is absent, replace leaves the file as it was.
        Files.writeString(config, Files.readString(config).replace(
            "</persistence-config>", "<multi-tenant-mode enabled=\"true\"/></persistence-config>"));
        sApp = new AppRuntimeClient(app, Map.of("oracle/apps/a.xml", "<a/>"));
    }

    @AfterClass
    public static void stopApplication() throws Exception {
        sApp.close();
    }

    private static List<String> labels(String tenant) throws Exception {
        // The operation returns a String[]; wrapping it as a list lets assertEquals compare it
        // element by element, in order, with List.of values.
        return Arrays.asList((String[])sApp.call("listMetadataLabels", tenant));
    }

    @Test
    public void aTenantSeesOnlyItsOwnLabels() throws Exception {
        assertEquals("acmeRelease", sApp.call("createMetadataLabel", "acmeRelease", "acme"));
        assertEquals(List.of("acmeRelease"), labels("acme"));
        assertEquals(List.of(), labels("globex"));
        // The tenant's label must not show in the GLOBAL listing, while that listing still holds
        // the post-deploy label named after the application.
        assertFalse(labels("GLOBAL").contains("acmeRelease"));
        assertTrue(labels("GLOBAL").stream().anyMatch(l -> l.startsWith("postDeployLabel_tenantsApp")));
        // the same name is free for another tenant, and deleting it there leaves acme's
        sApp.call("createMetadataLabel", "acmeRelease", "globex");
        sApp.call("deleteMetadataLabel", "acmeRelease", "globex");
        assertEquals(List.of("acmeRelease"), labels("acme"));
    }

    @Test
    public void unknownTenantIsNotFound() throws Exception {
        // callError gives the error text of a failed call; the check only needs the not-found
        // sentence to appear somewhere in it.
        assertTrue(sApp.callError("createMetadataLabel", "x", "initech").contains("The tenant initech was not found."));
    }
}
