// Stand-in for oracle.security.jps.service.idstore.IdentityStoreService: written from its callers in this project.
package oracle.security.jps.service.idstore;

import oracle.security.idm.IdentityStore;

public class IdentityStoreService {
    public IdentityStore getIdmStore() {
        throw new UnsupportedOperationException();
    }
}
