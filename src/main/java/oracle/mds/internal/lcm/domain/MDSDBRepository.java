/*
 * Models a database-backed MDS repository: it holds connection settings (JNDI name, JDBC URL,
 * user, data source list) and derives the database type, database name and data source name from
 * them lazily, caching each in a field on first use. The schema version is read once through a
 * JNDI data source from a per-database registry view and then cached. A partition is cloned by
 * dumping the source partition's metadata to a temporary file and then restoring that file into
 * this repository under the target name.
 */
package oracle.mds.internal.lcm.domain;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.logging.Level;

import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.lcm.MDSLCMManager;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.util.LocaleUtil;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.persistence.MetadataRepository;
import oracle.mds.persistence.MetadataStoreManagement;
import oracle.mds.persistence.stores.db.DBMetadataRepository;

/**
 * Repository of type DB whose metadata store is reached through the JNDI name set by setJndiName;
 * that name should be set before getMetadataRepository or getVersion is first called.
 */
public class MDSDBRepository extends MDSRepository {


    public MDSDBRepository(ObjectName objectName) {
        super(objectName);
    }

    @Override
    public MDSPartition clonePartition(MDSRepository fromRepos, String fromPartition, String toPartition)
            throws MDSException {

        // A null source repository or a null or blank source partition is rejected before any work
        // is done.
        if ((fromRepos == null) || (fromPartition == null) || (fromPartition.trim().length() == 0)) {
            throw new IllegalArgumentException();
        }

        // Cloning works only from another database repository, because the dump is taken through
        // the source's MetadataStoreManagement for a DB store.
        if (!(fromRepos instanceof MDSDBRepository)) {
            throw new UnsupportedOperationException();
        }

        // A null or empty target name defaults to the source name, so cloning "p1" with no target
        // within one repository fails the existence check below.
        if ((toPartition == null) || (toPartition.length() == 0)) {
            toPartition = fromPartition;
        }

        if (fromRepos.getName().equals(this.getName())) {
            //Do the check only if it is the same repository. Cloning a partition of same name
            //is valid operation if it is across the repositories
            MDSPartition existingPart = getPartition(toPartition, false);
            if (existingPart != null) {
                MDSLCMLogger.log(Level.SEVERE, "Partition already exists in target repository: " + toPartition);
                throw new MDSLCMException(MDSExceptionKey.PARTITION_EXISTS, new Object[]{toPartition});
            }
        }

        // The client locale is captured up front so every MDSLCMException thrown later is
        // localized the same way.
        Locale locale = LocaleUtil.getClientLocaleWithoutException();

        String tmpFilePath = null;
        FileOutputStream output = null;
        BufferedOutputStream os = null;
        try {
            // The timestamp keeps concurrent or repeated clones from sharing a directory; the dump
            // always goes to data.tmp inside it.
            File tmpDir = MDSLCMManager.createTempDirectory("mds_clone_partition" + System.currentTimeMillis());
            tmpFilePath = tmpDir.getAbsolutePath() + File.separator + "data.tmp";
            output = new FileOutputStream(tmpFilePath);
            os = new BufferedOutputStream(output);
            MetadataRepository fromMDRepos = fromRepos.getMetadataRepository();
            MetadataStoreManagement mgr = fromMDRepos.getMetadataStoreManagement(fromPartition);
            // The whole source partition is written to the temp file before anything is restored,
            // so a failed dump leaves this repository untouched.
            mgr.getVersionSupport().dumpMetadata(os);
        } catch (FileNotFoundException ex) {
            MDSLCMLogger.log(Level.SEVERE, ex.getLocalizedMessage());
            throw new MDSLCMException(ex, locale);
        } finally {
            // The buffered stream is closed first so its buffer is flushed to the file before the
            // restore step reopens it; a close failure becomes an MDSLCMException.
            try {
                if (os != null) {
                    os.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException ex) {
                MDSLCMLogger.log(Level.SEVERE, ex.getLocalizedMessage());
                throw new MDSLCMException(ex, locale);
            }
        }

        FileInputStream input = null;
        BufferedInputStream is = null;
        try {
            input = new FileInputStream(tmpFilePath);
            is = new BufferedInputStream(input);
            // Restores the dumped partition into this repository, not the source, under the
            // possibly defaulted target name.
            getMetadataRepository().restorePartition(is, toPartition);

        } catch (FileNotFoundException ex) {
            MDSLCMLogger.log(Level.SEVERE, ex.getLocalizedMessage());
            throw new MDSLCMException(ex, locale);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ex) {
                MDSLCMLogger.log(Level.SEVERE, ex.getLocalizedMessage());
                throw new MDSLCMException(ex, locale);
            }
        }
        // The new partition is looked up again after the restore, so the caller gets this
        // repository's view of it.
        return getPartition(toPartition, true);
    }

