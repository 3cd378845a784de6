// Stand-in for oracle.mds.versioning.persistence.PurgeResult: written from its callers in this project.
package oracle.mds.versioning.persistence;

import java.io.IOException;
import oracle.mds.exception.MDSException;
import org.xml.sax.SAXException;

public class PurgeResult {
    public int getNumberOfVersionsPurged() throws IOException, MDSException, SAXException {
        throw new UnsupportedOperationException();
    }
}
