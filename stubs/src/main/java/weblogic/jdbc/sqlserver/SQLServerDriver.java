// Stand-in for weblogic.jdbc.sqlserver.SQLServerDriver: URLs jdbc:weblogic:sqlserver://host:port;databaseName=db answered by H2 in MSSQLServer mode.
package weblogic.jdbc.sqlserver;

import host.weblogic.VendorDriver;

public class SQLServerDriver extends VendorDriver {
    static {
        register(new SQLServerDriver());
    }

    public SQLServerDriver() {
        super("jdbc:weblogic:sqlserver://[^:;]+:\\d+;databaseName=([\\w-]+)", "MSSQLServer");
    }
}
