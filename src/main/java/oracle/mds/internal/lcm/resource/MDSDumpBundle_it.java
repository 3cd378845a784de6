/*
 * Provides the Italian text for the MDS dump operations through ResourceBundle. getBundle picks
 * this class for Italian locales because of the _it suffix on its name. The public constants are
 * the keys, and the contents table pairs each one with its Italian string. Lookups by those
 * constants are answered from the map the base class builds out of the rows that getContents
 * returns.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * Keeps nothing per instance; all instances share the static table below.
 */
public class MDSDumpBundle_it extends ListResourceBundle{

	// Operation arguments
	public static final String EXPORT_DUMP_APPLICATION              = "EXPORT_DUMP_APPLICATION";
	/**
	 * Like the key above it, each argument key's value is its own constant name. Only MDS_90045
	 * differs, holding MDS-90045, because a hyphen is not allowed in a Java identifier.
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
     * Each row holds two elements: the String key and its Italian text. A null in either position
     * makes the base class throw NullPointerException during loading. The MDS_90045 text carries a
     * {0} placeholder, which java.text.MessageFormat fills with the first argument if the caller
     * formats it. The comments that group rows inside the array do not change lookup. Neither does
     * the order of the rows.
     */
    static final Object[][] contents = new Object[][] {
            { EXPORT_DUMP_APPLICATION, "Il nome dell'applicazione dalla quale devono essere esportati i metadati." },
            { EXPORT_DUMP_TO_ARCHIVE, "File di archivio di destinazione (.jar, .JAR, .zip o .ZIP) in cui verranno esportati i documenti selezionati nella partizione di origine. Deve essere un nome file locale con un'estensione di archivio valida." },
            { EXPORT_DUMP_DOCS, "Facoltativo. Lista separata da virgole di nomi documento o di pattern di nomi documento completamente qualificati oppure di entrambi questi tipi di elementi. I pattern possono contenere i caratteri jolly * e **. L'impostazione predefinita di questo argomento è \"/**\", che consente di esportare tutti i metadati del repository." },
            { EXPORT_DUMP_EXCLUDE_SEEDED_DOCS, "Facoltativo. Valore booleano (true o false) che specifica se vengono esportati tutti i documenti o soltanto i documenti non popolati. Per documenti popolati si intendono i documenti raggruppati in un file MAR e distribuiti come parte di un file EAR. Per escludere i documenti popolati, specificare true. L'impostazione predefinita è false." },
            { EXPORT_DUMP_FROM_LABEL, "Facoltativo. Esporta i documenti associati a questa etichetta dalla partizione di origine." },
            { EXPORT_DUMP_SANDBOX, "Nome della sandbox da cui esportare i metadati." },
            { LIST_LABELS_DUMP_APPLICATION, "Nome dell'applicazione per la quale devono essere elencate tutte le etichette nella partizione del repository." },

            // Operation descriptions
            { EXPORT_DUMP_DESC, "Esporta i metadati dalla partizione del metadata repository dell'applicazione." },
            { EXPORT_SANDBOX_DUMP_DESC, "Esporta i metadati della sandbox specificata dalla partizione del metadata repository dell'applicazione." },
            { LIST_LABELS_DUMP_DESC, "Esporta in un file di dump tutte le etichette dei metadati e le relative ore di creazione dalla partizione del repository dell'applicazione in ordine cronologico inverso." },

            // Exception Messages
            { MDS_90045, "Operazione di dump MDS {0} non riuscita." },
    };

    /**
     * Satisfies the one abstract method of ListResourceBundle. The base class calls it lazily, on
     * the first key request, and loads the rows into its lookup map.
     */
    @Override
    public Object[][] getContents() {
        // Returns the static array directly, so the rows above are exactly what lookups read.
        return contents;
    }

}
