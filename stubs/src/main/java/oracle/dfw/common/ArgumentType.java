// Stand-in for oracle.dfw.common.ArgumentType: written from its callers in this project.
package oracle.dfw.common;

public enum ArgumentType {
    BOOLEAN, STRING
}
