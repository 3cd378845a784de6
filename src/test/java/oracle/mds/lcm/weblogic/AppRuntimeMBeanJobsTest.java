/*
 * Drives the MDSAppRuntime MBean over JMX for an application with a file store and one MAR,
 * started on a WebLogicHost. The class setup builds the application, adds pages.mar, switches on
 * multi-tenant mode in adf-config.xml and only then starts it. It keeps the JMX connection and the
 * MBean name in static fields that every test reads. Tests change the store directly through a
 * FileMetadataStore on the same location and partition p1. They then check through JMX attributes
 * and operations what the MBean reports or restores. All tests share the one running application,
 * so documents a test writes stay for the others.
 */
package oracle.mds.lcm.weblogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.TabularData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import host.AppFixture;
import host.weblogic.WebLogicHost;
import oracle.adf.share.ADFContext;
import oracle.mds.core.MDSInstance;
import oracle.mds.internal.lcm.util.ResourceHelper;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.mds.resource.MDSMessageKey;

/** The MDSAppRuntime MBean of an application started on WebLogic, used from a JMX client. */
public class AppRuntimeMBeanJobsTest {
    private static AppFixture sApp;
    /**
     * Kept for the whole class because clearCacheAndMultiTenantFlag needs its applicationLoader.
     */
    private static final WebLogicHost sHost = new WebLogicHost();
    private static MBeanServerConnection sJmx;
    private static ObjectName sName;

    @BeforeClass
    public static void start() throws Exception {
        sApp = AppFixture.fileStore("jobsApp", "p1");
        sApp.mar("pages.mar", Map.of("oracle/apps/page.jspx", "<page/>"));
        Path config = new File(sApp.application(), "adf/META-INF/adf-config.xml").toPath();
        Files.writeString(config, Files.readString(config).replace(
            "</persistence-config>", "<multi-tenant-mode enabled=\"true\"/></persistence-config>"));
        // start returns the JMX connection that all attribute reads and operation calls go
        // through.
        sJmx = sApp.start(sHost);
        sName = sApp.appRuntime();
    }

    @AfterClass
    public static void stop() throws Exception {
        sApp.close();
    }

    @Test
    public void deploymentStatusAttributes() throws Exception {
        assertEquals("SUCCESS", sJmx.getAttribute(sName, "DeploymentStatus"));
        assertNull(sJmx.getAttribute(sName, "DeploymentError"));
        assertFalse((Boolean) sJmx.getAttribute(sName, "BootstrapStatus"));
        List<?> messages = (List<?>) sJmx.getAttribute(sName, "DeploymentMessages");
        // The first deployment message must be the begin-validation text, and the success text for
        // pages.mar in jobsApp must appear somewhere in the list; the list itself is the failure
        // message.
        assertEquals(ResourceHelper.getMessage(MDSMessageKey.BEGIN_VALIDATION), messages.get(0));
        assertTrue(messages.toString(), messages.contains(
            ResourceHelper.getMessage(MDSMessageKey.MAR_DEPLOYMENT_SUCCESSFUL, "pages.mar", "jobsApp")));
    }

    /** importMAR() takes up a MAR added since the start and restores a changed document (a file store always forces). */
    @Test
    public void importMarRedeploysEveryMar() throws Exception {
        FileMetadataStore store = new FileMetadataStore(sApp.location(), "p1");
        // Overwrites the deployed page with other content, so a later read shows whether importMAR
        // put the MAR's <page/> back.
        store.writeDocument(0L, null, "/oracle/apps/page.jspx", "<changed/>".getBytes(), false);
        // A second MAR added after the start, which importMAR must take up as well.
        sApp.mar("model.mar", Map.of("oracle/model/Entity.xml", "<entity/>"));

        // importMAR takes no arguments, hence the null parameter and signature arrays; the result
        // is a table of rows keyed by a single string.
        TabularData result = (TabularData) sJmx.invoke(sName, "importMAR", null, null);
        // Row keys join a fixed prefix with the MAR's canonical path, for example
        // "successAttemptedDocumentsList (" followed by the full path of pages.mar inside the
        // application folder and ")".
        String pages = value(result, "successAttemptedDocumentsList (" + marPath("pages.mar") + ")");
        assertTrue(pages, pages.contains("/oracle/apps/page.jspx"));
        String model = value(result, "successAttemptedDocumentsList (" + marPath("model.mar") + ")");
        assertTrue(model, model.contains("/oracle/model/Entity.xml"));
        assertEquals("<page/>", new String(store.readDocument(0L, null, null, "/oracle/apps/page.jspx")));
        assertEquals("SUCCESS", sJmx.getAttribute(sName, "DeploymentStatus"));
    }

    private static String marPath(String mar) throws Exception {
        // Canonical form, because the row key must match this text character for character.
        return new File(sApp.application(), mar).getCanonicalPath();
    }

    private static String value(TabularData table, String key) {
        // The table's index is one string item, so the key is passed as a one-element array; on
        // failure the message lists the keys actually present.
        assertTrue(key + " in " + table.keySet(), table.containsKey(new Object[] { key }));
        // Each row is a CompositeData whose "value" item holds the documents as one string.
        return (String) table.get(new Object[] { key }).get("value");
    }

    /** Both run on the application's MDS instance, which the JMX thread reaches through the creator's loader. */
    @Test
    public void clearCacheAndMultiTenantFlag() throws Exception {
        // ADFContext finds the application's context only when the application's loader is this
        // thread's context class loader.
        Thread.currentThread().setContextClassLoader(sHost.applicationLoader());
        MDSInstance instance = (MDSInstance) ADFContext.getCurrent().getMDSInstanceAsObject();
        FileMetadataStore store = new FileMetadataStore(sApp.location(), "p1");
        store.writeDocument(0L, null, "/oracle/apps/cached.xml", "<old/>".getBytes(), false);
        // The first read goes through the instance; after the store changes behind it, clearCache
        // must make the next read return the new content.
        assertEquals("<old/>", new String(instance.readDocument(null, "/oracle/apps/cached.xml")));
        store.writeDocument(0L, null, "/oracle/apps/cached.xml", "<new/>".getBytes(), false);
        sJmx.invoke(sName, "clearCache", null, null);
        assertEquals("<new/>", new String(instance.readDocument(null, "/oracle/apps/cached.xml")));
        // True because the class setup turned on multi-tenant mode in adf-config.xml.
        assertTrue((Boolean) sJmx.getAttribute(sName, "MultiTenantEnabled"));
    }
}
