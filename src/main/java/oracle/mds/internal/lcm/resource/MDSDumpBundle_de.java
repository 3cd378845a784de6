/*
 * Holds the German texts for the same metadata dump keys as the Danish bundle.
 * ResourceBundle.getBundle chooses it for a German locale from the _de suffix and reads the pairs
 * returned by getContents. Lookups by key return the German option help, the command descriptions,
 * or the error message. A key missing here is looked up in the parent bundle chain instead.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * <b>German</b> resource bundle.
 */
public class MDSDumpBundle_de extends ListResourceBundle
{
  static final Object[][] contents =
  {
    { MDSDumpBundle_de.EXPORT_DUMP_APPLICATION,
      "Name der Anwendung, aus der die Metadaten exportiert werden sollen." }
    ,
    { MDSDumpBundle_de.EXPORT_DUMP_TO_ARCHIVE,
      "Zielarchivdatei (.jar, .JAR, .zip oder .ZIP), " +
      "in die aus der Quellpartition ausgew\u00e4hlte Dokumente " +
      "exportiert werden. " + 
      "Dies muss ein lokaler Dateiname mit g\u00fcltiger Archiverweiterung sein." }
    ,
    { MDSDumpBundle_de.EXPORT_DUMP_DOCS,
      "Optional. Eine Liste mit durch Komma getrennten, vollst\u00e4ndig " +
      "qualifizierten Dokumentennamen oder Dokumentennamenschemas oder " +
      "beidem. " +
      "Die Schemas k\u00f6nnen die folgenden Platzhalterzeichen aufweisen: * und **. " +
      "Dieses Argument hat den Standardwert \"/**\", " +
      "womit alle Metadaten im Repository exportiert werden." }
    ,
    { MDSDumpBundle_de.EXPORT_DUMP_EXCLUDE_SEEDED_DOCS,
      "Optional. Ein boolescher Wert (\"wahr\" oder \"falsch\"), der " +
      "angibt, ob alle Dokumente oder nur die nicht vordefinierten " +
      "Dokumente exportiert werden. " +
      "Vordefinierte Dokumente sind solche, die in einem MAR verpackt " +
      "sind und als Teil eines EAR bereitgestellt werden. " +
      "Um vordefinierte Dokumente auszuschlie\u00dfen, w\u00e4hlen Sie \"wahr\". " +
      "Der Standardwert ist \"falsch\"." }
    ,
    { MDSDumpBundle_de.EXPORT_DUMP_FROM_LABEL,
      "Optional. Dokumente aus der Quellpartition exportieren, die diesem Label zugeordnet sind." }
    ,
    { MDSDumpBundle_de.EXPORT_DUMP_SANDBOX,
      "Name der Sandbox, aus der Metadaten exportiert werden sollen." }
    ,
    { MDSDumpBundle_de.LIST_LABELS_DUMP_APPLICATION,
      "Name der Anwendung, f\u00fcr die alle Labels in der " +
      "Repository-Partition aufgelistet werden sollen." }
    ,
    { MDSDumpBundle_de.EXPORT_DUMP_DESC,
      "Exportieren Sie die Metadaten aus der Metadaten-Repository-Partition " +
      "der Anwendung." }
    ,
    { MDSDumpBundle_de.EXPORT_SANDBOX_DUMP_DESC,
      "Exportieren Sie die Metadaten in der angegebenen Sandbox aus der " +
      "Metadaten-Repository-Partition der Anwendung." }
    ,
    { MDSDumpBundle_de.LIST_LABELS_DUMP_DESC,
      "Geben Sei alle Metadatenlabels und ihre Erstellungszeit aus der " +
      "Repository-Partition der Anwendung in umgekehrter chronologischer " +
      "Reihenfolge als Dump aus." }
    ,
    { MDSDumpBundle_de.MDS_90045, "MDS-Dumpvorgang {0} nicht erfolgreich." }

  };

  /**
   * Returns the shared static table without copying it; the base class builds its key map from
   * this array the first time a lookup occurs.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each constant's value equals its name, and the table above gets these values because the
   * constants are inlined at compile time.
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
   * The value uses a hyphen where the constant name has an underscore, so the literal key is
   * "MDS-90045". Its text carries a {0} placeholder that a caller must fill through message
   * formatting.
   */
  public static final String MDS_90045 =
    "MDS-90045";
}
