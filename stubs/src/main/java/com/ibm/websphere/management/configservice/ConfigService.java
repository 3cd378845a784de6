// Stand-in for com.ibm.websphere.management.configservice.ConfigService: the ConfigService MBean operations the project invokes.
package com.ibm.websphere.management.configservice;

import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.management.QueryExp;

import com.ibm.websphere.management.Session;

/**
 * WebSphere's ConfigService methods declare ConfigServiceException and ConnectorException, but
 * these stub signatures declare no checked exceptions.
 */
public interface ConfigService {
    ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query);

    AttributeList getAttributes(Session session, ObjectName configObject, String[] attributeNames, boolean includeDefaults);

    Object getAttribute(Session session, ObjectName configObject, String attributeName, boolean includeDefaults);

    Object getAttribute(Session session, ObjectName configObject, String attributeName);

    ObjectName createConfigData(Session session, ObjectName parent, String attributeName, String type,
                                AttributeList attributes);

    void addElement(Session session, ObjectName configObject, String attributeName, Object value, int index);

    void deleteConfigData(Session session, ObjectName configObject);

    void save(Session session, boolean overwriteOnConflict);

    void discard(Session session);
}
