/*
 * Converts MDSRepositoryDetail objects to and from JMX open data, which has three nested levels: a
 * repository type, a partition type held in its PartitionDetails array, and an application type
 * held in each partition's two application arrays. toCompositeType builds the repository type once
 * and caches it in a static field, while getPartitionsDetailType and getAppDetailType build a new
 * nested type on every call. toCompositeData walks a detail object from the repository down to its
 * applications, and from walks a CompositeData back up the same way using the same item names.
 * Each OpenDataException is logged and then rethrown wrapped in a RuntimeException.
 */
package oracle.mds.lcm.mbean.opentype;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.jmx.framework.mapping.CustomOpenTypeMapper;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.lcm.mbean.resource.MDSMBeanBundle;

/**
 * Defines the MDS Repository Detail Open Type Mapping.
 */
public class MDSRepositoryDetailCustomOpenTypeMapper implements CustomOpenTypeMapper<MDSRepositoryDetail> {

    /**
     * Cached repository type; it stays null until the first toCompositeType call, and calls after
     * that return the stored instance.
     */
    private static CompositeType sType = null;
    /**
     * Item keys shared by all three composite levels; NAME is the key of the repository, partition
     * and application types alike, so getPartitionDetails and getAppDetails can both read it by
     * the same constant.
     */
    private static final String NAME = "Name";
    private static final String TYPE = "Type";
    private static final String PARTITIONS = "Partitions";
    private static final String PARTITION_DETAILS = "PartitionDetails";
    private static final String JNDI = "Jndi";
    private static final String JDBC_URL = "JdbcUrl";
    private static final String DB_VENDOR = "DbVendor";
    private static final String DB_NAME = "DbName";
    private static final String DB_USER = "DbUser";
    private static final String PATH = "Path";
    private static final String DEPLOYED_APPS = "DeployedApplications";
    private static final String REFERENCING_APPS = "ReferencingApplications";

    /**
     * Item descriptions are looked up in the MBean resource bundle once, when the class is
     * initialized.
     */
    private static final String NAME_DESC = MDSMBeanBundle.get("NAME_DESC");
    private static final String TYPE_DESC = MDSMBeanBundle.get("TYPE_DESC");
    private static final String PARTITIONS_DESC = MDSMBeanBundle.get("PARTITIONS_DESC");
    private static final String PARTITION_DETAIL_DESC = MDSMBeanBundle.get("PARTITION_DETAIL_DESC");
    private static final String JNDI_DESC = MDSMBeanBundle.get("JNDI_DESC");
    private static final String JDBC_URL_DESC = MDSMBeanBundle.get("JDBC_URL_DESC");
    private static final String DB_VENDOR_DESC = MDSMBeanBundle.get("DB_VENDOR_DESC");
    private static final String DB_NAME_DESC = MDSMBeanBundle.get("DB_NAME_DESC");
    private static final String DB_USER_DESC = MDSMBeanBundle.get("DB_USER_DESC");
    private static final String PATH_DESC = MDSMBeanBundle.get("PATH_DESC");
    private static final String APP_NAME_DESC = MDSMBeanBundle.get("APP_NAME_DESC");
    private static final String DEPLOYED_APPS_DESC = MDSMBeanBundle.get("DEPLOYED_APPS_DESC");
    private static final String REFERENCING_APPS_DESC = MDSMBeanBundle.get("REFERENCING_APPS_DESC");
    private static final String PARTITION_COMPOSITE_TYPE_DESC = MDSMBeanBundle.get("PARTITION_DETAIL_COMPOSITE_DESC");
    private static final String APP_COMPOSITE_TYPE_DESC = MDSMBeanBundle.get("APP_DETAIL_COMPOSITE_DESC");
    private static final String COMPOSITE_TYPE_DESC = MDSMBeanBundle.get("REPOSITORY_DETAIL_COMPOSITE_DESC");


    /**
     * Repository item order must match sItemDescs, the OpenType array in toCompositeType, the
     * value array in toCompositeData and the numeric indexes in from; all hold ten entries, and
     * index 3 is PartitionDetails.
     */
    private static final String [] sItemNames = {
        NAME,TYPE,PARTITIONS,PARTITION_DETAILS,JNDI,JDBC_URL,DB_VENDOR,DB_NAME,DB_USER, PATH
    };

