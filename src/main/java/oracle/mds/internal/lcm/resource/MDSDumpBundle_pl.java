/*
 * Provides the Polish texts for the MDS dump commands: argument help for exporting metadata from
 * an application or a sandbox and for listing labels, a description of each command, and a message
 * for a failed operation. ResourceBundle.getBundle selects the class for a Polish locale by its
 * _pl suffix, creates it through the public constructor and takes the key/text pairs from
 * getContents. Keys missing here fall back to the parent bundle in the lookup chain.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

public class MDSDumpBundle_pl extends ListResourceBundle
{
  /**
   * The public no-argument form lets getBundle instantiate the bundle by reflection.
   */
  public MDSDumpBundle_pl()
  {
  }

  /**
   * The array comes back without copying and is shared by every instance. ListResourceBundle turns
   * its rows into the key map it searches on each lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key followed by its Polish text, and neither may be null. Row order has no
   * effect on lookup, and duplicate keys would leave only one of the texts reachable.
   */
  static final Object[][] contents =
  {
     {"EXPORT_DUMP_APPLICATION", "Nazwa aplikacji, z której mają zostać wyeksportowane metadane."}, 
     {"EXPORT_DUMP_TO_ARCHIVE", "Docelowy plik archiwum (.jar, .JAR, .zip lub .ZIP), do którego będą eksportowane dokumenty wybrane z partycji źródłowej. Należy użyć lokalnej nazwy pliku z poprawnym rozszerzeniem określającym archiwum."}, 
     {"EXPORT_DUMP_DOCS", "Opcjonalne. Lista w pełni kwalifikowanych nazw dokumentów i/lub lub wzorców nazw dokumentów, z wpisami rozdzielonymi przecinkiem. We wzorcach można używać następujących wieloznaczników: * i **. Domyślnie argument ten przyjmuje wartość \"/**\", przy której są eksportowane wszystkie metadane zawarte w repozytorium."}, 
     {"EXPORT_DUMP_EXCLUDE_SEEDED_DOCS", "Opcjonalne. Wartość logiczna (true lub false) określająca, czy mają być eksportowane wszystkie dokumenty czy z pominięciem wstępnie przygotowanych (seeded). Dokumenty wstępnie przygotowane to dokumenty pakowane w archiwum MAR i wprowadzane do środowiska wykonawczego jako część archiwum EAR. W celu wykluczenia wstępnie przygotowanych dokumentów, proszę podać wartość true. Ustawienie domyślne to false."}, 
     {"EXPORT_DUMP_FROM_LABEL", "Opcjonalne. Eksport tych dokumentów z partycji źródłowej, które są powiązane z tą etykietą."}, 
     {"EXPORT_DUMP_SANDBOX", "Nazwa środowiska Sandbox, z którego mają być eksportowane dane."}, 
     {"LIST_LABELS_DUMP_APPLICATION", "Nazwa aplikacji, dla której powinny zostać wyszczególnione wszystkie etykiety z partycji repozytorium."}, 
     {"EXPORT_DUMP_DESC", "Eksport metadanych z partycji repozytorium metadanych aplikacji."}, 
     {"EXPORT_SANDBOX_DUMP_DESC", "Eksport metadanych ze środowiska Sandbox z partycji repozytorium metadanych aplikacji."}, 
     {"LIST_LABELS_DUMP_DESC", "Zrzut wszystkich etykiet metadanych (oraz dat i godzin ich utworzenia) z partycji repozytorium aplikacji, w odwrotnej kolejności chronologicznej."}, 

     {"MDS-90045", "Niepowodzenie operacji \"{0}\" zrzutu MDS."}
  };

  /**
   * These constants carry the same strings as the keys in contents, so code can name a key without
   * a literal. A key changed in one place must be changed in the other.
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
   * Unlike the other translations, the Polish text wraps {0} in quotation marks, so the operation
   * name the caller supplies appears quoted in the message.
   */
  public static final String MDS_90045 = "MDS-90045";

}
