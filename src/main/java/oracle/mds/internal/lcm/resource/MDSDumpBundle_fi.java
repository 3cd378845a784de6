/*
 * Supplies the Finnish text for the MDS dump operations through the standard ResourceBundle
 * lookup. Each public constant is a key, and the contents table pairs every key with its Finnish
 * text. ResourceBundle.getBundle chooses this class for Finnish locales because of the _fi suffix
 * on the class name. Callers then ask for a string by one of these constants, which keeps each key
 * in step with its row.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

public class MDSDumpBundle_fi extends ListResourceBundle{

	// Operation arguments
	public static final String EXPORT_DUMP_APPLICATION              = "EXPORT_DUMP_APPLICATION";
	/**
	 * Each of these argument keys holds a string equal to its own name. MDS_90045 below is the one
	 * key whose value differs, because a hyphen cannot appear in a Java identifier.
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
     * Each row is a two-element array: the String key first and its Finnish text second.
     * ListResourceBundle throws NullPointerException if it meets a null key or value while
     * loading. Row order and the grouping comments inside have no effect on lookup. The {0} in the
     * MDS_90045 row is replaced only if a caller formats the text with java.text.MessageFormat.
     */
    static final Object[][] contents = new Object[][] {
            { EXPORT_DUMP_APPLICATION, "Sovelluksen nimi, josta metatiedot viedään." },
            { EXPORT_DUMP_TO_ARCHIVE, "Kohdearkistotiedosto (.jar, .JAR, .zip tai .ZIP) , johon lähdeosiosta valitut asiakirjat viedään. Sen on oltava paikallinen tiedostonimi, jossa on sallittu arkistotunniste." },
            { EXPORT_DUMP_DOCS, "Valinnainen. Pilkuin eroteltu täydellisesti hyväksyttyjen asiakirjanimien, asiakirjanimimallien tai molempien lista. Malleissa voi käyttää seuraavia yleismerkkejä: * ja **. Tämän argumentin oletusarvona on \"/**\", joka vie kaikki tietovaraston metatiedot." },
            { EXPORT_DUMP_EXCLUDE_SEEDED_DOCS, "Valinnainen. Totuusarvo (tosi tai epätosi), joka määrittää, viedäänkö kaikki vai vain ei-syötetyt asiakirjat. Syötetyt asiakirjat ovat MAR-pakettiin pakattuja asiakirjoja, joita käytetään osana EAR-arkistoa. Jos et halua sisällyttää syötettyjä asiakirjoja, valitse tosi. Oletuksena on epätosi." },
            { EXPORT_DUMP_FROM_LABEL, "Valinnainen. Vie tähän otsikkoon liittyvät asiakirjat lähdeosiosta." },
            { EXPORT_DUMP_SANDBOX, "Sandbox-ympäristön nimi, josta metatiedot viedään." },
            { LIST_LABELS_DUMP_APPLICATION, "Sovelluksen nimi, johon kaikki tietovaraston osion otsikot listataan." },

	    // Operation descriptions
            { EXPORT_DUMP_DESC, "Vie metatiedot sovelluksen metatietovaraston osiosta." },
            { EXPORT_SANDBOX_DUMP_DESC, "Vie määritetyn sandbox-ympäristön metatiedot sovelluksen metatietovaraston osiosta." },
            { LIST_LABELS_DUMP_DESC, "Vedosta kaikki metatietojen otsikot ja luontiajat sovelluksen tietovaraston osiosta käänteis-kronologisessa järjestyksessä." },

            // Exception Messages
            { MDS_90045, "MDS-vedostustoiminto {0} epäonnistui." },
    };

    /**
     * Implements the one abstract method of ListResourceBundle. The base class calls it the first
     * time any key is requested and builds its lookup map from the rows.
     */
    @Override
    public Object[][] getContents() {
        // Returns the shared static array itself, not a copy.
        return contents;
    }

}
