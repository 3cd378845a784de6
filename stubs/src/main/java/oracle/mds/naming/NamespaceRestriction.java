// Stand-in for oracle.mds.naming.NamespaceRestriction: written from its callers in this project.
package oracle.mds.naming;

public enum NamespaceRestriction {
    CUSTOMIZATIONS
}
