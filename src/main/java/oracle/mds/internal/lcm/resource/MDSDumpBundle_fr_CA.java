/*
 * Holds the Canadian French text for the MDS dump operations, served through ResourceBundle.
 * getBundle picks this class for the fr_CA locale by its class-name suffix. It sets
 * MDSDumpBundle_fr as its parent. Every key declared here also has a row in the table, so lookups
 * for these keys are answered here and never fall through to the French parent. The public
 * constants name the keys, and getContents supplies the rows.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * No fields beyond static constants and the table, so all instances behave the same.
 */
public class MDSDumpBundle_fr_CA extends ListResourceBundle{

	// Operation arguments
	public static final String EXPORT_DUMP_APPLICATION              = "EXPORT_DUMP_APPLICATION";
	/**
	 * The argument keys are strings equal to their constant names. The error key MDS_90045 instead
	 * maps to MDS-90045, since Java identifiers cannot contain a hyphen.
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
     * Rows pair a String key with its Canadian French text. A null key or value causes
     * NullPointerException when the base class reads the table. The failure row spells
     * l''opération with two apostrophes because java.text.MessageFormat turns '' into a single
     * apostrophe. One apostrophe would start a quoted span and keep {0} from being filled. The
     * grouping comments inside the array do not affect lookup.
     */
    static final Object[][] contents = new Object[][] {
            { EXPORT_DUMP_APPLICATION, "Nom de l'application à partir de laquelle les métadonnées seront exportées." },
            { EXPORT_DUMP_TO_ARCHIVE, "Fichier d'archives cible (.jar, .JAR, .zip ou .ZIP) vers lequel les documents sélectionnés à partir de la partition source seront exportés. Il devrait s'agir d'un nom de fichier dont l'extension d'archive est valide." },
            { EXPORT_DUMP_DOCS, "Facultatif. Une liste de noms de document ou de modèles de noms de document, ou les deux, complets et séparés par une virgule. Les modèles peuvent être composés des caractères génériques suivants : * et **. Cet argument utilise par défaut \"/**\", qui exporte toutes les métadonnées dans le référentiel." },
            { EXPORT_DUMP_EXCLUDE_SEEDED_DOCS, "Facultatif. Une valeur booléenne (Vrai ou Faux) qui spécifie si tous les documents seront exportés, ou uniquement les documents qui n'ont pas été prédéfinis. Les documents prédéfinis sont les documents qui sont assemblés dans un fichier MAR et déployés sous forme de fichier EAR. Pour exclure les documents prédéfinis, indiquez Vrai. La valeur par défaut est Faux." },
            { EXPORT_DUMP_FROM_LABEL, "Facultatif. Exportez les documents associés à cette étiquette à partir de la partition source." },
            { EXPORT_DUMP_SANDBOX, "Nom du bac à sable à partir duquel exporter les métadonnées." },
            { LIST_LABELS_DUMP_APPLICATION, "Nom de l'application dans laquelle toutes les étiquettes de la partition du référentiel devraient être répertoriées." },

	    // Operation descriptions
            { EXPORT_DUMP_DESC, "Exportez les métadonnées à partir de la partition du référentiel de métadonnées de l'application." },
            { EXPORT_SANDBOX_DUMP_DESC, "Exportez les métadonnées du bac à sable spécifié à partir du référentiel de métadonnées de l'application." },
            { LIST_LABELS_DUMP_DESC, "Videz toutes les étiquettes de métadonnées ainsi que les heures de création de la partition du référentiel de l'application dans l'ordre chronologique décroissant." },

            // Exception Messages
            { MDS_90045, "Échec de l''opération de vidage MDS {0}." },
    };

    /**
     * Fulfils the abstract contract of ListResourceBundle. The base class invokes it once, when
     * the first key is requested, and copies the rows into its own lookup map.
     */
    @Override
    public Object[][] getContents() {
        // Hands back the static array itself rather than a fresh copy.
        return contents;
    }

}
