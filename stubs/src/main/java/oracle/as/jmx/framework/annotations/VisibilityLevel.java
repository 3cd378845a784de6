// Stand-in for oracle.as.jmx.framework.annotations.VisibilityLevel: written from its callers in this project.
package oracle.as.jmx.framework.annotations;

public enum VisibilityLevel {
    Infrequent, Advanced
}
