// Stand-in for oracle.mds.transfer.CustOption: written from its callers in this project.
package oracle.mds.transfer;

import java.util.List;
import oracle.mds.cust.CustClassList;
import oracle.mds.query.CustLayerFilter;

public class CustOption extends TransferOption {
    public CustOption(List<CustLayerFilter> arg0) {
    }

    public CustOption(TransOption arg0, CustClassList arg1, boolean arg2, boolean arg3) {
    }
}
