package oracle.mds.internal.lcm;

import java.util.HashMap;

/**
 * This class can be used to pass key-value params used by MDS application-level lifecycle calls,
 * such as during application deployment or application startup time.
 */
public class MDSLCMContext
{
   public MDSLCMContext() {
   }

   /**
    * Key of the adf-config.xml param.
    */
   public static final String ADF_CONFIG_XML = "ADF_CONFIG_XML";

   /**
    * Key of the list of MAR files.
    */
   public static final String MAR_FILES = "MAR_FILES";


   /**
    * Key of the application id.
    */
   public static final String APPLICATION_ID = "APPLICATION_ID";


   /**
    * Adds a param, replacing any existing value for the same name.
    *
    * @param name
    * @param value
    */
   public void addParam(Object name, Object value)
   {
      try {
         addParam(name, value, true);
      } catch (Exception x) {
         x.printStackTrace();
      }
   }

   /**
    * Adds a param.
    *
    * @param name
    * @param value
    * @param overrideIfNameExists if false, an existing value for the name is kept
    */
   public void addParam(Object name, Object value, boolean overrideIfNameExists)
   {
      // HashMap accepts null names and values, so getParam returning null can mean either unset or
      // set to null.
      if (overrideIfNameExists) {
         properties.put(name, value);
      } else {
         // containsKey is used rather than a null check, so a name already mapped to null is also
         // kept.
         if (!properties.containsKey(name)) {
            properties.put(name, value);
         }
      }
   }

   /**
    * Removes a param.
    *
    * @param name
    */
   public void removeParam(Object name)
   {
      properties.remove(name);
   }

   /**
    * Returns the value of a param, or null if not set.
    *
    * @param name
    * @return
    */
   public Object getParam(Object name)
   {
      return properties.get(name);
   }

   /**
    * Plain HashMap with no locking; one context should be filled by one thread at a time.
    */
   private HashMap<Object, Object> properties = new HashMap<Object, Object>();
}
