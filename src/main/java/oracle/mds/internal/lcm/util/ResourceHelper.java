package oracle.mds.internal.lcm.util;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.mds.resource.MDSMessageKey;
import oracle.mds.util.MessageFormatResource;

/**
 * Helper class to manage loading of resource bundle files.
 */
public class ResourceHelper {
    /**
     * Get the message associated with a pattern id from the default resource bundle.
     * 
     * 
     * @param messageId
     *            ID of the message pattern to be retrieved
     * @return Pattern string associated with the message ID; this is sometimes processed further by
     *         replacing parameters in it using a list of parameter objects
     */
    public static String getMessage(String messageId) {
        return mResources.getMessage(messageId);
    }
    
    /**
     * This is a version on getMessage which allows caller to request server side message in selected call.
     */
    public static String getMessage(String messageId, Locale locale){
        if(null == locale){
            return getMessage(messageId);
        }
        ResourceBundle rb = ResourceBundle.getBundle("oracle.mds.internal.resource.MDSMessages", locale);
        MessageFormatResource formatter = new MessageFormatResource(rb);
        return formatter.getMessage(messageId);        
    }

    public static String getMessage(MDSMessageKey messageKey) {
        return mResources.getMessage(messageKey.toString());
    }
    
    /**
     * This is a version on getMessage which allows caller to request server side message in selected call.
     */
    public static String getMessage(MDSMessageKey messageKey, Locale locale){
        if(null == locale){
            return getMessage(messageKey);
        }        
        ResourceBundle rb = ResourceBundle.getBundle("oracle.mds.internal.resource.MDSMessages", locale);
        MessageFormatResource formatter = new MessageFormatResource(rb);
        return formatter.getMessage(messageKey.toString());        
    }

    /**
     * Get the formatted message for messageKey containing substitution strings formatted using the
     * params array.
     * 
     * @param messageKey
     *            Key identifying message to be output
     * @param params
     *            Array of Objects used to format the message
     * @return The formatted message
     */
    public static String getMessage(MDSMessageKey messageKey, Object[] params) {
        return mResources.getMessage(messageKey.toString(), params);
    }
    
    /**
     * This is a version on getMessage which allows caller to request server side message in selected call.
     */
    public static String getMessage(MDSMessageKey messageKey, Object[] params, Locale locale){
        if(null == locale){
            return getMessage(messageKey, params);
        }               
        ResourceBundle rb = ResourceBundle.getBundle("oracle.mds.internal.resource.MDSMessages", locale);
        MessageFormatResource formatter = new MessageFormatResource(rb);
        return formatter.getMessage(messageKey.toString(), params);        
    }
    
    /**
     * This is a version on getMessage which allows caller to request server side message in selected call.
     */
    public static String getMessage(String messageId, Object param1, Locale locale){
        if(null == locale){
            return mResources.getMessage(messageId, param1);
        }               
        ResourceBundle rb = ResourceBundle.getBundle("oracle.mds.internal.resource.MDSMessages", locale);
        MessageFormatResource formatter = new MessageFormatResource(rb);
        return formatter.getMessage(messageId, param1);        
    }
    
    /**
     * Get the formatted message for messageKey containing substitution string formatted using the
     * param1 object.
     * 
     * @param messageKey
     *            Key identifying message to be output
     * @param param1
     *            Object with string representation containing partial information
     * @return The formatted message
     */
    public static String getMessage(MDSMessageKey messageKey, Object param1) {
        return mResources.getMessage(messageKey.toString(), param1);
    }
    
    /**
     * This is a version on getMessage which allows caller to request server side message in selected call.
     */
    public static String getMessage(MDSMessageKey messageKey, Object param1, Locale locale){
        if(null == locale){
            return getMessage(messageKey, param1);
        }               
        ResourceBundle rb = ResourceBundle.getBundle("oracle.mds.internal.resource.MDSMessages", locale);
        MessageFormatResource formatter = new MessageFormatResource(rb);
        return formatter.getMessage(messageKey.toString(), param1);        
    }    
    
    public static String getMessage(String messageId, Object param1, Object param2) {
        return mResources.getMessage(messageId, param1, param2);
    }

    /**
     * Get the formatted message for messageKey containing two substitution strings formatted using
     * the param1 and param2 object.
     * 
     * @param messageKey
     *            Key identifying message to be output
     * @param param1
     *            Object with string representation containing partial information
     * @param param2
     *            Object with string representation containing partial information
     * @return The formatted message
     */
    public static String getMessage(MDSMessageKey messageKey, Object param1, Object param2) {
        return mResources.getMessage(messageKey.toString(), param1, param2);
    }
    
    /**
     * This is a version on getMessage which allows caller to request server side message in selected call.
     */
    public static String getMessage(MDSMessageKey messageKey, Object param1, Object param2, Locale locale){
        if(null == locale){
            return getMessage(messageKey, param1, param2);
        }               
        ResourceBundle rb = ResourceBundle.getBundle("oracle.mds.internal.resource.MDSMessages", locale);
        MessageFormatResource formatter = new MessageFormatResource(rb);
        return formatter.getMessage(messageKey.toString(), param1, param2);        
    }    
    
    /**
     * This is a version on getMessage which allows caller to request server side message in selected call.
     */
    public static String getMessage(String messageId, Object param1, Object param2, Locale locale){
        if(null == locale){
            return getMessage(messageId, param1, param2);
        }               
        ResourceBundle rb = ResourceBundle.getBundle("oracle.mds.internal.resource.MDSMessages", locale);
        MessageFormatResource formatter = new MessageFormatResource(rb);
        return formatter.getMessage(messageId, param1, param2);        
    }       

    private static MessageFormatResource mResources = new MessageFormatResource("oracle.mds.internal.resource.MDSMessages");
}
