/*
 * Declares the read-only management view of an MDS repository: getters for its name, type,
 * version, database details and metadata path, plus a map of instance properties. The string
 * constants name those properties, and all are capitalized except REPOSITORY_VERSION, which is the
 * lowercase "version".
 */
package oracle.mds.lcm.mbean;

import java.util.Map;

/**
 * An MBean that provides the MDS Repository configuration as the management interface.
 */
public interface MDSRepositoryMBean {

    // Instance Properties
    public static final String REPOSITORY_NAME           = "RepositoryName";
    public static final String REPOSITORY_TYPE           = "RepositoryType";
    public static final String REPOSITORY_VERSION        = "version";

    public static final String DATABASE_NAME             = "DatabaseName";
    public static final String DATABASE_TYPE             = "DatabaseType";
    public static final String DATABASE_USER             = "DatabaseUser";

    public static final String JDBC_URL                  = "JdbcUrl";
    public static final String JNDI_NAME                 = "JndiName";
    public static final String METADATA_PATH             = "MetadataPath";

    /**
     * Returned as a raw Map, so callers must cast keys and values themselves.
     */
    public Map getEMInstanceProperties();

    // Getter methods
    public String getDatabaseName();

    public String getDatabaseType();

    public String getMetadataPath();

    public String getName();

    public String getRepositoryName();

    public String getType();

    public String getUser();

    public String getVersion();
}