    private static final String [] sItemDescs = {
        NAME_DESC, TYPE_DESC, PARTITIONS_DESC, PARTITION_DETAIL_DESC, JNDI_DESC, JDBC_URL_DESC, DB_VENDOR_DESC,
        DB_NAME_DESC, DB_USER_DESC, PATH_DESC
    };

    /**
     * Partition items: the partition name and two arrays of application composites for deployed
     * and referencing applications.
     */
    private static final String [] sPartitionItemNames = {
        NAME, DEPLOYED_APPS, REFERENCING_APPS 
    };

    private static final String [] sPartitionItemDescs = {
        NAME_DESC, DEPLOYED_APPS_DESC, REFERENCING_APPS_DESC 
    };

    /**
     * The application type has one item, keyed by NAME but described with APP_NAME_DESC instead of
     * NAME_DESC.
     */
    private static final String [] sAppItemNames = { NAME };

    private static final String [] sAppItemDescs = { APP_NAME_DESC };

    public MDSRepositoryDetailCustomOpenTypeMapper() {
    }

    /**
     * The resulting types are as follows: Partitions is a one-dimensional String array, and
     * PartitionDetails is a one-dimensional array of the type returned by getPartitionsDetailType.
     */
    public CompositeType toCompositeType() {
        if (sType == null) {
            try {
                CompositeType pType = getPartitionsDetailType();
                sType = new CompositeType(MDSRepositoryDetail.class.getName(), 
                                          COMPOSITE_TYPE_DESC, 
                                          sItemNames,
                                          sItemDescs,
                                          new OpenType[] { SimpleType.STRING, SimpleType.STRING,
                                   new ArrayType<String>(1, SimpleType.STRING), new ArrayType<>(1, pType), 
                                   SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,
                                   SimpleType.STRING, SimpleType.STRING, SimpleType.STRING })
    ;
            } catch (OpenDataException e) {
                MDSLCMLogger.severe(e);
                throw new RuntimeException(e);
            }
        }
        return sType;
    }

    /**
     * Builds a fresh partition type on each call. toCompositeType and getPartitionCompositeData
     * both use it, and the two calls yield equal types because CompositeType equality compares the
     * type name and items. The same application type describes both application arrays.
     */
    private CompositeType getPartitionsDetailType() {
        CompositeType pType = null;
        try {
            CompositeType aType = getAppDetailType();
            pType = new CompositeType(MDSPartitionDetail.class.getName(), 
                                      PARTITION_COMPOSITE_TYPE_DESC, 
                                      sPartitionItemNames, sPartitionItemDescs, 
                                      new OpenType[] {SimpleType.STRING, 
                                                      new ArrayType<>(1, aType),
                                                      new ArrayType<>(1, aType) });
        } catch (OpenDataException e) {
            MDSLCMLogger.severe(e);
            throw new RuntimeException(e);
        }
        return pType;
    }

    private CompositeType getAppDetailType() {
        CompositeType aType = null;
        try {
            aType = new CompositeType(MDSAppDetail.class.getName(), 
                                      APP_COMPOSITE_TYPE_DESC, 
                                      sAppItemNames, sAppItemDescs, 
                                      new OpenType[] {SimpleType.STRING });
        } catch (OpenDataException e) {
            MDSLCMLogger.severe(e);
            throw new RuntimeException(e);
        }
        return aType;
    }

    /**
     * Converts each partition detail in array order, so two partitions produce a two-element cd
     * array. A null partition-detail array gives a null PartitionDetails item, and a null element
     * gives a null slot.
     */
    public CompositeData toCompositeData(MDSRepositoryDetail data) {
        try {
            String [] partitions = data.getPartitions();
            MDSPartitionDetail [] pd = data.getPartitionDetails();
            CompositeData [] cd = null;
            if (pd != null) {
                cd = new CompositeData[pd.length];
                for (int i = 0; i < pd.length; i++) {
                    cd[i] = getPartitionCompositeData(pd[i]);
                }
            }

            // Values are given in sItemNames order; the Partitions string array is passed in as
            // is.
            return new CompositeDataSupport(toCompositeType(), sItemNames,
                                            new Object[] {data.getName(), data.getType(), partitions,
                                                          cd,  data.getJndi(), data.getJdbcUrl(),
                                                          data.getDbVendor(), data.getDbName(), data.getDbUser(), 
                                                          data.getPath() });
        } catch (OpenDataException ode) {
            MDSLCMLogger.severe(ode);
            throw new RuntimeException(ode);
        }
    }

