/*
 * Supplies Thai-locale text for a fixed set of message keys through the standard
 * java.util.ResourceBundle mechanism. The contents table pairs each key with a value written as
 * Unicode escapes, and getContents hands that table to ListResourceBundle, which builds a key
 * lookup from it the first time a string is requested. The public String constants repeat the key
 * text so callers can name a key without typing the literal. Each constant's value must stay
 * identical to the first element of one row, or a lookup through that constant will not find this
 * class's text.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * The _th suffix on the class name is what makes ResourceBundle.getBundle, given the base name
 * oracle.mds.internal.lcm.resource.MDSDumpBundle, select this class for a Thai locale, so renaming
 * or moving it breaks that selection. getBundle creates the class reflectively, so it needs the
 * public no-argument constructor Java supplies by default.
 */
public class MDSDumpBundle_th extends ListResourceBundle {
    
    /**
     * Returns the shared static array itself rather than a copy, so ListResourceBundle reads these
     * same rows when it builds its lookup. Code that wrote into the returned array would change
     * the table for every user of the class. ListResourceBundle rejects a null key or a null value
     * with NullPointerException when it loads the rows.
     */
    @Override
    public Object[][] getContents(){ return contents; }  

    /**
     * Each row is a two-element pair: the key String first, then its value. The value pieces are
     * joined with + and written as Unicode escapes, and both are resolved at compile time. Each
     * value is therefore one constant String, and the places where lines are split, even in
     * mid-word, leave no trace in the result. Row order does not affect lookup. If a key appeared
     * twice, the later row would replace the earlier one in the map ListResourceBundle builds.
     */
    static final Object[][] contents= { 

            { "EXPORT_DUMP_APPLICATION", "\u0e0a\u0e37\u0e48\u0e2d\u0e02\u0e2d\u0e07\u0e41\u0e2d\u0e1b\u0e1e\u0e25\u0e34"
                                       +"\u0e40\u0e04\u0e0a\u0e31\u0e19\u0e17\u0e35\u0e48\u0e08\u0e30\u0e40\u0e2d\u0e47"
                                       +"\u0e01\u0e0b\u0e4c\u0e1b\u0e2d\u0e23\u0e4c\u0e15\u0e40\u0e21\u0e15\u0e30\u0e14"
                                       +"\u0e32\u0e15\u0e49\u0e32" },
            
            { "EXPORT_DUMP_TO_ARCHIVE", "\u0e44\u0e1f\u0e25\u0e4c\u0e0a\u0e38\u0e14\u0e02\u0e49\u0e2d"
                                      +"\u0e21\u0e39\u0e25\u0e40\u0e1b\u0e49\u0e32\u0e2b\u0e21\u0e32\u0e22"
                                      +" (.jar, .JAR, .zip \u0e2b\u0e23\u0e37\u0e2d .ZIP) "
                                      +"\u0e17\u0e35\u0e48\u0e08\u0e30\u0e16\u0e39\u0e01\u0e40\u0e2d\u0e47\u0e01"
                                      +"\u0e0b\u0e4c\u0e1b\u0e2d\u0e23\u0e4c\u0e15\u0e08\u0e32\u0e01\u0e40\u0e2d\u0e01"
                                      +"\u0e2a\u0e32\u0e23\u0e17\u0e35\u0e48\u0e40\u0e25\u0e37\u0e2d\u0e01"
                                      +"\u0e44\u0e27\u0e49\u0e08\u0e32\u0e01\u0e1e\u0e32"
                                      +"\u0e23\u0e4c\u0e15\u0e34\u0e0a\u0e31\u0e19"
                                      +"\u0e17\u0e35\u0e48\u0e21\u0e32 \u0e04\u0e27\u0e23"
                                      +"\u0e40\u0e1b\u0e47\u0e19\u0e0a\u0e37\u0e48\u0e2d"
                                      +"\u0e44\u0e1f\u0e25\u0e4c\u0e43\u0e19\u0e23\u0e30"
                                      +"\u0e1a\u0e1a\u0e17\u0e35\u0e48\u0e21\u0e35\u0e19"
                                      +"\u0e32\u0e21\u0e2a\u0e01\u0e38\u0e25\u0e02\u0e2d"
                                      +"\u0e07\u0e0a\u0e38\u0e14\u0e02\u0e49\u0e2d\u0e21"
                                      +"\u0e39\u0e25\u0e17\u0e35\u0e48\u0e16\u0e39\u0e01"
                                      +"\u0e15\u0e49\u0e2d\u0e07" },
            
            { "EXPORT_DUMP_DOCS", "\u0e2b\u0e23\u0e37\u0e2d \u0e25\u0e34\u0e2a\u0e15\u0e4c\u0e02"
                                   +"\u0e2d\u0e07\u0e0a\u0e37\u0e48\u0e2d\u0e40\u0e2d\u0e01"
                                   +"\u0e2a\u0e32\u0e23\u0e41\u0e1a\u0e1a\u0e40\u0e15\u0e47"
                                   +"\u0e21\u0e17\u0e35\u0e48\u0e04\u0e31\u0e48\u0e19"
                                   +"\u0e14\u0e49\u0e27\u0e22\u0e40\u0e04\u0e23\u0e37\u0e48"
                                   +"\u0e2d\u0e07\u0e2b\u0e21\u0e32\u0e22\u0e04\u0e2d"
                                   +"\u0e21\u0e21\u0e32\u0e2b\u0e23\u0e37\u0e2d\u0e23\u0e39"
                                   +"\u0e1b\u0e41\u0e1a\u0e1a\u0e0a\u0e37\u0e48\u0e2d"
                                   +"\u0e40\u0e2d\u0e01\u0e2a\u0e32\u0e23"
                                   +" \u0e2b\u0e23\u0e37\u0e2d\u0e17\u0e31\u0e49"
                                   +"\u0e07\u0e2a\u0e2d\u0e07\u0e2d\u0e22\u0e48\u0e32\u0e07 "
                                   +"\u0e23\u0e39\u0e1b\u0e41\u0e1a\u0e1a\u0e2a\u0e32\u0e21"
                                   +"\u0e32\u0e23\u0e16\u0e21\u0e35\u0e2d\u0e31\u0e01"
                                   +"\u0e02\u0e23\u0e30\u0e17\u0e35\u0e48\u0e40\u0e1b"
                                   +"\u0e47\u0e19\u0e2a\u0e31\u0e0d\u0e25\u0e31\u0e01"
                                   +"\u0e29\u0e13\u0e4c\u0e01\u0e32\u0e23\u0e04\u0e49"
                                   +"\u0e19\u0e2b\u0e32: * "
                                   +"\u0e41\u0e25\u0e30 ** \u0e2d\u0e32\u0e23"
                                   +"\u0e4c\u0e01\u0e34\u0e27\u0e40\u0e21\u0e19"
                                   +"\u0e15\u0e4c\u0e19\u0e35\u0e49"
                                   +"\u0e08\u0e30\u0e21\u0e35\u0e04"
                                   +"\u0e48\u0e32\u0e14\u0e35\u0e1f"
                                   +"\u0e2d\u0e25\u0e15\u0e4c\u0e40"
                                   +"\u0e1b\u0e47\u0e19 \"/**\" "
                                   +"\u0e0b\u0e36\u0e48\u0e07\u0e08"
                                   +"\u0e30\u0e40\u0e2d\u0e47\u0e01"
                                   +"\u0e0b\u0e4c\u0e1b\u0e2d"
                                   +"\u0e23\u0e4c\u0e15\u0e40\u0e21"
                                   +"\u0e15\u0e30\u0e14\u0e32\u0e15"
                                   +"\u0e49\u0e32\u0e17\u0e31\u0e49"
                                   +"\u0e07\u0e2b\u0e21\u0e14\u0e43"
                                   +"\u0e19\u0e1e\u0e37\u0e49\u0e19"
                                   +"\u0e17\u0e35\u0e48\u0e40\u0e01"
                                   +"\u0e47\u0e1a\u0e02\u0e49\u0e2d"
                                   +"\u0e21\u0e39\u0e25" },
            
            { "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS", "\u0e2b\u0e23\u0e37\u0e2d \u0e04\u0e48\u0e32\u0e1a"
                                   +"\u0e39\u0e25\u0e35\u0e19 "
                                   +"(\u0e08\u0e23\u0e34\u0e07\u0e2b\u0e23\u0e37\u0e2d"
                                   +"\u0e40\u0e17\u0e47\u0e08) \u0e17\u0e35\u0e48\u0e23"
                                   +"\u0e30\u0e1a\u0e38\u0e27\u0e48\u0e32\u0e21\u0e35\u0e01"
                                   +"\u0e32\u0e23\u0e40\u0e2d\u0e47\u0e01\u0e0b\u0e4c\u0e1b"
                                   +"\u0e2d\u0e23\u0e4c\u0e15\u0e40\u0e2d\u0e01\u0e2a\u0e32"
                                   +"\u0e23\u0e17\u0e31\u0e49\u0e07\u0e2b\u0e21\u0e14"
                                   +"\u0e2b\u0e23\u0e37\u0e2d\u0e40\u0e09\u0e1e\u0e32\u0e30"
                                   +"\u0e40\u0e2d\u0e01\u0e2a\u0e32\u0e23\u0e17\u0e35\u0e48"
                                   +"\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e40\u0e1b"
                                   +"\u0e47\u0e19\u0e15\u0e31\u0e27\u0e40\u0e25\u0e37"
                                   +"\u0e2d\u0e01 "
                                   +"\u0e40\u0e2d\u0e01\u0e2a\u0e32\u0e23\u0e17\u0e35\u0e48"
                                   +"\u0e40\u0e1b\u0e47\u0e19\u0e15\u0e31\u0e27\u0e40\u0e25"
                                   +"\u0e37\u0e2d\u0e01\u0e04\u0e37\u0e2d "
                                   +"\u0e40\u0e2d\u0e01\u0e2a\u0e32\u0e23\u0e17\u0e35\u0e48"
                                   +"\u0e21\u0e35\u0e01\u0e32\u0e23\u0e2a\u0e23\u0e49\u0e32"
                                   +"\u0e07\u0e41\u0e1e\u0e47\u0e04\u0e40\u0e01\u0e08"
                                   +"\u0e43\u0e19 MAR "
                                   +"\u0e41\u0e25\u0e30\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19"
                                   +"\u0e40\u0e1b\u0e47\u0e19\u0e2a\u0e48\u0e27\u0e19\u0e2b"
                                   +"\u0e19\u0e36\u0e48\u0e07\u0e02\u0e2d\u0e07 EAR "
                                   +"\u0e43\u0e19\u0e01\u0e32\u0e23\u0e44\u0e21\u0e48"
                                   +"\u0e23\u0e27\u0e21\u0e40\u0e2d\u0e01\u0e2a\u0e32\u0e23"
                                   +"\u0e17\u0e35\u0e48\u0e40\u0e1b\u0e47\u0e19"
                                   +"\u0e15\u0e31\u0e27\u0e40\u0e25\u0e37\u0e2d\u0e01 "
                                   +"\u0e43\u0e2b\u0e49\u0e23\u0e30\u0e1a\u0e38\u0e04\u0e48"
                                   +"\u0e32\u0e08\u0e23\u0e34\u0e07 \u0e04\u0e48\u0e32"
                                   +"\u0e14\u0e35\u0e1f\u0e2d\u0e25\u0e15\u0e4c\u0e04"
                                   +"\u0e37\u0e2d\u0e40\u0e17\u0e47\u0e08" },            
            
            { "EXPORT_DUMP_FROM_LABEL", "\u0e2b\u0e23\u0e37\u0e2d "
                                     +"\u0e40\u0e2d\u0e47\u0e01\u0e0b\u0e4c\u0e1b"
                                     +"\u0e2d\u0e23\u0e4c\u0e15\u0e40\u0e2d"
                                     +"\u0e01\u0e2a\u0e32\u0e23\u0e08\u0e32"
                                     +"\u0e01\u0e1e\u0e32\u0e23\u0e4c\u0e15"
                                     +"\u0e34\u0e0a\u0e31\u0e19\u0e17\u0e35\u0e48"
                                     +"\u0e21\u0e32\u0e17\u0e35\u0e48\u0e40"
                                     +"\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e42"
                                     +"\u0e22\u0e07\u0e01\u0e31\u0e1a\u0e1b"
                                     +"\u0e49\u0e32\u0e22\u0e01\u0e33\u0e01"
                                     +"\u0e31\u0e1a\u0e19\u0e35\u0e49" },
            
            { "EXPORT_DUMP_SANDBOX", "\u0e0a\u0e37\u0e48\u0e2d\u0e02\u0e2d\u0e07\u0e41"
                                   +"\u0e0b\u0e19\u0e14\u0e4c\u0e1a\u0e47\u0e2d\u0e01"
                                   +"\u0e0b\u0e4c\u0e17\u0e35\u0e48\u0e08\u0e30"
                                   +"\u0e40\u0e2d\u0e47\u0e01\u0e0b\u0e4c"
                                   +"\u0e1b\u0e2d\u0e23\u0e4c\u0e15\u0e40\u0e21"
                                   +"\u0e15\u0e30\u0e14\u0e32\u0e15\u0e49\u0e32" },
            
            { "LIST_LABELS_DUMP_APPLICATION", "\u0e0a\u0e37\u0e48\u0e2d\u0e02\u0e2d\u0e07"
                                            +"\u0e41\u0e2d\u0e1b\u0e1e\u0e25\u0e34\u0e40\u0e04"
                                            +"\u0e0a\u0e31\u0e19\u0e17\u0e35\u0e48\u0e04\u0e27" 
                                            +"\u0e23\u0e41\u0e2a\u0e14\u0e07\u0e1b\u0e49\u0e32"
                                            +"\u0e22\u0e01\u0e33\u0e01\u0e31\u0e1a\u0e17\u0e31"
                                            +"\u0e49\u0e07\u0e2b\u0e21\u0e14\u0e43\u0e19\u0e1e"
                                            +"\u0e32\u0e23\u0e4c\u0e15\u0e34\u0e0a\u0e31\u0e19"
                                            +"\u0e02\u0e2d\u0e07\u0e1e\u0e37\u0e49\u0e19\u0e17"
                                            +"\u0e35\u0e48\u0e40\u0e01\u0e47\u0e1a\u0e02\u0e49"
                                            +"\u0e2d\u0e21\u0e39\u0e25" },            
                        
            { "EXPORT_DUMP_DESC", "\u0e40\u0e2d\u0e47\u0e01\u0e0b\u0e4c\u0e1b"
                                +"\u0e2d\u0e23\u0e4c\u0e15\u0e40\u0e21\u0e15\u0e30"
                                +"\u0e14\u0e32\u0e15\u0e49\u0e32\u0e08\u0e32\u0e01"
                                +"\u0e1e\u0e32\u0e23\u0e4c\u0e15\u0e34\u0e0a\u0e31\u0e19"
                                +"\u0e02\u0e2d\u0e07\u0e1e\u0e37\u0e49\u0e19\u0e17\u0e35\u0e48"
                                +"\u0e40\u0e01\u0e47\u0e1a\u0e40\u0e21\u0e15\u0e30\u0e14"
                                +"\u0e32\u0e15\u0e49\u0e32\u0e02\u0e2d\u0e07"
                                +"\u0e41\u0e2d\u0e1b\u0e1e\u0e25\u0e34\u0e40\u0e04"
                                +"\u0e0a\u0e31\u0e19" },
           
            { "EXPORT_SANDBOX_DUMP_DESC", "\u0e40\u0e2d\u0e47\u0e01\u0e0b\u0e4c"
                                        +"\u0e1b\u0e2d\u0e23\u0e4c\u0e15\u0e40\u0e21"
                                        +"\u0e15\u0e30\u0e14\u0e32\u0e15\u0e49\u0e32\u0e43\u0e19"
                                        +"\u0e41\u0e0b\u0e19\u0e14\u0e4c\u0e1a\u0e47\u0e2d\u0e01"
                                        +"\u0e0b\u0e4c\u0e17\u0e35\u0e48\u0e23\u0e30\u0e1a\u0e38"
                                        +"\u0e08\u0e32\u0e01\u0e1e\u0e32\u0e23\u0e4c\u0e15\u0e34"
                                        +"\u0e0a\u0e31\u0e19\u0e02\u0e2d\u0e07\u0e1e\u0e37\u0e49"
                                        +"\u0e19\u0e17\u0e35\u0e48\u0e40\u0e01\u0e47\u0e1a"
                                        +"\u0e40\u0e21\u0e15\u0e30\u0e14"
                                        +"\u0e32\u0e15\u0e49\u0e32\u0e02\u0e2d\u0e07"
                                        +"\u0e41\u0e2d\u0e1b\u0e1e\u0e25\u0e34\u0e40\u0e04"
                                        +"\u0e0a\u0e31\u0e19" },
                  
            { "LIST_LABELS_DUMP_DESC", "\u0e14\u0e31\u0e21\u0e1e\u0e4c\u0e1b\u0e49\u0e32\u0e22"
                                     +"\u0e01\u0e33\u0e01\u0e31\u0e1a\u0e40\u0e21\u0e15\u0e30"
                                     +"\u0e14\u0e32\u0e15\u0e49\u0e32\u0e17\u0e31\u0e49\u0e07"
                                     +"\u0e2b\u0e21\u0e14\u0e41\u0e25\u0e30\u0e40\u0e27\u0e25"
                                     +"\u0e32\u0e17\u0e35\u0e48\u0e2a\u0e23\u0e49\u0e32\u0e07"
                                     +"\u0e08\u0e32\u0e01\u0e1e\u0e32\u0e23\u0e4c\u0e15\u0e34"
                                     +"\u0e0a\u0e31\u0e19\u0e02\u0e2d\u0e07\u0e1e\u0e37\u0e49"
                                     +"\u0e19\u0e17\u0e35\u0e48\u0e40\u0e01\u0e47\u0e1a"
                                     +"\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e02\u0e2d\u0e07"
                                     +"\u0e41\u0e2d\u0e1b\u0e1e\u0e25\u0e34\u0e40\u0e04\u0e0a"
                                     +"\u0e31\u0e19\u0e15\u0e32\u0e21\u0e25\u0e33\u0e14\u0e31"
                                     +"\u0e1a\u0e40\u0e27\u0e25\u0e32\u0e41\u0e1a\u0e1a"
                                     +"\u0e22\u0e49\u0e2d\u0e19\u0e01\u0e25\u0e31\u0e1a" },            
           
                      
            {"MDS-90045", "\u0e01\u0e32\u0e23\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e32"
                     + "\u0e23\u0e14\u0e31\u0e21\u0e1e\u0e4c MDS {0} \u0e25\u0e49\u0e21\u0e40\u0e2b\u0e25\u0e27"},           
           };    
    
