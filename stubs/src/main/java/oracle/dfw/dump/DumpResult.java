// Stand-in for oracle.dfw.dump.DumpResult: written from its callers in this project.
package oracle.dfw.dump;

import java.util.List;

public class DumpResult {
    public DumpResult(DumpContext arg0, String[] arg1) {
    }

    public List<String> getDumpFiles() {
        throw new UnsupportedOperationException();
    }
}
