// Stand-in for the diagnostic framework's runtime MBean: executes a registered dump for a JMX client.
package oracle.dfw.framework;

public interface DiagnosticsRuntimeMBean {
    String MBEAN_NAME = "oracle.dfw:name=DiagnosticsRuntime,type=DiagnosticsRuntime";

    /**
     * Executes the dump registered under <code>dumpName</code> (e.g. mds.exportMetadataDump).
     * @param dumpName the registered name of the dump
     * @param arguments the dump's arguments as name=value entries
     * @return the paths of the files the dump wrote
     */
    String[] executeDump(String dumpName, String[] arguments) throws Exception;

    /** The names of the registered dumps. */
    String[] getDumpNames();
}
