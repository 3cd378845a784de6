// Stand-in for oracle.mds.config.CustConfig: <cust-config>, the customization classes matched per path.
package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.exception.MDSException;
import oracle.mds.internal.config.ConfigurationUtils;
import oracle.mds.internal.cust.GenericCC;

import org.w3c.dom.Element;

public class CustConfig {
    private final CustClassListMapping[] mMappings;

    public CustConfig(CustClassListMapping[] mappings) throws MDSException {
        mMappings = mappings == null ? new CustClassListMapping[0] : mappings;
    }

    /** Reads <cust-config><match path=..><customization-class name=../></match></cust-config>. */
    public static CustConfig fromElement(Element custConfig) throws MDSException {
        List<CustClassListMapping> mappings = new ArrayList<>();
        for (Element match : ConfigurationUtils.children(custConfig, "match")) {
            List<CustomizationClass> classes = new ArrayList<>();
            for (Element cc : ConfigurationUtils.children(match, "customization-class"))
                classes.add(new GenericCC(GenericCC.layerOf(cc.getAttribute("name")), null));
            mappings.add(new CustClassListMapping(new CustClassList(classes.toArray(new CustomizationClass[0]))));
        }
        return new CustConfig(mappings.toArray(new CustClassListMapping[0]));
    }

    public CustClassListMapping[] getMappings() throws MDSException {
        return mMappings;
    }
}
