/*
 * Carries one partition's name with the applications deployed to it and those referencing it, as a
 * serializable value that JAXB binds field by field. Either JAXB creates an empty instance and
 * fills the private fields directly, or the annotated constructor sets everything at once; there
 * are no setters.
 */
package oracle.mds.lcm.mbean.opentype;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB Class defining the JMX Partition Detail Composite Type.
 */
@XmlType()
@XmlAccessorType(XmlAccessType.FIELD)
public class MDSPartitionDetail implements Serializable {
    
    @XmlElement(name="name")
    private String mName;
    @XmlElement(name="deployedApps")
    private MDSAppDetail[] mDeployedApps;
    @XmlElement(name="referencingApps")
    private MDSAppDetail[] mReferencingApps;

    // Default constructor for JAXB binding.
    public MDSPartitionDetail() {}

    /**
     * The listed names must match the getter property names in parameter order, so the JMX
     * framework can rebuild the object by passing composite item values to this constructor.
     */
    @ConstructorProperties({"name", "deployedApps", "referencingApps"})
    public MDSPartitionDetail(String name, MDSAppDetail[] deployedApps, MDSAppDetail[] referencingApps) {
        mName = name;
        // The arrays are stored by reference, not copied, so later changes to the caller's arrays
        // show through the getters.
        mDeployedApps = deployedApps;
        mReferencingApps = referencingApps;
    }

    public String getName() {
        return mName;
    }

    public MDSAppDetail[] getDeployedApps() {
        return mDeployedApps;
    }

    public MDSAppDetail[] getReferencingApps() {
        return mReferencingApps;
    }
}
