// Stand-in for oracle.mds.config.CustClassListMapping: a <match path=..> of cust-config and its customization classes.
package oracle.mds.config;

import oracle.mds.cust.CustClassList;
import oracle.mds.exception.MDSException;

public class CustClassListMapping {
    private final String mPath;
    private final CustClassList mList;

    public CustClassListMapping(String path, CustClassList list) {
        mPath = path;
        mList = list;
    }

    public CustClassList getCustClassList() throws MDSException {
        return mList;
    }
}
