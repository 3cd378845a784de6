/*
 * Supplies the Hungarian text for the MDS dump operations via the ResourceBundle mechanism.
 * ResourceBundle.getBundle selects the class for Hungarian locales because of the _hu suffix. The
 * table maps each public key constant to its translated text. Callers request a string with one of
 * those constants, and getContents gives the base class all the rows at once.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * Carries no instance state; everything it returns comes from the static contents table.
 */
public class MDSDumpBundle_hu extends ListResourceBundle{

	// Operation arguments
	public static final String EXPORT_DUMP_APPLICATION              = "EXPORT_DUMP_APPLICATION";
	/**
	 * These argument keys each hold their own constant name as text. That keeps the key string and
	 * the constant used in lookups identical.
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
     * Every row is a pair: the String key, then the Hungarian text. The base class throws
     * NullPointerException if either is null while it loads the table. In the MDS_90045 row the
     * {0} placeholder sits near the start of the sentence. Under java.text.MessageFormat an
     * argument is placed by its index, not by its position, so the word order can follow Hungarian
     * grammar. Row order has no effect on lookup.
     */
    static final Object[][] contents = new Object[][] {
            { EXPORT_DUMP_APPLICATION, "Az alkalmazás neve, amelyből a metaadatot exportálása történik." },
            { EXPORT_DUMP_TO_ARCHIVE, "Az archivált célfájl (.jar, .JAR, .zip vagy .ZIP), amelybe a forráspartícióból kiválasztott dokumentumokat exportáljuk. Olyan helyi fájlnevet kell megadni, amelynek a kiterjesztése érvényes archívumok számára." },
            { EXPORT_DUMP_DOCS, "Opcionális. Teljesen meghatározott dokumentumneveket, dokumentumnév-mintákat vagy mindkettőt tartalmazó, vesszővel elválasztott lista. A minták az alábbi helyettesítő karaktereket tartalmazhatják: * és **. Az argumentum alapértelmezett értéke \"/**\", amely az adattárban található összes metaadat exportálását jelenti." },
            { EXPORT_DUMP_EXCLUDE_SEEDED_DOCS, "Opcionális. Logikai érték (igaz vagy hamis), amely meghatározza, hogy minden dokumentum, vagy csak a nem alapdokumentumok exportálódjanak. Alapdokumentumok azok a dokumentumok, amelyek MAR-ba vannak csomagolva, és az EAR részeként települnek. Az alapdokumentumok kihagyásához állítsa igazra. Az alapértelmezés a hamis." },
            { EXPORT_DUMP_FROM_LABEL, "Választható. A forráspartícióból az ehhez a címkéhez kapcsolódó dokumentumok exportálása." },
            { EXPORT_DUMP_SANDBOX, "A homokverem neve, ahonnan a metaadatok exportálása történik." },
            { LIST_LABELS_DUMP_APPLICATION, "Annak az alkalmazásnak a neve, amelyhez az adattárpartícióban lévő összes címkét fel kell sorolni." },

            // Operation descriptions
            { EXPORT_DUMP_DESC, "Metaadat exportálása az alkalmazás metaadattár-partíciójából." },
            { EXPORT_SANDBOX_DUMP_DESC, "Metaadat exportálása az alkalmazás metaadattár-partíciójából a meghatározott homokverembe." },
            { LIST_LABELS_DUMP_DESC, "Az alkalmazás adattár-partícióján lévő összes metaadatcímke és azok létrehozási idejének kiíratása, fordított időrendben." },

            // Exception Messages
            { MDS_90045, "A(z) {0} MDS kiíratási művelet nem sikerült." },
    };

    /**
     * Implements the single abstract method of ListResourceBundle. It is called the first time a
     * key is looked up, and the returned rows build the bundle's lookup map.
     */
    @Override
    public Object[][] getContents() {
        // The same static array is returned on each call.
        return contents;
    }

}
