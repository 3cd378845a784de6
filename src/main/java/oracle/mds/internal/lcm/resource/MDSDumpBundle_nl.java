/*
 * Provides the Dutch strings for the MDS dump commands: help for the arguments of the metadata
 * export, sandbox export and label listing operations, a description of each operation, and one
 * failure message. For a Dutch locale, ResourceBundle.getBundle loads this class by its _nl
 * suffix, creates it and reads the rows returned by getContents into its key lookup. Callers then
 * fetch text by key, usually through the constants at the end of the class.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

public class MDSDumpBundle_nl extends ListResourceBundle
{
  /**
   * This constructor must stay public with no parameters, because ResourceBundle.getBundle creates
   * bundle classes by reflection and could not build this one otherwise.
   */
  public MDSDumpBundle_nl()
  {
  }

  /**
   * ListResourceBundle calls this to fill its key map, and it rejects a null key or value, so
   * every row must hold two non-null strings.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
     {"EXPORT_DUMP_APPLICATION", "Naam van de applicatie waaruit de metagegevens moeten worden geëxporteerd"}, 
     {"EXPORT_DUMP_TO_ARCHIVE", "Doelarchiefbestand (.jar, .JAR, .zip of .ZIP) waarnaar documenten die in de bronpartitie zijn geselecteerd, worden geëxporteerd. Het moet een naam van een lokaal bestand met een geldige archiefextensie zijn."}, 
     {"EXPORT_DUMP_DOCS", "Optioneel. Een lijst met door komma's gescheiden, volledig gekwalificeerde documentnamen of documentnaampatronen, of beide. De patronen kunnen de volgende jokertekens hebben: * en **. Dit argument is standaard ingesteld op \"/**\", waardoor alle metagegevens in de repository worden geëxporteerd."}, 
     {"EXPORT_DUMP_EXCLUDE_SEEDED_DOCS", "Optioneel. Een Boole-waarde ('waar' of 'onwaar') waarmee wordt opgegeven of alle documenten of alleen niet-basisdocumenten worden geëxporteerd. Basisdocumenten zijn documenten die zijn verpakt in een MAR en geïmplementeerd als deel van een EAR. Geef 'waar' op om basisdocumenten uit te sluiten. De standaardwaarde is 'onwaar'."}, 
     {"EXPORT_DUMP_FROM_LABEL", "Optioneel. Exporteer de documenten die met dit label zijn gekoppeld vanaf de bronpartitie."}, 
     {"EXPORT_DUMP_SANDBOX", "Naam van de sandbox waaruit metagegevens worden geëxporteerd"}, 
     {"LIST_LABELS_DUMP_APPLICATION", "Naam van de applicatie waarvoor alle labels in de partitie van de repository moeten worden vermeld"}, 
     {"EXPORT_DUMP_DESC", "Exporteer de metagegevens vanuit de partitie van de repository met metagegevens van de applicatie."}, 
     {"EXPORT_SANDBOX_DUMP_DESC", "Exporteer de metagegevens in de opgegeven sandbox vanuit de partitie van de repository met metagegevens van de applicatie."}, 
     {"LIST_LABELS_DUMP_DESC", "Dump alle metagegevenslabels en de tijdstippen waarop ze zijn gemaakt vanuit de partitie van de repository van de applicatie in omgekeerde chronologische volgorde."}, 

     {"MDS-90045", "MDS-dumpbewerking {0} is mislukt."}
  };

  /**
   * Each constant holds its own name as its value, so callers can look up texts without spelling
   * out key strings. A constant and its row in contents must be renamed together.
   */
  public static final String EXPORT_DUMP_APPLICATION = "EXPORT_DUMP_APPLICATION";
  public static final String EXPORT_DUMP_TO_ARCHIVE = "EXPORT_DUMP_TO_ARCHIVE";
  public static final String EXPORT_DUMP_DOCS = "EXPORT_DUMP_DOCS";
  public static final String EXPORT_DUMP_EXCLUDE_SEEDED_DOCS = "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS";
  public static final String EXPORT_DUMP_FROM_LABEL = "EXPORT_DUMP_FROM_LABEL";
  public static final String EXPORT_DUMP_SANDBOX = "EXPORT_DUMP_SANDBOX";
  public static final String LIST_LABELS_DUMP_APPLICATION = "LIST_LABELS_DUMP_APPLICATION";
  public static final String EXPORT_DUMP_DESC = "EXPORT_DUMP_DESC";
  public static final String EXPORT_SANDBOX_DUMP_DESC = "EXPORT_SANDBOX_DUMP_DESC";
  public static final String LIST_LABELS_DUMP_DESC = "LIST_LABELS_DUMP_DESC";

  /**
   * The constant uses an underscore where the key has a hyphen, because a hyphen cannot appear in
   * a Java identifier.
   */
  public static final String MDS_90045 = "MDS-90045";

}
