// Stand-in for oracle.mds.transfer.VersionTransferUnitList: the documents changed between a label and the instance's label.
package oracle.mds.transfer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;

public class VersionTransferUnitList {
    /** The selected documents whose content at the instance's label differs from (or is absent at) fromLabel. */
    public static TransferUnitList create(MDSInstance instance, List patterns, TransferOptions options,
                                          boolean includeBase, boolean includeLabeled, String fromLabel)
        throws MDSException {
        List<String> changed = new ArrayList<>();
        for (String name : instance.listDocuments(null)) {
            byte[] before = instance.getMetadataStore().readDocument(instance.getTenantNumber(), null, fromLabel, name);
            if (before == null || !Arrays.equals(before, instance.readDocument(null, name)))
                changed.add(name);
        }
        return TransferUnitList.select(instance, null, changed, patterns, options, includeBase);
    }
}
