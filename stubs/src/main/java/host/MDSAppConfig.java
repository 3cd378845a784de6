// Stand-in for ADF's MDSAppConfig ADFConfig MBean: the MDS repositories and partitions a deployed application's adf-config uses.
package host;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MDSAppConfig implements MDSAppConfigMBean {
    public static final String NAME = "oracle.adf.share.config:name=MDSAppConfig,type=ADFConfig,ADFConfig=ADFConfig";

    private static final String[] CONNECTION_ITEMS = { "Repository", "Partition" };
    private static final String[] INFO_ITEMS = { "Connection" };

    private final CompositeData mDeployTarget;
    private final CompositeData[] mShared;

    /** Reads the metadata-store-usages of an adf-config.xml: the deploy target, and the others as shared stores. */
    public MDSAppConfig(InputStream adfConfig) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        NodeList usages = factory.newDocumentBuilder().parse(adfConfig)
                                 .getElementsByTagNameNS("*", "metadata-store-usage");
        CompositeType connectionType = new CompositeType("Connection", "MDS repository and partition",
                CONNECTION_ITEMS, CONNECTION_ITEMS, new OpenType<?>[] { SimpleType.STRING, SimpleType.STRING });
        CompositeType infoType = new CompositeType("MetadataRepositoryInfo", "MDS repository connection",
                INFO_ITEMS, INFO_ITEMS, new OpenType<?>[] { connectionType });
        CompositeData deployTarget = null;
        List<CompositeData> shared = new ArrayList<>();
        for (int i = 0; i < usages.getLength(); i++) {
            Element usage = (Element) usages.item(i);
            CompositeData info = info(infoType, connectionType, properties(usage));
            if (deployTarget == null && "true".equals(usage.getAttribute("deploy-target"))) {
                deployTarget = info;
            } else {
                shared.add(info);
            }
        }
        mDeployTarget = deployTarget != null ? deployTarget : info(infoType, connectionType, new HashMap<>());
        mShared = shared.toArray(new CompositeData[0]);
    }

    private static Map<String, String> properties(Element usage) {
        Map<String, String> properties = new HashMap<>();
        NodeList list = usage.getElementsByTagNameNS("*", "property");
        for (int i = 0; i < list.getLength(); i++) {
            Element property = (Element) list.item(i);
            properties.put(property.getAttribute("name"), property.getAttribute("value"));
        }
        return properties;
    }

    /** The repository is the store's repository-name, else its data source or its folder. */
    private static CompositeData info(CompositeType infoType, CompositeType connectionType,
                                      Map<String, String> properties) throws OpenDataException {
        String repository = properties.get("repository-name");
        if (repository == null) {
            repository = properties.getOrDefault("jndi-datasource", properties.get("metadata-path"));
        }
        CompositeData connection = new CompositeDataSupport(connectionType, CONNECTION_ITEMS,
                new Object[] { repository, properties.get("partition-name") });
        return new CompositeDataSupport(infoType, INFO_ITEMS, new Object[] { connection });
    }

    @Override
    public CompositeData getAppMetadataRepositoryInfo() {
        return mDeployTarget;
    }

    @Override
    public CompositeData[] getSharedMetadataRepositoryInfo() {
        return mShared.clone();
    }
}
