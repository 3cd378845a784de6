// Stand-in for oracle.jdbc.OracleDriver: thin URLs jdbc:oracle:thin:@host:port/db answered by H2 in Oracle mode.
package oracle.jdbc;

import host.weblogic.VendorDriver;

public class OracleDriver extends VendorDriver {
    static {
        register(new OracleDriver());
    }

    public OracleDriver() {
        // Only the host:port/service URL form matches; the real Oracle driver also accepts
        // host:port:SID.
        super("jdbc:oracle:thin:@[^:/]+:\\d+/([\\w-]+)", "Oracle");
    }
}
