// Stand-in for oracle.mds.internal.MDSProperties: written from its callers in this project.
package oracle.mds.internal;

public class MDSProperties {
    public static boolean getConsolidatedDatasource() {
        throw new UnsupportedOperationException();
    }

    public static boolean getMDSLCMTestsPropertyValue() {
        throw new UnsupportedOperationException();
    }
}
