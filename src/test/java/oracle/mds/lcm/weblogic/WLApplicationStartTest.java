package oracle.mds.lcm.weblogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.openmbean.TabularData;

import org.junit.Test;

import host.AppFixture;
import oracle.mds.internal.lcm.util.ResourceHelper;
import oracle.mds.resource.MDSMessageKey;

/** Application start and stop on WebLogic (WLLifecycleListener through the host): the MARs reach the store. */
public class WLApplicationStartTest {
    private static void twoMars(AppFixture app) throws Exception {
        app.mar("pages.mar", Map.of("oracle/apps/page.jspx", "<page/>", "oracle/apps/sub/frag.jsff", "<frag/>"));
        app.mar("model.mar", Map.of("oracle/model/Entity.xml", "<entity/>"));
    }

    @Test
    public void fileStoreStartDeploysEveryMarOnceAndStopRemovesTheMBean() throws Exception {
        try (AppFixture app = AppFixture.fileStore("fileApp", "p1")) {
            twoMars(app);
            MBeanServerConnection jmx = app.start();
            assertEquals("SUCCESS", jmx.getAttribute(app.appRuntime(), "DeploymentStatus"));
            // The list is sorted and includes the document in a subfolder: three documents from
            // two MARs.
            assertEquals(List.of("/oracle/apps/page.jspx", "/oracle/apps/sub/frag.jsff", "/oracle/model/Entity.xml"),
                         app.storedDocuments());
            // Starting again on the same store must find both MARs already deployed instead of
            // transferring them again.
            app.stop();

            jmx = app.start();
            List<?> messages = (List<?>) jmx.getAttribute(app.appRuntime(), "DeploymentMessages");
            assertTrue(messages.toString(), messages.contains(
                ResourceHelper.getMessage(MDSMessageKey.MAR_ALREADY_DEPLOYED, "pages.mar", "fileApp")));
            assertTrue(messages.contains(
                ResourceHelper.getMessage(MDSMessageKey.MAR_ALREADY_DEPLOYED, "model.mar", "fileApp")));
            app.stop();
            // Stopping the application must unregister its MBean from the platform server.
            assertFalse(ManagementFactory.getPlatformMBeanServer().isRegistered(app.appRuntime()));
        }
    }

    /** A MAR deployed again replaces its own older label only, not that of a MAR whose name begins with its name. */
    @Test
    public void fileStoreRedeployKeepsTheOtherMarsLabel() throws Exception {
        try (AppFixture app = AppFixture.fileStore("labelApp", "p1")) {
            app.mar("app.mar", Map.of("oracle/apps/a.jspx", "<a/>"));
            // "app.marketing.mar" begins with "app.mar", so replacing labels by name prefix would
            // remove this MAR's label too.
            app.mar("app.marketing.mar", Map.of("oracle/apps/m.jspx", "<m/>"));
            app.start();
            app.stop();
            // The changed content makes the second start deploy app.mar again.
            app.mar("app.mar", Map.of("oracle/apps/a.jspx", "<a v='2'/>"));
            app.start();
            // Exactly one label per MAR. Three would mean the old label was kept; one would mean
            // the other MAR's label was removed.
            assertEquals(2, new File(app.location()).list((dir, name) -> name.startsWith("postDeployLabel_")).length);
        }
    }

    /** On the DB-style store importMAR(false) skips the deployed MARs; importMAR() transfers them again. */
    @Test
    public void dbStoreStartDeploysEveryMarAndImportMarForces() throws Exception {
        try (AppFixture app = AppFixture.dbStore("dbApp", "jdbc/mds/start", "p1")) {
            twoMars(app);
            MBeanServerConnection jmx = app.start();
            assertEquals("SUCCESS", jmx.getAttribute(app.appRuntime(), "DeploymentStatus"));
            assertEquals(List.of("/oracle/apps/page.jspx", "/oracle/apps/sub/frag.jsff", "/oracle/model/Entity.xml"),
                         app.storedDocuments());

            // The key holds the MAR's canonical path, so it must be built the same way as the
            // result's keys.
            String key = "summaryInfo (" + new File(app.application(), "model.mar").getCanonicalPath() + ")";
            // The primitive signature "boolean" selects importMAR(boolean); "java.lang.Boolean"
            // would not match.
            TabularData result = (TabularData) jmx.invoke(app.appRuntime(), "importMAR", new Object[] { false },
                                                          new String[] { "boolean" });
            // With false, both MARs already deployed are skipped, so nothing is transferred.
            assertEquals(ResourceHelper.getMessage(MDSMessageKey.NO_MATCHING_FILE_TRANSFERRED),
                         result.get(new Object[] { key }).get("value"));
            result = (TabularData) jmx.invoke(app.appRuntime(), "importMAR", null, null);
            // The forced import transfers model.mar's one document again, so the count is 1.
            assertEquals(ResourceHelper.getMessage(MDSMessageKey.NUMBER_FILE_TRANSFERRED, 1),
                         result.get(new Object[] { key }).get("value"));
        }
    }
}
