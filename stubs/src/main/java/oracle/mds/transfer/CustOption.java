// Stand-in for oracle.mds.transfer.CustOption: select customization documents, of some layers or of all but some.
package oracle.mds.transfer;

import java.util.List;

import oracle.mds.cust.CustClassList;
import oracle.mds.exception.MDSException;
import oracle.mds.query.CustLayerFilter;

public class CustOption extends TransferOption {
    private final List<CustLayerFilter> mFilters;
    private final CustClassList mExcluded;

    /** The customizations that pass one of the filters. */
    public CustOption(List<CustLayerFilter> filters) {
        mFilters = filters;
        mExcluded = null;
    }

    /** The customizations of every layer except the excluded classes' layers. */
    public CustOption(TransOption transOption, CustClassList excluded, boolean includeAllLayers, boolean translationsOnly) {
        mFilters = null;
        mExcluded = excluded;
    }

    /** Whether a customization of that layer and value is selected. */
    public boolean accepts(String layer, String value) throws MDSException {
        if (mFilters == null)
            return mExcluded == null || !mExcluded.hasLayer(layer);
        for (CustLayerFilter filter : mFilters)
            if (filter.accepts(layer, value))
                return true;
        return false;
    }
}
