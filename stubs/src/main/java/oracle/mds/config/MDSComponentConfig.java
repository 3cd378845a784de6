// Stand-in for oracle.mds.config.MDSComponentConfig: the MDS configurations contributed by components (none here).
package oracle.mds.config;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.exception.MDSException;

public class MDSComponentConfig {
    /** No component of this server contributes MDS configuration, so the list is empty. */
    public static List<MDSComponentConfig> getMDSComponentConfigList() throws MDSException {
        return new ArrayList<>();
    }
}
