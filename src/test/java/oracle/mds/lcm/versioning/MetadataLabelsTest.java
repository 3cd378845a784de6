/*
 * Exercises labels and versions of one application on the DB-style store, started once for the
 * class through AppRuntimeClient with two documents. Operations go through the runtime MBean,
 * while documents and bulk labels are read or created directly with DBMetadataStore on the same
 * data source and partition. The tests share one store, so labels made by one test are seen by the
 * others. Assertions therefore use containment or label patterns rather than exact totals, except
 * under unique prefixes such as bulk.
 */
package oracle.mds.lcm.versioning;

import static oracle.mds.lcm.AppRuntimeClient.S;
import static oracle.mds.lcm.AppRuntimeClient.SS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.management.openmbean.CompositeData;

import host.AppFixture;
import oracle.mds.lcm.AppRuntimeClient;
import oracle.mds.persistence.stores.db.DBMetadataStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Labels and versions of an application deployed to the DB-style store, through its MDSAppRuntime MBean (J14-J16). */
public class MetadataLabelsTest {
    private static AppRuntimeClient sApp;

    @BeforeClass
    public static void startApplication() throws Exception {
        sApp = new AppRuntimeClient(AppFixture.dbStore("labelsApp", "jdbc/labels", "p1"),
                                    Map.of("oracle/apps/a.xml", "<a v='1'/>", "oracle/apps/b.xml", "<b/>"));
    }

    @AfterClass
    public static void stopApplication() throws Exception {
        sApp.close();
    }

    private static List<String> labelNames() throws Exception {
        // The no-argument listMetadataLabels returns a String[] of label names.
        return Arrays.asList((String[])sApp.call("listMetadataLabels"));
    }

    private static String read(String label, String document) throws Exception {
        // A null label reads the current content, a label name reads the content that label holds;
        // a null result is passed on as null.
        byte[] content = new DBMetadataStore("jdbc/labels", false, false, "p1").readDocument(0, null, label, document);
        return content == null ? null : new String(content, StandardCharsets.UTF_8);
    }

    @Test
    public void createAndDeleteLabel() throws Exception {
        assertEquals("release1", sApp.call("createMetadataLabel", "release1"));
        assertTrue(labelNames().contains("release1"));
        // Deploying the MAR left a post-deploy label named from the application and MAR names.
        assertTrue(labelNames().stream().anyMatch(l -> l.startsWith("postDeployLabel_labelsApp_app.mar_")));
        sApp.call("deleteMetadataLabel", "release1");
        assertFalse(labelNames().contains("release1"));
    }

    @Test
    public void labelErrors() throws Exception {
        sApp.call("createMetadataLabel", "twice");
        assertTrue(sApp.callError("createMetadataLabel", "twice").contains("Label twice already exists."));
        assertTrue(sApp.callError("deleteMetadataLabel", "unknown").contains("Label unknown does not exist."));
        assertTrue(sApp.callError("promoteMetadataLabel", "unknown").contains("Label unknown does not exist."));
        // a tenant name on an application that is not multi-tenant
        assertTrue(sApp.callError("createMetadataLabel", "t", "acme").contains("The tenant acme cannot run this operation"));
        // The failed create must leave no label t behind.
        assertFalse(labelNames().contains("t"));
    }

    @Test
    public void labelDetailsMatchLikePatternsNewestFirst() throws Exception {
        for (String label : new String[] { "v1", "v2", "v10" }) {
            sApp.call("createMetadataLabel", label);
        }
        // The pattern uses LIKE wildcards: '_' matches exactly one character, so v_ finds v1 and
        // v2 but not v10, listed newest first.
        assertEquals(List.of("v2", "v1"), names(sApp.call("listMetadataLabels", "v_", null)));
        CompositeData all = (CompositeData)sApp.call("listMetadataLabels", "v%", null);
        assertEquals(List.of("v10", "v2", "v1"), names(all));
        // All three labels fit under the listing limit, so the result is complete.
        assertEquals(false, all.get("isPartialResult"));
        CompositeData v10 = ((CompositeData[])all.get("labels"))[0];
        assertEquals(false, v10.get("isDeploymentLabel"));
        assertEquals(false, v10.get("isAssociatedWithSandbox"));
        // creationTime is in milliseconds, like currentTimeMillis, and must be within a minute of
        // now.
        assertTrue(Math.abs(System.currentTimeMillis() - (Long)v10.get("creationTime")) < 60_000);
        CompositeData deployed = (CompositeData)sApp.call("listMetadataLabels", "postDeployLabel%", null);
        assertEquals(true, ((CompositeData[])deployed.get("labels"))[0].get("isDeploymentLabel"));
        // v_1 needs a 1 as third character; v10's third character is 0, so nothing matches.
        assertEquals(List.of(), names(sApp.call("listMetadataLabels", "v_1", null)));
    }

