// Stand-in for oracle.mds.config.MDSComponentConfig: written from its callers in this project.
package oracle.mds.config;

import java.util.List;
import oracle.mds.exception.MDSException;

public class MDSComponentConfig {
    public static List<MDSComponentConfig> getMDSComponentConfigList() throws MDSException {
        throw new UnsupportedOperationException();
    }
}
