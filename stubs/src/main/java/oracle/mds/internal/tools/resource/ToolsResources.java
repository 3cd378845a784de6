// Stand-in for oracle.mds.internal.tools.resource.ToolsResources: the texts the transfer tools print.
package oracle.mds.internal.tools.resource;

import java.util.ListResourceBundle;

public class ToolsResources extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return new Object[][]{
            {"NOTE", "NOTE:"},
            {"TRANSFER_DONE_MSG", "The transfer is done."},
            {"TRANSFER_FAILURE_MSG", "Some documents failed to transfer: see the failed documents list."},
            {"DELETE_DONE_MSG", "The delete is done."},
            {"DELETE_FAILURE_MSG", "Some documents failed to delete: see the failed documents list."},
        };
    }
}