    @Override
    public String getType() {
        return MDSRepository.DB;
    }

    public String getJdbcUrl() {
        return mJdbcUrl;
    }

    public boolean isMultiDSRepository() {
        // Any non-null list, even an empty string, marks the repository as multi-data-source.
        return mDataSourceList != null;
    }

    public String getDataSourceList() {
        return mDataSourceList;
    }

    @Override
    public String getVersion() {
        // Any result, including the empty string returned when the registry could not be read, is
        // cached, so the registry is queried at most once per instance unless it returns null.
        if (mVersion == null) {
            mVersion = getSchemaVersionFromRegistry();
        }

        return mVersion;
    }

    public String getJndiName() {
        return mJndiName;
    }

    public String getUser() {
        return mUser;
    }

    public void setDatabaseName(String name) {
        mDatabaseName = name;
    }

    public void setJdbcUrl(String url) {
        mJdbcUrl = url;
        //Reset
        mDatabaseType = null;
    }

    public void setJndiName(String name) {
        mJndiName = name;
    }

    public void setDataSourceList(String dataSourceList) {
        mDataSourceList = dataSourceList;
    }

    public void setUser(String user) {
        mUser = user;
    }

    @Override
    public MetadataRepository getMetadataRepository() throws MDSException {
        // Built from the JNDI name on first use and reused afterwards, so a later setJndiName does
        // not change the repository already created.
        if (mRepository == null) {
            mRepository = new DBMetadataRepository(mJndiName);
        }

        return mRepository;
    }

    /**
     * For an application mapped to this repository, return the database type.
     *
     * @return the database type
     */
    public String getDatabaseType() {
        // An unrecognized or null URL yields null, which leaves the cache empty and is recomputed
        // on every call.
        if (mDatabaseType == null) {
            mDatabaseType = getDatabaseTypeFromUrl(mJdbcUrl);
        }

        return mDatabaseType;
    }

    /**
     * For an application mapped to this repository, return the database name.
     *
     * @return the database name
     */
    public String getDatabaseName() {
        // A name set through setDatabaseName takes precedence; otherwise it is parsed from the URL
        // once and cached.
        if (mDatabaseName == null) {
            mDatabaseName = getDatabaseNameFromUrl(mJdbcUrl);
        }

        return mDatabaseName;
    }

    public String getDataSourceName() {
        if (mDataSourceName == null) {
            // The "Name" key property of the MBean object name supplies the data source name when
            // it differs from the repository name.
            if (isConsolidatedDS()) {
                //DS and Repository have separate names; take the DS's from the MBean key
                mDataSourceName = getObjectName().getKeyProperty("Name");
            } else { //DS and Repository share a common name
                mDataSourceName = getName();
            }
        }

        return mDataSourceName;
    }

    public boolean isConsolidatedDS() {
        return mConsolidatedDS;
    }

    public void setConsolidatedDS(boolean consolidatedDS) {
        this.mConsolidatedDS = consolidatedDS;
    }

