// Stand-in for WebLogic's configuration MBeans (Domain, Server, JDBCSystemResource and its descriptor beans, FileStore): attributes and child beans.
package host.weblogic;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.JMException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * A configuration bean as WebLogic's edit and runtime servers show it: attributes by name, single child beans
 * referenced by ObjectName from an attribute (e.g. {@code JDBCResource}), and collections of named child beans
 * worked on through {@code create<X>(name)}, {@code lookup<X>(name)} and {@code destroy<X>(ObjectName)}.
 * Array attributes grow through {@code add<X>(value)} (e.g. {@code addTarget}, {@code addJNDIName}).
 */
public class ConfigBean implements DynamicMBean {
    /** Child bean types of the collections, by the element name of their create/lookup/destroy operations. */
    private static final Map<String, String> ELEMENT_TYPES = Map.of(
        "JDBCSystemResource", "JDBCSystemResource", "FileStore", "FileStore",
        "Property", "JDBCPropertyBean", "Target", "Server");
    /** Single child beans each type is created with, as attribute name and child type. */
    private static final Map<String, String[]> SINGLE_CHILDREN = Map.of(
        "JDBCSystemResource", new String[] {"JDBCResource", "JDBCDataSourceBean"},
        "JDBCDataSourceBean", new String[] {"JDBCDriverParams", "JDBCDriverParamsBean",
                                            "JDBCDataSourceParams", "JDBCDataSourceParamsBean",
                                            "JDBCConnectionPoolParams", "JDBCConnectionPoolParamsBean"},
        "JDBCDriverParamsBean", new String[] {"Properties", "JDBCPropertiesBean"});

    private final String type;
    private final String name;
    private final ObjectName objectName;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private final List<ConfigBean> children = new ArrayList<>();
    private MBeanServer server;

    /** A top-level bean {@code com.bea:Name=<name>,Type=<type>} and the single child beans of its type. */
    public ConfigBean(String type, String name) throws JMException {
        this(type, name, new ObjectName("com.bea:Name=" + name + ",Type=" + type), type + "[" + name + "]");
    }

    /** A bean under the given name, without child beans. */
    public ConfigBean(String type, String name, ObjectName objectName) {
        this.type = type;
        this.name = name;
        this.objectName = objectName;
        attributes.put("Name", name);
    }

    private ConfigBean(String type, String name, ObjectName objectName, String root) throws JMException {
        this(type, name, objectName);
        if ("JDBCSystemResource".equals(type) || "FileStore".equals(type))
            attributes.put("Targets", new ObjectName[0]);
        if ("JDBCDataSourceParamsBean".equals(type)) {
            attributes.put("JNDINames", new String[0]);
            attributes.put("DataSourceList", null); // a plain data source, not a multi data source
        }
        String[] singles = SINGLE_CHILDREN.getOrDefault(type, new String[0]);
        for (int i = 0; i < singles.length; i += 2) {
            ConfigBean child = newChild(singles[i + 1], name, root);
            addChild(child);
            attributes.put(singles[i], child.objectName);
        }
    }

    public String getType() {
        return type;
    }

    public ObjectName getObjectName() {
        return objectName;
    }

    public List<ConfigBean> getChildren() {
        return children;
    }

    /** A copy of this bean and its children, registered nowhere. */
    public ConfigBean copy() {
        ConfigBean copy = new ConfigBean(type, name, objectName);
        copy.attributes.putAll(attributes);
        for (ConfigBean child : children)
            copy.children.add(child.copy());
        return copy;
    }

    /** Registers the child beans, then this bean; child beans added later are registered as they come. */
    public void register(MBeanServer mbeanServer) throws JMException {
        server = mbeanServer;
        for (ConfigBean child : children)
            child.register(mbeanServer);
        mbeanServer.registerMBean(this, objectName);
    }

    /** Unregisters the child beans, the last added first, then this bean. */
    public void unregister() throws JMException {
        for (int i = children.size() - 1; i >= 0; i--)
            children.get(i).unregister();
        if (server.isRegistered(objectName))
            server.unregisterMBean(objectName);
    }

    public void addChild(ConfigBean child) throws JMException {
        children.add(child);
        if (server != null)
            child.register(server);
    }

