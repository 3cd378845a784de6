// Stand-in for oracle.as.jmx.framework.annotations.GlobalSecurityRole: written from its callers in this project.
package oracle.as.jmx.framework.annotations;

public enum GlobalSecurityRole {
    ApplicationAdmin, Operator, Admin
}