    /**
     * Holds the exact key text of the first row. As a static final String set from a literal, it
     * is a compile-time constant that the compiler copies into calling classes. Changing it here
     * without recompiling those callers leaves them using the old key.
     */
    public static final String EXPORT_DUMP_APPLICATION= "EXPORT_DUMP_APPLICATION";
    
    /**
     * Names the row whose value embeds the ASCII fragment (.jar, .JAR, .zip, with the unescaped
     * extensions placed between runs of escaped text. Those fragments must be kept intact when the
     * escaped text around them is edited.
     */
    public static final String EXPORT_DUMP_TO_ARCHIVE= "EXPORT_DUMP_TO_ARCHIVE";
    
    public static final String EXPORT_DUMP_DOCS= "EXPORT_DUMP_DOCS";    
    
    /**
     * Names the row whose value embeds the unescaped ASCII words MAR and EAR between escaped runs.
     * Like the other fragments, they must keep their surrounding spaces, or they would run into
     * the adjacent text after concatenation.
     */
    public static final String EXPORT_DUMP_EXCLUDE_SEEDED_DOCS= "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS";  
    
    /**
     * Names the row for EXPORT_DUMP_FROM_LABEL. As with every constant here, the value equals the
     * field's own name, so a mistyped or missing key is easy to spot by comparing the constants
     * with the first element of each row.
     */
    public static final String EXPORT_DUMP_FROM_LABEL= "EXPORT_DUMP_FROM_LABEL";    
   
