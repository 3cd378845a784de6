// Stand-in for oracle.mds.transfer.SandboxTransferUnitList: the documents changed in a sandbox.
package oracle.mds.transfer;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.internal.transfer.TransferUtil;
import oracle.mds.naming.Namespace;

public class SandboxTransferUnitList {
    public static TransferUnitList create(MDSInstance instance, TransferOptions options, boolean includeLabeled,
                                          String sandboxName, Namespace namespace) throws MDSException {
        if (!instance.getMetadataStore().hasSandbox(instance.getTenantNumber(), sandboxName))
            throw TransferUtil.error("Sandbox " + sandboxName + " does not exist.");
        return TransferUnitList.select(instance, sandboxName, instance.listDocuments(sandboxName), null, options, true);
    }
}
