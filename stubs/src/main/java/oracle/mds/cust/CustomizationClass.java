// Stand-in for oracle.mds.cust.CustomizationClass: a customization layer, named as in /mdssys/cust/<layer>/<value>/.
package oracle.mds.cust;

import oracle.mds.exception.MDSException;

public abstract class CustomizationClass {
    /** The name of the customization layer. */
    public abstract String getName() throws MDSException;
}
