/*
 * Checks when the DB-style store deploys a MAR again on application start. Each start is judged by
 * the DeploymentMessages attribute of the application runtime MBean and by reading the stored
 * document straight from the store. Both tests use data source jdbc/deploys and partition p1. The
 * second test sets a system property and clears it in finally, so later tests run with deployment
 * management.
 */
package oracle.mds.lcm.versioning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import host.AppFixture;
import oracle.mds.internal.lcm.MDSLCMManager;
import oracle.mds.internal.lcm.util.ResourceHelper;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.resource.MDSMessageKey;

import org.junit.Test;

/** The post-deploy labels of the DB-style store decide at each start whether a MAR is deployed again. */
public class DBDeployLabelsTest {
    /**
     * Starts the application and reports whether its deployment messages hold the already-deployed
     * message for app.mar. It always stops the application, so the next start decides afresh.
     */
    private static boolean startSkips(AppFixture app) throws Exception {
        try {
            List<?> messages = (List<?>)app.start().getAttribute(app.appRuntime(), "DeploymentMessages");
            return messages.contains(ResourceHelper.getMessage(MDSMessageKey.MAR_ALREADY_DEPLOYED, "app.mar", "deployApp"));
        } finally {
            app.stop();
        }
    }

    private static String stored() throws Exception {
        // The null label reads the current stored content of a.xml.
        byte[] content = new DBMetadataStore("jdbc/deploys", false, false, "p1").readDocument(0, null, null, "/oracle/apps/a.xml");
        return new String(content, StandardCharsets.UTF_8);
    }

    @Test
    public void aMarIsSkippedOnlyWhileItsLabelIsTheNewest() throws Exception {
        try (AppFixture app = AppFixture.dbStore("deployApp", "jdbc/deploys", "p1")) {
            File mar = app.mar("app.mar", Map.of("oracle/apps/a.xml", "<a v='1'/>"));
            byte[] first = Files.readAllBytes(mar.toPath());
            assertFalse(startSkips(app));
            // A second start with the unchanged MAR is skipped.
            assertTrue(startSkips(app));
            app.mar("app.mar", Map.of("oracle/apps/a.xml", "<a v='2'/>"));
            // The MAR rewritten with new content is a different MAR, so the next start deploys it.
            assertFalse(startSkips(app));
            assertEquals("<a v='2'/>", stored());
            // the first MAR again: its label exists but is no longer the newest, so it is deployed again
            Files.write(mar.toPath(), first);
            assertFalse(startSkips(app));
            assertEquals("<a v='1'/>", stored());
        }
    }

    /** Without deployment management, a start that finds another deployment's pre-deploy label leaves it there. */
    @Test
    public void anotherDeploymentsPreDeployLabelStays() throws Exception {
        System.setProperty(DBMetadataStore.NO_DEPLOYMENT_MANAGEMENT, "true");
        try (AppFixture app = AppFixture.dbStore("deployApp", "jdbc/deploys", "p1")) {
            File mar = app.mar("app.mar", Map.of("oracle/apps/a.xml", "<a/>"));
            // The pre-deploy label name is built from the application name and the MAR's checksum,
            // the name the start's in-progress message expects.
            String preLabel = "preDeployLabel_deployApp_" + MDSLCMManager.getChecksum(mar.getPath());
            DBMetadataStore store = new DBMetadataStore("jdbc/deploys", true, false, "p1");
            store.createLabel(0, preLabel, "another deployment");
            List<?> messages = (List<?>)app.start().getAttribute(app.appRuntime(), "DeploymentMessages");
            assertTrue(messages.toString(), messages.contains(
                ResourceHelper.getMessage(MDSMessageKey.MAR_DEPLOYMENT_ALREADY_IN_PROGRESS, "deployApp", preLabel)));
            // The label made to stand for another deployment is still there, exactly once, after
            // the start.
            assertEquals(1, store.getLabels(0, preLabel, 0).size());
        } finally {
            System.clearProperty(DBMetadataStore.NO_DEPLOYMENT_MANAGEMENT);
        }
    }
}
