// Stand-in for oracle.adf.share.ADFContext: the context of the application whose class loader is the thread's context loader.
package oracle.adf.share;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.mds.config.MDSConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.internal.config.ConfigurationUtils;

import org.w3c.dom.Element;

public class ADFContext {
    private static final Map<ClassLoader, ADFContext> sContexts = new WeakHashMap<>();
    private static int sCount;

    private final MDSInstance mInstance;

    private ADFContext(MDSInstance instance) {
        mInstance = instance;
    }

    /** The context of the current application, built once per class loader from its META-INF/adf-config.xml. */
    public static ADFContext getCurrent() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null)
            loader = ADFContext.class.getClassLoader();
        synchronized (sContexts) {
            ADFContext context = sContexts.get(loader);
            if (context == null) {
                context = new ADFContext(createInstance(loader));
                sContexts.put(loader, context);
            }
            return context;
        }
    }

    /** The application's MDS instance, or null when it has no mds-config. */
    public Object getMDSInstanceAsObject() {
        return mInstance;
    }

    private static MDSInstance createInstance(ClassLoader loader) {
        URL adfConfig = loader.getResource("META-INF/adf-config.xml");
        if (adfConfig == null)
            return null;
        try {
            Element mdsConfig = ConfigurationUtils.getConfigElement(adfConfig, "mds-config");
            return mdsConfig == null ? null
                                     : MDSInstance.getOrCreateInstance("ADFContext_" + (++sCount), new MDSConfig(mdsConfig));
        } catch (Exception e) {
            Logger.getLogger("oracle.adf.share").log(Level.WARNING, "No MDS instance for " + adfConfig, e);
            return null;
        }
    }
}
