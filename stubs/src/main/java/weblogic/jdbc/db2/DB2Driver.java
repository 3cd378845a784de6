// Stand-in for weblogic.jdbc.db2.DB2Driver: URLs jdbc:weblogic:db2://host:port;databaseName=db answered by H2 in DB2 mode, with DB2's SYSIBM.SYSTABLES catalog view.
package weblogic.jdbc.db2;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import host.weblogic.VendorDriver;

public class DB2Driver extends VendorDriver {
    static {
        register(new DB2Driver());
    }

    public DB2Driver() {
        super("jdbc:weblogic:db2://[^:;]+:\\d+;databaseName=([\\w-]+)", "DB2");
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        Connection connection = super.connect(url, info);
        if (connection != null) {
            try (Statement catalog = connection.createStatement()) {
                catalog.execute("CREATE SCHEMA IF NOT EXISTS SYSIBM");
                // Only NAME and CREATOR are given here, unlike DB2's own SYSIBM.SYSTABLES, which
                // has many more columns.
                catalog.execute("CREATE VIEW IF NOT EXISTS SYSIBM.SYSTABLES AS SELECT TABLE_NAME AS NAME, "
                                + "TABLE_SCHEMA AS CREATOR FROM INFORMATION_SCHEMA.TABLES");
            }
        }
        return connection;
    }
}
