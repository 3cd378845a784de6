// Stand-in for oracle.mds.config.CustClassListMapping: a <match path=..> of cust-config and its customization classes.
package oracle.mds.config;

import oracle.mds.cust.CustClassList;
import oracle.mds.exception.MDSException;

public class CustClassListMapping {
    private final CustClassList mList;

    public CustClassListMapping(CustClassList list) {
        mList = list;
    }

    public CustClassList getCustClassList() throws MDSException {
        return mList;
    }
}
