// Stand-in for the MBean oracle.as.jmx.framework.PortableMBeanFactory.createMBean builds: an annotated interface as a DynamicMBean.
package oracle.as.jmx.framework;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.Descriptor;
import javax.management.DynamicMBean;
import javax.management.ImmutableDescriptor;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeErrorException;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularDataSupport;
import javax.management.openmbean.TabularType;

import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.Name;
import oracle.as.jmx.framework.mapping.CustomOpenTypeMapper;

class PortableMBean implements DynamicMBean, MBeanRegistration {
    private static final String STRING_MAP = "java.util.Map<java.lang.String, java.lang.String>";
    private static final String[] KEY_VALUE = { "key", "value" };

    private final Object mImpl;
    private final ClassLoader mLoader;
    private final Map<String, Method> mGetters = new HashMap<>();
    private final Map<String, Method> mSetters = new HashMap<>();
    /** Every method by name and JMX signature, e.g. {@code importMAR(boolean)}. */
    private final Map<String, Method> mMethods = new HashMap<>();
    private final Map<Method, OpenType<?>> mOpenTypes = new HashMap<>();
    private final Map<Method, CustomOpenTypeMapper<Object>> mMappers = new HashMap<>();
    private final MBeanInfo mInfo;

    PortableMBean(Object impl, Class<?> iface, ClassLoader loader) throws OpenDataException {
        mImpl = impl;
        mLoader = loader;
        List<MBeanOperationInfo> operations = new ArrayList<>();
        for (Method method : iface.getMethods()) {
            if (Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            mMethods.put(key(method.getName(), Arrays.stream(method.getParameterTypes()).map(Class::getName)
                                                      .toArray(String[]::new)), method);
            mapReturnType(method);
            String attribute = attributeName(method);
            if (attribute != null) {
                (method.getParameterCount() == 0 ? mGetters : mSetters).put(attribute, method);
            } else {
                Impact impact = method.getAnnotation(Impact.class);
                operations.add(new MBeanOperationInfo(method.getName(), describe(method), parameters(method),
                        typeName(method), impact != null ? impact.value() : MBeanOperationInfo.UNKNOWN,
                        descriptor(method)));
            }
        }
        List<MBeanAttributeInfo> attributes = new ArrayList<>();
        for (String attribute : union(mGetters.keySet(), mSetters.keySet())) {
            Method getter = mGetters.get(attribute);
            Method setter = mSetters.get(attribute);
            attributes.add(new MBeanAttributeInfo(attribute,
                    getter != null ? typeName(getter) : setter.getParameterTypes()[0].getName(),
                    describe(getter != null ? getter : setter), getter != null, setter != null,
                    getter != null && getter.getName().startsWith("is"),
                    getter != null ? descriptor(getter) : ImmutableDescriptor.EMPTY_DESCRIPTOR));
        }
        mInfo = new MBeanInfo(impl.getClass().getName(),
                describe(iface.getAnnotation(Description.class), iface.getName()),
                attributes.toArray(new MBeanAttributeInfo[0]), null,
                operations.toArray(new MBeanOperationInfo[0]), null);
    }

    private static Set<String> union(Set<String> first, Set<String> second) {
        Set<String> union = new TreeSet<>(first);
        union.addAll(second);
        return union;
    }

    private String typeName(Method method) {
        OpenType<?> openType = mOpenTypes.get(method);
        return openType != null ? openType.getClassName() : method.getReturnType().getName();
    }

    private Descriptor descriptor(Method method) {
        OpenType<?> openType = mOpenTypes.get(method);
        return openType == null ? ImmutableDescriptor.EMPTY_DESCRIPTOR
                : new ImmutableDescriptor(new String[] { "openType", "originalType" },
                                          new Object[] { openType, method.getGenericReturnType().getTypeName() });
    }

    /** Records how the method's result travels: a Map as TabularData, a type with a mapper as CompositeData. */
    private void mapReturnType(Method method) throws OpenDataException {
        Class<?> type = method.getReturnType();
        if (Map.class.isAssignableFrom(type)) {
            CompositeType row = new CompositeType(STRING_MAP, STRING_MAP, KEY_VALUE, KEY_VALUE,
                                                  new OpenType<?>[] { SimpleType.STRING, SimpleType.STRING });
            mOpenTypes.put(method, new TabularType(STRING_MAP, STRING_MAP, row, new String[] { "key" }));
        } else {
            Class<?> element = type.isArray() ? type.getComponentType() : type;
            CustomOpenTypeMapper<Object> mapper = mapperFor(element);
            if (mapper == null) {
                return;
            }
            mMappers.put(method, mapper);
            CompositeType composite = mapper.toCompositeType();
            mOpenTypes.put(method, type.isArray() ? new ArrayType<CompositeData[]>(1, composite) : composite);
        }
    }

    @SuppressWarnings("unchecked")
    private static CustomOpenTypeMapper<Object> mapperFor(Class<?> type) {
        if (type.isPrimitive() || type.getClassLoader() == null) {
            return null;
        }
        try {
            Class<?> mapper = Class.forName(type.getName() + "CustomOpenTypeMapper", true, type.getClassLoader());
            return (CustomOpenTypeMapper<Object>) mapper.getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the open type mapper of " + type.getName(), e);
        }
    }

    private Object toOpenData(Method method, Object value) throws OpenDataException {
        if (value instanceof Throwable thrown) {
            // a JMX client knows only the JDK's exception classes: the class name and localized message travel
            return new Exception(thrown.toString());
        }
        OpenType<?> openType = mOpenTypes.get(method);
        if (value == null || openType == null) {
            return value;
        }
        if (openType instanceof TabularType tabularType) {
            TabularDataSupport table = new TabularDataSupport(tabularType);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                table.put(new CompositeDataSupport(tabularType.getRowType(), KEY_VALUE,
                        new Object[] { text(entry.getKey()), text(entry.getValue()) }));
            }
            return table;
        }
        CustomOpenTypeMapper<Object> mapper = mMappers.get(method);
        if (value instanceof Object[] values) {
            CompositeData[] data = new CompositeData[values.length];
            for (int i = 0; i < values.length; i++) {
                data[i] = values[i] == null ? null : mapper.toCompositeData(values[i]);
            }
            return data;
        }
        return mapper.toCompositeData(value);
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }

