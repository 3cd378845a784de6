/*
 * Holds the details of one sandbox: its name, description, creator and creation time. The values
 * are set through the four-argument constructor and only read back through getters, since the
 * class has no setters. JAXB reads and writes the fields directly under the element names given on
 * each field.
 */
package oracle.mds.lcm.mbean.opentype;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
public class MDSSandboxDetail implements Serializable {
    @XmlElement(name = "sandboxName")
    private String mSandboxName;
    @XmlElement(name = "description")
    private String mDescription;
    @XmlElement(name = "createdBy")
    private String mCreatedBy;
    /**
     * A boxed Long, so the creation time can be absent (null) as well as set.
     */
    @XmlElement(name = "createdOn")
    private Long mCreatedOn;

    public MDSSandboxDetail() {}

    /**
     * These names list the constructor parameters in order, so a mapper can rebuild an instance
     * from named properties.
     */
    @ConstructorProperties({
        "sandboxName",
        "description",
        "createdBy",
        "createdOn"
    })
    public MDSSandboxDetail(String sandboxName, String description, String createdBy,
                            Long createdOn) {
        mSandboxName = sandboxName;
        mDescription = description;
        mCreatedBy = createdBy;
        mCreatedOn = createdOn;
    }

    public String getSandboxName() {
        return mSandboxName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getCreatedBy() {
        return mCreatedBy;
    }

    public Long getCreatedOn() {
        return mCreatedOn;
    }
}
