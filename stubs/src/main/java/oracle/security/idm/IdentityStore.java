// Stand-in for oracle.security.idm.IdentityStore: written from its callers in this project.
package oracle.security.idm;

public class IdentityStore {
}
