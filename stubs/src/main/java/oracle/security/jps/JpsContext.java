// Stand-in for oracle.security.jps.JpsContext: a security context offering the identity store service.
package oracle.security.jps;

import oracle.security.jps.service.idstore.IdentityStoreService;

public class JpsContext {
    /** The identity store service; this context offers no other service. */
    public Object getServiceInstance(Class<IdentityStoreService> serviceClass) {
        return new IdentityStoreService();
    }
}
