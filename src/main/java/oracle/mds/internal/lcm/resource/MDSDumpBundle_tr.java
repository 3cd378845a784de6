/*
 * Supplies Turkish-locale text for the same eleven keys as the Thai bundle through
 * ListResourceBundle. getContents returns the static contents table of key and value pairs, and
 * the public constants name those keys so callers avoid string literals. Values mix plain ASCII
 * letters with Unicode escapes for the characters outside ASCII. Multi-line values are joined with
 * + into single compile-time constants.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * The _tr suffix is what makes ResourceBundle.getBundle choose this class for a Turkish locale, so
 * the name and package must stay as they are.
 */
public class MDSDumpBundle_tr extends ListResourceBundle {
    
    /**
     * Hands back the static array directly. ListResourceBundle builds its key map from it on the
     * first lookup rather than on every call.
     */
    @Override
    public Object[][] getContents(){ return contents; }  

    /**
     * Row layout matches the Thai table: key first, then value. Key text must stay identical to
     * the constants below, since a key spelled differently here would not be served from this
     * class for a Turkish locale. The MDS-90045 value keeps the {0} placeholder that a
     * MessageFormat argument fills.
     */
    static final Object[][] contents= { 

            { "EXPORT_DUMP_APPLICATION", "Meta verilerin d\u0131\u015fa "
                                       + "aktar\u0131laca\u011f\u0131 uygulaman\u0131n ad\u0131.."},
            
        { "EXPORT_DUMP_TO_ARCHIVE", "Kaynak b\u00f6l\u00fcmden"
                                      + " se\u00e7ilen dok\u00fcmanlar\u0131n d\u0131\u015fa aktar\u0131laca\u011f\u0131 hedef ar\u015fiv "
                                      + "dosyas\u0131 (.jar, .JAR, .zip veya .ZIP). Bu, ge\u00e7erli ar\u015fiv uzant\u0131s\u0131na "
                                      + "sahip yerel bir dosya ad\u0131 olmal\u0131d\u0131r."},
            
        { "EXPORT_DUMP_DOCS", "\u0130ste\u011fe ba\u011fl\u0131. Virg\u00fclle ayr\u0131lm\u0131\u015f, "
                               + "tam nitelenmi\u015f dok\u00fcman adlar\u0131 veya dok\u00fcman ad\u0131 "
                               + "desenlerinden veya her ikisinden birden olu\u015fan bir liste. "
                               + "Desenlerde \u015fu joker karakterler olabilir: * ve **. Bu "
                               + "ba\u011f\u0131ms\u0131z de\u011fi\u015fken, veri havuzundaki t\u00fcm meta verileri "
                               + "d\u0131\u015fa aktaran \"/**\" \u00f6nde\u011ferine gider."
                               },            
            
        { "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS", "\u0130ste\u011fe ba\u011fl\u0131. T\u00fcm dok\u00fcmanlar\u0131n m\u0131 yoksa sadece "
                               + "\u00f6ntan\u0131ml\u0131 olmayan dok\u00fcmanlar\u0131n m\u0131 d\u0131\u015fa aktar\u0131laca\u011f\u0131n\u0131 belirten bir "
                               + "mant\u0131ksal de\u011fer (do\u011fru veya yanl\u0131\u015f). \u00d6ntan\u0131ml\u0131 dok\u00fcmanlar, bir MAR "
                               + "dosyas\u0131nda paketlenen ve bir EAR dosyas\u0131n\u0131n par\u00e7as\u0131 olarak da\u011f\u0131t\u0131lan "
                               + "dok\u00fcmanlard\u0131r. \u00d6ntan\u0131ml\u0131 dok\u00fcmanlar\u0131 hari\u00e7 tutmak i\u00e7in do\u011fru "
                               + "de\u011ferini belirtin. \u00d6nde\u011fer yanl\u0131\u015f de\u011feridir."},            
            
        { "EXPORT_DUMP_FROM_LABEL", "\u0130ste\u011fe ba\u011fl\u0131. Dok\u00fcmanlar\u0131 bu etiketle ili\u015fkili "
                                     + "kaynak b\u00f6l\u00fcmden d\u0131\u015fa aktar\u0131n."},
        
        { "EXPORT_DUMP_SANDBOX", "Meta verilerin d\u0131\u015fa aktar\u0131laca\u011f\u0131 g\u00fcvenli test ortam\u0131n\u0131n ad\u0131."},
        
        { "LIST_LABELS_DUMP_APPLICATION", "Veri havuzu b\u00f6l\u00fcm\u00fcndeki t\u00fcm etiketlerin "
                                        + "listelenmesi gereken uygulaman\u0131n ad\u0131."},            
                                                  
        { "EXPORT_DUMP_DESC", "Uygulaman\u0131n meta veri havuzu b\u00f6l\u00fcm\u00fcnden meta verileri "
                                            + "d\u0131\u015fa aktar\u0131n."},
       
        { "EXPORT_SANDBOX_DUMP_DESC", "Uygulaman\u0131n meta veri havuzu b\u00f6l\u00fcm\u00fcnden belirtilen " +
                           "g\u00fcvenli test ortam\u0131ndaki meta verileri d\u0131\u015fa aktar\u0131n."},
                   
        { "LIST_LABELS_DUMP_DESC", "Uygulaman\u0131n veri havuzu b\u00f6l\u00fcm\u00fcnden t\u00fcm meta veri etiketlerini "
                                               + "ve bunlar\u0131n yarat\u0131lma zamanlar\u0131n\u0131 ters kronolojik s\u0131rayla d\u00f6k\u00fcn."},            
           
                      
            {"MDS-90045","MDS d\u00f6k\u00fcm i\u015flemi {0} ba\u015far\u0131s\u0131z oldu."}            
           };    
    
    /**
     * Each constant below holds exactly the key text of one row above, and the eleven constants
     * match the eleven rows one to one.
     */
    public static final String EXPORT_DUMP_APPLICATION= "EXPORT_DUMP_APPLICATION";
    
    public static final String EXPORT_DUMP_TO_ARCHIVE= "EXPORT_DUMP_TO_ARCHIVE";
    
    public static final String EXPORT_DUMP_DOCS= "EXPORT_DUMP_DOCS";    
    
    public static final String EXPORT_DUMP_EXCLUDE_SEEDED_DOCS= "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS";  
    
    public static final String EXPORT_DUMP_FROM_LABEL= "EXPORT_DUMP_FROM_LABEL";    
   
    public static final String EXPORT_DUMP_SANDBOX= "EXPORT_DUMP_SANDBOX";       
            
    public static final String LIST_LABELS_DUMP_APPLICATION= "LIST_LABELS_DUMP_APPLICATION";    
    
    public static final String  EXPORT_DUMP_DESC= "EXPORT_DUMP_DESC";   
    
    public static final String  EXPORT_SANDBOX_DUMP_DESC= "EXPORT_SANDBOX_DUMP_DESC"; 
    
    public static final String  LIST_LABELS_DUMP_DESC= "LIST_LABELS_DUMP_DESC";               
    
    /**
     * The field name uses an underscore where the key MDS-90045 has a hyphen, because a Java
     * identifier cannot contain one. Lookups pass the value, not the field name.
     */
    public static final String  MDS_90045 = "MDS-90045";        
}
