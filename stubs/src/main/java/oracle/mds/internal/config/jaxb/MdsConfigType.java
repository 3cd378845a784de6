// Stand-in for oracle.mds.internal.config.jaxb.MdsConfigType: the <mds-config> element as a bean (DOM, no JAXB runtime).
package oracle.mds.internal.config.jaxb;

import oracle.mds.config.MDSConfigurationException;
import oracle.mds.internal.config.ConfigurationUtils;

import org.w3c.dom.Element;

public class MdsConfigType {
    private final Element mElement;

    public MdsConfigType(Element element) {
        mElement = element;
    }

    public PersistenceConfigType getPersistenceConfig() throws MDSConfigurationException {
        Element pc = ConfigurationUtils.child(mElement, "persistence-config");
        return pc == null ? null : new PersistenceConfigType(pc);
    }
}