    /**
     * A null partition returns null, so its slot in the caller's array stays null instead of
     * holding an empty composite.
     */
    private CompositeData getPartitionCompositeData(MDSPartitionDetail partition) {
        CompositeData pd = null;

        try {
            if (partition == null) {
                return pd;
            }

            MDSAppDetail [] dApps = partition.getDeployedApps();
            CompositeData [] deployed = null;
            if (dApps != null) {
                deployed = new CompositeData[dApps.length];
                for (int i = 0; i < dApps.length; i++) {
                    deployed[i] = getAppCompositeData(dApps[i]);
                }
            }

            // Referencing applications are converted in the same way as deployed ones, into the
            // array stored under ReferencingApplications.
            MDSAppDetail [] sApps = partition.getReferencingApps();
            CompositeData [] shared = null;
            if (sApps != null) {
                shared = new CompositeData[sApps.length];
                for (int i = 0; i < sApps.length; i++) {
                    shared[i] = getAppCompositeData(sApps[i]);
                }
            }

            // getPartitionsDetailType builds a new but equal type here, which is what the nested
            // array type in toCompositeType expects.
            pd = new CompositeDataSupport(getPartitionsDetailType(),
                                          sPartitionItemNames, 
                                          new Object[] {partition.getName(), deployed, shared });
            return pd;
        } catch (OpenDataException ode) {
            MDSLCMLogger.severe(ode);
            throw new RuntimeException(ode);
        }
    }

    /**
     * Wraps one application's name in a single-item composite of the application type.
     */
    private CompositeData getAppCompositeData(MDSAppDetail app) {
        try {
            return new CompositeDataSupport(getAppDetailType(), 
                                            sAppItemNames, 
                                            new Object[] { app.getName() });            
        } catch (OpenDataException ode) {
            MDSLCMLogger.severe(ode);
            throw new RuntimeException(ode);
        }
    }

    /**
     * Rebuilds a detail object by reading items at fixed positions in sItemNames. Every item
     * except PartitionDetails is cast directly; that one is converted back by getPartitionDetails.
     * A null input gives null.
     */
    public MDSRepositoryDetail from(CompositeData data) {
        if (data == null) {
            return null;
        }
        return new MDSRepositoryDetail(
                (String)data.get(sItemNames[0]),  
                (String)data.get(sItemNames[1]), 
                (String[])data.get(sItemNames[2]), 
                getPartitionDetails((CompositeData[])data.get(sItemNames[3])), 
                (String)data.get(sItemNames[4]),  
                (String)data.get(sItemNames[5]), 
                (String)data.get(sItemNames[6]),  
                (String)data.get(sItemNames[7]), 
                (String)data.get(sItemNames[8]),
                (String)data.get(sItemNames[9]));
    }

    /**
     * Reverses getPartitionCompositeData: a null array gives null, a null element stays null, and
     * each partition's two application arrays are read by their item keys.
     */
    private MDSPartitionDetail[] getPartitionDetails(CompositeData[] partitions) {
        if (partitions == null) {
            return null;
        }
        MDSPartitionDetail[] pd = new MDSPartitionDetail[partitions.length];
        for (int i = 0; i < partitions.length; i++) {
            if (partitions[i] != null) {
                pd[i] = new MDSPartitionDetail((String)partitions[i].get(NAME),
                                               getAppDetails((CompositeData[])partitions[i].get(DEPLOYED_APPS)),
                                               getAppDetails((CompositeData[])partitions[i].get(REFERENCING_APPS)));
            }
        }
        return pd;
    }

    /**
     * Rebuilds each application from its NAME item, keeping the array order; a null array gives
     * null.
     */
    private MDSAppDetail[] getAppDetails(CompositeData[] apps) {
        if (apps == null) {
            return null;
        }
        MDSAppDetail[] ad = new MDSAppDetail[apps.length];
        for (int i = 0; i < apps.length; i++) {
            ad[i] = new MDSAppDetail((String)apps[i].get(NAME));
        }
        return ad;
    }
}
