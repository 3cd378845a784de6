// Stand-in for oracle.as.jmx.framework.annotations.GlobalSecurityRole: the roles an MBean operation may require.
package oracle.as.jmx.framework.annotations;

public enum GlobalSecurityRole {
    ApplicationAdmin, Operator, Admin
}
