// Stand-in for oracle.mds.query.CustLayerFilter: written from its callers in this project.
package oracle.mds.query;

import java.util.List;
import oracle.mds.exception.MDSException;

public class CustLayerFilter {
    public CustLayerFilter(String arg0) throws MDSException {
    }

    public CustLayerFilter(String arg0, List<String> arg1) throws MDSException {
    }
}
