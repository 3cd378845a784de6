// Stand-in for oracle.mds.cust.CustClassList: an ordered list of customization classes.
package oracle.mds.cust;

import oracle.mds.exception.MDSException;

public class CustClassList {
    private final CustomizationClass[] mClasses;

    public CustClassList(CustomizationClass[] classes) throws MDSException {
        mClasses = classes == null ? new CustomizationClass[0] : classes.clone();
    }

    public CustomizationClass item(int index) throws MDSException {
        return mClasses[index];
    }

    public int size() throws MDSException {
        return mClasses.length;
    }

    /** Whether a class of this layer name is in the list. */
    public boolean hasLayer(String layer) throws MDSException {
        for (CustomizationClass cc : mClasses)
            if (cc.getName().equals(layer))
                return true;
        return false;
    }
}
