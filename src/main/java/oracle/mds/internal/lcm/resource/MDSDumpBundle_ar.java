/*
 * Supplies Arabic-locale text for the metadata dump commands as a ListResourceBundle. getContents
 * hands the static table of {key, message} rows to the ResourceBundle machinery, which resolves it
 * when a bundle with the _ar suffix is requested; each row pairs one of the string constants at
 * the bottom with its translated help text or error message.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

public class MDSDumpBundle_ar extends ListResourceBundle {
	
	@Override
	public Object[][] getContents() {
		// Returns the shared array itself rather than a copy, and ListResourceBundle builds its
		// lookup map from it.
		return contents;
	}

	/**
	 * Keys here must stay identical to those in the other locale bundles, or lookups for this
	 * locale fall through to the parent bundle or throw MissingResourceException. Naming constants
	 * declared further down is legal because they are compile-time constant strings.
	 */
	static final Object[][] contents = {
	{MDSDumpBundle_ar.EXPORT_DUMP_APPLICATION, "اسم التطبيق الذي سيتم تصدير ميتاديتا منه."},
	{MDSDumpBundle_ar.EXPORT_DUMP_TO_ARCHIVE, "اسم الأرشيف الهدف (.jar أو .JAR أو .zip أو .ZIP) لأي من المستندات المحددة من المقطع المصدر سيتم تصديره. يجب أن يكون اسم ملف محلي مع امتداد أرشيف صالح."},
	{MDSDumpBundle_ar.EXPORT_DUMP_DOCS, "بشكل اختياري. قائمة مقسمة بفواصل أو أنماط أسماء مستندات كاملة أو كليهما. يمكن أن تشتمل الأنماط على أحرف المثال التالية: * و**. تتحول هذه الوسيطة بشكل افتراضي إلى \"/**\"، ليتم تصدير كل الميتاديتا في المخزن."},
	{MDSDumpBundle_ar.EXPORT_DUMP_EXCLUDE_SEEDED_DOCS, "بشكل اختياري. قيمة منطقية (true أو false) لتحديد ما إذا كانت كل المستندات أم المستندات غير المدخلة فقط هي ما يتم تصديره. المستندات المدخلة هي تلك المستندات المحزومة في MAR والموزعة كجزء من EAR. لاستبعاد المستندات المدخلة، اختر true. القيمة الافتراضية هي false."},
	{MDSDumpBundle_ar.EXPORT_DUMP_FROM_LABEL,  "بشكل اختياري. تصدير المستندات من المقطع المصدر المقترنة بهذه التسمية."},
	{MDSDumpBundle_ar.EXPORT_DUMP_SANDBOX,     "اسم وضع الحماية الذي سيتم تصدير ميتاديتا منه."},
	{MDSDumpBundle_ar.LIST_LABELS_DUMP_APPLICATION,  "اسم التطبيق الذي يتعين سرد كل التسميات الموجودة في مقطع المخزن له."},

	{MDSDumpBundle_ar.EXPORT_DUMP_DESC, "تصدير ميتاديتا من مقطع مخزن ميتاديتا الخاص بالتطبيق."},
	{MDSDumpBundle_ar.EXPORT_SANDBOX_DUMP_DESC, "تصدير ميتاديتا الموجودة في وضع حماية محدد من مقطع مخزن ميتاديتا الخاص بالتطبيق."},
	{MDSDumpBundle_ar.LIST_LABELS_DUMP_DESC, "نسخ كل تسميات ميتاديتا وأوقات تكوينها من مقطع مخزن التطبيق في ترتيب معاكس للتسلسل الزمني."},

		{MDSDumpBundle_ar.MDS_90045,    "فشلت عملية نسخ MDS {0}."},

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
	 * This key's value is hyphenated, unlike the others, whose values equal their constant names;
	 * its message has one {0} slot for a formatting argument.
	 */
	public static final String MDS_90045      = "MDS-90045";
	
}
