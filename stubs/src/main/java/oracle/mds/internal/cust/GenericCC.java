// Stand-in for oracle.mds.internal.cust.GenericCC: a customization class known only by its layer name (and value).
package oracle.mds.internal.cust;

import oracle.mds.cust.CustomizationClass;
import oracle.mds.exception.MDSException;

public class GenericCC extends CustomizationClass {
    private final String mName;

    public GenericCC(String layerName, Object value) throws MDSException {
        mName = layerName;
    }

    public String getName() {
        return mName;
    }

    /** The layer of a configured class name: its simple name without a trailing "CC", lower-cased ("a.b.SiteCC" is "site"). */
    public static String layerOf(String className) {
        String simple = className.substring(className.lastIndexOf('.') + 1);
        if (simple.endsWith("CC") && simple.length() > 2)
            simple = simple.substring(0, simple.length() - 2);
        return simple.toLowerCase();
    }
}
