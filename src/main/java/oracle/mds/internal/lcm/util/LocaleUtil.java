package oracle.mds.internal.lcm.util;

import java.util.Locale;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;

/**
 * LocaleUtil is a helper class responsible for retrieving locale.
 * The primary use case for this is to get the client locale from FMW.
 */
public class LocaleUtil{
    /**
     * Get the locale from client which required to display the right message to client.
     * For instance : When client accesses remote jconsole from UI client side locale is 
     * fetched using JMX PortableMBeanFactory. 
     * The client locale hasnt to be sent as part of parameters to be used for resource bundle . 
     * JMX mechanism returns client locale from FMW and populate it. 
     * It will be used to load spcified resource bundle. 
     */
    public static Locale getClientLocale() throws Exception {
        Locale aLocale = null;
        try {
            // currently portable mmbean factory is used to get locale from client jconsole
            aLocale = (new PortableMBeanFactory()).getLocale();
        } catch (Exception x) {
            throw x;
        }
        return aLocale;
    }
    
     /**
     * Get the locale from client which required to display the right message to client.
     * For instance : When client accesses remote jconsole from UI client side locale is 
     * fetched using JMX PortableMBeanFactory. 
     * The client locale hasnt to be sent as part of parameters to be used for resource bundle . 
     * JMX mechanism returns client locale from FMW and populate it. 
     * It will be used to load spcified resource bundle. 
     */
    public static Locale getClientLocaleWithoutException() {
        Locale aLocale = null;
        try {
            // currently portable mmbean factory is used to get locale from client jconsole
            aLocale = (new PortableMBeanFactory()).getLocale();
        } catch (Exception x) {
            // currently we wont throw error if for some reason client locale cant be fetched.
            MDSLCMLogger.warning(x);
        }
        return aLocale;
    }
 }
