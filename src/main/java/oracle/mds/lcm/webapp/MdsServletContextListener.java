/*
 * Starts and stops the MDS lifecycle listener when the web application starts and stops, choosing
 * its behaviour by the server platform that PortableMBeanFactory reports. On WebLogic both
 * callbacks only log. On WebSphere the listener starts with no context. On JBoss a deployment
 * context is built first: it locates adf-config.xml, extracts every .mar entry from the enclosing
 * archive into a temporary directory and records those paths. That context is kept in
 * mDeploymentCtx so that contextDestroyed can delete the temporary directory after stopping the
 * listener.
 */
package oracle.mds.lcm.webapp;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import oracle.as.jmx.framework.PlatformId;
import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.mds.internal.lcm.MDSLCMContext;
import oracle.mds.internal.lcm.MDSLCMManager;
import oracle.mds.internal.lcm.MDSLifecycleListener;
import oracle.mds.internal.lcm.MDSLifecycleListenerImpl;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.lcm.exception.MDSLCMException;

public class MdsServletContextListener implements ServletContextListener {

    private PortableMBeanFactory mPortableMBeanFactory;
    // Its MARs extracted from the .ear stay for importMAR until the application stops.
    private MDSLCMContext mDeploymentCtx;
    private static final String MAR_EXPLODED_DIR = "MAR_EXPLODED_DIR";

    public MdsServletContextListener() {
    }

    @Override public void contextInitialized(ServletContextEvent event) {
        // Stays null on every platform other than JBoss, and on JBoss when context creation fails.
        MDSLCMContext deploymentCtx = null;
        try {
            MDSLCMLogger.debug("MDS: contextInitialized Start");
            PlatformId platform = null;
            try {
                platform = getServerPlatform();
            } catch (Exception x) {
                MDSLCMLogger.severe(x);
                throw new RuntimeException(x);
            }
            if (PlatformId.WEBLOGIC.equals(platform)) {
                MDSLCMLogger.debug("Server platform is Weblogic.");
            } else if (PlatformId.WEBSPHERE.equals(platform)) {
                MDSLifecycleListener listener = new MDSLifecycleListenerImpl();
                listener.start(null);
            } else if (PlatformId.JBOSS.equals(platform)) {
                try {
                    deploymentCtx = createMDSLCMContext();
                } catch (Exception x) {
                    MDSLCMLogger.debug("Error getting MDS deployment context: " + deploymentCtx);
                    x.printStackTrace();
                }
                MDSLifecycleListener listener = new MDSLifecycleListenerImpl();
                listener.start(deploymentCtx);
            }
        } catch (MDSLCMException x) {
            MDSLCMLogger.severe(x);
        } catch (NotCompliantMBeanException x) {
            MDSLCMLogger.severe(x);
            throw new RuntimeException(x);
        } catch (InstanceAlreadyExistsException x) {
            MDSLCMLogger.severe(x);
            throw new RuntimeException(x);
        } catch (MBeanRegistrationException x) {
            MDSLCMLogger.severe(x);
            throw new RuntimeException(x);
        } finally {
            // Set in finally so that whatever context was built is remembered even when listener
            // start fails, letting contextDestroyed remove its temporary directory.
            mDeploymentCtx = deploymentCtx;
            MDSLCMLogger.debug("MDS: contextInitialized end");
        }
    }

    @Override public void contextDestroyed(ServletContextEvent event) {
        try {
            MDSLCMLogger.debug("MDS: contextDestroyed Start");
            PlatformId platform = null;
            try {
                platform = getServerPlatform();
            } catch (Exception x) {
                MDSLCMLogger.severe(x);
                // Returning here still runs the finally block, so temporary-directory cleanup
                // happens even when the platform cannot be determined.
                return;
            }
            if (PlatformId.WEBLOGIC.equals(platform)) {
                MDSLCMLogger.debug("Server platform is Weblogic.");
                return;
            }
            MDSLifecycleListener listener = new MDSLifecycleListenerImpl();
            listener.stop(null);
        } catch (InstanceNotFoundException e) {
            MDSLCMLogger.severe(e);
        } catch (MBeanRegistrationException e) {
            MDSLCMLogger.severe(e);
        } finally {
            try {
                // Only a JBoss start that reached the MAR extraction step stores MAR_EXPLODED_DIR;
                // otherwise nothing is deleted.
                if (mDeploymentCtx != null) {
                    File tempFile = (File)mDeploymentCtx.getParam(MAR_EXPLODED_DIR);
                    if (tempFile != null) {
                        MDSLCMManager.getInstance().cleanupDirectory(tempFile.getCanonicalPath());
                    }
                }
            } catch (IOException x) {
                MDSLCMLogger.warning(x);
            }
            MDSLCMLogger.debug("MDS: contextDestroyed End");
        }
    }

    /**
     * Both helpers create the factory lazily and share the single instance held in
     * mPortableMBeanFactory.
     */
    private PlatformId getServerPlatform() throws Exception {
        if (mPortableMBeanFactory == null) {
            mPortableMBeanFactory = new PortableMBeanFactory();
        }
        return mPortableMBeanFactory.getPlatformSupport().getPlatformId();
    }

