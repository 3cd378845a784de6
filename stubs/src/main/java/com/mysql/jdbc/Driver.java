// Stand-in for com.mysql.jdbc.Driver: URLs jdbc:mysql://host:port/db answered by H2 in MySQL mode.
package com.mysql.jdbc;

import host.weblogic.VendorDriver;

public class Driver extends VendorDriver {
    static {
        register(new Driver());
    }

    public Driver() {
        super("jdbc:mysql://[^:/]+:\\d+/([\\w-]+)", "MySQL");
    }
}
