// Stand-in for oracle.mds.naming.NamespaceRestriction: the kind of documents a namespace is restricted to.
package oracle.mds.naming;

public enum NamespaceRestriction {
    CUSTOMIZATIONS
}
