/*
 * Holds the options of an LCM export and converts them to and from a flat string map, so the same
 * settings can be given as constructor arguments or as named properties. The map constructor reads
 * each key through typed helpers and delegates to the full constructor, which validates the
 * combination before storing anything. toExportProperties writes the non-null values back under
 * the same keys. List options travel as comma-joined strings and Boolean options as "true"/"false"
 * text. Unset Boolean options stay null, are left out of the map, and read as false through their
 * getters.
 */
package oracle.mds.internal.lcm.transfer;

import java.util.HashMap;
import java.util.Map;

import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.lcm.api.ExportParameters;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.transfer.TransferListener;

/**
 * This class is a specialization of ExportParameters with properties 
 * for the export operation
 * 
 */
public class LCMExportParameters extends ExportParameters
{

  /**
   * Joins array options when writing and is passed to String.split when reading; as a regular
   * expression a single comma matches only itself.
   */
  private static final String STR_SEPARATOR = ",";
  
  /**
   * These keys are used both when reading a property map and when writing one, so renaming a key
   * changes both directions.
   */
  private static final String DOCS                  = "docs";
  private static final String EXCLUDE_DOCS          = "exclude-docs";
  private static final String DOCS_FOR_CUST         = "docsForCust";
  private static final String EXCLUDE_DOCS_FOR_CUST = "excludeDocsForCust";
  private static final String RESTRICT_CUST_TO      = "restrict-cust-to";
  private static final String EXCLUDE_CUST_FOR      = "exclude-cust-for";
  private static final String EXCLUDE_ALL_CUST      = "exclude-all-cust";
  private static final String EXCLUDE_BASE_DOCS     = "exclude-base-docs";
  private static final String EXCLUDE_EXTENDED_METADATA = "exclude-extended-metadata";
  private static final String EXCLUDE_SEEDED_DOCS   = "exclude-seeded-docs";
  private static final String FROM_LABEL            = "from-label";
  private static final String TO_LABEL              = "to-label";
  private static final String TRANSFER_LISTENER     = "transfer-listener";
  
  private String mToLocation;
  private String [] mDocs;
  private String [] mExcludeDocs;
  private String [] mDocsForCust;
  private String [] mExcludeDocsForCust;
  private String [] mRestrictCustTo;
  private String [] mExcludeCustFor;
  /**
   * Boolean options are kept as objects so that null can mean unset; the boolean getters turn null
   * into false, and toExportProperties skips it.
   */
  private Boolean mExcludeAllCust;
  private Boolean mExcludeBaseDocs;
  private Boolean mExcludeExtendedMetadata;
  private Boolean mExcludeSeededDocs;
  private String mFromLabel;
  private String mToLabel;
  /**
   * Neither constructor sets this and it is not written to the property map; only
   * setCancelOnException changes it.
   */
  private Boolean mCancelOnException;
  private TransferListener mTransferListener;
  /**
   * Records whether the transfer-listener option was given; only this flag, not the listener
   * object, is written to the property map.
   */
  private Boolean mUseTransferListener;

  public LCMExportParameters(String toLocation, String [] docs, String [] excludeDocs, 
                             String [] docsForCust, String [] excludeDocsForCust,
                             String [] restrictCustTo, String [] excludeCustFor,
                             Boolean excludeAllCust, Boolean excludeBaseDocs, 
                             Boolean excludeExtendedMetadata, Boolean excludeSeededDocs,
                             String fromLabel, String toLabel, TransferListener transferListener, 
                             Boolean useTransferListener)
    throws MDSLCMException
  {    
    // Excluded documents are only accepted together with excludeSeededDocs.
    if ((excludeDocs == null && excludeDocsForCust == null) || 
        (excludeSeededDocs != null && excludeSeededDocs))
    {
      // A transfer-listener option without an actual listener is refused. The map constructor
      // always passes a null listener, so any transfer-listener key in the map, even one with the
      // value false, ends here and throws.
      if ((transferListener == null) && (useTransferListener != null))
      {
        throw new MDSLCMException(MDSExceptionKey.IMPORT_EXACT_COPY_W_TRANS_LISTENER);
      }
         
      // Arrays and the listener are stored as given, so a caller that keeps the same array sees
      // its later changes through the getters.
      mToLocation            = toLocation;
      mDocs                  = docs;
      mExcludeDocs           = excludeDocs;
      mDocsForCust           = docsForCust;
      mExcludeDocsForCust    = excludeDocsForCust;
      mRestrictCustTo        = restrictCustTo;
      mExcludeCustFor        = excludeCustFor;
      mExcludeAllCust        = excludeAllCust;
      mExcludeBaseDocs       = excludeBaseDocs;
      mExcludeExtendedMetadata = excludeExtendedMetadata;
      mExcludeSeededDocs     = excludeSeededDocs;
      mFromLabel             = fromLabel;
      mToLabel               = toLabel;
      mTransferListener      = transferListener;
      mUseTransferListener   = useTransferListener;
    }
    else
    {
      // Example: exclude-docs given and exclude-seeded-docs absent or false fails the first test
      // and ends here. If both exclude lists are null, the test passes whatever
      // exclude-seeded-docs says.
      throw new MDSLCMException(MDSExceptionKey.INVALID_EXCLUDE_DOCS);
    }
  }
  
