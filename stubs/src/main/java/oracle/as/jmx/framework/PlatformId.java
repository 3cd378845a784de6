// Stand-in for oracle.as.jmx.framework.PlatformId: written from its callers in this project.
package oracle.as.jmx.framework;

public enum PlatformId {
    JBOSS, STANDALONE, WEBLOGIC, WEBSPHERE
}
