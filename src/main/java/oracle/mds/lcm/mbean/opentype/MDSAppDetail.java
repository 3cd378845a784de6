package oracle.mds.lcm.mbean.opentype;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB Class defining the JMX App Detail Composite Type.
 */
@XmlType()
@XmlAccessorType(XmlAccessType.FIELD)
public class MDSAppDetail implements Serializable {
    
    @XmlElement(name = "name")
    private String mName;

    // Default constructor for JAXB binding.
    public MDSAppDetail() {}

    @ConstructorProperties({"name"})
    public MDSAppDetail(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }    
}
