/*
 * Supplies Slovak text for the MDS dump utility's usage help and its one error message, as a
 * ListResourceBundle chosen by ResourceBundle.getBundle for Slovak locales. The static contents
 * table maps each key to its translation, and ListResourceBundle reads the table through
 * getContents once, when it first builds its lookup map. The public String constants restate the
 * keys, so code refers to rows by constant instead of by literal.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * Translatable string bundle for MDS Dump Utility
 */
public class MDSDumpBundle_sk extends ListResourceBundle
{
  /**
   * Invoked by the ListResourceBundle base class while it loads; rows with a null key or value
   * make that load fail with NullPointerException, and for a repeated key the last row wins.
   */
  @Override
  public Object[][] getContents()
  {
    // Gives out the static array directly, with no copy, so all instances share one table.
    return (contents);
  }

  /**
   * Translated strings
   *
   * Note: The ids are keys used to look up individual strings.
   */
  
  static final Object[][] contents = {
    // USAGE Strings
    { "EXPORT_DUMP_APPLICATION", "Názov aplikácie, z ktorej sa majú exportovať metadáta." }, 
    { "EXPORT_DUMP_TO_ARCHIVE", "Cieľový archívny súbor (.jar, .JAR, .zip alebo .ZIP), do ktorého sa budú exportovať dokumenty vybrané zo zdrojovej partície. " +
      "Mal by to byť názov lokálneho súboru s platnou príponou archívu." }, 
    { "EXPORT_DUMP_DOCS", "Voliteľné. Zoznam plne kvalifikovaných názvov dokumentov alebo vzorov názvov dokumentov oddelených čiarkami. " +
      "Vzory môžu mať nasledujúce zástupné znaky: * a **. Tento argument sa predvolí na hodnotu \"/**\", ktorá exportuje všetky metadáta v depozitári." }, 
    { "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS", "Voliteľné. Boolovská hodnota (pravda alebo nepravda), ktorá určuje, či sa majú exportovať všetky dokumenty alebo len neprednastavené dokumenty. " +
      "Prednastavené dokumenty sú také dokumenty, ktoré sú zbalené v archíve MAR a nasadené ako súčasť súboru EAR. Ak chcete vylúčiť prednastavené dokumenty, zadajte hodnotu pravda. Predvolená hodnota je nepravda." }, 
    { "EXPORT_DUMP_FROM_LABEL",  "Voliteľné. Zo zdrojovej partície exportuje dokumenty, ktoré majú priradené túto návesť." }, 
    { "EXPORT_DUMP_SANDBOX", "Názov prostredia sandbox, z ktorého sa majú exportovať metadáta." }, 
    { "LIST_LABELS_DUMP_APPLICATION", "Názov aplikácie, pre ktorú sa má vytvoriť zoznam všetkých návestí v partícii depozitára." }, 
    { "EXPORT_DUMP_DESC", "Exportuje metadáta z partície depozitára metadát aplikácie." },
    { "EXPORT_SANDBOX_DUMP_DESC", "Exportuje metadáta v zadanom prostredí sandbox z partície depozitára metadát aplikácie." },
    { "LIST_LABELS_DUMP_DESC", "Vypíše všetky návesti metadát a čas ich vytvorenia z partície depozitára aplikácie v opačnom chronologickom poradí." },
    
    
    // Errors
    { "MDS-90045", "Operácia výpisu pamäte MDS {0} zlyhala." }
  };


  // String identifiers
  
  public static final String EXPORT_DUMP_APPLICATION = "EXPORT_DUMP_APPLICATION";
  /**
   * Every constant here must match the key in its contents row exactly; if one drifts, getString
   * with the constant finds nothing in this bundle and searches the parent chain instead.
   */
  public static final String EXPORT_DUMP_TO_ARCHIVE = "EXPORT_DUMP_TO_ARCHIVE";
  public static final String EXPORT_DUMP_DOCS = "EXPORT_DUMP_DOCS";
  public static final String EXPORT_DUMP_EXCLUDE_SEEDED_DOCS = "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS";
  public static final String EXPORT_DUMP_FROM_LABEL =  "EXPORT_DUMP_FROM_LABEL";
  public static final String EXPORT_DUMP_SANDBOX =  "EXPORT_DUMP_SANDBOX";
  public static final String LIST_LABELS_DUMP_APPLICATION =  "LIST_LABELS_DUMP_APPLICATION";
  public static final String EXPORT_DUMP_DESC = "EXPORT_DUMP_DESC";
  public static final String EXPORT_SANDBOX_DUMP_DESC = "EXPORT_SANDBOX_DUMP_DESC";
  public static final String LIST_LABELS_DUMP_DESC = "LIST_LABELS_DUMP_DESC";
  
  /**
   * Key of the error text, whose {0} is left for the caller to substitute, such as by
   * MessageFormat.format with one argument placed where {0} stands.
   */
  public static final String MDS_90045 = "MDS-90045";
}
