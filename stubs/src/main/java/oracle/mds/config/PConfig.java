// Stand-in for oracle.mds.config.PConfig: the persistence configuration (namespaces and their stores, read-only, multi-tenant).
package oracle.mds.config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.config.ConfigurationUtils;
import oracle.mds.internal.config.jaxb.MetadataStoreType;
import oracle.mds.internal.config.jaxb.MetadataStoreUsage;
import oracle.mds.internal.config.jaxb.PersistenceConfigType;
import oracle.mds.internal.config.jaxb.PropertyType;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.persistence.stores.file.FileMetadataStore;

import org.w3c.dom.Element;

public class PConfig {
    private final List<NamespaceConfig> mNamespaces;
    private final List<CustLayerConfig> mCustLayers;
    private final ContentConfig mContentConfig;
    private final boolean mReadOnly;
    private final boolean mMultiTenant;

    public PConfig(NamespaceConfig[] namespaces, CustLayerConfig[] custLayers, ContentConfig contentConfig,
                   boolean readOnly, Integer retries, Integer retryInterval, boolean multiTenant)
        throws MDSConfigurationException {
        mNamespaces = namespaces == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(namespaces));
        mCustLayers = custLayers == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(custLayers));
        mContentConfig = contentConfig;
        mReadOnly = readOnly;
        mMultiTenant = multiTenant;
    }

    public PConfig(NamespaceConfig[] namespaces, ContentConfig contentConfig, boolean readOnly, Integer retries,
                   Integer retryInterval) throws MDSConfigurationException {
        this(namespaces, null, contentConfig, readOnly, retries, retryInterval, false);
    }

    /** The whole repository ("/") in one store. */
    public PConfig(MetadataStore store) throws MDSConfigurationException {
        this(new NamespaceConfig[] { new NamespaceConfig(root(), store) });
    }

    public PConfig(NamespaceConfig[] namespaces) throws MDSConfigurationException {
        this(namespaces, null, null, false, null, null, false);
    }

    /**
     * Reads <persistence-config>: <metadata-namespaces><namespace path=.. metadata-store-usage=../>, the
     * <metadata-store-usages> (a store made from class-name and properties), <read-only-mode enabled=../> and
     * <multi-tenant-mode enabled=../>.
     */
    public PConfig(Element persistenceConfig) throws MDSException {
        PersistenceConfigType bean = new PersistenceConfigType(persistenceConfig);
        mReadOnly = bean.getReadOnlyMode() != null && bean.getReadOnlyMode().isEnabled();
        mMultiTenant = ConfigurationUtils.isEnabled(persistenceConfig, "multi-tenant-mode");
        mCustLayers = new ArrayList<>();
        mContentConfig = null;
        Map<String, MetadataStore> stores = new HashMap<>();
        if (bean.getMetadataStoreUsages() != null)
            for (MetadataStoreUsage usage : bean.getMetadataStoreUsages().getMetadataStoreUsage())
                if (usage.getMetadataStore() != null)
                    stores.put(usage.getId(), createStore(usage.getMetadataStore(), !mReadOnly));
        mNamespaces = new ArrayList<>();
        Element namespaces = ConfigurationUtils.child(persistenceConfig, "metadata-namespaces");
        for (Element ns : ConfigurationUtils.children(namespaces, "namespace")) {
            String usage = ConfigurationUtils.attribute(ns, "metadata-store-usage");
            MetadataStore store = stores.get(usage);
            if (store == null)
                throw new MDSConfigurationException(MDSExceptionKey.ERROR_INVALID_PROPERTY_VALUE,
                                                    new Object[] { usage, "metadata-store-usage" });
            mNamespaces.add(new NamespaceConfig(Namespace.create(ns.getAttribute("path")), store));
        }
    }

    public ContentConfig getContentConfig() throws MDSConfigurationException {
        return mContentConfig;
    }

    public List<CustLayerConfig> getCustLayerConfig() throws MDSException {
        return mCustLayers;
    }

    public List<NamespaceConfig> getNamespaceConfig() throws MDSConfigurationException {
        return mNamespaces;
    }

    public boolean isMultiTenantEnabled() throws MDSException {
        return mMultiTenant;
    }

    private static Namespace root() throws MDSConfigurationException {
        try {
            return Namespace.create("/");
        } catch (MDSException e) {
            throw new MDSConfigurationException(MDSExceptionKey.INVALID_STORE_DEFINITION, null);
        }
    }

    private static MetadataStore createStore(MetadataStoreType type, boolean writable) throws MDSException {
        HashMap<String, String> props = new HashMap<>();
        for (PropertyType p : type.getProperty())
            props.put(p.getName(), p.getValue());
        String className = type.getClassName();
        if (FileMetadataStore.class.getName().equals(className)) {
            String partition = props.get("partition-name");
            return partition == null ? new FileMetadataStore(props.get("metadata-path"))
                                     : new FileMetadataStore(props.get("metadata-path"), partition, writable);
        }
        if (DBMetadataStore.class.getName().equals(className))
            return writable ? new DBMetadataStore(props)
                            : new DBMetadataStore(props.get("jndi-datasource"), false, false, props.get("partition-name"));
        throw new MDSConfigurationException(MDSExceptionKey.ERROR_INVALID_PROPERTY_VALUE,
                                            new Object[] { className, "class-name" });
    }
}