    /**
     * Names the EXPORT_DUMP_SANDBOX row, whose value is built purely from escaped text with no
     * ASCII fragments.
     */
    public static final String EXPORT_DUMP_SANDBOX= "EXPORT_DUMP_SANDBOX";       
            
    /**
     * Names the LIST_LABELS_DUMP_APPLICATION row. Its value is split over several concatenated
     * literals, and those literals fold into one constant at compile time.
     */
    public static final String LIST_LABELS_DUMP_APPLICATION= "LIST_LABELS_DUMP_APPLICATION";    
    
    /**
     * Names the EXPORT_DUMP_DESC row. Extra spaces between the type and the field name here and
     * below have no effect on the declaration.
     */
    public static final String  EXPORT_DUMP_DESC= "EXPORT_DUMP_DESC";   
    
    /**
     * Names the EXPORT_SANDBOX_DUMP_DESC row. A lookup with this constant returns the value from
     * this class only when the Thai bundle is the one getBundle selected.
     */
    public static final String  EXPORT_SANDBOX_DUMP_DESC= "EXPORT_SANDBOX_DUMP_DESC"; 
    
    /**
     * Names the LIST_LABELS_DUMP_DESC row, the last of the ten rows that carry no placeholder.
     */
    public static final String  LIST_LABELS_DUMP_DESC= "LIST_LABELS_DUMP_DESC";               
    
    /**
     * The key contains a hyphen, which a Java identifier cannot, so the field name uses an
     * underscore while its value keeps MDS-90045. Lookups must use the value, not the field name.
     * The matching text carries a {0} placeholder. If the text is passed to
     * java.text.MessageFormat.format with one argument, say export, that argument replaces {0}. If
     * it is printed without formatting, the braces appear literally.
     */
    public static final String  MDS_90045 = "MDS-90045";
}
