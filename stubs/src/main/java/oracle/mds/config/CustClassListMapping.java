// Stand-in for oracle.mds.config.CustClassListMapping: written from its callers in this project.
package oracle.mds.config;

import oracle.mds.cust.CustClassList;
import oracle.mds.exception.MDSException;

public class CustClassListMapping {
    public CustClassList getCustClassList() throws MDSException {
        throw new UnsupportedOperationException();
    }
}
