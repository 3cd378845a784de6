// Stand-in for oracle.mds.internal.util.MDSLogger: the MDS logger over java.util.logging (logger "oracle.mds").
package oracle.mds.internal.util;

import java.util.logging.Logger;

import oracle.mds.resource.MDSMessageKey;
import oracle.mds.util.MessageFormatResource;

public class MDSLogger {
    private static final Logger LOGGER = Logger.getLogger("oracle.mds");
    private static final MessageFormatResource MESSAGES = new MessageFormatResource("oracle.mds.internal.resource.MDSMessages");

    /** Logs the text of <code>key</code> (formatted with <code>param</code>) with the throwable. */
    public static void logThrowable(MDSLogLevel level, String className, String methodName, MDSMessageKey key, Object param, Exception thrown) {
        if (LOGGER.isLoggable(level.getLevel())) {
            LOGGER.logp(level.getLevel(), className, methodName, MESSAGES.getMessage(key.toString(), param), thrown);
        }
    }

    /** Logs that <code>methodName</code> of <code>className</code> is throwing. */
    public static void throwing(MDSLogLevel level, String className, String methodName, Exception thrown) {
        LOGGER.logp(level.getLevel(), className, methodName, "THROW", thrown);
    }
}
