// Stand-in for oracle.as.jmx.framework.annotations.VisibilityLevel: the visibility levels of MBean operations.
package oracle.as.jmx.framework.annotations;

public enum VisibilityLevel {
    Infrequent, Advanced
}
