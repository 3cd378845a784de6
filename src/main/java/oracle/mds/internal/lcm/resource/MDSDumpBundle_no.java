/*
 * Holds the Norwegian wording for the MDS dump commands: argument help for exporting metadata from
 * an application or a sandbox and for listing labels, a description of each command, and a failure
 * message. ResourceBundle.getBundle chooses this class for the no language code, instantiates it
 * and reads its key/text rows through getContents. The public constants name those same keys, so
 * code can ask for a text without repeating the literal key.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

public class MDSDumpBundle_no extends ListResourceBundle
{
  /**
   * getBundle builds bundles reflectively and needs this public no-argument constructor.
   */
  public MDSDumpBundle_no()
  {
  }

  /**
   * The returned array is the shared static field, so a change made to it through this method
   * affects every instance.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
     {"EXPORT_DUMP_APPLICATION", "Navnet på applikasjonen som metadataene skal eksporteres fra."}, 
     {"EXPORT_DUMP_TO_ARCHIVE", "Målarkivfilen (jar, JAR, zip eller ZIP) som dokumenter som er valgt fra kildepartisjonen, skal eksporteres til. Det må være et lokalt filnavn med en gyldig arkivfiltype."}, 
     {"EXPORT_DUMP_DOCS", "Valgfritt. En liste over kommadelte, fullstendige dokumentnavn eller dokumentnavnmønstre eller begge deler. Mønstrene kan ha følgende jokertegn: * og **. Dette argumentet har som standard /**, som innebærer at alle metadataene i registeret eksporteres."}, 
     {"EXPORT_DUMP_EXCLUDE_SEEDED_DOCS", "Valgfritt. En boolsk verdi (sann eller usann) som angir om alle dokumenter eller bare ikke-seedede dokumenter skal eksporteres. Seedede dokumenter er dokumenter som er pakket i en MAR og implementert som del av en EAR. Angi sann hvis du vil ekskludere seedede dokumenter. Standardverdien er usann."}, 
     {"EXPORT_DUMP_FROM_LABEL", "Valgfritt. Eksporter dokumentene fra kildepartisjonen som er tilknyttet denne etiketten."}, 
     {"EXPORT_DUMP_SANDBOX", "Navnet på sandkassen som metadata skal eksporteres fra."}, 
     {"LIST_LABELS_DUMP_APPLICATION", "Navnet på applikasjonen som alle etikettene i registerpartisjonen skal vises for."}, 
     {"EXPORT_DUMP_DESC", "Eksporter metadataene fra metadataregisterpartisjonen for applikasjonen."}, 
     {"EXPORT_SANDBOX_DUMP_DESC", "Eksporter metadataene i den angitte sandkassen fra metadataregisterpartisjonen for applikasjonen."}, 
     {"LIST_LABELS_DUMP_DESC", "Dump alle metadataetikettene og tilhørende opprettelsestidspunkt fra registerpartisjonen for applikasjonen i motsatt kronologisk rekkefølge."}, 

     {"MDS-90045", "MDS-dumpeoperasjonen {0} mislyktes."}
  };

  /**
   * Each value repeats the constant's name exactly, so renaming a key in contents without changing
   * its constant would make lookups by that constant miss.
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
   * Its text contains {0}, where the caller supplies the name of the failed dump operation.
   */
  public static final String MDS_90045 = "MDS-90045";

}