    @Test
    public void labelListingStopsAt500() throws Exception {
        DBMetadataStore store = new DBMetadataStore("jdbc/labels", false, false, "p1");
        // Creates 501 labels, bulk0 to bulk500, one more than the listing returns.
        for (int i = 0; i <= 500; i++) {
            store.createLabel(0, "bulk" + i, null);
        }
        CompositeData listed = (CompositeData)sApp.call("listMetadataLabels", "bulk%", null);
        assertEquals(500, names(listed).size());
        // Newest first puts the last created, bulk500, at the head, so bulk0 is the one left out.
        assertEquals("bulk500", names(listed).get(0));
        assertEquals(true, listed.get("isPartialResult"));
        // The message of a partial result names the limit.
        assertTrue((String)listed.get("message"), ((String)listed.get("message")).contains("500"));
    }

    private static List<String> names(Object labels) {
        // Takes the labels array from the composite result and returns the names in the listed
        // order.
        return Arrays.stream((CompositeData[])((CompositeData)labels).get("labels")).map(l -> (String)l.get("name")).toList();
    }

    /** A changed document, exported by label, promoted back to the label, then its dropped version purged. */
    @Test
    public void exportPromoteAndPurgeVersions() throws Exception {
        sApp.call("createMetadataLabel", "before");
        File changes = Files.createTempDirectory(sApp.app().application().toPath(), "changes").toFile();
        Files.createDirectories(new File(changes, "oracle/apps").toPath());
        Files.writeString(new File(changes, "oracle/apps/a.xml").toPath(), "<a v='2'/>");
        // Imports the new a.xml from a folder; the seven arguments match the signature, with no
        // document list so the folder's whole content is imported.
        sApp.invoke("importMetadata", new Object[] { changes.getPath(), null, null, false, false, false, false },
                    S, SS, SS, "boolean", "boolean", "boolean", "boolean");
        sApp.call("createMetadataLabel", "after");
        assertEquals("<a v='2'/>", read(null, "/oracle/apps/a.xml"));

        File exported = new File(changes, "byLabel");
        File changed = new File(changes, "changed");
        export(exported, "before", null);
        // Exporting from before to after writes only the documents that differ between the labels,
        // so the unchanged b.xml is left out.
        export(changed, "before", "after");
        assertEquals("<a v='1'/>", Files.readString(new File(exported, "oracle/apps/a.xml").toPath()));
        assertTrue(new File(exported, "oracle/apps/b.xml").isFile());
        assertEquals("<a v='2'/>", Files.readString(new File(changed, "oracle/apps/a.xml").toPath()));
        assertFalse(new File(changed, "oracle/apps/b.xml").exists());

        // Promoting before makes its versions current again, restoring <a v='1'/>.
        sApp.call("promoteMetadataLabel", "before");
        assertEquals("<a v='1'/>", read(null, "/oracle/apps/a.xml"));

        sApp.call("deleteMetadataLabel", "after");
        // With a one-hour threshold nothing is old enough, so nothing is purged and the first
        // number gives the version count.
        int[] young = purge(3600);
        assertEquals(0, young[1]);
        // With a zero threshold the reported total is still the count before purging, and exactly
        // one version goes.
        assertArrayEquals(new int[] { young[0], 1 }, purge(0));   // only the unlabelled <a v='2'/> goes
        // The next purge reports one version fewer in total, which confirms the earlier removal.
        assertEquals(young[0] - 1, purge(0)[0]);
        // The version held by the before label survives the purges.
        assertEquals("<a v='1'/>", read("before", "/oracle/apps/a.xml"));
    }

    private static void export(File folder, String fromLabel, String toLabel) throws Exception {
        // Nine arguments: target folder, createSubDir false, null pattern lists, three false
        // flags, then the from and to labels.
        sApp.invoke("exportMetadata", new Object[] { folder.getPath(), false, null, null, false, false, false, fromLabel, toLabel },
                    S, "boolean", SS, SS, "boolean", "boolean", "boolean", S, S);
    }

    /** The total number of versions and the number purged, from the purge message. */
    private static int[] purge(long olderThanSeconds) throws Exception {
        String message = (String)sApp.invoke("purgeMetadata", new Object[] { olderThanSeconds }, "long");
        // Each count in the message ends with a period and CRLF; the first two such numbers are
        // taken, and any not found stay 0.
        Matcher numbers = Pattern.compile("(\\d+)\\.\r\n").matcher(message);
        int[] result = new int[2];
        for (int i = 0; i < 2 && numbers.find(); i++) {
            result[i] = Integer.parseInt(numbers.group(1));
        }
        return result;
    }
}
