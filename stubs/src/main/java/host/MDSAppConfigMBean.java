// Stand-in for the interface of ADF's MDSAppConfig ADFConfig MBean: the attributes the MDS application usage supports read.
package host;

import javax.management.openmbean.CompositeData;

public interface MDSAppConfigMBean {
    CompositeData getAppMetadataRepositoryInfo();

    CompositeData[] getSharedMetadataRepositoryInfo();
}
