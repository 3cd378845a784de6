/*
 * Supplies Czech-locale text for the same metadata dump commands, using the same keys as the
 * Arabic bundle so ResourceBundle can choose either by locale suffix. getContents exposes the
 * static table of {key, message} rows, which ListResourceBundle turns into its lookup map on first
 * use, and the constants at the bottom name every key used in it.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

public class MDSDumpBundle_cs extends ListResourceBundle {
	
	@Override
	public Object[][] getContents() {
		// Hands back the static array directly, so the same table backs every instance of this
		// bundle.
		return contents;
	}

	static final Object[][] contents = {
	{MDSDumpBundle_cs.EXPORT_DUMP_APPLICATION, "Název aplikace, ze které mají být metadata exportována."},
	{MDSDumpBundle_cs.EXPORT_DUMP_TO_ARCHIVE, "Cílový soubor archivu (.jar, .JAR, .zip nebo .ZIP), do kterého budou exportovány vybrané dokumenty ze zdrojového oddílu. Měl by to být název místního souboru s platnou koncovkou archivu."},
	{MDSDumpBundle_cs.EXPORT_DUMP_DOCS, "Volitelné. Čárkami oddělený seznam plných názvů dokumentů nebo vzorů názvů dokumentů nebo obojích. Tyto vzory mohou obsahovat následující zástupné znaky: * a **. Tento argument přejde do výchozího nastavení "
		+ "\"/**\", ve kterém dojde k exportu všech metadat z úložiště."},
	{MDSDumpBundle_cs.EXPORT_DUMP_EXCLUDE_SEEDED_DOCS, "Volitelné. Logická hodnota (true nebo false) určující, jestli budou exportovány všechny dokumenty nebo pouze jiné než zdrojové dokumenty. Zdrojové dokumenty jsou ty dokumenty, které jsou zabalené "
		+ "v MAR a nasazené jako součást EAR. Chcete-li vyloučit zdrojové dokumenty, zadejte true. Výchozí hodnota je false."},
	{MDSDumpBundle_cs.EXPORT_DUMP_FROM_LABEL,  "Volitelné. Exportovat ze zdrojového oddílu dokumenty, které jsou asociovány s tímto popiskem."},
	{MDSDumpBundle_cs.EXPORT_DUMP_SANDBOX,     "Název prostředí sandbox, ze kterého budou metadata exportována."},
	{MDSDumpBundle_cs.LIST_LABELS_DUMP_APPLICATION,  "Název aplikace, pro kterou mají být vypsány všechny popisky v oddílu úložiště."},

	{MDSDumpBundle_cs.EXPORT_DUMP_DESC, "Exportovat metadata z oddílu úložiště metadat aplikace."},
	{MDSDumpBundle_cs.EXPORT_SANDBOX_DUMP_DESC, "Exportovat metadata v určeném prostředí sandbox z oddílu úložiště metadat aplikace."},
	{MDSDumpBundle_cs.LIST_LABELS_DUMP_DESC, "Vypsat všechny popisky metadat a jejich časy vytvoření z oddílu úložiště aplikace v opačném chronologickém pořadí."},

		{MDSDumpBundle_cs.MDS_90045,    "Operace výpisu MDS {0} se nezdařila."},

	};

	// Dump constants
	public static final String EXPORT_DUMP_APPLICATION      = "EXPORT_DUMP_APPLICATION";
	public static final String EXPORT_DUMP_TO_ARCHIVE       = "EXPORT_DUMP_TO_ARCHIVE";
	public static final String EXPORT_DUMP_DOCS             = "EXPORT_DUMP_DOCS";
	public static final String EXPORT_DUMP_EXCLUDE_SEEDED_DOCS = "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS";
	public static final String EXPORT_DUMP_FROM_LABEL       = "EXPORT_DUMP_FROM_LABEL";
	public static final String EXPORT_DUMP_SANDBOX          = "EXPORT_DUMP_SANDBOX";
	public static final String LIST_LABELS_DUMP_APPLICATION = "LIST_LABELS_DUMP_APPLICATION";
	public static final String EXPORT_DUMP_DESC             = "EXPORT_DUMP_DESC";
	public static final String EXPORT_SANDBOX_DUMP_DESC     = "EXPORT_SANDBOX_DUMP_DESC";
	public static final String LIST_LABELS_DUMP_DESC        = "LIST_LABELS_DUMP_DESC";

	/**
	 * The key string is hyphenated while the constant name uses an underscore, so lookups must go
	 * through the constant rather than its name. The matching message's {0} slot expects one
	 * formatting argument.
	 */
	public static final String MDS_90045      = "MDS-90045";
	
}
