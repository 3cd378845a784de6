// Stand-in for oracle.mds.query.CustLayerFilter: selects the customizations of one layer, optionally of some values only.
package oracle.mds.query;

import java.util.List;

import oracle.mds.exception.MDSException;

public class CustLayerFilter {
    private final String mLayer;
    private final List<String> mValues;

    public CustLayerFilter(String layer) throws MDSException {
        this(layer, null);
    }

    public CustLayerFilter(String layer, List<String> values) throws MDSException {
        mLayer = layer;
        mValues = values;
    }

    /** Whether a customization of the given layer and layer value passes this filter. */
    public boolean accepts(String layer, String value) {
        return mLayer.equals(layer) && (mValues == null || mValues.contains(value));
    }
}
