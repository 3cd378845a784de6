/*
 * Starts applications that are set up wrong and checks how each start fails and what the
 * application's runtime MBean reports afterwards. Every test builds its own AppFixture in
 * try-with-resources, so the application is closed at the end of the test even when an assertion
 * fails. failedStart expects the start to throw a RuntimeException whose cause is an
 * MDSLCMException, and it returns that exception's message key. After a failed start, the tests
 * still reach the MBean through app.connection() and find DeploymentStatus set to ERROR.
 */
package oracle.mds.lcm.weblogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;

import org.junit.Test;

import host.AppFixture;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.lcm.exception.MDSLCMException;

/** The harmless mistakes an application start on WebLogic must answer. */
public class WLApplicationStartErrorsTest {
    @Test
    public void applicationWithoutAdfConfigIsSkipped() throws Exception {
        // Made with the plain constructor and no store or config call, unlike the other fixtures
        // here.
        try (AppFixture app = new AppFixture("plainApp")) {
            app.mar("pages.mar", Map.of("oracle/apps/page.jspx", "<page/>"));
            // The start succeeds, but no runtime MBean is registered for the application, which is
            // how skipping shows.
            assertFalse(app.start().isRegistered(app.appRuntime()));
        }
    }

    @Test
    public void marThatIsNotAZipFailsTheDeployment() throws Exception {
        try (AppFixture app = AppFixture.fileStore("badMarApp", "p1")) {
            // A file with the .mar name but plain text content, so it cannot be opened as a zip.
            Files.writeString(new File(app.application(), "broken.mar").toPath(), "not a zip");
            assertEquals(MDSExceptionKey.BAD_MAR_FILE, failedStart(app));
            MBeanServerConnection jmx = app.connection();
            assertEquals("ERROR", jmx.getAttribute(app.appRuntime(), "DeploymentStatus"));
            // a JDK type, which a client without the project's classes can read
            Exception error = (Exception) jmx.getAttribute(app.appRuntime(), "DeploymentError");
            // The exact class Exception, not a subclass; the project exception's type and text
            // survive only as the start of the message, which must also name broken.mar.
            assertEquals(Exception.class, error.getClass());
            assertTrue(error.getMessage(), error.getMessage().startsWith(
                MDSLCMException.class.getName() + ": These MAR files cannot be read: ") && error.getMessage().contains("broken.mar"));
        }
    }

    @Test
    public void missingMetadataPathIsAnInvalidFileRepository() throws Exception {
        try (AppFixture app = new AppFixture("noStoreApp")) {
            // Points the file store at a folder under the application that is never created.
            app.config(AppFixture.FILE_STORE, new File(app.application(), "missing").getPath(), "p1");
            app.mar("pages.mar", Map.of("oracle/apps/page.jspx", "<page/>"));
            assertEquals(MDSExceptionKey.INVALID_FILE_REPOSITORY, failedStart(app));
            assertEquals("ERROR", app.connection().getAttribute(app.appRuntime(), "DeploymentStatus"));
        }
    }

    /** A pre-deploy label the store cannot take fails the deployment: it is no deployment in progress. */
    @Test
    public void preDeployLabelThatCannotBeWrittenFailsTheDeployment() throws Exception {
        try (AppFixture app = AppFixture.fileStore("labelApp", "p1")) {
            app.mar("pages.mar", Map.of("oracle/apps/page.jspx", "<page/>"));
            // A directory named as the pre-deploy label for labelApp and partition p1, so the
            // label cannot be written there.
            new File(app.location(), "preDeployLabel_labelApp_p1").mkdir();
            // Only the failure matters here; the returned key is not checked.
            failedStart(app);
            assertEquals("ERROR", app.connection().getAttribute(app.appRuntime(), "DeploymentStatus"));
        }
    }

    /** The operation's failure reaches the JMX client as an MBeanException carrying the project's message. */
    @Test
    public void importMarOfANonZipMarFails() throws Exception {
        try (AppFixture app = AppFixture.fileStore("laterBadMarApp", "p1")) {
            app.mar("pages.mar", Map.of("oracle/apps/page.jspx", "<page/>"));
            // This start succeeds; the broken MAR is written only afterwards, so only importMAR
            // reads it.
            MBeanServerConnection jmx = app.start();
            Files.writeString(new File(app.application(), "broken.mar").toPath(), "not a zip");
            try {
                jmx.invoke(app.appRuntime(), "importMAR", null, null);
                // fail throws an AssertionError, which is not an MBeanException, so the catch
                // below lets it through.
                fail("importMAR accepted a broken MAR");
            } catch (MBeanException e) {
                assertTrue(e.getMessage(), e.getMessage().contains("broken.mar"));
            }
            // The status turns to ERROR even though the application had started successfully.
            assertEquals("ERROR", jmx.getAttribute(app.appRuntime(), "DeploymentStatus"));
        }
    }

    /** WebLogic refuses to start the application: the listener's MDSLCMException comes wrapped. */
    private static MDSExceptionKey failedStart(AppFixture app) throws Exception {
        try {
            app.start();
            fail("the application started");
            return null;
        } catch (RuntimeException e) {
            // A cause of any other type ends the test with a ClassCastException, and a missing
            // cause with a NullPointerException; the AssertionError from fail is not a
            // RuntimeException, so it is not caught here.
            return ((MDSLCMException) e.getCause()).getErrorMsgKey();
        }
    }
}