    private String getApplicationId() throws Exception {
        if (mPortableMBeanFactory == null) {
            mPortableMBeanFactory = new PortableMBeanFactory();
        }
        return mPortableMBeanFactory.getPlatformSupport().getApplicationInfo().getApplicationDeploymentName();
    }

    /**
     * APPLICATION_ID is always recorded. ADF_CONFIG_XML, MAR_EXPLODED_DIR and MAR_FILES are added
     * only for an archived deployment whose adf-config.xml was found.
     */
    private MDSLCMContext createMDSLCMContext() throws Exception {
        MDSLCMContext deploymentCtx = null;
        URL adfConfig = null;
        List<String> allMARFiles = null;
        try {
            deploymentCtx = new MDSLCMContext();
            String appId = getApplicationId();
            deploymentCtx.addParam("APPLICATION_ID", appId);
            adfConfig = getADFConfigURL();
            // With no matching adf-config.xml, or when it exists as a plain file on disk, there is
            // nothing to extract, so the context carries only the application id.
            if (adfConfig == null || isExplodedDeployment(adfConfig)) {
                return deploymentCtx;
            }
            deploymentCtx.addParam("ADF_CONFIG_XML", adfConfig);
            MDSLCMManager.getInstance();
            File dest = MDSLCMManager.createTempDirectory("mar_loc");
            deploymentCtx.addParam(MAR_EXPLODED_DIR, dest);
            allMARFiles = extractMarFiles(adfConfig, dest);
            // May store null when the archive holds no .mar entries, because extractMarFiles
            // creates its list lazily.
            deploymentCtx.addParam("MAR_FILES", allMARFiles);
        } catch (Exception x) {
            throw x;
        }
        return deploymentCtx;
    }

    private URL getADFConfigURL() throws IOException {
        // Looks for META-INF/adf-config.xml located under an "adf" directory
        boolean found = false;
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        String contentPath = null;
        File parent = null;
        URL adfConfigURL = null;
        // Several resources may match, so each is checked until one sits in the right place.
        Enumeration resources = classLoader.getResources("META-INF/adf-config.xml");
        while (resources.hasMoreElements()) {
            adfConfigURL = (URL)resources.nextElement();
            contentPath = adfConfigURL.getPath();
            MDSLCMLogger.debug("adf-config.xml location: " + contentPath);
            // Takes the grandparent of the file. For a path ending in adf/META-INF/adf-config.xml,
            // the parent is META-INF and its parent is adf, which matches.
            parent = new File(contentPath).getParentFile().getParentFile();
            MDSLCMLogger.debug("Parent: " + parent.getName());
            if ("adf".equals(parent.getName())) {
                found = true;
                contentPath = parent.getParent();
            }
            if (found) {
                // The first match wins, and null is returned when no candidate lies under an adf
                // directory.
                return adfConfigURL;
            }
        }
        return null;
    }

    private List<String> extractMarFiles(URL adfConfig, File dest) throws IOException {
        List<String> marFiles = null;
        URL earFile = getArchiveLocation(adfConfig);
        if (earFile == null) {
            return marFiles;
        }
        JarInputStream jis = new JarInputStream(earFile.openStream());
        try {
            JarEntry jarEntry = jis.getNextJarEntry();
            while (jarEntry != null) {
                // Entry names keep their directory part, so an entry lib/x.mar is written to
                // dest/lib/x.mar after its parent directories are created.
                if ((!jarEntry.isDirectory()) && jarEntry.getName().endsWith(".mar")) {
                    if (marFiles == null) {
                        marFiles = new ArrayList<String>();
                    }
                    File mar = new File(dest, jarEntry.getName());
                    mar.getParentFile().mkdirs();
                    // The JarInputStream only yields the current entry's bytes, so this copies
                    // exactly one .mar and then the loop advances to the next entry.
                    readFileFromIS(jis, mar);
                    marFiles.add(mar.getCanonicalPath());
                }
                jarEntry = jis.getNextJarEntry();
            }
        } finally {
            jis.close();
        }
        return marFiles;
    }

    private URL getArchiveLocation(URL adfConfig) throws IOException {
        if (adfConfig == null) {
            return null;
        }
        // Relative to .../adf/META-INF/adf-config.xml, "../.." first steps up to adf/ and then to
        // the location that contains the adf directory. extractMarFiles opens that location as a
        // JAR stream.
        return new URL(adfConfig, "../..");
    }

    private void readFileFromIS(InputStream is, File target) throws IOException {
        // Reads until -1, which for a JarInputStream marks the end of the current entry. The input
        // stream is deliberately left open so the caller can continue to later entries.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int bytesRead = is.read(buf);
        while (bytesRead != -1) {
            baos.write(buf, 0, bytesRead);
            bytesRead = is.read(buf);
        }
        // The whole entry is buffered in memory first and then written out in one pass; closing in
        // finally releases the file handle even when the write fails.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(target));
        try {
            baos.writeTo(bos);
            bos.flush();
        } finally {
            bos.close();
        }
    }

    private boolean isExplodedDeployment(URL adfConfigURL) {
        if (adfConfigURL == null) {
            return false;
        }
        String adfConfigPath = adfConfigURL.getPath();
        // True only when the URL path names an existing file, as it does when adf-config.xml lies
        // in an unpacked directory rather than inside an archive.
        return new File(adfConfigPath).exists();
    }
}
