// Stand-in for oracle.security.jps.service.idstore.IdentityStoreService: opens the identity store of tenants.
package oracle.security.jps.service.idstore;

import java.io.IOException;

import oracle.security.idm.IdentityStore;

public class IdentityStoreService {
    public IdentityStore getIdmStore() throws IOException {
        return new IdentityStore();
    }
}
