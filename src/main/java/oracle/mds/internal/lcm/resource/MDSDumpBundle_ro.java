package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

public class MDSDumpBundle_ro extends ListResourceBundle {

  /**
   * Returns the static table as is; ListResourceBundle turns it into a key map once, on first
   * lookup.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {

    //resource ids for export_dump cmd
    { "EXPORT_DUMP_APPLICATION",
    "Numele aplica\u0163iei din care trebuie exportate metadatele." },
    { "EXPORT_DUMP_TO_ARCHIVE",
    "Arhiva destina\u0163ie (.jar, .JAR, .zip sau .ZIP) \u00een care vor fi exportate documentele selectate din parti\u0163ia surs\u0103. Trebuie s\u0103 fie un nume de fi\u015fier local cu o extensie de arhiv\u0103 valid\u0103." },
    { "EXPORT_DUMP_DOCS",
    "Op\u0163ional. O list\u0103 de nume de documente separate prin virgule, calificate integral, o list\u0103 de tipare de nume de documente sau ambele. Tiparele pot con\u0163ine urm\u0103toarele caractere de \u00eenlocuire: * \u015fi **. Acest argument va avea valoarea prestabilit\u0103 \"/**\", ceea ce va duce la exportul tuturor datelor din repository."},
    { "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS",
    "Op\u0163ional. O valoare boolean\u0103 (Adev\u0103rat/Fals) ce specific\u0103 dac\u0103 sunt exportate toate documentele sau doar cele care nu sunt predefinite. Documentele predefinite sunt cele \u00eempachetat \u00eentr-un MAR \u015fi implementate ca parte a unui EAR. Pentru a exclude documentele predefinite, specifica\u0163i Adev\u0103rat. Valoarea prestabilit\u0103 este Fals." },
    { "EXPORT_DUMP_FROM_LABEL",
    "Op\u0163ional. Exporta\u0163i documentele din parti\u0163ia surs\u0103 asociate cu aceast\u0103 etichet\u0103." },
    { "EXPORT_DUMP_SANDBOX",
    "Numele sandboxului din care se export\u0103 metadatele." },
    { "LIST_LABELS_DUMP_APPLICATION",
    "Numele aplica\u0163iei pt. care trebuie listate toate etichetele din parti\u0163ia repository-ului." },
    
    //commands descriptions
    { "EXPORT_DUMP_DESC",
    "Exporta\u0163i metadatele din parti\u0163ia de repository pt. metadate a aplica\u0163iei." },
    { "EXPORT_SANDBOX_DUMP_DESC",
    "Exporta\u0163i metadatele \u00een sandboxul specificat, din parti\u0163ia de repository pt. metadate a aplica\u0163iei." },
    { "LIST_LABELS_DUMP_DESC",
    "Stoca\u0163i toate etichetele de metadate \u015fi orele de creare din parti\u0163ia de repository a aplica\u0163iei, \u00een ordine cronologic\u0103 invers\u0103." },

    { "MDS-90045", "Opera\u0163ia de stocare {0} a MDS a e\u015fuat." } };

  /**
   * The constant values must stay equal to the keys in contents. A mismatch makes getString throw
   * MissingResourceException unless a parent bundle happens to define that key.
   */
  public static final String EXPORT_DUMP_APPLICATION =
    "EXPORT_DUMP_APPLICATION";
  public static final String 
    EXPORT_DUMP_TO_ARCHIVE = "EXPORT_DUMP_TO_ARCHIVE";
  public static final String EXPORT_DUMP_DOCS = "EXPORT_DUMP_DOCS";
  public static final String EXPORT_DUMP_EXCLUDE_SEEDED_DOCS = 
      "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS";
  public static final String EXPORT_DUMP_FROM_LABEL =  
    "EXPORT_DUMP_FROM_LABEL";
  public static final String EXPORT_DUMP_SANDBOX =  
    "EXPORT_DUMP_SANDBOX";
  public static final String LIST_LABELS_DUMP_APPLICATION =  
    "LIST_LABELS_DUMP_APPLICATION";  
  public static final String EXPORT_DUMP_DESC = "EXPORT_DUMP_DESC";  
  public static final String EXPORT_SANDBOX_DUMP_DESC = "EXPORT_SANDBOX_DUMP_DESC";  
  public static final String LIST_LABELS_DUMP_DESC = "LIST_LABELS_DUMP_DESC";  
  /**
   * The name swaps the key's hyphen for an underscore because identifiers cannot contain hyphens.
   * The {0} in the message is left for the caller's formatting step to fill.
   */
  public static final String MDS_90045 = "MDS-90045";
}
