/*
 * Locates the MDS configuration used by lifecycle operations and turns it into metadata stores and
 * standalone MDS instances. The mds-config element comes either from the application's
 * META-INF/adf-config.xml on the context classloader or from a URL carried in an MDSLCMContext.
 * From that element the single deploy-target store usage is picked, its properties are validated
 * into a connection map, and a file or database store is built from the map. createMDSInstance
 * wraps a given store in a fresh configuration under a counter-based name, and cleanupMDSInstance
 * releases such an instance. Other helpers read the configuration and read-only flag of the
 * instance attached to the current ADFContext.
 */
package oracle.mds.internal.lcm.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.logging.Level;

import oracle.adf.share.ADFContext;
import oracle.mds.config.ContentConfig;
import oracle.mds.config.CustConfig;
import oracle.mds.config.CustLayerConfig;
import oracle.mds.config.DocumentCacheConfig;
import oracle.mds.config.FileTypeConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.config.MDSConfigurationException;
import oracle.mds.config.NamespaceConfig;
import oracle.mds.config.PConfig;
import oracle.mds.config.TypeConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.config.ConfigurationUtils;
import oracle.mds.internal.config.jaxb.MdsConfigType;
import oracle.mds.internal.config.jaxb.MetadataStoreType;
import oracle.mds.internal.config.jaxb.MetadataStoreUsage;
import oracle.mds.internal.config.jaxb.PersistenceConfigType;
import oracle.mds.internal.config.jaxb.PropertyType;
import oracle.mds.internal.lcm.MDSLCMContext;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.multitenancy.TenantScope;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.MetadataStore;
import oracle.mds.persistence.stores.db.DBMetadataStore;
import oracle.mds.persistence.stores.file.FileMetadataStore;
import oracle.mds.transfer.MDSTransfer;
import oracle.mds.versioning.VersionedNamespaceConfig;
import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLElement;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class LCMConfigUtil
{

    /**
     * Property names read from a store definition; they also serve as the keys of the connection
     * map built by getConnectionInfo and read by both createMetadataStore variants that take a map
     * or store element.
     */
    public static final String PARTITION_NAME = "partition-name";
    public static final String JNDI_DATASOURCE = "jndi-datasource";
    public static final String METADATA_PATH = "metadata-path";
    public static final String REPOSITORY_NAME = "repository-name";

    /**
     * Compared exactly against the store's class-name attribute, so a store declared with any
     * other class string fails validation in getConnectionInfo.
     */
    public static final String FILE_REPOS_CLASS = "oracle.mds.persistence.stores.file.FileMetadataStore";
    public static final String DB_REPOS_CLASS = "oracle.mds.persistence.stores.db.DBMetadataStore";

    //name of Application's config file
    private static final String ADF_CONFIG_XML = "META-INF/adf-config.xml"; //NOI18N
    private static final String SLASH = "/";

    /**
     * Counter that makes each instance name from createMDSInstance distinct; it is only changed
     * inside that synchronized method, so concurrent callers never get the same suffix.
     */
    private static long sMDSInstanceCount = 0;


    /**
     * Requires a current ADFContext with an MDSInstance attached, since both are used without a
     * null check; returns the configuration of that running instance rather than parsing any file.
     */
    public static MDSConfig getMDSConfig() throws MDSException
    {
        //get MDS instance
        ADFContext ctx = ADFContext.getCurrent();
        MDSLCMLogger.debug("Got ADFContext: " + ctx);

        MDSInstance inst = (MDSInstance)ctx.getMDSInstanceAsObject();
        MDSLCMLogger.debug("Got MDSInstance: " + inst);

        //get mds configuration
        MDSConfig mdsConfig = inst.getMDSConfig();
        MDSLCMLogger.debug("Got MDSConfig: " + mdsConfig);
        return mdsConfig;
    }

    /**
     * Returns null when adf-config.xml is not on the context classloader or has no mds-config
     * element; any parse or other failure is rethrown wrapped in an IOException.
     */
    public static Element getMDSConfigElement() throws IOException
    {
        Element mdsConfigElm = null;

        InputStream is = null;
        ClassLoader cl;
        try
        {
            cl = Thread.currentThread().getContextClassLoader();

            MDSLCMLogger.debug("Using classloader: " + cl);

            //get 'mds-config' fragment from application's config file
            MDSLCMLogger.debug("Got adf-config.xml: " + cl.getResource(ADF_CONFIG_XML));
            is = cl.getResourceAsStream(ADF_CONFIG_XML);
            // A missing resource is not an error here; callers such as
            // createMetadataStore(MDSLCMContext) turn the null into a MISSING_MDS_CONFIG_ELEMENT
            // exception.
            if (is == null)
                return null;

            DOMParser dp = new DOMParser();

            //need to preserve the spaces
            dp.setPreserveWhitespace(true);
            // The early return below still runs the finally block, so the stream is closed even
            // when no mds-config element is found.
            dp.parse(is);
            // get the mds-config element
            Element elem = dp.getDocument().getDocumentElement();
            // getElementsByTagName searches all descendants of the root, and only the first match
            // is used if several exist.
            NodeList nl = elem.getElementsByTagName("mds-config");
            if (nl == null || nl.getLength() == 0)
                return null;

            // The cast assumes the Oracle XML parser created the node, which holds because
            // DOMParser here is the oracle.xml.parser.v2 implementation.
            mdsConfigElm = ConfigurationUtils.updateConfigNamespace((XMLElement)nl.item(0));
        }
        catch (Exception ex)
        {
            // Checked and unchecked failures alike, including SAXException from parsing, reach
            // callers only as IOException.
            throw new IOException(ex);
        }
        finally
        {
            if (is != null)
                is.close();
        }

        return mdsConfigElm;
    }

    /**
    Extract the partition-name, jndi-datasource, metadata-path and
    repository-name from the store element and validate them against
    the store class. A file metadata store needs partition-name and
    metadata-path, a db metadata store needs partition-name and
    jndi-datasource; otherwise an exception is thrown.
    */
    public static HashMap<String, String> getConnectionInfo(MetadataStoreType storeElm) throws MDSConfigurationException
    {
        // A null store element is rejected before any property is read, so the method never
        // returns null: it either returns a validated map or throws.
        if (storeElm == null)
            throw new MDSConfigurationException(MDSExceptionKey.INVALID_STORE_DEFINITION, null);

        //Retrieve class-name
        String className = storeElm.getClassName();

        HashMap<String, String> map = new HashMap<String, String>();

        List<PropertyType> properties = storeElm.getProperty();
        // Properties are taken in list order, so if a name repeats, the later non-blank value
        // overwrites the earlier one in the map.
        ListIterator<PropertyType> iter = properties.listIterator();
        boolean foundPartition = false;
        boolean foundDataSource = false;
        boolean foundXMLPath = false;

        //Parse the property-name/property-value attributes, validate
        //them and store them in a hashMap
        while (iter.hasNext())
        {
            PropertyType prop = iter.next();
            String propName = prop.getName();
            String value = prop.getValue();
            // Blank or whitespace-only values count as absent, so partition-name set to "  " fails
            // validation exactly as if it were missing.
            if (value == null || "".equals(value.trim()))
                continue;
            if (PARTITION_NAME.equals(propName))
            {
                map.put(PARTITION_NAME, value);
                foundPartition = true;
            }
            else if (JNDI_DATASOURCE.equals(propName))
            {
                map.put(JNDI_DATASOURCE, value);
                foundDataSource = true;
            }
            else if (METADATA_PATH.equals(propName))
            {
                map.put(METADATA_PATH, value);
                foundXMLPath = true;
            }
            else if (REPOSITORY_NAME.equals(propName))
            {
                map.put(REPOSITORY_NAME, value);
            }
        }

        //If it is a file store, check if the partition and metadata-path
        //were found in the input stream.
        //Error cases could be metadata-path alone in the props and no
        //partition name or vice versa
        if (FILE_REPOS_CLASS.equals(className))
        {
            // Example: a file store with metadata-path but no partition-name skips both branches
            // above and throws DEPLOY_PARTITION_NOT_SPECIFIED, not METADATAPATH_NULL.
            if (foundPartition && foundXMLPath)
                return map;
            else if (foundPartition)
                throw new MDSConfigurationException(MDSExceptionKey.METADATAPATH_NULL, null);
            else
                throw new MDSConfigurationException(MDSExceptionKey.DEPLOY_PARTITION_NOT_SPECIFIED, null);
        }

        //If it is a db store check if partition and datasource were
        //found in the input stream
        //Error cases could be jndi-datasource alone in the props and no
        //partition name or vice versa
        if (DB_REPOS_CLASS.equals(className))
        {
            // For a db store, metadata-path may also sit in the map when present; only
            // partition-name and jndi-datasource are required.
            if (foundPartition && foundDataSource)
                return map;
            else if (foundPartition)
                throw new MDSConfigurationException(MDSExceptionKey.DATASOURCE_NOT_SPECIFIED, null);
            else
                throw new MDSConfigurationException(MDSExceptionKey.DEPLOY_PARTITION_NOT_SPECIFIED, null);
        }

        //Error case if it is neither a file store nor a db store
        throw new MDSConfigurationException(MDSExceptionKey.ERROR_INVALID_PROPERTY_VALUE, new Object[]{className, "class-name"});
    }

    /**
     * Converts the element to the JAXB bean and returns null when persistence-config, its store
     * usages or the usage list are absent; otherwise exactly one usage must be marked as deploy
     * target.
     */
    public static MetadataStoreType getMetadataStoreElement(Element mdsConfig) throws MDSConfigurationException
    {
        MetadataStoreType storeElm = null;


        //get the bean from adf-config element
        MdsConfigType mdsc = (MdsConfigType)ConfigurationUtils.getBeanFromElement(mdsConfig);

        MDSLCMLogger.debug("got MDSConfigTypeBean");

        PersistenceConfigType pc = mdsc.getPersistenceConfig();
        if (pc == null)
            return null;

        PersistenceConfigType.MetadataStoreUsages msus = pc.getMetadataStoreUsages();
        if (msus == null)
            return null;

        List<MetadataStoreUsage> msu = msus.getMetadataStoreUsage();
        if (msu == null)
            return null;

        Iterator<MetadataStoreUsage> i = msu.iterator();
        MetadataStoreUsage usage = null,
                           dTarget = null;
        boolean multipleDeployTargets = false,
                deployTargetFound = false;
        // The first deploy-target usage is kept in dTarget; any later one only sets the flag, and
        // the loop finishes so that an empty or target-free list reaches the not-found check.
        while (i.hasNext())
        {
            usage = i.next();
            if (deployTargetFound && usage.isDeployTarget())
            {
                multipleDeployTargets = true;
            }
            else
                if (usage.isDeployTarget())
                {
                    deployTargetFound = true;
                    dTarget = usage;
                }
        }
        // Not-found is checked before the duplicate case, and an empty usage list also ends here.
        if (!deployTargetFound)
            throw new MDSConfigurationException(MDSExceptionKey.DEPLOY_TARGET_NOT_FOUND, null);

        if (multipleDeployTargets)
            throw new MDSConfigurationException(MDSExceptionKey.MULTIPLE_DEPLOY_TARGETS, null);

        //get the metadata-store element
        storeElm = dTarget.getMetadataStore();

        return storeElm;
    }

    /**
     * Reads mds-config from the URL in the context, so context must be non-null and carry the
     * ADF_CONFIG_XML parameter.
     */
    public static MetadataStoreType getDeployTargetStore(MDSLCMContext context) throws IOException, SAXException,
                                                                                       MDSConfigurationException
    {
        Element mdsConfigElm = getDeployTargetMDSConfigElement(context);
        return getMetadataStoreElement(mdsConfigElm);
    }

    /**
    * Gets the read only mode setting
    * @return true if the readOnlyModeEnabled property is set to true, false otherwise
    */
    public static boolean getReadOnlyMode() throws MDSConfigurationException
    {
        boolean readOnlyMode = false;

        //get MDS instance
        ADFContext ctx = ADFContext.getCurrent();
        MDSLCMLogger.debug("Got ADFContext: " + ctx);

        MDSInstance inst = (MDSInstance)ctx.getMDSInstanceAsObject();
        MDSLCMLogger.debug("Got MDSInstance: " + inst);

        // Read from the persistence manager of the running instance, unlike the private overload
        // below, which reads the flag from a config element.
        readOnlyMode = inst.getPersistenceManager().isReadOnlyModeEnabled();

        MDSLCMLogger.debug("Got ReadOnlyMode: " + readOnlyMode);

        return readOnlyMode;

    }

    /**
     * Synchronized so that the counter increment and the name derived from it stay paired across
     * threads; each call yields a new name, so getOrCreateInstance never reuses an instance made
     * by an earlier call.
     */
    public static synchronized MDSInstance createMDSInstance(TypeConfig typeConfig,
                                                FileTypeConfig fileTypeConfig,
                                                PConfig appPConfig,
                                                CustConfig custConfig,
                                                MetadataStore store,
                                                String labelName,
                                                boolean turnOffInstanceCache,
                                                TenantId tenantId) throws MDSException
    {

        sMDSInstanceCount++;
        DocumentCacheConfig docCacheConfig = new DocumentCacheConfig(false, 0);
        Namespace ns = null;
        // With multitenancy the root namespace gets GLOBAL scope only when tenantId equals
        // TenantId.GLOBAL; any other tenant id, including null, gives TENANT scope.
        boolean mtEnabled = appPConfig.isMultiTenantEnabled();
        if (mtEnabled)
        {
            TenantScope baseScope = TenantId.GLOBAL.equals(tenantId) ? TenantScope.GLOBAL : TenantScope.TENANT;
            ns = Namespace.create(SLASH, null, baseScope, null);
        }
        else
        {
            ns = Namespace.create(SLASH);
        }
        // A non-null labelName yields a versioned namespace config bound to that label; both cases
        // produce a one-element array over the root "/".
        NamespaceConfig[] nsConfArray = createNamespaceConfig(ns, store, labelName, docCacheConfig);

        PConfig pConfig = null;
        ContentConfig contentConfig = appPConfig.getContentConfig();
        List<CustLayerConfig> custLayerCfgList = appPConfig.getCustLayerConfig();
        CustLayerConfig[] custLayerConfig = custLayerCfgList.toArray(new CustLayerConfig[0]);
        // Customization layer configs from the application are passed on only in the multitenant
        // case; otherwise only content config is carried over.
        if (mtEnabled)
        {
            pConfig = new PConfig(nsConfArray, custLayerConfig, contentConfig, false, Integer.valueOf(0), Integer.valueOf(0),
                                  true);
        }
        else
        {
            pConfig = new PConfig(nsConfArray, contentConfig, false, Integer.valueOf(0), Integer.valueOf(0));
        }
        MDSConfig mdsConfig = new MDSConfig(typeConfig, pConfig, custConfig, fileTypeConfig);
        // Example: the third call in a JVM builds the name NOAPP_LCM_oracle.mds.core.MDSInstance3,
        // since the counter was already incremented above.
        String instanceName = "NOAPP_LCM_" + MDSInstance.class.getName() + sMDSInstanceCount;
        MDSInstance mdsInstance = null;

        // The tenant id goes to getOrCreateInstance only when the application config has
        // multitenancy enabled; otherwise it is used nowhere.
        if (mtEnabled)
        {
            mdsInstance = MDSInstance.getOrCreateInstance(instanceName, mdsConfig, turnOffInstanceCache, tenantId);
        }
        else
        {
            mdsInstance = MDSInstance.getOrCreateInstance(instanceName, mdsConfig, turnOffInstanceCache);
        }
        return mdsInstance;
    }

    /**
     * Pairs with createMDSInstance; null is ignored, and transfer resources are released before
     * the instance itself is released by name.
     */
    public static void cleanupMDSInstance(MDSInstance mdsInstance)
    {
        if (mdsInstance != null)
        {
            MDSTransfer.release(mdsInstance);
            MDSInstance.releaseInstance(mdsInstance.getName());
        }
    }

    /**
     * The cast selects the context overload, so the store comes from the application's own
     * adf-config.xml.
     */
    public static MetadataStore createMetadataStore() throws MDSException, IOException, SAXException
    {
        return createMetadataStore((MDSLCMContext)null);
    }

    /**
     * Builds the deploy-target store from mds-config, taking the read-only flag from the same
     * element, so the running ADFContext is not consulted.
     */
    public static MetadataStore createMetadataStore(MDSLCMContext context) throws IOException, SAXException, MDSException
    {
        Element mdsConfigElm = null;
        if (context == null)
            // If no context is provided, read the MDS config element
            // from the application's own config file.
            mdsConfigElm = getMDSConfigElement();
        else
            mdsConfigElm = LCMConfigUtil.getDeployTargetMDSConfigElement(context);

        // Covers both a missing resource and a config without mds-config; when a context is given,
        // whether a null can come back depends on ConfigurationUtils.getConfigElement.
        if (mdsConfigElm == null)
            throw new MDSLCMException(MDSExceptionKey.MISSING_MDS_CONFIG_ELEMENT, new Object[]{ADF_CONFIG_XML});

        boolean readOnlyMode = getReadOnlyMode(mdsConfigElm);
        MetadataStoreType storeElm = LCMConfigUtil.getMetadataStoreElement(mdsConfigElm);
        return createMetadataStore(storeElm, readOnlyMode);
    }

    /**
     * Chooses the store kind from the map: without metadata-path a DBMetadataStore gets the whole
     * map; with it a FileMetadataStore is built, using partition-name when present.
     */
    public static MetadataStore createMetadataStore(HashMap<String, String> conn) throws MDSException
    {
        MetadataStore mstore = null;
        MethodTimer timer = null;
        try
        {
            // Timing is set up only at FINEST level, so no MethodTimer is created in normal runs.
            if (MDSLCMLogger.isLoggable(Level.FINEST))
            {
                timer = new MethodTimer();
                timer.start();
            }
            String partition = conn.get(PARTITION_NAME);
            MDSLCMLogger.debug("Partition: " + partition);
            String mPath = conn.get(METADATA_PATH);
            MDSLCMLogger.debug("mPath: " + mPath);
            // The JNDI name is fetched only for logging; DBMetadataStore receives the full map and
            // reads what it needs from it.
            if (mPath == null)
            {
                String jndiDS = conn.get(JNDI_DATASOURCE);
                MDSLCMLogger.debug("jndiDS: " + jndiDS);

                mstore = new DBMetadataStore(conn);
            }
            else
            {
                if (partition == null)
                    mstore = new FileMetadataStore(mPath);
                else
                    mstore = new FileMetadataStore(mPath, partition);
            }
        }
        finally
        {
            // Runs in finally, so the elapsed time is logged even when store construction throws.
            if (timer != null)
            {
                timer.stop();

                long time = timer.getDurationMillis();
                MDSLCMLogger.debug("Time taken to create metadata store: "
                                   + time
                                   + " millis.");
            }
        }

        return mstore;
    }

    /**
     * Expects the context parameter ADF_CONFIG_XML to hold a URL; the cast fails with
     * ClassCastException for any other type.
     */
    private static Element getDeployTargetMDSConfigElement(MDSLCMContext context) throws IOException, SAXException
    {
        URL adfConfigURL = (URL)context.getParam("ADF_CONFIG_XML");
        return ConfigurationUtils.getConfigElement(adfConfigURL, "mds-config");
    }

    /**
     * Defaults to false when persistence-config or its read-only-mode element is absent; only an
     * explicit enabled flag turns it on.
     */
    private static boolean getReadOnlyMode(Element mdsConfig) throws MDSConfigurationException
    {
        boolean readOnlyMode = false;

        //get the bean from adf-config element
        MdsConfigType mdsc = (MdsConfigType)ConfigurationUtils.getBeanFromElement(mdsConfig);

        MDSLCMLogger.debug("got MDSConfigTypeBean");

        PersistenceConfigType pc = mdsc.getPersistenceConfig();
        if (pc != null)
        {
            PersistenceConfigType.ReadOnlyMode mode = pc.getReadOnlyMode();
            if (mode != null)
                readOnlyMode = mode.isEnabled();
        }

        return readOnlyMode;
    }

    /**
     * Each call builds new config objects from the supplied namespace, store and cache settings.
     */
    private static NamespaceConfig[] createNamespaceConfig(Namespace namespace,
                                                           MetadataStore store,
                                                           String labelName,
                                                           DocumentCacheConfig docCacheConfig)
    {
        NamespaceConfig[] nsConfArray = null;
        if (labelName != null)
        {
            VersionedNamespaceConfig vNsConf =
                new VersionedNamespaceConfig(namespace, store, labelName, docCacheConfig);
            nsConfArray = new NamespaceConfig[] { vNsConf };
        }
        else
        {
            nsConfArray = new NamespaceConfig[] { new NamespaceConfig(namespace, store, docCacheConfig) };
        }
        return nsConfArray;
    }

    /**
     * Check order matters: metadata-path is tested before jndi-datasource, so a store definition
     * carrying both always yields a file store.
     */
    private static MetadataStore createMetadataStore(MetadataStoreType storeElm, boolean readOnlyMode) throws MDSException
    {
        try
        {
            // get the information on the appropriate metadata store type and properties
            Map<String, String> conn = getConnectionInfo(storeElm);

            // getConnectionInfo either returns a map holding partition-name or throws, so this
            // check and the partition check below never fail for maps it produces.
            if (conn != null)
            {
                String partName = conn.get(PARTITION_NAME);

                // We cannot have a null partition coming out of ConnectionInfo
                // if connection info has returned a valid map ...
                if (partName == null)
                    throw new MDSConfigurationException(MDSExceptionKey.DEPLOY_PARTITION_NOT_SPECIFIED, null);

                // ... cause its either jndi or metadata-path
                // check for metadata path first
                String metaPath = conn.get(METADATA_PATH);
                // The store constructor receives the inverse of readOnlyMode; the db branch below
                // passes it the same way.
                if (metaPath != null)
                    return new FileMetadataStore(metaPath, partName, !readOnlyMode);

                // then check for the jndi datasource
                String jndiName = conn.get(JNDI_DATASOURCE);
                if (jndiName != null)
                    return new DBMetadataStore(jndiName, !readOnlyMode, false, partName);
            }

            // Reached only when the map has neither metadata-path nor jndi-datasource.
            throw new MDSConfigurationException(MDSExceptionKey.INVALID_STORE_DEFINITION, null);
        }
        // MDSConfigurationException is a subtype of MDSException so catch both
        catch (MDSException x)
        {
            throw x;
        }
    }

    /**
     * Private constructor; all members are static and the class is final.
     */
    private LCMConfigUtil()
    {
    }

}