    private static ConfigBean newChild(String childType, String childName, String root) throws JMException {
        return new ConfigBean(childType, childName,
            new ObjectName("com.bea:Name=" + childName + ",Type=" + childType + ",Parent=" + root), root);
    }

    private ConfigBean findChild(String childType, String childName) {
        for (ConfigBean child : children)
            if (child.type.equals(childType) && child.name.equals(childName))
                return child;
        return null;
    }

    @Override
    public Object getAttribute(String attribute) throws AttributeNotFoundException {
        if (!attributes.containsKey(attribute))
            throw new AttributeNotFoundException(type + " has no attribute " + attribute);
        return attributes.get(attribute);
    }

    @Override
    public void setAttribute(Attribute attribute) {
        // Any name is accepted and stored without a type check, and a new name creates the
        // attribute, whereas a WebLogic configuration MBean rejects an attribute it does not
        // define with AttributeNotFoundException.
        attributes.put(attribute.getName(), attribute.getValue());
    }

    @Override
    public AttributeList getAttributes(String[] names) {
        AttributeList list = new AttributeList();
        for (String attribute : names)
            if (attributes.containsKey(attribute))
                list.add(new Attribute(attribute, attributes.get(attribute)));
        return list;
    }

    @Override
    public AttributeList setAttributes(AttributeList list) {
        for (Attribute attribute : list.asList())
            setAttribute(attribute);
        return list;
    }

    @Override
    public Object invoke(String operation, Object[] params, String[] signature) throws ReflectionException {
        try {
            if (operation.equals("waitForTaskCompletion"))
                return null; // activation runs to its end before the task is answered
            if (operation.startsWith("create") && ELEMENT_TYPES.containsKey(operation.substring(6))) {
                String childType = ELEMENT_TYPES.get(operation.substring(6));
                String childName = (String)params[0];
                if (findChild(childType, childName) != null)
                    throw new IllegalArgumentException(childType + " " + childName + " already exists");
                ConfigBean child = childType.equals("JDBCPropertyBean")
                    ? newChild(childType, childName, objectName.getKeyProperty("Parent"))
                    : new ConfigBean(childType, childName);
                addChild(child);
                return child.objectName;
            }
            if (operation.startsWith("lookup") && ELEMENT_TYPES.containsKey(operation.substring(6))) {
                ConfigBean child = findChild(ELEMENT_TYPES.get(operation.substring(6)), (String)params[0]);
                return child == null ? null : child.objectName;
            }
            if (operation.startsWith("destroy") && ELEMENT_TYPES.containsKey(operation.substring(7))) {
                for (ConfigBean child : children)
                    if (child.objectName.equals(params[0])) {
                        children.remove(child);
                        child.unregister();
                        return null;
                    }
                throw new IllegalArgumentException("No such bean: " + params[0]);
            }
            if (operation.startsWith("add") && attributes.get(operation.substring(3) + "s") instanceof Object[]) {
                Object[] values = (Object[])attributes.get(operation.substring(3) + "s");
                Object[] grown = (Object[])Array.newInstance(values.getClass().getComponentType(), values.length + 1);
                System.arraycopy(values, 0, grown, 0, values.length);
                grown[values.length] = params[0];
                attributes.put(operation.substring(3) + "s", grown);
                return null;
            }
        } catch (JMException e) {
            throw new ReflectionException(e, operation);
        }
        throw new ReflectionException(new NoSuchMethodException(operation), type + " has no operation " + operation);
    }

    @Override
    public MBeanInfo getMBeanInfo() {
        List<MBeanAttributeInfo> infos = new ArrayList<>();
        for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
            String attributeType = attribute.getValue() == null ? String.class.getName()
                                                                : attribute.getValue().getClass().getName();
            infos.add(new MBeanAttributeInfo(attribute.getKey(), attributeType, attribute.getKey(), true, true, false));
        }
        // This info lists no operations, even though invoke answers create, lookup, destroy and
        // add calls, whereas WebLogic's configuration MBeans describe their operations in their
        // MBeanInfo.
        return new MBeanInfo(getClass().getName(), type, infos.toArray(new MBeanAttributeInfo[0]), null, null, null);
    }
}
