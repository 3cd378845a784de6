// Stand-in for oracle.dfw.dump.DumpArguments: the name=value arguments a dump is executed with.
package oracle.dfw.dump;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DumpArguments {
    private final Map<String, String> mValues = new LinkedHashMap<>();

    /** Arguments from <code>name=value</code> entries (a value may hold '=' and ','). */
    public DumpArguments(String[] entries) {
        for (String entry : entries == null ? new String[0] : entries) {
            int eq = entry.indexOf('=');
            if (eq <= 0) {
                throw new IllegalArgumentException("A dump argument is name=value: " + entry);
            }
            mValues.put(entry.substring(0, eq).trim(), entry.substring(eq + 1));
        }
    }

    /** The value of the argument, null when it was not given. */
    public String getString(String name) {
        return mValues.get(name);
    }

    public Set<String> getNames() {
        return Collections.unmodifiableSet(mValues.keySet());
    }
}
