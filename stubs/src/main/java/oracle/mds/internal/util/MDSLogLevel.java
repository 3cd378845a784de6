// Stand-in for oracle.mds.internal.util.MDSLogLevel: MDS log levels mapped onto java.util.logging levels.
package oracle.mds.internal.util;

import java.util.logging.Level;

public enum MDSLogLevel {
    ERROR(Level.SEVERE), WARNING(Level.WARNING);

    private final Level mLevel;

    MDSLogLevel(Level level) {
        mLevel = level;
    }

    public Level getLevel() {
        return mLevel;
    }
}
