/*
 * Checks the application lifecycle on the WebSphere host. Starting the fixture with one MAR
 * deploys its document and registers the application runtime MBean, and stopping it unregisters
 * that MBean again. Try-with-resources closes the fixture even when an assertion fails.
 */
package host.websphere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;

import org.junit.Test;

import host.AppFixture;
import oracle.as.jmx.framework.PortableMBeanFactory;

public class WebSphereApplicationTest {
    @Test
    public void contextInitializedDeploysTheMarsAndContextDestroyedRemovesTheAppRuntime() throws Exception {
        try (AppFixture app = AppFixture.fileStore("wasApp", "p1")) {
            app.mar("pages.mar", Map.of("oracle/apps/page.jspx", "<page/>"));
            MBeanServerConnection jmx = app.start(new WebSphereHost());

            assertTrue(jmx.isRegistered(app.appRuntime()));
            // The MAR entry oracle/apps/page.jspx comes back as a stored document path with a
            // leading slash.
            assertEquals(List.of("/oracle/apps/page.jspx"), app.storedDocuments());

            app.stop();
            assertFalse(new PortableMBeanFactory().getMBeanServer().isRegistered(app.appRuntime()));
        }
    }
}
