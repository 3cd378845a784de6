/*
 * Resolves tenant names and ids and picks the customization namespace for LCM operations run by a
 * caller in a multi-tenant setting. When the LCM tests property is set, ids and names are built
 * straight from the given values; otherwise they are looked up through the TenantHelper returned
 * by TenantHelperFactory. lookupTenantId relies on getTenantId when multi-tenancy is on, and
 * otherwise uses getTenantName to obtain the global name to compare against.
 */
package oracle.mds.internal.lcm.util;

import java.util.Locale;

import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.MDSProperties;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.multitenancy.TenantId;
import oracle.mds.multitenancy.TenantScope;
import oracle.mds.naming.Namespace;
import oracle.mds.naming.NamespaceRestriction;

/**
 * MDS LCM internal helper functions to manage caller's context for multi-tenancy environment.
 */
public class MultiTenancyUtil {

    public static TenantId getTenantId(String tenantName) throws Exception {
        // In test mode no helper is consulted, so the name string itself becomes the tenant id.
        if (!MDSProperties.getMDSLCMTestsPropertyValue()) {
            TenantHelper tenantHelper = TenantHelperFactory.getTenantHelper();
            Long tenantIdLong = tenantHelper.getTenantId(tenantName);
            // The helper may return null for an unknown name; lookupTenantId later rejects a
            // result whose id is null.
            return TenantId.create(tenantIdLong);
        } else {
            return TenantId.create(tenantName);
        }
    }

    public static String getTenantName(Long tenantId) throws Exception {
        if (!MDSProperties.getMDSLCMTestsPropertyValue()) {
            TenantHelper tenantHelper = TenantHelperFactory.getTenantHelper();
            return tenantHelper.getTenantName(tenantId);
        } else {
            if (tenantId == null) {
                // A null id is turned into a string through TenantId.create rather than calling
                // toString on null.
                return TenantId.create(tenantId).toString();
            } else {
                return tenantId.toString();
            }
        }
    }

    public static TenantId lookupTenantId(String tenantName, boolean isAppMTEnabled, Locale locale) throws Exception {
        TenantId tenantId = null;
        if (isAppMTEnabled) {
            // Multi-tenancy is enabled but no tenant name was provided
            if (tenantName == null) {
                throw new MDSLCMException(MDSExceptionKey.TENANT_NOT_FOUND, new Object[] { tenantName }, locale);
            }

            // Look up the id of the specified tenant
            tenantId = getTenantId(tenantName);
        } else {
            // Multi-tenancy is disabled; the requested operation should be global, reject
            // any specified non-global tenant
            TenantId globalTenantId = TenantId.GLOBAL;
            String globalTenantName = getTenantName(globalTenantId.getTenantId());
            // The match is exact: with multi-tenancy off, a null name or the global name passes,
            // while a name such as "acme" fails with both names in the message.
            if (tenantName != null && !tenantName.equals(globalTenantName)) {
                throw new MDSLCMException(MDSExceptionKey.INVALID_OP_FOR_NON_GLOBAL_TENANT,
                                          new Object[] { tenantName, globalTenantName }, locale);
            }
            tenantId = globalTenantId;
        }

        // Check if the tenant was found
        if ((tenantId == null) || (tenantId.getTenantId() == null)) {
            // Catches unknown tenants from either branch, including a helper lookup that found
            // nothing.
            throw new MDSLCMException(MDSExceptionKey.TENANT_NOT_FOUND, new Object[] { tenantName }, locale);
        }

        return tenantId;
    }

    public static Namespace lookupNamespace(boolean isMultiTenantEnabled,
                                            TenantId tenantId) throws InvalidNamespaceException {
        if (!isMultiTenantEnabled) {
            // The returned namespace here doesn't matter
            return Namespace.create("/");
        }
        // Compared by reference, so only the TenantId.GLOBAL constant itself selects global scope;
        // any other instance gets tenant scope.
        if (tenantId == TenantId.GLOBAL) {
            return Namespace.createDefaultNamespace(NamespaceRestriction.CUSTOMIZATIONS, null,
                                                    TenantScope.GLOBAL);
        } else {
            return Namespace.createDefaultNamespace(NamespaceRestriction.CUSTOMIZATIONS, null,
                                                    TenantScope.TENANT);
        }
    }
}
