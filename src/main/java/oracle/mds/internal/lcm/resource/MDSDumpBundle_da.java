/*
 * Supplies Danish help and error texts for metadata dump operations as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class for a Danish locale from its _da suffix, calls
 * getContents, and answers getString lookups from the key/text pairs in the contents table. The
 * keys are the string constants at the end of the class, so callers and other language bundles
 * must use the same key strings.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * <b>Danish</b> resource bundle.
 */
public class MDSDumpBundle_da extends ListResourceBundle
{
  static final Object[][] contents =
  {
    { MDSDumpBundle_da.EXPORT_DUMP_APPLICATION,
      "Navnet p\u00e5 den applikation, som metadataene er eksporteret fra." }
    ,
    { MDSDumpBundle_da.EXPORT_DUMP_TO_ARCHIVE,
      "Destinationsarkivfilen (.jar, .JAR, .zip eller .ZIP), " +
      "som dokumenter, der er valgt i kildepartitionen, bliver eksporteret til. " + 
      "Det skal v\u00e6re et lokalt filnavn med gyldig arkivfiltype." }
    ,
    { MDSDumpBundle_da.EXPORT_DUMP_DOCS,
      "Valgfrit. En liste over fulde kommaseparerede dokumentnavne eller " +
      "dokumentnavnem\u00f8nstre, eller begge dele. " +
      "M\u00f8nstrene kan have f\u00f8lgende jokertegn: * og **. " +
      "Dette argument har standarden \"/**\", " +
      "som eksporterer alle metadata i informationsbasen." }
    ,
    { MDSDumpBundle_da.EXPORT_DUMP_EXCLUDE_SEEDED_DOCS,
      "Valgfrit. En boolesk v\u00e6rdi (true eller false), der angiver, om " +
      "alle dokumenter eller kun ikke-udfyldte dokumenter eksporteres. " +
      "Udfyldte dokumenter er pakket i MAR og taget i brug sammen med EAR. " +
      "Hvis du vil udelade udfyldte dokumenter, skal du angive true. " +
      "Standarden er false." }
    ,
    { MDSDumpBundle_da.EXPORT_DUMP_FROM_LABEL,
      "Valgfrit. Eksport\u00e9r dokumenterne fra den kildepartition, der er knyttet til denne label." }
    ,
    { MDSDumpBundle_da.EXPORT_DUMP_SANDBOX,
      "Navnet p\u00e5 den sandkasse, der skal eksporteres metadata fra." }
    ,
    { MDSDumpBundle_da.LIST_LABELS_DUMP_APPLICATION,
      "Navnet p\u00e5 den applikation, som alle labels i informationsbasens " +
      "partition skal vises for." }
    ,
    { MDSDumpBundle_da.EXPORT_DUMP_DESC,
      "Eksport\u00e9r metadataene fra applikationens informationsbasepartition " +
      "for metadata." }
    ,
    { MDSDumpBundle_da.EXPORT_SANDBOX_DUMP_DESC,
      "Eksporter metadataene i den angivne sandkasse fra applikationens " +
      "informationsbasepartition for metadata." }
    ,
    { MDSDumpBundle_da.LIST_LABELS_DUMP_DESC,
      "Dump alle metadatalabels og deres oprettelsestidspunkter fra " +
      "applikationens informationsbasepartition i omvendt kronologisk " +
      "r\u00e6kkef\u00f8lge." }
    ,
    { MDSDumpBundle_da.MDS_90045, "MDS-dump-operationen {0} fejlede." }

  };

  /**
   * Returns the static array itself, not a copy; ListResourceBundle reads it when it first builds
   * its lookup, so the rows must be complete by then.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The keys are compile-time constant strings, so the table above can name them before their
   * declarations and still get their values rather than null.
   */
  public static final String EXPORT_DUMP_APPLICATION =
    "EXPORT_DUMP_APPLICATION";

  public static final String EXPORT_DUMP_TO_ARCHIVE =
    "EXPORT_DUMP_TO_ARCHIVE";

  public static final String EXPORT_DUMP_DOCS =
    "EXPORT_DUMP_DOCS";

  public static final String EXPORT_DUMP_EXCLUDE_SEEDED_DOCS =
    "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS";

  public static final String EXPORT_DUMP_FROM_LABEL =
    "EXPORT_DUMP_FROM_LABEL";

  public static final String EXPORT_DUMP_SANDBOX =
    "EXPORT_DUMP_SANDBOX";

  public static final String LIST_LABELS_DUMP_APPLICATION =
    "LIST_LABELS_DUMP_APPLICATION";

  public static final String EXPORT_DUMP_DESC =
    "EXPORT_DUMP_DESC";

  public static final String EXPORT_SANDBOX_DUMP_DESC =
    "EXPORT_SANDBOX_DUMP_DESC";

  public static final String LIST_LABELS_DUMP_DESC =
    "LIST_LABELS_DUMP_DESC";

  /**
   * This key's text is not the same as its constant name; the {0} in its message stays literal
   * unless the caller formats the text, for example with java.text.MessageFormat.
   */
  public static final String MDS_90045 =
    "MDS-90045";
}
