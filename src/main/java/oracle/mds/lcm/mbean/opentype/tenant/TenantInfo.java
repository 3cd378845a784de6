/*
 * Carries one tenant's numeric id and name, set by the two-argument constructor or by XML binding
 * from the tenantId and tenantName elements, and read back only through the two getters.
 */
package oracle.mds.lcm.mbean.opentype.tenant;

import java.beans.ConstructorProperties;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * JavaBean class to represent tenant information used for creating Composite type.
 * 
 */
public class TenantInfo implements Serializable {
  private static final long serialVersionUID = 1L;

  public TenantInfo() {
  }

  /**
   * Ties the parameters, in order, to the names tenantId and tenantName, so the object can be
   * rebuilt from named values.
   */
  @ConstructorProperties({"tenantId","tenantName"})
  public TenantInfo(long tenantId, String tenantName) {
    mTenantId = tenantId;
    mTenantName = tenantName;
  }

  public String getName() {
    return mTenantName;
  }

  public long getId() {
    return mTenantId;
  }

  @XmlElement(name = "tenantId")
  private long mTenantId;

  @XmlElement(name = "tenantName")
  private String mTenantName;

}
