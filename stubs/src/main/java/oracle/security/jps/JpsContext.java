// Stand-in for oracle.security.jps.JpsContext: written from its callers in this project.
package oracle.security.jps;

import oracle.security.jps.service.idstore.IdentityStoreService;

public class JpsContext {
    public Object getServiceInstance(Class<IdentityStoreService> arg0) {
        throw new UnsupportedOperationException();
    }
}
