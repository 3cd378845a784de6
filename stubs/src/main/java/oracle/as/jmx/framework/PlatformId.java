// Stand-in for oracle.as.jmx.framework.PlatformId: the application server platforms.
package oracle.as.jmx.framework;

public enum PlatformId {
    JBOSS, STANDALONE, WEBLOGIC, WEBSPHERE
}
