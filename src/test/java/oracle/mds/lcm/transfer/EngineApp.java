package oracle.mds.lcm.transfer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;

import host.AppFixture;

/** An application with one MAR started on the WebLogic host, its MBean, and its class loader for the Java API. */
final class EngineApp {
    final AppFixture fixture;
    final MBeanServerConnection connection;
    final ObjectName mbean;

    /** db: the DB-style store (data under a temporary root); otherwise a file store; partition p1. */
    EngineApp(File dbRoot, String name, boolean db, Map<String, String> mar) throws Exception {
        // A JVM-wide property, set before the fixture is built and never cleared here, so the last
        // EngineApp constructed decides its value for every later store in the run.
        System.setProperty("oracle.mds.db.root", dbRoot.getPath());
        fixture = db ? AppFixture.dbStore(name, "jdbc/" + name, "p1") : AppFixture.fileStore(name, "p1");
        Map<String, String> entries = new TreeMap<>();
        // Map keys are document names with a leading "/", while archive entries have none, so
        // "/oracle/apps/a.jspx" becomes "oracle/apps/a.jspx". A key without the slash would lose
        // its first real character.
        mar.forEach((doc, content) -> entries.put(doc.substring(1), content));
        fixture.mar("app.mar", entries);
        connection = fixture.start();
        mbean = fixture.appRuntime();
        // This replaces the calling thread's context class loader and does not restore the
        // previous one.
        useApplicationLoader(fixture.application());
    }

    /** The Java API reads the application's adf-config through the thread's context class loader. */
    static void useApplicationLoader(File application) throws IOException {
        // The application's adf folder is the only URL, and this class's loader is the parent.
        // Callers that need the old loader back must save it first, as badLocationsAndParameters
        // does.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(
            new URL[] { new File(application, "adf").toURI().toURL() }, EngineApp.class.getClassLoader()));
    }

    /** The file store's partition folder. */
    File storeFolder() {
        return new File(fixture.location(), "p1");
    }

    Object invoke(String operation, Object[] args, String[] signature) throws Exception {
        return connection.invoke(mbean, operation, args, signature);
    }

    /** The value of a result-map key (TabularData rows of key/value). */
    static String value(Object result, String key) {
        // A prefix match: the first row whose key starts with the given text wins, so keys sharing
        // a prefix depend on row order. If no row matches, the result is null.
        for (Object row : ((TabularData)result).values()) {
            CompositeData data = (CompositeData)row;
            if (String.valueOf(data.get("key")).startsWith(key))
                return (String)data.get("value");
        }
        return null;
    }

    /** Document names of the file store's partition (without its own records, under "/.") or of a folder. */
    static TreeSet<String> files(File dir) throws IOException {
        TreeSet<String> names = new TreeSet<>();
        // A folder that does not exist gives an empty set instead of an error from Files.walk.
        // Every name starting with "/." is dropped, at any depth below the first level too, as
        // long as the relative path begins with a dot.
        if (dir.exists())
            Files.walk(dir.toPath()).filter(Files::isRegularFile)
                 .map(p -> "/" + dir.toPath().relativize(p).toString().replace(File.separatorChar, '/'))
                 .filter(name -> !name.startsWith("/.")).forEach(names::add);
        return names;
    }

    /**
     * The inverse of unzip. Keys must start with "/", which is cut to form entry names, and
     * content is written as UTF-8, so unzip(zip(m)) equals m.
     */
    static byte[] zip(Map<String, String> documents) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, String> doc : documents.entrySet()) {
                out.putNextEntry(new ZipEntry(doc.getKey().substring(1)));
                out.write(doc.getValue().getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    static Map<String, String> unzip(byte[] zip) throws IOException {
        Map<String, String> docs = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // Entries are read in archive order. A repeated name keeps the last content, and a
            // folder entry would map to an empty string.
            for (ZipEntry e; (e = in.getNextEntry()) != null; )
                docs.put("/" + e.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        return docs;
    }

    static void write(File file, byte[] content) throws IOException {
        // The file needs a parent path, because a bare name makes getParentFile null. If the
        // folders cannot be made, the failure surfaces from Files.write.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
    }
}
