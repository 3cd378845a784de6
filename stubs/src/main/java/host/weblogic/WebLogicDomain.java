// Stand-in for the WebLogic admin server's domain configuration: the edit MBean server (EditService, ConfigurationManager, domain tree) whose activation registers the runtime MBeans.
package host.weblogic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.JMException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.ReflectionException;

import oracle.as.jmx.framework.PlatformSupport;
import oracle.as.jmx.framework.PortableMBeanFactory;

import weblogic.jndi.Environment;

/**
 * The domain's configuration as the admin server keeps it. Its edit MBean server, bound in the naming tree as
 * {@code weblogic.management.mbeanservers.edit}, holds the {@code EditService}, this {@code ConfigurationManager}
 * and the edit tree: the {@code Domain} bean with its servers (the admin server and the server running the
 * application), JDBC system resources and file stores. Activating applies the edit tree to the runtime MBean
 * server: a new JDBC system resource is registered there with its descriptor beans and a
 * {@code JDBCDataSourceRuntime} per target server, a new file store with its directory; a destroyed one is
 * unregistered, runtime MBeans first. Undoing or stopping an edit drops the changes not activated.
 * <p>
 * The domain boots with no resources, or with the file store named by {@code -Dwls.fileStore=<name>=<directory>}.
 */
public class WebLogicDomain implements DynamicMBean {
    public static final String BOOT_FILE_STORE = "wls.fileStore";
    private static final String EDIT_SERVER = "weblogic.management.mbeanservers.edit";
    private static final String EDIT_TYPES = "weblogic.management.mbeanservers.edit.";

    private final MBeanServer runtimeServer;
    private final MBeanServer editServer = MBeanServerFactory.newMBeanServer();
    private final ConfigBean domain;
    /** Resources as last activated (copies of the edit tree), and their live copies on the runtime server. */
    private final Map<ObjectName, ConfigBean> activated = new LinkedHashMap<>();
    private final Map<ObjectName, ConfigBean> running = new LinkedHashMap<>();
    private ObjectName task;
    private int activations;

    /** Boots the domain configuration for the runtime MBean server: called before the MDS domain MBean registers. */
    public static void boot(MBeanServer runtimeServer) throws Exception {
        PlatformSupport platform = new PortableMBeanFactory().getPlatformSupport();
        WebLogicDomain configuration =
            new WebLogicDomain(runtimeServer, platform.getAdminServerName(), platform.getServerName());
        new Environment().getInitialContext().rebind(EDIT_SERVER, configuration.editServer);
        String fileStore = System.getProperty(BOOT_FILE_STORE);
        if (fileStore != null && fileStore.indexOf('=') > 0)
            configuration.bootFileStore(fileStore.substring(0, fileStore.indexOf('=')),
                                        fileStore.substring(fileStore.indexOf('=') + 1), platform.getAdminServerName());
    }

    private WebLogicDomain(MBeanServer runtimeServer, String... serverNames) throws JMException {
        this.runtimeServer = runtimeServer;
        domain = new ConfigBean("Domain", "base_domain");
        for (String serverName : new LinkedHashSet<>(Arrays.asList(serverNames)))
            if (serverName != null)
                domain.addChild(new ConfigBean("Server", serverName));
        domain.register(editServer);
        ObjectName configurationManager =
            new ObjectName("com.bea:Name=ConfigurationManager,Type=" + EDIT_TYPES + "ConfigurationManagerMBean");
        ConfigBean editService = new ConfigBean(EDIT_TYPES + "EditServiceMBean", "EditService");
        editService.setAttribute(new Attribute("ConfigurationManager", configurationManager));
        editService.register(editServer);
        editServer.registerMBean(this, configurationManager);
    }

    private void bootFileStore(String name, String directory, String adminServer) throws JMException {
        ObjectName fileStore = (ObjectName)domain.invoke("createFileStore", new Object[] {name}, null);
        editServer.setAttribute(fileStore, new Attribute("Directory", directory));
        editServer.invoke(fileStore, "addTarget", new Object[] {domain.invoke("lookupTarget", new Object[] {adminServer}, null)},
                          null);
        activate();
    }