    private static String attributeName(Method method) {
        String name = method.getName();
        int parameters = method.getParameterCount();
        Class<?> result = method.getReturnType();
        if (name.startsWith("get") && name.length() > 3 && parameters == 0 && result != void.class
            || name.startsWith("set") && name.length() > 3 && parameters == 1 && result == void.class) {
            return name.substring(3);
        }
        if (name.startsWith("is") && name.length() > 2 && parameters == 0 && result == boolean.class) {
            return name.substring(2);
        }
        return null;
    }

    private MBeanParameterInfo[] parameters(Method method) {
        Class<?>[] types = method.getParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        MBeanParameterInfo[] parameters = new MBeanParameterInfo[types.length];
        for (int i = 0; i < types.length; i++) {
            String name = "p" + (i + 1);
            Description description = null;
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Name n) {
                    name = n.value();
                } else if (annotation instanceof Description d) {
                    description = d;
                }
            }
            parameters[i] = new MBeanParameterInfo(name, types[i].getName(), describe(description, name));
        }
        return parameters;
    }

    private static String describe(Method method) {
        return describe(method.getAnnotation(Description.class), method.getName());
    }

    /** The annotation's text from its bundle; the key itself when the bundle has none. */
    private static String describe(Description description, String fallback) {
        if (description == null) {
            return fallback;
        }
        try {
            return ResourceBundle.getBundle(description.resourceBundleBaseName()).getString(description.resourceKey());
        } catch (MissingResourceException e) {
            return description.resourceKey();
        }
    }

    private static String key(String name, String[] signature) {
        return name + "(" + (signature == null ? "" : String.join(",", signature)) + ")";
    }

    /** Calls the implementation with the creator's context class loader; its exceptions reach the client unwrapped. */
    private Object call(Method method, Object[] arguments) throws MBeanException, ReflectionException {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(mLoader);
        try {
            return toOpenData(method, method.invoke(mImpl, arguments));
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Error error) {
                throw new RuntimeErrorException(error, error.getMessage());
            }
            throw new MBeanException((Exception) cause, cause.getMessage());
        } catch (OpenDataException e) {
            throw new MBeanException(e, e.getMessage());
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            throw new ReflectionException(e, e.getMessage());
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    @Override
    public Object getAttribute(String attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
        Method getter = mGetters.get(attribute);
        if (getter == null) {
            throw new AttributeNotFoundException(attribute);
        }
        return call(getter, null);
    }

    @Override
    public void setAttribute(Attribute attribute) throws AttributeNotFoundException, MBeanException, ReflectionException {
        Method setter = mSetters.get(attribute.getName());
        if (setter == null) {
            throw new AttributeNotFoundException(attribute.getName());
        }
        call(setter, new Object[] { attribute.getValue() });
    }

    @Override
    public AttributeList getAttributes(String[] attributes) {
        AttributeList list = new AttributeList();
        for (String attribute : attributes) {
            try {
                list.add(new Attribute(attribute, getAttribute(attribute)));
            } catch (Exception e) {
                // JMX leaves an attribute that cannot be read out of the list
            }
        }
        return list;
    }

    @Override
    public AttributeList setAttributes(AttributeList attributes) {
        AttributeList list = new AttributeList();
        for (Attribute attribute : attributes.asList()) {
            try {
                setAttribute(attribute);
                list.add(attribute);
            } catch (Exception e) {
                // JMX leaves an attribute that cannot be set out of the list
            }
        }
        return list;
    }

    @Override
    public Object invoke(String actionName, Object[] params, String[] signature) throws MBeanException,
                                                                                       ReflectionException {
        Method method = mMethods.get(key(actionName, signature));
        if (method == null && signature == null) {
            int count = params == null ? 0 : params.length;
            List<Method> candidates = mMethods.values().stream()
                    .filter(m -> m.getName().equals(actionName) && m.getParameterCount() == count)
                    .collect(Collectors.toList());
            method = candidates.size() == 1 ? candidates.get(0) : null;
        }
        if (method == null) {
            throw new ReflectionException(new NoSuchMethodException(key(actionName, signature)));
        }
        return call(method, params);
    }

    @Override
    public MBeanInfo getMBeanInfo() {
        return mInfo;
    }

    @Override
    public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
        if (!(mImpl instanceof MBeanRegistration registration)) {
            return name;
        }
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(mLoader);
        try {
            return registration.preRegister(server, name);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    @Override
    public void postRegister(Boolean registrationDone) {
        if (mImpl instanceof MBeanRegistration registration) {
            registration.postRegister(registrationDone);
        }
    }

    @Override
    public void preDeregister() throws Exception {
        if (mImpl instanceof MBeanRegistration registration) {
            registration.preDeregister();
        }
    }

    @Override
    public void postDeregister() {
        if (mImpl instanceof MBeanRegistration registration) {
            registration.postDeregister();
        }
    }
}
