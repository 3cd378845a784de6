package oracle.mds.internal.lcm.resource;

import java.text.MessageFormat;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

public class MDSDumpBundle extends ListResourceBundle {
		
	private static ResourceBundle instance;
	
	public static final ResourceBundle getBundle() {
		if (instance == null) 
			instance = ResourceBundle.getBundle("oracle.mds.internal.lcm.resource.MDSDumpBundle");
		return instance;
	}
	
	
	/** 
   * Retrieve the message from the resource bundle based on the
   *            message id
   *
   * @param name - message id
   *
   * @return the message
   */
	public static String get(String name) {
	  return getBundle().getString(name);
	}

  /** 
   * Retrieve the message from the resource bundle based on the
   *            message id
   *
   * @param name - message id
   *
   * @return the message
   */
	public static String res(String name) {
	  return get(name);
	}

  /** 
   * Retrieve the message from the resource bundle based on the
   *            message id and replace the tokens(vars) with the values from vars
   *
   * @param name - message id
   * @param vars - array of objects with data to insert
   * @return the message formatted with the parameters
   */
	public static String format(String name, Object... vars) {
		return MessageFormat.format(get(name), vars);
	}
	
	
	@Override
	public Object[][] getContents() {
		return contents;
	}

	static final Object[][] contents = {

	{MDSDumpBundle.EXPORT_DUMP_APPLICATION, "Name of the application from which the metadata is to be exported."},
	{MDSDumpBundle.EXPORT_DUMP_TO_ARCHIVE, "Target archive file (.jar, .JAR, .zip or .ZIP) to which documents selected from the source partition will be exported. It should be a local file name with valid archive extension."},
	{MDSDumpBundle.EXPORT_DUMP_DOCS, "Optional. A list of comma-separated, fully qualified document names or document name patterns, or both. The patterns can have the following wildcard characters: * and **. This argument defaults to \"/**\", which exports all the metadata in the repository."},
	{MDSDumpBundle.EXPORT_DUMP_EXCLUDE_SEEDED_DOCS, "Optional. A Boolean value (true or false) that specifies whether all documents or only non-seeded documents are exported. " +
	                                  "Seeded documents are those documents that are packaged in a MAR and deployed as part of an EAR. To exclude seeded documents, specify true. The default is false."},
	{MDSDumpBundle.EXPORT_DUMP_FROM_LABEL,  "Optional. Export the documents from the source partition that are associated with this label."},
	{MDSDumpBundle.EXPORT_DUMP_SANDBOX,     "Name of the sandbox to export metadata from."},
	{MDSDumpBundle.LIST_LABELS_DUMP_APPLICATION,  "Name of the application for which all of the labels in the repository partition should be listed."},

	{MDSDumpBundle.EXPORT_DUMP_DESC, "Export the metadata from application's metadata repository partition."},
	{MDSDumpBundle.EXPORT_SANDBOX_DUMP_DESC, "Export the metadata in specified sandbox from application's metadata repository partition."},
	{MDSDumpBundle.LIST_LABELS_DUMP_DESC, "Dump all of the metadata labels and their creation times from " +
	                        "the application's repository partition in reverse chronological order."},

		{MDSDumpBundle.MDS_90045,    "MDS dump operation {0} failed."},

	};

	// Dump constants
	public static final String EXPORT_DUMP_APPLICATION            = "EXPORT_DUMP_APPLICATION";
	public static final String EXPORT_DUMP_TO_ARCHIVE             = "EXPORT_DUMP_TO_ARCHIVE";
	public static final String EXPORT_DUMP_DOCS                   = "EXPORT_DUMP_DOCS";
	public static final String EXPORT_DUMP_EXCLUDE_SEEDED_DOCS    = "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS";
	public static final String EXPORT_DUMP_FROM_LABEL             = "EXPORT_DUMP_FROM_LABEL";
	public static final String EXPORT_DUMP_SANDBOX                = "EXPORT_DUMP_SANDBOX";
	public static final String LIST_LABELS_DUMP_APPLICATION       = "LIST_LABELS_DUMP_APPLICATION";
	public static final String EXPORT_DUMP_DESC                   = "EXPORT_DUMP_DESC";
	public static final String EXPORT_SANDBOX_DUMP_DESC           = "EXPORT_SANDBOX_DUMP_DESC";
	public static final String LIST_LABELS_DUMP_DESC              = "LIST_LABELS_DUMP_DESC";

	public static final String MDS_90045    = "MDS-90045";
	
}
