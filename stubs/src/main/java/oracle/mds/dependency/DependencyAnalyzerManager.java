// Stand-in for oracle.mds.dependency.DependencyAnalyzerManager: the dependency configurations registered on an MDS instance.
package oracle.mds.dependency;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.mds.config.DependencyConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;

public class DependencyAnalyzerManager {
    private static final Map<MDSInstance, DependencyAnalyzerManager> sManagers = new WeakHashMap<>();

    private final List<DependencyConfig> mConfigs = new ArrayList<>();

    public static DependencyAnalyzerManager getOrCreate(MDSInstance instance) throws MDSException {
        synchronized (sManagers) {
            return sManagers.computeIfAbsent(instance, i -> new DependencyAnalyzerManager());
        }
    }

    public synchronized void registerAnalyzer(DependencyConfig config) throws MDSException {
        mConfigs.add(config);
    }
}