  public LCMExportParameters(String toLocation, Map<String, String> properties) 
                             throws MDSLCMException
  {
    // Missing keys and a null map both yield null arguments, so an empty map builds parameters
    // with nothing set.
    this(toLocation,
         getStringArrayProperty(properties, DOCS),
         getStringArrayProperty(properties, EXCLUDE_DOCS),
         getStringArrayProperty(properties, DOCS_FOR_CUST),
         getStringArrayProperty(properties, EXCLUDE_DOCS_FOR_CUST),
         getStringArrayProperty(properties, RESTRICT_CUST_TO),
         getStringArrayProperty(properties, EXCLUDE_CUST_FOR),
         getBooleanProperty(properties, EXCLUDE_ALL_CUST),
         getBooleanProperty(properties, EXCLUDE_BASE_DOCS),
         getBooleanProperty(properties, EXCLUDE_EXTENDED_METADATA),
         getBooleanProperty(properties, EXCLUDE_SEEDED_DOCS),
         getStringProperty(properties, FROM_LABEL),
         getStringProperty(properties, TO_LABEL),
         null, // transferListener
         getBooleanProperty(properties, TRANSFER_LISTENER));
  }
  
  public String getToLocation() 
  {
    return mToLocation;
  }

  public String [] getDocs() 
  {
    return mDocs;
  }

  public String [] getExcludeDocs() 
  {
    return mExcludeDocs;
  }

  public String [] getDocsForCust() 
  {
    return mDocsForCust;
  }

  public String [] getExcludeDocsForCust() 
  {
    return mExcludeDocsForCust;
  }

  public String [] getRestrictCustTo() 
  {
    return mRestrictCustTo;
  }

  public String [] getExcludeCustFor() 
  {
    return mExcludeCustFor;
  }

  /**
   * Null means the option was never given and reads as false; the other exclude getters below
   * follow the same rule.
   */
  public boolean excludeAllCust()
  {
    if (mExcludeAllCust == null)
    {
      return false;
    }
    return mExcludeAllCust;
  }
  
  public boolean excludeBaseDocs()
  {
    if (mExcludeBaseDocs == null)
    {
      return false;
    }
    return mExcludeBaseDocs;
  }

  public boolean excludeExtendedMetadata()
  {
    if (mExcludeExtendedMetadata == null)
    {
      return false;
    }
    return mExcludeExtendedMetadata;
  }
  
  public boolean excludeSeededDocs()
  {
    if (mExcludeSeededDocs == null)
    {
      return false;
    }
    return mExcludeSeededDocs;
  }

  public String getFromLabel() 
  {
    return mFromLabel;
  }

  public String getToLabel() 
  {
    return mToLabel;
  }

  public TransferListener getTransferListener()
  {
    return mTransferListener;
  }
  
  /**
   * Defaults to false when never set, unlike the import parameters, where an unset value means
   * true.
   */
  public boolean cancelOnException()
  {
    if (mCancelOnException == null)
    {
      return false;
    }
    return mCancelOnException;
  }
  
  public void setCancelOnException(Boolean coe)
  {
    mCancelOnException = coe;
  }
  
