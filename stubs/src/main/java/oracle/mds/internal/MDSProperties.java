// Stand-in for oracle.mds.internal.MDSProperties: MDS switches read from system properties.
package oracle.mds.internal;

public class MDSProperties {
    /** WebLogic data sources may serve several repositories (listed in META-INF/fa_jndi_repos_mapping.properties). */
    public static final String CONSOLIDATED_DATASOURCE = "oracle.mds.lcm.consolidatedDatasource";
    /** Tenant test mode: tenant names are their ids, no identity store is asked. */
    public static final String LCM_TESTS = "oracle.mds.lcm.tests";

    public static boolean getConsolidatedDatasource() {
        return Boolean.getBoolean(CONSOLIDATED_DATASOURCE);
    }

    public static boolean getMDSLCMTestsPropertyValue() {
        return Boolean.getBoolean(LCM_TESTS);
    }
}
