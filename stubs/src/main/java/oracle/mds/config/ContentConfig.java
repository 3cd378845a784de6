// Stand-in for oracle.mds.config.ContentConfig: written from its callers in this project.
package oracle.mds.config;

public class ContentConfig {
}
