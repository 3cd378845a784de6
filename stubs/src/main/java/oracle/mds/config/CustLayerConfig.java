// Stand-in for oracle.mds.config.CustLayerConfig: written from its callers in this project.
package oracle.mds.config;

public class CustLayerConfig {
}