    @Override
    public Object invoke(String operation, Object[] params, String[] signature) throws MBeanException,
                                                                                       ReflectionException {
        try {
            switch (operation) {
                case "startEdit":
                    return domain.getObjectName();
                case "save":
                    return null;
                case "activate": // the timeout may come as any Number
                    return activate();
                case "haveUnactivatedChanges":
                    return !added().isEmpty() || !removed().isEmpty();
                case "undoUnactivatedChanges":
                case "stopEdit":
                    undo();
                    return null;
                default:
            }
        } catch (JMException e) {
            throw new MBeanException(e, operation + " failed: " + e);
        }
        throw new ReflectionException(new NoSuchMethodException(operation), "No operation " + operation);
    }

    /** Applies the edit tree to the runtime server; the returned task carries the error that stopped it, if any. */
    private synchronized ObjectName activate() throws JMException {
        String error = null;
        try {
            for (ConfigBean resource : removed()) {
                running.remove(resource.getObjectName()).unregister();
                activated.remove(resource.getObjectName());
            }
            for (ConfigBean resource : added()) {
                ConfigBean live = resource.copy();
                live.register(runtimeServer);
                if (live.getType().equals("JDBCSystemResource"))
                    for (ObjectName target : (ObjectName[])resource.getAttribute("Targets")) {
                        String dataSource = live.getObjectName().getKeyProperty("Name");
                        live.addChild(new ConfigBean("JDBCDataSourceRuntime", dataSource, new ObjectName(
                            "com.bea:Name=" + dataSource + ",ServerRuntime=" + target.getKeyProperty("Name") +
                            ",Type=JDBCDataSourceRuntime")));
                    }
                running.put(resource.getObjectName(), live);
                activated.put(resource.getObjectName(), resource.copy());
            }
        } catch (JMException e) {
            error = e.toString();
        }
        if (task != null)
            editServer.unregisterMBean(task);
        ConfigBean activation = new ConfigBean(EDIT_TYPES + "ActivationTaskMBean", "ActivationTask-" + ++activations);
        activation.setAttribute(new Attribute("Error", error));
        activation.register(editServer);
        task = activation.getObjectName();
        return task;
    }

    /** Drops the changes not activated: the edit tree is set back to the activated resources. */
    private synchronized void undo() throws JMException {
        for (ConfigBean resource : added()) {
            domain.getChildren().remove(resource);
            resource.unregister();
        }
        for (ConfigBean resource : removed())
            domain.addChild(resource.copy());
    }

    private Map<ObjectName, ConfigBean> editedResources() {
        Map<ObjectName, ConfigBean> resources = new LinkedHashMap<>();
        for (ConfigBean child : domain.getChildren())
            if (!child.getType().equals("Server"))
                resources.put(child.getObjectName(), child);
        return resources;
    }

    private List<ConfigBean> added() {
        List<ConfigBean> added = new ArrayList<>(editedResources().values());
        added.removeIf(resource -> activated.containsKey(resource.getObjectName()));
        return added;
    }

    private List<ConfigBean> removed() {
        Set<ObjectName> edited = editedResources().keySet();
        List<ConfigBean> removed = new ArrayList<>(activated.values());
        removed.removeIf(resource -> edited.contains(resource.getObjectName()));
        return removed;
    }

    @Override
    public Object getAttribute(String attribute) throws AttributeNotFoundException {
        throw new AttributeNotFoundException(attribute);
    }

    @Override
    public void setAttribute(Attribute attribute) throws AttributeNotFoundException {
        throw new AttributeNotFoundException(attribute.getName());
    }

    @Override
    public AttributeList getAttributes(String[] attributes) {
        return new AttributeList();
    }

    @Override
    public AttributeList setAttributes(AttributeList attributes) {
        return new AttributeList();
    }

    @Override
    public MBeanInfo getMBeanInfo() {
        return new MBeanInfo(getClass().getName(), "ConfigurationManager", null, null, null, null);
    }
}
