package oracle.mds.internal.lcm.domain;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

public class MDSApplication implements Serializable {
    private ObjectName mObjectName;
    private String mAppName;
    private String mServer;
    private String mRepository;
    private String mPartition;

    @ConstructorProperties({"objectName", "name", "server", "repository", "partition", "isDeployedAppInfo"})
    public MDSApplication(ObjectName objectName, String name, String server, String repository, String partition, boolean isDeployedAppInfo) {

        mObjectName = objectName;
        mAppName = name;
        mServer = server;
        mRepository = repository;
        mPartition = partition;
        mIsDeployedAppInfo = isDeployedAppInfo;
    }

    public ObjectName getObjectName() {
        return mObjectName;
    }

    public String getName() {
        return mAppName;
    }

    public String getServer() {
        return mServer;
    }

    public String getRepository() {
        return mRepository;
    }

    public String getPartition() {
        return mPartition;
    }

    /**
     * Return a list of shared repository info. The Map element has the
     * repository name as the key and the partition name as the value.
     *
     * @return the list of shared repository info
     */

    public List<Map<String, String>> getSharedRepositoryInfo() {
        return mSharedRepos;
    }

    /**
     * Add a shared repository participating in this application.
     *
     * @param repository the shared repository
     * @param partition  the partition used by this application
     */

    public void addSharedRepository(String repository, String partition) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(repository, partition);
        mSharedRepos.add(map);
    }

    public boolean isDeployedAppInfo() {
        return mIsDeployedAppInfo;
    }

    //A list of Map<repos_name, partition_name>
    private List<Map<String, String>> mSharedRepos = new ArrayList<Map<String, String>>();

    private boolean mIsDeployedAppInfo;
}