    private static String getDatabaseTypeFromUrl(String jdbcUrl) {
        String dbType;

        if (jdbcUrl == null)
            dbType = null;
        else {
            String url = jdbcUrl.toLowerCase();
            if (url.indexOf("jdbc:oracle") != -1) {
                dbType = "Oracle";
            } else if (url.indexOf(":sqlserver") != -1) {
                dbType = "MSSql";
            } else if (url.indexOf(":db2") != -1) {
                dbType = "IBMDB2";
            } else if (url.indexOf(":mysql") != -1) {
                dbType = "MySQL";
            } else {
                dbType = null;
            }
        }

        return dbType;
    }

    private static String getDatabaseNameFromUrl(String jdbcUrl) {
        String dbName = null;

        if (jdbcUrl != null) {
            String url = jdbcUrl.toLowerCase();
            // Positions are found in the lowercased copy and applied to the original URL so the
            // returned name keeps its case; unrecognized or null URLs give null.
            if (url.indexOf("jdbc:oracle") != -1) {
                if ((url.indexOf("service_name") != -1) && (url.indexOf("=") != -1)) {
                    // Descriptor form: for "(CONNECT_DATA=(SERVICE_NAME=orcl))" the start lands
                    // just after the "=" following SERVICE_NAME and the end at the next ")",
                    // giving "orcl" after trimming.
                    int dbNameStart = url.indexOf("=", url.indexOf("service_name"));
                    dbNameStart += "=".length();

                    int dbNameEnd = url.indexOf(")", dbNameStart);

                    dbName = jdbcUrl.substring(dbNameStart, dbNameEnd);
                    dbName = dbName.trim();
                } else {
                    // Thin form: "jdbc:oracle:thin:@host:1521/orcl" yields the text after the last
                    // "/", "orcl"; "jdbc:oracle:thin:@host:1521:orcl" has no "/" and yields the
                    // text after the last ":", also "orcl".
                    int dbNameStart = url.lastIndexOf("/");
                    if (dbNameStart != -1) {
                        dbNameStart += "/".length();
                    } else {
                        dbNameStart = url.lastIndexOf(":");
                        if (dbNameStart != -1) {
                            dbNameStart += ":".length();
                        }
                    }

                    if (dbNameStart == -1) {
                        dbName = "";
                    } else {
                        dbName = jdbcUrl.substring(dbNameStart);
                    }
                }
            } else if ((url.indexOf(":sqlserver") != -1) ||
                    (url.indexOf(":db2") != -1) ||
                    (url.indexOf(":mysql") != -1)) {

                int dbNameStart = url.indexOf("databasename=");
                if (dbNameStart == -1) {
                    // look for the database name in the path portion of the URL
                    int ndx = url.indexOf("//");
                    if (ndx == -1) {
                        dbName = "";
                    } else {
                        dbNameStart = url.indexOf("/", ndx + "//".length());
                        if (dbNameStart == -1) {
                            dbName = "";
                        } else {
                            int dbNameEnd = url.indexOf(":", dbNameStart);
                            if (dbNameEnd == -1)
                                dbNameEnd = url.length();

                            dbName = jdbcUrl.substring(dbNameStart + "/".length(), dbNameEnd);
                        }
                    }
                } else {
                    int dbNameEnd = url.indexOf(";", dbNameStart);
                    if (dbNameEnd == -1) {
                        dbNameEnd = url.length();
                    }
                    dbName = jdbcUrl.substring(dbNameStart + "databasename=".length(), dbNameEnd);
                }
            }
        }

        return dbName;
    }

