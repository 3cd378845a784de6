/*
 * Converts MDSSandboxDetail to and from JMX open data. toCompositeType builds a CompositeType of
 * four items (three strings and a long) and caches it in a static field. toCompositeData fills a
 * CompositeDataSupport from the detail's getters in that same item order. from reads the items
 * back by name and casts them to rebuild the detail.
 */
package oracle.mds.lcm.mbean.opentype;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.jmx.framework.mapping.CustomOpenTypeMapper;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.lcm.mbean.resource.MDSMBeanBundle;

public class MDSSandboxDetailCustomOpenTypeMapper implements CustomOpenTypeMapper<MDSSandboxDetail> {

    /**
     * Built on the first call to toCompositeType and then shared by every mapper instance.
     */
    private static CompositeType sType;

    private static final String SANDBOX_NAME = "SandboxName";
    private static final String DESCRIPTION = "Description";
    private static final String CREATED_BY = "CreatedBy";
    private static final String CREATED_ON = "CreatedOn";

    /**
     * Descriptions are looked up in the resource bundle once, when the class is initialized.
     */
    private static final String SANDBOX_NAME_DESC = MDSMBeanBundle.get("SANDBOX_NAME_DESC");
    private static final String DESCRIPTION_DESC = MDSMBeanBundle.get("DESCRIPTION_DESC");
    private static final String CREATED_BY_DESC = MDSMBeanBundle.get("CREATED_BY_DESC");
    private static final String CREATED_ON_DESC = MDSMBeanBundle.get("CREATED_ON_DESC");
    private static final String COMPOSITE_TYPE_DESC = MDSMBeanBundle.get("SANDBOX_DETAIL_COMPOSITE_DESC");

    /**
     * Position matters: index i here must match sItemDescs[i], the i-th OpenType in
     * toCompositeType and the i-th value in toCompositeData. from reads items 0 to 3 as name,
     * description, creator and creation time.
     */
    private static final String[] sItemNames = { SANDBOX_NAME, DESCRIPTION, CREATED_BY, CREATED_ON};

    private static final String[] sItemDescs = { SANDBOX_NAME_DESC, DESCRIPTION_DESC, CREATED_BY_DESC, CREATED_ON_DESC };

    public MDSSandboxDetailCustomOpenTypeMapper() {
        super();
    }

    public CompositeType toCompositeType() {
        if ( sType != null ) {
            return sType;
        }
        try {
            // The composite type is named after the Java class, and CreatedOn is typed as LONG to
            // match the Long getter.
            sType = new CompositeType(MDSSandboxDetail.class.getName(), COMPOSITE_TYPE_DESC, sItemNames,
                                      sItemDescs,
                                      new OpenType[] { SimpleType.STRING, SimpleType.STRING,
                                                       SimpleType.STRING, SimpleType.LONG });
            
        } catch (OpenDataException e) {
            // The failure is logged and then rethrown unchecked, so callers of toCompositeType or
            // toCompositeData get a RuntimeException instead of a checked OpenDataException.
            MDSLCMLogger.severe(e);
            throw new RuntimeException(e);
        }
        return sType;
    }

    /**
     * data must not be null, because its getters are called directly. CompositeDataSupport rejects
     * a value whose type does not match its item, while null item values are accepted.
     */
    public CompositeData toCompositeData(MDSSandboxDetail data) {
        try {
            return new CompositeDataSupport(toCompositeType(), sItemNames, new Object[] {data.getSandboxName(),
                                                                                   data.getDescription(), data.getCreatedBy(),
                                                                                   data.getCreatedOn() });
        } catch (OpenDataException ode) {
            MDSLCMLogger.severe(ode);
            throw new RuntimeException(ode);
        }
    }

    /**
     * A null composite maps back to null. A composite whose items are not String, String, String
     * and Long fails the casts with ClassCastException.
     */
    public MDSSandboxDetail from(CompositeData data) {
        if (data == null) {
            return null;
        }

        return new MDSSandboxDetail((String) data.get(sItemNames[0]), (String) data.get(sItemNames[1]),
                                    (String)data.get(sItemNames[2]), (Long)data.get(sItemNames[3])
                                    );
    }
}
