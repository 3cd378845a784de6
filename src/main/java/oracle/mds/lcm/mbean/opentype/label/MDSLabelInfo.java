/*
 * Describes one label: its name, description, creation time, whether it is tied to sandboxes and
 * which ones, and whether it is a deployment label. The six-argument constructor sets every value,
 * the getters expose them, and JAXB binds the fields directly.
 */
package oracle.mds.lcm.mbean.opentype.label;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

public class MDSLabelInfo implements Serializable {
    private static final long serialVersionUID = 0x1L;

    @XmlElement(name = "name")
    private String mName;
    @XmlElement(name = "description")
    private String mDescription;
    @XmlElement(name = "creationTime")
    private long mCreationTime;
    /**
     * Set independently of mSandboxNames, because the constructor does not check that the flag and
     * the array agree.
     */
    @XmlElement(name = "isAssociatedWithSandbox")
    private boolean mIsAssociatedWithSandbox;
    /**
     * The array passed to the constructor is stored as it is, and getSandboxNames returns the same
     * reference.
     */
    @XmlElement(name = "sandboxNames")
    private String[] mSandboxNames;
    @XmlElement(name = "isDeploymentLabel")
    private boolean mIsDeploymentLabel;

    public MDSLabelInfo() {}

    /**
     * The listed names follow the constructor parameter order.
     */
    @ConstructorProperties({
        "name",
        "description",
        "creationTime",
        "isAssociatedWithSandbox",
        "sandboxNames",
        "isDeploymentLabel"
    })
    public MDSLabelInfo(String name, String description, long creationTime,
                        boolean isAssociatedWithSandbox, String[] sandboxNames,
                        boolean isDeploymentLabel) {
        mName = name;
        mDescription = description;
        mCreationTime = creationTime;
        mIsAssociatedWithSandbox = isAssociatedWithSandbox;
        mSandboxNames = sandboxNames;
        mIsDeploymentLabel = isDeploymentLabel;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getCreationTime() {
        return mCreationTime;
    }

    public boolean isAssociatedWithSandbox() {
        return mIsAssociatedWithSandbox;
    }

    public String[] getSandboxNames() {
        return mSandboxNames;
    }

    public boolean isDeploymentLabel() {
        return mIsDeploymentLabel;
    }
}
