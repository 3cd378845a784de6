// Stand-in for oracle.dfw.common.ArgumentType: the types a dump argument may have.
package oracle.dfw.common;

public enum ArgumentType {
    BOOLEAN, STRING
}
