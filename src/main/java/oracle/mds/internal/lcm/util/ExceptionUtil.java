/*
 * Logs the given exception at debug level and returns a new Exception or RuntimeException that
 * carries only its localized message; the locale argument is used only on the MDSException branch.
 */
package oracle.mds.internal.lcm.util;

import java.util.Locale;

import oracle.mds.exception.MDSException;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.lcm.exception.MDSLCMException;

public class ExceptionUtil
{
    // Get a localized message and pass that to the MBean exception
    public static Exception createGenericMBeanException(Exception ex, Locale locale)
    {
        MDSLCMLogger.debug(ex);

        String msg = null;
        if (ex instanceof MDSLCMException)
        {
            msg = ex.getLocalizedMessage();
        }
        else if(ex instanceof MDSException)
        {
            msg = ((MDSException)ex).getLocalizedMessage(locale);
        }
        else
        {
            msg = ex.getLocalizedMessage();
        }

        // Only the checked or unchecked kind and the message survive, because the original
        // exception is not attached as the cause of the new one.
        if (ex instanceof RuntimeException)
        {
            return new RuntimeException(msg);
        }
        else
        {
            return new Exception(msg);
        }
    }

}
