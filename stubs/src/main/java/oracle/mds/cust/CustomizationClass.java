// Stand-in for oracle.mds.cust.CustomizationClass: written from its callers in this project.
package oracle.mds.cust;

import oracle.mds.exception.MDSException;

public class CustomizationClass {
    public String getName() throws MDSException {
        throw new UnsupportedOperationException();
    }
}
