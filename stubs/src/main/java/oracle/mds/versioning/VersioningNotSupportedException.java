// Stand-in for oracle.mds.versioning.VersioningNotSupportedException: written from its callers in this project.
package oracle.mds.versioning;

import java.io.IOException;
import oracle.mds.exception.MDSException;
import org.xml.sax.SAXException;

public class VersioningNotSupportedException extends MDSException {
    public VersioningNotSupportedException() throws IOException, MDSException, SAXException {
    }
}
