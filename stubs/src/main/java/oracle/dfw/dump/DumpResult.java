// Stand-in for oracle.dfw.dump.DumpResult: the files (names in the dump folder) a dump execution wrote.
package oracle.dfw.dump;

import java.util.List;

public class DumpResult {
    private final List<String> mFiles;

    public DumpResult(DumpContext context, String[] files) {
        mFiles = List.of(files);
    }

    public List<String> getDumpFiles() {
        return mFiles;
    }
}