    /**
     * Returns the value in the schema_version_registry view given a
     * jndi name and the schema owner entry in the view.
     *
     * @return the release version as string; "0" when the registry holds no
     * value, empty string when it could not be read.
     */
    private String getSchemaVersionFromRegistry() {
        // Stays "" when the JNDI lookup, the connection or the query fails; every such failure is
        // logged, not thrown.
        String version = "";

        Connection connection = null;
        String jndiName = getJndiName();
        try {
            InitialContext context = new InitialContext();
            DataSource dataSource = (DataSource) context.lookup(jndiName);
            connection = dataSource.getConnection();
            // The user set by setUser is the schema owner looked up; a null user makes the query
            // step throw, which the generic catch logs.
            version = executeSchemaVersionQuery(connection, getUser());

        } catch (NamingException e) {
            MDSLCMLogger.log(Level.SEVERE, "Unable to look up jndi name: " + jndiName);
            MDSLCMLogger.log(Level.SEVERE, "Got Exception: " + e);
        } catch (Exception e) {
            MDSLCMLogger.log(Level.SEVERE, "Failed to get schema version from registry: " + e);

        } finally {
            try {
                // Auto-commit is restored before closing so the connection is released in its
                // default mode.
                if (connection != null && !connection.isClosed()) {
                    connection.setAutoCommit(true);
                    connection.close();
                }
            } catch (SQLException e) {
                MDSLCMLogger.log(Level.SEVERE, "Failed to close jdbc connection: " + e);
            }
        }

        return version;
    }

    /**
     * Executes query to find schema version on schema version registry table
     * with connection and owner info passed.
     *
     * @param connection the connection to query with
     * @param schemaName the schema owner to look up
     * @return the trimmed schema version
     */
    private String executeSchemaVersionQuery(Connection connection, String schemaName) throws SQLException {
        String version = null;
        String viewName = null;
        // A null or unrecognized database type falls through to the Oracle view name.
        String dbType = getDatabaseType();

        if ("IBMDB2".equals(dbType)) {
            viewName = DB2_SCHEMA_VERSION_REGISTRY_NAME;

        } else if ("MSSql".equals(dbType)) {
            viewName = MSSQL_SCHEMA_VERSION_REGISTRY_NAME;
        } else if ("MySQL".equals(dbType)) {
            viewName = MYSQL_SCHEMA_VERSION_REGISTRY_NAME;
        } else {
            viewName = ORACLE_SCHEMA_VERSION_REGISTRY_NAME;
        }

        String sqltext = "SELECT version FROM " + viewName +
                " WHERE owner=?";
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            stmt = connection.prepareStatement(sqltext);
            // The owner is bound as a parameter and matched trimmed and uppercased, so " dev_mds "
            // matches the row with owner DEV_MDS.
            stmt.setString(1, schemaName.trim().toUpperCase());
            rset = stmt.executeQuery();

            // Only the first row is read; a SQL NULL version becomes "0" before trimming.
            rset.next();
            version = rset.getString(1);
            if (rset.wasNull())
                version = "0";

            version = version.trim();
        } finally {
            // The result set is closed before its statement; the connection is left open for the
            // caller to close.
            if (rset != null)
                rset.close();
            if (stmt != null)
                stmt.close();
        }
        return version;
    }

    /**
     * Created lazily by getMetadataRepository from mJndiName.
     */
    private DBMetadataRepository mRepository;
    private String mJndiName;
    private String mJdbcUrl;
    private String mUser;
    private String mDataSourceList;
    /**
     * Database name, type, version and data source name are lazy caches filled by their getters on
     * first use.
     */
    private String mDatabaseName;
    private String mDatabaseType;
    private String mVersion;
    private String mDataSourceName;
    private boolean mConsolidatedDS; //Whether the DS and the Repository have separate names

    /**
     * Registry view names per database type, chosen in executeSchemaVersionQuery by the value
     * returned from getDatabaseType.
     */
    private static final String DB2_SCHEMA_VERSION_REGISTRY_NAME = "NULLID.SCHEMA_VERSION_REGISTRY";
    private static final String MSSQL_SCHEMA_VERSION_REGISTRY_NAME = "dbo.schema_version_registry";
    private static final String MYSQL_SCHEMA_VERSION_REGISTRY_NAME = "mysql.schema_version_registry";
    private static final String ORACLE_SCHEMA_VERSION_REGISTRY_NAME = "SCHEMA_VERSION_REGISTRY";
}
