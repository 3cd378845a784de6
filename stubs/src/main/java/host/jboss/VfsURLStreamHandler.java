// Stand-in for JBoss VFS's vfs: URLs: a path that runs through an archive names the archive itself or an entry in it.
package host.jboss;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class VfsURLStreamHandler extends URLStreamHandler {
    private static final VfsURLStreamHandler HANDLER = new VfsURLStreamHandler();

    /** The vfs: URL of a folder inside an archive, e.g. {@code vfs:/apps/app.ear/adf/}. */
    public static URL folderURL(File archive, String folder) throws MalformedURLException {
        return new URL("vfs", "", -1, archive.getAbsolutePath() + "/" + folder + "/", HANDLER);
    }

    @Override protected URLConnection openConnection(URL url) {
        return new URLConnection(url) {
            @Override public void connect() {
            }

            @Override public InputStream getInputStream() throws IOException {
                return open(getURL().getPath());
            }
        };
    }

    private static InputStream open(String path) throws IOException {
        File archive = new File(path);
        String entry = "";
        while (archive != null && !archive.isFile()) {
            entry = entry.isEmpty() ? archive.getName() : archive.getName() + "/" + entry;
            archive = archive.getParentFile();
        }
        if (archive == null) {
            throw new FileNotFoundException(path);
        }
        if (entry.isEmpty()) {
            return new FileInputStream(archive);
        }
        // Only the outermost archive is opened, so an entry inside a jar nested in it is not found
        // here, whereas JBoss VFS mounts nested archives and reads through them.
        ZipFile zip = new ZipFile(archive);
        ZipEntry zipEntry = zip.getEntry(entry);
        if (zipEntry == null || zipEntry.isDirectory()) {
            zip.close();
            throw new FileNotFoundException(path);
        }
        return new FilterInputStream(zip.getInputStream(zipEntry)) {
            @Override public void close() throws IOException {
                super.close();
                zip.close();
            }
        };
    }
}
