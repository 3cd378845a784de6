/*
 * Provides the French text for the MDS dump operations as a ListResourceBundle. Its rows are keyed
 * by the public constants declared above the table. ResourceBundle.getBundle selects the class for
 * French locales through the _fr suffix. The same naming rule makes it the parent of
 * MDSDumpBundle_fr_CA, so a key missing from that Canadian bundle would be answered here. Lookups
 * go through getContents, which hands the base class the whole key-to-text table at once.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * Keeps no per-instance data, so every instance returns identical strings from the static table.
 */
public class MDSDumpBundle_fr extends ListResourceBundle{

	// Operation arguments
	public static final String EXPORT_DUMP_APPLICATION              = "EXPORT_DUMP_APPLICATION";
	/**
	 * Every argument key string matches its constant's name. That lets a key read in a lookup be
	 * traced back to the constant used to request it.
	 */
	public static final String EXPORT_DUMP_TO_ARCHIVE               = "EXPORT_DUMP_TO_ARCHIVE";
	public static final String EXPORT_DUMP_DOCS                     = "EXPORT_DUMP_DOCS";
	public static final String EXPORT_DUMP_EXCLUDE_SEEDED_DOCS      = "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS";
	public static final String EXPORT_DUMP_FROM_LABEL               = "EXPORT_DUMP_FROM_LABEL";
	public static final String EXPORT_DUMP_SANDBOX                  = "EXPORT_DUMP_SANDBOX";
	public static final String LIST_LABELS_DUMP_APPLICATION         = "LIST_LABELS_DUMP_APPLICATION";

	// Operation descriptions
	public static final String EXPORT_DUMP_DESC                     = "EXPORT_DUMP_DESC";
	public static final String EXPORT_SANDBOX_DUMP_DESC             = "EXPORT_SANDBOX_DUMP_DESC";
	public static final String LIST_LABELS_DUMP_DESC                = "LIST_LABELS_DUMP_DESC";

	// exception
	public static final String MDS_90045                            = "MDS-90045";

    /**
     * Each row holds the String key and then the French text. A null in either position makes the
     * base class throw NullPointerException when it loads the rows. The failure message writes
     * l''opération with a doubled apostrophe because java.text.MessageFormat prints '' as one
     * apostrophe. A single apostrophe there would open a quoted section and leave {0} unreplaced.
     * The rows without a placeholder use ordinary single apostrophes.
     */
    static final Object[][] contents = new Object[][] {
            { EXPORT_DUMP_APPLICATION, "Nom de l'application à partir de laquelle les métadonnées doivent être exportées." },
            { EXPORT_DUMP_TO_ARCHIVE, "Fichier d'archive cible (.jar, .JAR, .zip ou .ZIP) vers lequel seront exportés les documents sélectionnés à partir de la partition source. Il doit s'agir d'un nom de fichier local avec une extension d'archive valide." },
            { EXPORT_DUMP_DOCS, "Facultatif. Liste de noms de document qualifiés complets séparés par des virgules ou de modèles de nom de document, ou les deux. Les modèles peuvent comporter les caractères génériques suivants : * et **. La valeur par défaut de l'argument est \"/**\", ce qui permet d'exporter toutes les métadonnées dans le référentiel." },
            { EXPORT_DUMP_EXCLUDE_SEEDED_DOCS, "Facultatif. Valeur booléenne (True ou False) indiquant si tous les documents sont exportés ou seulement ceux dont les données de départ n'ont pas été saisies. Les documents avec données de départ sont ceux packagés dans le fichier MAR et déployés en tant qu'éléments du fichier EAR. Pour exclure les documents avec données de départ, indiquez la valeur True. La valeur par défaut est False." },
            { EXPORT_DUMP_FROM_LABEL, "Facultatif. Exporter les documents de la partition source qui sont associés à ce libellé." },
            { EXPORT_DUMP_SANDBOX, "Nom du modèle d'environnement restreint à partir duquel exporter les métadonnées." },
            { LIST_LABELS_DUMP_APPLICATION, "Nom de l'application pour laquelle tous les libellés de la partition de référentiel doivent être répertoriés." },

	    // Operation descriptions
            { EXPORT_DUMP_DESC, "Exportez les métadonnées à partir de la partition de référentiel de métadonnées de l'application." },
            { EXPORT_SANDBOX_DUMP_DESC, "Exportez les métadonnées vers le modèle d'environnement restreint indiqué à partir de la partition de référentiel de métadonnées de l'application." },
            { LIST_LABELS_DUMP_DESC, "Videz tous les libellés de métadonnées et leurs heures de création à partir de la partition de référentiel de l'application dans l'ordre chronologique inversé." },

            // Exception Messages
            { MDS_90045, "Echec de l''opération de vidage MDS {0}." },
    };

    /**
     * The only method a ListResourceBundle subclass must supply. It is called lazily, on the first
     * key request, and its rows then fill the bundle's internal lookup map.
     */
    @Override
    public Object[][] getContents() {
        // The static array is returned directly, so this table is exactly what lookups see.
        return contents;
    }

}
