// Stand-in for the vendor JDBC drivers a WebLogic server ships: a vendor URL answered by an H2 in-memory database in that vendor's compatibility mode.
package host.weblogic;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A driver for one vendor's URLs: the database named in the URL is the H2 in-memory database of that name (kept
 * while the JVM runs), opened in the vendor's H2 mode; the first connection sets its user and password.
 */
public abstract class VendorDriver implements Driver {
    private final Pattern urlPattern;
    private final String h2Mode;

    /** @param urlPattern the vendor URLs, with the database name as group 1 */
    protected VendorDriver(String urlPattern, String h2Mode) {
        this.urlPattern = Pattern.compile(urlPattern);
        this.h2Mode = h2Mode;
    }

    /** Registers a driver with the DriverManager, as a driver class does when loaded. */
    protected static void register(VendorDriver driver) {
        try {
            DriverManager.registerDriver(driver);
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        Matcher matcher = urlPattern.matcher(url);
        if (!matcher.matches())
            return null;
        return new org.h2.Driver().connect("jdbc:h2:mem:" + matcher.group(1) + ";MODE=" + h2Mode + ";DB_CLOSE_DELAY=-1",
                                           info);
    }

    @Override
    public boolean acceptsURL(String url) {
        return urlPattern.matcher(url).matches();
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
