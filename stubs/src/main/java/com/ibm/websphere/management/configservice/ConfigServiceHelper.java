// Stand-in for com.ibm.websphere.management.configservice.ConfigServiceHelper: builds configuration query patterns.
package com.ibm.websphere.management.configservice;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

public class ConfigServiceHelper {
    public static final String DOMAIN = "WebSphere";
    public static final String ID_KEY = "_Websphere_Config_Data_Id";
    public static final String TYPE_KEY = "_Websphere_Config_Data_Type";
    public static final String DISPLAY_NAME_KEY = "_Websphere_Config_Data_Display_Name";

    /** A pattern matching the configuration objects of {@code type}, and named {@code name} unless it is null. */
    public static ObjectName createObjectName(Object configDataId, String type, String name)
            throws MalformedObjectNameException {
        String pattern = DOMAIN + ':' + TYPE_KEY + '=' + type;
        if (name != null) {
            pattern += ',' + DISPLAY_NAME_KEY + '=' + name;
        }
        return new ObjectName(pattern + ",*");
    }
}
