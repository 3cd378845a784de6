// Stand-in for oracle.mds.internal.util.MDSLogLevel: written from its callers in this project.
package oracle.mds.internal.util;

public enum MDSLogLevel {
    ERROR, WARNING
}
