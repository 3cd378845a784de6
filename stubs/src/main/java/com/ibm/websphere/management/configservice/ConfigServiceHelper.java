// Stand-in for com.ibm.websphere.management.configservice.ConfigServiceHelper: written from its callers in this project.
package com.ibm.websphere.management.configservice;

import javax.management.ObjectName;

public class ConfigServiceHelper {
    public static ObjectName createObjectName(Object arg0, String arg1, String arg2) {
        throw new UnsupportedOperationException();
    }
}
