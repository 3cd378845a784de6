// Stand-in for oracle.mds.internal.cust.GenericCC: written from its callers in this project.
package oracle.mds.internal.cust;

import oracle.mds.exception.MDSException;

public class GenericCC {
    public GenericCC(String arg0, Object arg1) throws MDSException {
    }
}
