// Stand-in for JBoss's deployment scanner and JCA data-source deployer: deploy/*-ds.xml as jboss.jca and jboss.jdbc MBeans.
package host.jboss;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DataSourceDeployer {
    private static final long SCAN_MILLIS = 200;

    private final File mDeployDir;
    private final MBeanServer mServer;
    private final Map<File, List<ObjectName>> mDeployed = new HashMap<>();

    public DataSourceDeployer(File deployDir, MBeanServer server) {
        mDeployDir = deployDir;
        mServer = server;
    }

    /** Deploys the data sources there are now, then keeps scanning the deploy folder. */
    public void start() {
        scan();
        ScheduledExecutorService scanner = Executors.newSingleThreadScheduledExecutor(task -> {
            Thread thread = new Thread(task, "jboss-deployment-scanner");
            thread.setDaemon(true);
            return thread;
        });
        scanner.scheduleWithFixedDelay(this::scan, SCAN_MILLIS, SCAN_MILLIS, TimeUnit.MILLISECONDS);
    }

    private synchronized void scan() {
        File[] files = mDeployDir.listFiles((dir, name) -> name.endsWith("-ds.xml"));
        List<File> present = files == null ? List.of() : List.of(files);
        for (File file : new ArrayList<>(mDeployed.keySet())) {
            if (!present.contains(file)) {
                unregister(mDeployed.remove(file));
            }
        }
        for (File file : present) {
            // A scan acts only on files added or removed since the last one. JBoss's scanner also
            // redeploys a descriptor whose modification time changes, so an edited *-ds.xml here
            // keeps its first MBeans until the file is removed.
            if (!mDeployed.containsKey(file)) {
                deploy(file);
            }
        }
    }

    private void deploy(File file) {
        List<ObjectName> names = new ArrayList<>();
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
            // This stub deploys only local-tx-datasource entries and ignores any xa-datasource and
            // no-tx-datasource entries in the same file, which JBoss would also deploy.
            NodeList dataSources = root.getElementsByTagName("local-tx-datasource");
            for (int i = 0; i < dataSources.getLength(); i++) {
                Element ds = (Element)dataSources.item(i);
                String jndi = text(ds, "jndi-name");
                ObjectName binding = new ObjectName("jboss.jca:name=" + jndi + ",service=DataSourceBinding");
                ObjectName cm = new ObjectName("jboss.jca:name=" + jndi + ",service=LocalTxCM");
                ObjectName pool = new ObjectName("jboss.jca:name=" + jndi + ",service=ManagedConnectionPool");
                ObjectName factory = new ObjectName("jboss.jca:name=" + jndi + ",service=ManagedConnectionFactory");
                register(names, binding, new Service(attributes("JndiName", jndi, "ConnectionManager", cm), null));
                register(names, cm, new Service(attributes("ManagedConnectionPool", pool,
                                                           "SecurityDomainJndiName", text(ds, "security-domain")), null));
                register(names, pool, new Service(attributes("ManagedConnectionFactoryName", factory), null));
                register(names, factory, new Service(attributes(), attributes("ConnectionURL", text(ds, "connection-url"),
                                                                              "DriverClass", text(ds, "driver-class"),
                                                                              "UserName", text(ds, "user-name"))));
                register(names, new ObjectName("jboss.jdbc:datasource=" + jndi + ",service=metadata"),
                         new Service(attributes("TypeMapping", text(ds, "type-mapping")), null));
            }
        } catch (Exception x) {
            // not (completely) written yet: undo and try again on the next scan
            unregister(names);
            return;
        }
        mDeployed.put(file, names);
    }

    private void register(List<ObjectName> names, ObjectName name, Service service) throws Exception {
        mServer.registerMBean(service, name);
        names.add(name);
    }

    /** Unregisters in reverse order: the jboss.jdbc metadata MBean first. */
    private void unregister(List<ObjectName> names) {
        for (int i = names.size() - 1; i >= 0; i--) {
            try {
                mServer.unregisterMBean(names.get(i));
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }

    private static String text(Element parent, String tag) {
        NodeList elements = parent.getElementsByTagName(tag);
        return elements.getLength() == 0 ? null : elements.item(0).getTextContent().trim();
    }

    private static Map<String, Object> attributes(Object... namesAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            map.put((String)namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }

    /** A deployed JCA/JDBC service: read-only attributes, and for a managed connection factory its properties. */
    private static class Service implements DynamicMBean {
        private final Map<String, Object> mAttributes;
        private final Map<String, Object> mFactoryAttributes;

        Service(Map<String, Object> attributes, Map<String, Object> factoryAttributes) {
            mAttributes = attributes;
            mFactoryAttributes = factoryAttributes;
        }

        @Override public Object getAttribute(String name) throws AttributeNotFoundException {
            if (!mAttributes.containsKey(name)) {
                throw new AttributeNotFoundException(name);
            }
            return mAttributes.get(name);
        }

        @Override public AttributeList getAttributes(String[] names) {
            AttributeList list = new AttributeList();
            for (String name : names) {
                if (mAttributes.containsKey(name)) {
                    list.add(new Attribute(name, mAttributes.get(name)));
                }
            }
            return list;
        }

        @Override public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
            throw new AttributeNotFoundException(attribute.getName() + " is read-only");
        }

        @Override public AttributeList setAttributes(AttributeList attributes) {
            return new AttributeList();
        }

        @Override public Object invoke(String operation, Object[] params, String[] signature) throws ReflectionException {
            if (mFactoryAttributes == null || !"getManagedConnectionFactoryAttribute".equals(operation)) {
                throw new ReflectionException(new NoSuchMethodException(operation));
            }
            return mFactoryAttributes.get((String)params[0]);
        }

        @Override public MBeanInfo getMBeanInfo() {
            List<MBeanAttributeInfo> attributes = new ArrayList<>();
            mAttributes.forEach((name, value) -> attributes.add(
                new MBeanAttributeInfo(name, value == null ? String.class.getName() : value.getClass().getName(),
                                       name, true, false, false)));
            MBeanOperationInfo[] operations = mFactoryAttributes == null ? new MBeanOperationInfo[0]
                : new MBeanOperationInfo[] { new MBeanOperationInfo(
                    "getManagedConnectionFactoryAttribute", "A property of the managed connection factory",
                    new MBeanParameterInfo[] { new MBeanParameterInfo("name", String.class.getName(), "property name") },
                    String.class.getName(), MBeanOperationInfo.INFO) };
            return new MBeanInfo(getClass().getName(), "JBoss data-source service",
                                 attributes.toArray(new MBeanAttributeInfo[0]), null, operations, null);
        }
    }
}