  /**
   * Only non-null values and non-empty arrays are written, so an empty array passed to the
   * constructor comes back as null when the map is read again. The results of addProperty are not
   * checked here.
   */
  public Map<String,String> toExportProperties()
  {
    HashMap<String,String> properties = new HashMap<String,String>(8);
    
    addProperty(properties, DOCS, mDocs);
    addProperty(properties, EXCLUDE_DOCS, mExcludeDocs);
    addProperty(properties, DOCS_FOR_CUST, mDocsForCust);
    addProperty(properties, EXCLUDE_DOCS_FOR_CUST, mExcludeDocsForCust);
    addProperty(properties, RESTRICT_CUST_TO, mRestrictCustTo);
    addProperty(properties, EXCLUDE_CUST_FOR, mExcludeCustFor);
    addProperty(properties, EXCLUDE_ALL_CUST, mExcludeAllCust);
    addProperty(properties, EXCLUDE_BASE_DOCS, mExcludeBaseDocs);
    addProperty(properties, EXCLUDE_EXTENDED_METADATA, mExcludeExtendedMetadata);
    addProperty(properties, EXCLUDE_SEEDED_DOCS, mExcludeSeededDocs);
    addProperty(properties, FROM_LABEL, mFromLabel);
    addProperty(properties, TO_LABEL, mToLabel);
    addProperty(properties, TRANSFER_LISTENER, mUseTransferListener);
    
    return properties;
  }
  
  /**
   * Returns true when the value was written, and false when it was null and so left out.
   */
  private static boolean addProperty(HashMap<String,String> properties, String propName,
                                     Boolean propValue)
  {
    if (propValue != null)
    {
      MDSLCMLogger.debug("Writing Boolean property from ExportParameters to property map: name = " +
                         propName + " value = " + propValue.toString());
      properties.put(propName, propValue.toString());
      return true;
    }
    else
    {
      return false;
    }
  }
  
  private static boolean addProperty(HashMap<String,String> properties, String propName,
                                     String propValue)
  {
    if (propValue != null)
    {
      MDSLCMLogger.debug("Writing String property from ExportParameters to property map: name = " +
                         propName + " value = " + propValue);
      properties.put(propName, propValue);
      return true;
    }
    else
    {
      return false;
    }
  }

  private static boolean addProperty(HashMap<String,String> properties, String propName, 
                                     String[] propValue)
  {
    // A null or zero-length array is skipped rather than written as an empty string.
    if (propValue != null && propValue.length > 0)
    {
      String strValue = ""; 
      // Generate a comma separated String from the String []
      for (int i = 0; i < propValue.length; i++)
      {
        // The separator goes before every element except the first, so {"a","b","c"} becomes
        // "a,b,c". Elements are not escaped, so an element that contains a comma reads back as
        // two.
        if (i > 0)
        {
          strValue = strValue + STR_SEPARATOR;
        }
        
        strValue = strValue + propValue[i];
      }
      
      MDSLCMLogger.debug("Writing String[] property from ExportParameters to property map: name = " +
                         propName + " value = " + strValue);
      properties.put(propName, strValue);
      return true;
    }
    else
    {
      return false;
    }
  }

  private static Boolean getBooleanProperty(Map<String,String> properties, String propName)
  {
    if (properties != null)
    {
      String propValue = properties.get(propName);
      if (propValue != null)
      {
        MDSLCMLogger.debug("Reading Boolean property from property map to ExportParameters: name = " +
                           propName + " value = " + propValue);
        // Boolean(String) yields true only for "true" in any letter case; any other text, such as
        // "yes" or "1", yields false, not null.
        return new Boolean(propValue);
      }
    }
    return null;
  }
  
  private static String getStringProperty(Map<String,String> properties, String propName)
  {
    if (properties != null)
    {
      // The value is looked up once for logging and again for the result; a missing key logs null
      // and returns null.
      MDSLCMLogger.debug("Reading String property from property map to ExportParameters: name = " +
                         propName + " value = " + properties.get(propName));
      return properties.get(propName);
    }
    return null;
  }
  
  private static String [] getStringArrayProperty(Map<String,String> properties, String propName)
  {
    if (properties != null)
    {
      // Retrieve the comma separated list and convert to String []
      String propValue = properties.get(propName);
      
      if (propValue != null)
      {
        MDSLCMLogger.debug("Reading String[] property from property map to ExportParameters: name = " +
                         propName + " value = " + propValue);
        // Splits on each comma without trimming, so "a, b" gives "a" and " b". Trailing empty
        // pieces are dropped, so "a,b," gives two elements, while "a,,b" keeps an empty middle
        // element.
        return propValue.split(STR_SEPARATOR);
      }
    }
    return null;
  }
}
