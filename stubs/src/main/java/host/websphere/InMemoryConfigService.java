// Stand-in for WebSphere's ConfigService MBean: an in-memory configuration tree, edited in one workspace per Session.
package host.websphere;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.QueryExp;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

public class InMemoryConfigService implements ConfigService {
    /** Attributes that hold one contained object, with the type a createConfigData without a type gives it. */
    private static final Map<String, String> SINGLE_OBJECT_ATTRIBUTES = Map.of("propertySet", "J2EEResourcePropertySet");
    private static final AtomicLong NEXT_ID = new AtomicLong();

    private ConfigObject saved;
    private long savedVersion;
    private final Map<Session, Workspace> workspaces = new HashMap<>();

    public InMemoryConfigService(String cellName) {
        saved = ConfigObject.create("Cell", cellName);
    }

    /** The saved cell, for the host to set up the configuration it boots with. */
    ConfigObject cell() {
        return saved;
    }

    /**
     * In this stub only the pattern's type and display-name keys are matched and query is ignored,
     * while WebSphere's service also filters the results by the QueryExp.
     */
    @Override
    public synchronized ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern,
                                                        QueryExp query) {
        ConfigObject root = view(session);
        List<ConfigObject> candidates = new ArrayList<>();
        if (scope == null) {
            candidates.add(root);
            root.collectDescendants(candidates);
        } else {
            find(root, scope).collectDescendants(candidates);
        }
        String type = pattern.getKeyProperty(ConfigServiceHelper.TYPE_KEY);
        String name = pattern.getKeyProperty(ConfigServiceHelper.DISPLAY_NAME_KEY);
        return candidates.stream()
                .filter(o -> (type == null || type.equals(o.type)) && (name == null || name.equals(o.displayName())))
                .map(ConfigObject::objectName).toArray(ObjectName[]::new);
    }

    /**
     * includeDefaults is ignored here, so only attributes that were set come back, where WebSphere
     * also adds default values when it is true.
     */
    @Override
    public synchronized AttributeList getAttributes(Session session, ObjectName configObject, String[] attributeNames,
                                                    boolean includeDefaults) {
        ConfigObject object = find(view(session), configObject);
        AttributeList result = new AttributeList();
        for (String attributeName : attributeNames == null ? object.attributes.keySet().toArray(new String[0]) : attributeNames) {
            if (object.attributes.containsKey(attributeName)) {
                result.add(new Attribute(attributeName, export(object.attributes.get(attributeName))));
            }
        }
        return result;
    }

    @Override
    public synchronized Object getAttribute(Session session, ObjectName configObject, String attributeName,
                                            boolean includeDefaults) {
        return export(find(view(session), configObject).attributes.get(attributeName));
    }

    @Override
    public Object getAttribute(Session session, ObjectName configObject, String attributeName) {
        return getAttribute(session, configObject, attributeName, false);
    }

    @Override
    public synchronized ObjectName createConfigData(Session session, ObjectName parent, String attributeName, String type,
                                                    AttributeList attributes) {
        ConfigObject container = find(edit(session), parent);
        String objectType = type.isEmpty() ? SINGLE_OBJECT_ATTRIBUTES.get(attributeName) : type.substring(type.indexOf(':') + 1);
        if (objectType == null) {
            throw new IllegalArgumentException("No type given for a new " + attributeName + " of " + parent);
        }
        ConfigObject created = ConfigObject.create(objectType, null);
        for (Attribute attribute : attributes.asList()) {
            created.attributes.put(attribute.getName(), export(attribute.getValue()));
        }
        if (SINGLE_OBJECT_ATTRIBUTES.containsKey(attributeName)) {
            container.attributes.put(attributeName, created);
        } else {
            container.add(attributeName, created);
        }
        return created.objectName();
    }

    @Override
    public synchronized void addElement(Session session, ObjectName configObject, String attributeName, Object value,
                                        int index) {
        List<Object> values = find(edit(session), configObject).list(attributeName);
        values.add(index < 0 ? values.size() : index, export(value));
    }

    @Override
    public synchronized void deleteConfigData(Session session, ObjectName configObject) {
        ConfigObject root = edit(session);
        if (!root.remove(find(root, configObject))) {
            throw new IllegalArgumentException("The cell cannot be deleted: " + configObject);
        }
    }

    /**
     * Saving only replaces the in-memory tree: unlike WebSphere, nothing reaches a configuration
     * repository, so the changes last only as long as this object.
     */
    @Override
    public synchronized void save(Session session, boolean overwriteOnConflict) {
        Workspace workspace = workspaces.remove(session);
        if (workspace == null) {
            return;
        }
        if (workspace.baseVersion != savedVersion && !overwriteOnConflict) {
            throw new IllegalStateException("The configuration was saved by another session since " + session + " began");
        }
        saved = workspace.root;
        savedVersion++;
    }

    @Override
    public synchronized void discard(Session session) {
        workspaces.remove(session);
    }

    /** What a session sees: its own unsaved changes, else the saved configuration. */
    private ConfigObject view(Session session) {
        Workspace workspace = workspaces.get(session);
        return workspace == null ? saved : workspace.root;
    }

    private ConfigObject edit(Session session) {
        return workspaces.computeIfAbsent(session, s -> new Workspace(saved.copy(), savedVersion)).root;
    }

    private static ConfigObject find(ConfigObject root, ObjectName configObject) {
        String id = configObject.getKeyProperty(ConfigServiceHelper.ID_KEY);
        List<ConfigObject> all = new ArrayList<>(List.of(root));
        root.collectDescendants(all);
        return all.stream().filter(o -> o.id.equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No configuration object " + configObject));
    }

    /** A value as callers see it: contained objects as AttributeLists, lists and attribute lists copied. */
    private static Object export(Object value) {
        if (value instanceof ConfigObject object) {
            AttributeList list = new AttributeList();
            object.attributes.forEach((name, attributeValue) -> list.add(new Attribute(name, export(attributeValue))));
            return list;
        }
        if (value instanceof AttributeList attributes) {
            AttributeList copy = new AttributeList();
            attributes.asList().forEach(a -> copy.add(new Attribute(a.getName(), export(a.getValue()))));
            return copy;
        }
        if (value instanceof List<?> values) {
            List<Object> copy = new ArrayList<>();
            values.forEach(v -> copy.add(export(v)));
            return copy;
        }
        return value;
    }

    private record Workspace(ConfigObject root, long baseVersion) {
    }

    /** One configuration object; the objects it contains are held in its attributes, alone or in lists. */
    static final class ConfigObject {
        final String id;
        final String type;
        final Map<String, Object> attributes = new LinkedHashMap<>();

        private ConfigObject(String id, String type) {
            this.id = id;
            this.type = type;
        }

        /** A new object with an id of its own, and named unless {@code name} is null. */
        static ConfigObject create(String type, String name) {
            ConfigObject created = new ConfigObject(type + "_" + NEXT_ID.incrementAndGet(), type);
            if (name != null) {
                created.attributes.put("name", name);
            }
            return created;
        }

        /** Adds a new contained object of {@code type} named {@code name} to the list {@code attributeName}. */
        ConfigObject add(String attributeName, String type, String name) {
            return add(attributeName, create(type, name));
        }

        private ConfigObject add(String attributeName, ConfigObject child) {
            list(attributeName).add(child);
            return child;
        }

        @SuppressWarnings("unchecked")
        private List<Object> list(String attributeName) {
            return (List<Object>) attributes.computeIfAbsent(attributeName, n -> new ArrayList<>());
        }

        String displayName() {
            Object name = attributes.get("name");
            return name instanceof String ? (String) name : null;
        }

        ObjectName objectName() {
            String name = ConfigServiceHelper.DOMAIN + ':' + ConfigServiceHelper.ID_KEY + '=' + id + ','
                    + ConfigServiceHelper.TYPE_KEY + '=' + type
                    + (displayName() == null ? "" : ',' + ConfigServiceHelper.DISPLAY_NAME_KEY + '=' + displayName());
            try {
                return new ObjectName(name);
            } catch (MalformedObjectNameException e) {
                throw new IllegalArgumentException(e);
            }
        }

        void collectDescendants(List<ConfigObject> into) {
            for (Object value : attributes.values()) {
                for (Object element : value instanceof List<?> values ? values : List.of(value)) {
                    if (element instanceof ConfigObject child) {
                        into.add(child);
                        child.collectDescendants(into);
                    }
                }
            }
        }

        /** Removes {@code descendant} from whichever object holds it. */
        boolean remove(ConfigObject descendant) {
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                if (entry.getValue() == descendant) {
                    attributes.remove(entry.getKey());
                    return true;
                }
                if (entry.getValue() instanceof List<?> values && values.remove(descendant)) {
                    return true;
                }
            }
            for (Object value : attributes.values()) {
                for (Object element : value instanceof List<?> values ? values : List.of(value)) {
                    if (element instanceof ConfigObject child && child.remove(descendant)) {
                        return true;
                    }
                }
            }
            return false;
        }

        ConfigObject copy() {
            ConfigObject copy = new ConfigObject(id, type);
            attributes.forEach((name, value) -> copy.attributes.put(name, copyValue(value)));
            return copy;
        }

        private static Object copyValue(Object value) {
            if (value instanceof ConfigObject object) {
                return object.copy();
            }
            if (value instanceof AttributeList attributes) {
                return new AttributeList(attributes.asList());
            }
            if (value instanceof List<?> values) {
                List<Object> copy = new ArrayList<>();
                values.forEach(v -> copy.add(copyValue(v)));
                return copy;
            }
            return value;
        }
    }
}
