// Stand-in for oracle.dfw.dump.DumpWriter: the text of a dump, written to <dump folder>/<dump name>_<n>.txt.
package oracle.dfw.dump;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

public class DumpWriter {
    private final DumpContext mContext;
    private final StringBuilder mText = new StringBuilder();

    public DumpWriter(DumpContext context) {
        mContext = context;
    }

    public void dumpln() {
        mText.append(System.lineSeparator());
    }

    public void dumpln(String line) {
        mText.append(line).append(System.lineSeparator());
    }

    /** Writes the text to a new file of the dump folder and answers it as the result. */
    public DumpResult getDumpResult() throws DumpWriterException {
        File folder = new File(mContext.getDumpPath());
        try {
            Files.createDirectories(folder.toPath());
            for (int n = 1; ; n++) {
                File file = new File(folder, mContext.getDumpName() + "_" + n + ".txt");
                try {
                    Files.writeString(file.toPath(), mText, StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
                    return new DumpResult(mContext, new String[]{file.getName()});
                } catch (java.nio.file.FileAlreadyExistsException taken) {
                    // next number
                }
            }
        } catch (IOException e) {
            throw new DumpWriterException("Cannot write the dump into " + folder + ": " + e.getMessage(), e);
        }
    }
}
