package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * Translatable string bundle for MDS Dump Utility
 */
public class MDSDumpBundle_sv extends ListResourceBundle
{
  /**
   * Used by ListResourceBundle to fill its lookup map; a null key or value in a row makes that
   * fail with NullPointerException, and a duplicated key keeps the value of its last row.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the one static array itself rather than a copy.
    return (contents);
  }

  /**
   * Translated strings
   *
   * Note: The ids are keys used to look up individual strings.
   */

  static final Object[][] contents = {
    // USAGE Strings
    { "EXPORT_DUMP_APPLICATION", "Namnet p\u00e5 den applikation fr\u00e5n vilken metadata ska exporteras." },
    { "EXPORT_DUMP_TO_ARCHIVE", "M\u00e5larkivfilen (.jar, .JAR, .zip eller .ZIP) till vilken dokument valda fr\u00e5n k\u00e4llpartitionen kommer att exporteras. " +
      "Det ska vara ett lokalt filnamn med giltig arkiv\u00e4ndelse." },
    { "EXPORT_DUMP_DOCS", "Valfritt. En lista med kommaavgr\u00e4nsade, helt kvalificerade dokumentnamn eller dokumentnamnm\u00f6nster, eller b\u00e5de och. " +
      "M\u00f6nstren kan ha f\u00f6ljande jokertecken: * och **. Det h\u00e4r argumentet har standardv\u00e4rdet \"/**\", vilket exporterar alla metadata i datalagret." },
    { "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS", "Valfritt. Ett booleskt v\u00e4rde (sant eller falskt) som anger huruvida alla dokument eller enbart icke-f\u00f6rdefinierade dokument exporteras. " +
      "F\u00f6rdefinierade dokument \u00e4r de dokument som har packats i en MAR och distribuerats som del av en EAR. Om du vill exkludera f\u00f6rdefinierade dokument anger du sant. Standardv\u00e4rdet \u00e4r falskt." },
    { "EXPORT_DUMP_FROM_LABEL",  "Valfritt. Exportera dokumenten fr\u00e5n den k\u00e4llpartition som \u00e4r associerad med den h\u00e4r etiketten." },
    { "EXPORT_DUMP_SANDBOX", "Namnet p\u00e5 den sandl\u00e5da som metadata ska exporteras fr\u00e5n." },
    { "LIST_LABELS_DUMP_APPLICATION", "Namnet p\u00e5 den applikation f\u00f6r vilka alla etiketter i datalagerpartitionen ska listas fr\u00e5n." },
    { "EXPORT_DUMP_DESC", "Exportera metadata fr\u00e5n applikationens datalagerpartition f\u00f6r metadata." },
    { "EXPORT_SANDBOX_DUMP_DESC", "Exportera metadata i den angivna sandl\u00e5dan fr\u00e5n applikationens datalagerpartition f\u00f6r metadata." },
    { "LIST_LABELS_DUMP_DESC", "Dumpa alla metadataetiketter och deras skapandetider fr\u00e5n applikationens datalagerpartition i omv\u00e4nd kronologisk ordning." },


    // Errors
    { "MDS-90045", "MDS-dumpfunktionen {0} misslyckades." }
  };


  // String identifiers

  public static final String EXPORT_DUMP_APPLICATION = "EXPORT_DUMP_APPLICATION";
  /**
   * Each constant must match its contents key exactly, since lookup compares the whole string; a
   * constant that differs resolves in no row of this bundle and the search goes on to parent
   * bundles.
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
   * Key of the error message; the {0} in its text is replaced by the caller, for example by
   * MessageFormat with one argument, yielding the Swedish sentence with that argument in place.
   */
  public static final String MDS_90045 = "MDS-90045";
}
