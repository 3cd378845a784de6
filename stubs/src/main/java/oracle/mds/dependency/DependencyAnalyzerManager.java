// Stand-in for oracle.mds.dependency.DependencyAnalyzerManager: dependency analysis of an MDS instance, which no job here runs.
package oracle.mds.dependency;

import oracle.mds.config.DependencyConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;

public class DependencyAnalyzerManager {
    public static DependencyAnalyzerManager getOrCreate(MDSInstance instance) throws MDSException {
        return new DependencyAnalyzerManager();
    }

    /** Nothing in these stand-ins analyses dependencies, so a registered configuration has no effect. */
    public void registerAnalyzer(DependencyConfig config) throws MDSException {
    }
}
