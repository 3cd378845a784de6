package oracle.mds.internal.lcm.util;

import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.security.idm.IdentityStore;
import oracle.security.idm.util.IdentityHelper;
import oracle.security.jps.JpsContext;
import oracle.security.jps.JpsContextFactory;
import oracle.security.jps.service.idstore.IdentityStoreService;

/**
 * Factory class used to lookup tenant helper objects for {@link MultiTenancyUtil}.
 */
public class TenantHelperFactory {

    /**
     * The getter is synchronized like the setter, so callers see the helper most recently set.
     */
    public static synchronized TenantHelper getTenantHelper() {
        return sHelper;
    }

    /**
     * Protected method to set the tenant helper object.
     *
     * @param helper new tenant helper object to set; null restores the default helper
     */
    protected static synchronized void setTenantHelper(TenantHelper helper) {
        // A null argument restores the default, so getTenantHelper never returns null.
        sHelper = (helper == null) ? new IDMTenantHelper() : helper;
    }

    /** The current tenant helper object. */
    private static TenantHelper sHelper = new IDMTenantHelper();

    /**
     * Implementation of TenantHelper working with IDStore SPI.
     */
    private static class IDMTenantHelper extends TenantHelper {

        @Override
        public Long getTenantId(String tenantName) throws Exception {

            // The global tenant is answered without contacting the identity store.
            if (isGlobalName(tenantName)) return GLOBAL_ID;

            IdentityStore store = getIdentityStore();
            String tid = IdentityHelper.getTenantGUID(store, tenantName);
            MDSLCMLogger.debug("Got tenant ID for " + tenantName + ": " + tid);

            // A null GUID means the store does not know the tenant. A GUID that is not a decimal
            // number makes Long.valueOf throw NumberFormatException.
            return (tid == null) ? null : Long.valueOf(tid);
        }

        @Override
        public String getTenantName(Long tenantId) throws Exception {

            if (isGlobalId(tenantId)) return GLOBAL_NAME;

            IdentityStore store = getIdentityStore();
            String tid = Long.toString(tenantId.longValue());
            String name = IdentityHelper.getTenantName(store, tid);
            MDSLCMLogger.debug("Got tenant name for " + tid + ": " + name);
            return name;
        }

        /**
         * The store is looked up again from the current JPS context on every call rather than
         * being cached.
         */
        private IdentityStore getIdentityStore() throws Exception {
            JpsContextFactory ctxFactory = JpsContextFactory.getContextFactory();
            JpsContext ctx = ctxFactory.getContext();

            IdentityStoreService ids =
            (IdentityStoreService)ctx.getServiceInstance(IdentityStoreService.class);
            MDSLCMLogger.debug("Got IdentityStoreService: " + ids);

            IdentityStore store = ids.getIdmStore();
            MDSLCMLogger.debug("Got IdentityStore: " + store);
            return store;
        }
    }

    /**
     * Construct a new tenant helper factory object. This is protected so it cannot be instantiated
     * publicly.
     */
    protected TenantHelperFactory() {
    }
}
