/*
 * Checks that the MDS dumps refuse arguments they cannot run with, by calling executeDump on the
 * platform MBean server while only the diagnostics framework is started and no application is
 * deployed. For each case, assertRefused requires the MBeanException's target message to start
 * with a prefix naming the failed dump and to end with the text of the expected MDSException,
 * built locally by text from its key and arguments.
 */
package oracle.mds.internal.lcm.dump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;

import javax.management.MBeanException;
import javax.management.ObjectName;

import oracle.dfw.framework.DiagnosticsFramework;
import oracle.dfw.framework.DiagnosticsRuntimeMBean;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

import org.junit.BeforeClass;
import org.junit.Test;

/** The dumps refuse what they cannot run with, before they reach an application. */
public class DumpArgumentErrorsTest {

    @BeforeClass
    public static void startFramework() throws Exception {
        DiagnosticsFramework.start(Files.createTempDirectory("dumps").toFile());
        // the MDS listener registers its dumps when it is loaded
        Class.forName("oracle.mds.internal.lcm.MDSLifecycleListenerImpl");
    }

    @Test
    public void argumentsAreChecked() throws Exception {
        // With no application argument at all, the dump is refused before anything else.
        assertRefused(text(MDSExceptionKey.INVALID_DUMP_ARGUMENT, "application"), "mds.listMetadataLabelsDump");
        // The sandbox export also needs sandboxName, even when application and toArchive are
        // given.
        assertRefused(text(MDSExceptionKey.INVALID_DUMP_ARGUMENT, "sandboxName"), "mds.exportSandboxMetadataDump",
                      "application=app", "toArchive=sb.jar");
        // excludeSeededDocs must hold a boolean value, so maybe is refused.
        assertRefused(text(MDSExceptionKey.INVALID_DUMP_ARGUMENT, "excludeSeededDocs"), "mds.exportMetadataDump",
                      "application=app", "toArchive=a.jar", "excludeSeededDocs=maybe");
        // A blank application value counts as missing.
        assertRefused(text(MDSExceptionKey.INVALID_DUMP_ARGUMENT, "application"), "mds.exportMetadataDump",
                      "application= ", "toArchive=a.jar");
    }

    @Test
    public void targetArchiveIsALocalZipOrJar() throws Exception {
        // A target name that does not end in zip or jar is refused.
        assertRefused(text(MDSExceptionKey.INVALID_TARGET_ARCHIVE, "a.txt"), "mds.exportMetadataDump",
                      "application=app", "toArchive=a.txt");
        // File.separator builds the nested name on any platform; a target in a subdirectory is
        // refused just as a wrong extension is.
        String nested = "sub" + File.separator + "a.jar";
        assertRefused(text(MDSExceptionKey.INVALID_TARGET_ARCHIVE, nested), "mds.exportSandboxMetadataDump",
                      "application=app", "sandboxName=sb", "toArchive=" + nested);
    }

    @Test
    public void applicationMustBeRunning() throws Exception {
        // The expected message names the application, a null, and the listMetadataLabels operation
        // the dump would have called.
        assertRefused(text(MDSExceptionKey.MDS_APP_MBEAN_NOT_FOUND, "noSuchApp", null, "listMetadataLabels"),
                      "mds.listMetadataLabelsDump", "application=noSuchApp");
    }

    private static String text(MDSExceptionKey key, Object... arguments) {
        // Builds the same text the dump reports, so the suffix check does not depend on the
        // message wording.
        return new MDSException(key, arguments).getMessage();
    }

    private static void assertRefused(String expected, String dump, String... arguments) throws Exception {
        try {
            ManagementFactory.getPlatformMBeanServer().invoke(new ObjectName(DiagnosticsRuntimeMBean.MBEAN_NAME), "executeDump",
                new Object[]{dump, arguments}, new String[]{String.class.getName(), String[].class.getName()});
            fail(dump + " ran");
        } catch (MBeanException e) {
            String message = e.getTargetException().getMessage();
            // substring(4) drops the mds. prefix, so mds.listMetadataLabelsDump expects the prefix
            // with listMetadataLabelsDump in it.
            assertTrue(message, message.startsWith("MDS-90045: MDS dump operation " + dump.substring(4) + " failed."));
            assertTrue(message, message.endsWith(expected));
        }
    }
}
