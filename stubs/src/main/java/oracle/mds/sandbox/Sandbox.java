// Stand-in for oracle.mds.sandbox.Sandbox: destroys a sandbox of an MDS instance's store.
package oracle.mds.sandbox;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.PManager;

public class Sandbox {
    /** Removes the sandbox and the documents changed in it; an unknown sandbox is an error. */
    public static void destroySandbox(MDSInstance instance, String name, Namespace namespace) throws MDSException {
        PManager manager = instance.getPersistenceManager();
        SandboxHelper.store(manager).destroySandbox(manager.getTenantId(namespace), name);
    }
}
