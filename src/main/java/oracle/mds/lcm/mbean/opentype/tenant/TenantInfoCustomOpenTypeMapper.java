/*
 * Maps TenantInfo objects to and from JMX open data as a composite with a LONG tenantId item and a
 * STRING tenantName item. toCompositeType builds the type once and caches it in a static field.
 * toCompositeData and from both rely on that item order, so sItemNames, sItemDescs and the
 * OpenType array must stay aligned by index.
 */
package oracle.mds.lcm.mbean.opentype.tenant;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.jmx.framework.mapping.CustomOpenTypeMapper;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.lcm.mbean.resource.MDSMBeanBundle;

/**
 * Defines the custom MBean composite type mapper for TenantInfo.
 * 
 */
public class TenantInfoCustomOpenTypeMapper implements CustomOpenTypeMapper<TenantInfo>{

  private static final String TENANT_NAME =  "tenantName";
  private static final String TENANT_ID =  "tenantId";
  private static final String TENANT_DESC = MDSMBeanBundle.get("TENANT_COMPOSITE_TYPE_DESC"); //i18N
  private static final String TENANT_NAME_DESC = MDSMBeanBundle.get("TENANT_NAME_LABEL"); //i18N
  private static final String TENANT_ID_DESC= MDSMBeanBundle.get("TENANT_ID_LABEL"); //i18N
  /**
   * Index 0 is the id and index 1 the name; from reads items by these indexes.
   */
  private static String[] sItemNames = {TENANT_ID, TENANT_NAME};
  private static String[] sItemDescs = {TENANT_ID_DESC, TENANT_NAME_DESC}; //i18N

  private static CompositeType s_Type;

  /** 
   * Returns a composite type for the TenantInfo object.
   *
   */
  public CompositeType toCompositeType() {

     // The type is built on first call and reused afterwards, so every CompositeData this mapper
     // creates shares one CompositeType instance.
     if (s_Type == null) {
       try {
           s_Type = new CompositeType(TenantInfo.class.getName(), TENANT_DESC,
                       sItemNames, sItemDescs,  new OpenType[] {SimpleType.LONG, SimpleType.STRING});

       } catch (OpenDataException e) {
           MDSLCMLogger.severe( e);
           throw new RuntimeException(e);
       }
       }
       return s_Type;
  }

  public CompositeData toCompositeData(TenantInfo tenantInfo) {
    
    try {
      // A null TenantInfo still yields a valid composite with both items null, and from turns that
      // back into null.
      if(tenantInfo == null) {
        return new CompositeDataSupport(this.toCompositeType(), sItemNames, new Object[]{null, null});
      }
      
      long tenantId = tenantInfo.getId();
      String tenantName = tenantInfo.getName();
      return new CompositeDataSupport(this.toCompositeType(), sItemNames, 
       new Object[]{ Long.valueOf(tenantId), tenantName});

    }
    catch(OpenDataException ode) {
       MDSLCMLogger.severe( ode);
       throw new RuntimeException(ode);
    }
    
  }

    public TenantInfo from(CompositeData compositeData) {

      // A missing or null tenantId item means no tenant, which also guards the unboxing cast on
      // the next line.
      if(compositeData == null || compositeData.get(sItemNames[0]) == null) 
        return null;

      long tenantId = (Long)compositeData.get(sItemNames[0]);
      String tenantName = (String)compositeData.get(sItemNames[1]);

    return new TenantInfo(tenantId, tenantName); 
  }

}
