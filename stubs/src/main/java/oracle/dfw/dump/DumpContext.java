// Stand-in for oracle.dfw.dump.DumpContext: one execution of a dump: its name, arguments and dump folder.
package oracle.dfw.dump;

import java.io.File;

public class DumpContext {
    private final String mDumpName;
    private final DumpArguments mArguments;
    private final File mDumpFolder;

    public DumpContext(String dumpName, DumpArguments arguments, File dumpFolder) {
        mDumpName = dumpName;
        mArguments = arguments;
        mDumpFolder = dumpFolder;
    }

    public String getDumpName() {
        return mDumpName;
    }

    public DumpArguments getArguments() {
        return mArguments;
    }

    /** The folder the dump writes its files into. */
    public String getDumpPath() {
        return mDumpFolder.getPath();
    }
}
