// Stand-in for oracle.mds.config.MDSConfig: the configuration of an MDS instance, read from <mds-config> or assembled.
package oracle.mds.config;

import java.io.IOException;
import java.util.List;

import oracle.mds.exception.MDSException;
import oracle.mds.internal.config.ConfigurationUtils;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class MDSConfig {
    private final TypeConfig mTypeConfig;
    private final PConfig mPConfig;
    private final CustConfig mCustConfig;
    private final FileTypeConfig mFileTypeConfig;
    private final DependencyConfig mDependencyConfig;

    public MDSConfig(TypeConfig typeConfig, PConfig pConfig, CustConfig custConfig, FileTypeConfig fileTypeConfig)
        throws MDSException {
        this(typeConfig, pConfig, custConfig, fileTypeConfig, null);
    }

    /** Reads an <mds-config> element (namespaced or plain). */
    public MDSConfig(Element mdsConfig) throws MDSException {
        // Only these five children are read in this stub, so others such as cache-config are
        // skipped, where MDS also reads its cache settings from the element.
        Element pc = ConfigurationUtils.child(mdsConfig, "persistence-config");
        Element cust = ConfigurationUtils.child(mdsConfig, "cust-config");
        Element type = ConfigurationUtils.child(mdsConfig, "type-config");
        Element fileType = ConfigurationUtils.child(mdsConfig, "file-type-config");
        Element dependency = ConfigurationUtils.child(mdsConfig, "untyped-dependency-config");
        mPConfig = pc == null ? null : new PConfig(pc);
        mCustConfig = cust == null ? null : CustConfig.fromElement(cust);
        mTypeConfig = type == null ? null : new TypeConfig(type);
        mFileTypeConfig = fileType == null ? null : new FileTypeConfig(fileType);
        mDependencyConfig = dependency == null ? null : new DependencyConfig(dependency);
    }

    /**
     * This stub drops cacheConfig and eventConfig, unlike MDS, which keeps them in the
     * configuration it builds.
     */
    public MDSConfig(TypeConfig typeConfig, PConfig pConfig, Object custConfig, FileTypeConfig fileTypeConfig,
                     CacheConfig cacheConfig, Object eventConfig, DependencyConfig dependencyConfig)
        throws MDSConfigurationException {
        this(typeConfig, pConfig, (CustConfig)custConfig, fileTypeConfig, dependencyConfig);
    }

    /** A configuration plus the configurations of components (merged into it; they add nothing here). */
    public MDSConfig(MDSConfig config, List<MDSComponentConfig> componentConfigs) throws MDSConfigurationException {
        this(config.mTypeConfig, config.mPConfig, config.mCustConfig, config.mFileTypeConfig,
             config.mDependencyConfig);
    }

    public MDSConfig(Object typeConfig, PConfig pConfig, Object custConfig) throws MDSException {
        this((TypeConfig)typeConfig, pConfig, (CustConfig)custConfig, null, null);
    }

    private MDSConfig(TypeConfig typeConfig, PConfig pConfig, CustConfig custConfig, FileTypeConfig fileTypeConfig,
                      DependencyConfig dependencyConfig) {
        mTypeConfig = typeConfig;
        mPConfig = pConfig;
        mCustConfig = custConfig;
        mFileTypeConfig = fileTypeConfig;
        mDependencyConfig = dependencyConfig;
    }

    public CustConfig getCustConfig() {
        return mCustConfig;
    }

    public DependencyConfig getDependencyConfig() {
        return mDependencyConfig;
    }

    /** No event handlers are configured by this stand-in's configurations. */
    public EventNotificationConfig getEventNotificationConfig() throws IOException, MDSException, SAXException {
        return null;
    }

    public FileTypeConfig getFileTypeConfig() {
        return mFileTypeConfig;
    }

    public PConfig getPConfig() {
        return mPConfig;
    }

    public TypeConfig getTypeConfig() {
        return mTypeConfig;
    }
}
