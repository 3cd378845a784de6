// Stand-in for oracle.mds.dependency.DependencyAnalyzerManager: written from its callers in this project.
package oracle.mds.dependency;

import oracle.mds.config.DependencyConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;

public class DependencyAnalyzerManager {
    public static DependencyAnalyzerManager getOrCreate(MDSInstance arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public void registerAnalyzer(DependencyConfig arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }
}
