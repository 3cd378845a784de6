/*
 * Describes one MDS repository as a serializable value for JAXB and JMX. It holds the repository's
 * name and type, its partition names, a detail record per partition, and connection settings (JNDI
 * name, JDBC URL, database vendor, name and user) with a path. JAXB builds it through the
 * no-argument constructor and writes the private fields directly. The JMX framework instead uses
 * the annotated constructor. No method of the class changes it after construction.
 */
package oracle.mds.lcm.mbean.opentype;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB Class defining the JMX Repository Detail Composite Type.
 */
@XmlType()
@XmlAccessorType(XmlAccessType.FIELD)
public class MDSRepositoryDetail implements Serializable {

    @XmlElement(name = "name")
    private String mName;

    @XmlElement(name = "type")
    private String mType;

    /**
     * Names only; the per-partition data sits in mPartitionDetails, and nothing here ties the two
     * arrays together, so their lengths and order are not checked to match.
     */
    @XmlElement(name = "partitions")
    private String[] mPartitions;

    @XmlElement(name = "partitionDetails")
    private MDSPartitionDetail[] mPartitionDetails;

    @XmlElement(name = "jndi")
    private String mJndi;

    @XmlElement(name = "jdbcUrl")
    private String mJdbcUrl;

    @XmlElement(name = "dbVendor")
    private String mDbVendor;

    @XmlElement(name = "dbName")
    private String mDbName;

    @XmlElement(name = "dbUser")
    private String mDbUser;

    @XmlElement(name = "path")
    private String mPath;

    // Default constructor for JAXB binding.
    public MDSRepositoryDetail() {}

    /**
     * The ten names must stay in the same order as the constructor parameters. Adding a field
     * means updating the annotation, the parameter list and a getter together; otherwise
     * rebuilding from composite data will not line up.
     */
    @ConstructorProperties({"name","type", "partitions","partitionDetails",
                            "jndi","jdbcUrl", "dbVendor","dbName", "dbUser", "path"})
    public MDSRepositoryDetail(String name, String type, String[] partitions, MDSPartitionDetail[] partitionDetails, 
                               String jndi, String jdbcUrl, String dbVendor, String dbName, String dbUser, String path) {
        // No argument is checked, so any field, including the arrays, may be null, and the getters
        // return it exactly as passed.
        mName = name;
        mType = type;
        // Both arrays are kept by reference rather than copied, so the caller and this object
        // share them.
        mPartitions = partitions;
        mPartitionDetails = partitionDetails;
        mJndi = jndi;
        mJdbcUrl = jdbcUrl;
        mDbVendor = dbVendor;
        mDbName = dbName;
        mDbUser = dbUser;
        mPath = path;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public String[] getPartitions() {
        return mPartitions;
    }

    public MDSPartitionDetail[] getPartitionDetails() {
        return mPartitionDetails;
    }

    public String getJndi() {
        return mJndi;
    }

    public String getJdbcUrl() {
        return mJdbcUrl;
    }

    public String getDbVendor() {
        return mDbVendor;
    }

    public String getDbName() {
        return mDbName;
    }

    public String getDbUser() {
        return mDbUser;
    }

    public String getPath() {
        return mPath;
    }
}
