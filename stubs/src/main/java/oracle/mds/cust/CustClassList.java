// Stand-in for oracle.mds.cust.CustClassList: written from its callers in this project.
package oracle.mds.cust;

import oracle.mds.exception.MDSException;

public class CustClassList {
    public CustClassList(CustomizationClass[] arg0) throws MDSException {
    }

    public CustomizationClass item(int arg0) throws MDSException {
        throw new UnsupportedOperationException();
    }

    public int size() throws MDSException {
        throw new UnsupportedOperationException();
    }
}
