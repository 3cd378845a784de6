package host.jboss;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import org.junit.Test;

import host.AppFixture;
import oracle.mds.lcm.mbean.MDSDomainRuntimeMBean;

public class JBossExplodedAppTest {
    /** On JBoss the listener deploys only from an archive: an exploded folder gets no MBean and no deployment. */
    @Test
    public void explodedApplicationIsSkipped() throws Exception {
        try (AppFixture app = AppFixture.fileStore("exploded", "p1")) {
            app.mar("exploded.mar", Map.of("oracle/apps/page.jspx", "<page/>"));
            // start(host) without an archive hands the host the exploded folder.
            MBeanServerConnection connection = app.start(new JBossHost());
            // The domain MBean shows the host itself came up, so the missing application MBean
            // comes from the skip and not from a failed start.
            assertTrue(connection.isRegistered(new ObjectName(MDSDomainRuntimeMBean.MBEAN_NAME)));
            assertFalse(connection.isRegistered(app.appRuntime()));
        }
    }
}
