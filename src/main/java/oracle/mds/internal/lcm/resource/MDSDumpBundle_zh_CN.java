/*
 * Supplies Simplified Chinese text for the MDS dump commands. This covers parameter help for
 * exporting metadata to an archive and for listing labels, the command descriptions, and one
 * failure message. ResourceBundle lookups for zh_CN read these pairs through getContents.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

public class MDSDumpBundle_zh_CN extends ListResourceBundle {
  /**
   * Returns the static array itself, so every instance shares one table, which ListResourceBundle
   * turns into its lookup map.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row pairs a key with its translation. A key missing here falls back along
   * ResourceBundle's parent locale chain.
   */
  static final Object[][] contents = { 
    {"EXPORT_DUMP_APPLICATION", "将从中导出元数据的应用程序的名称。"},
    {"EXPORT_DUMP_TO_ARCHIVE", "要将从源分区中选择的文档导出到的目标档案文件 (.jar, .JAR, .zip 或 .ZIP)。该文件应是具有有效档案扩展名的本地文件名。"},
    {"EXPORT_DUMP_DOCS", "可选。全限定文档名称和/或文档名称模式的逗号分隔列表。模式可包含以下通配符: * 和 **。此参数默认为 \"/**\", 这会导出资料档案库中的所有元数据。"},
    {"EXPORT_DUMP_EXCLUDE_SEEDED_DOCS", "可选。指定是导出所有文档还是仅导出非植入文档的布尔值 (\u201c真\u201d或\u201c假\u201d)。植入文档是在 MAR 中打包且作为 EAR 的一部分部署的文档。要排除植入文档, 请指定\u201c真\u201d。默认值为\u201c假\u201d。"},
    {"EXPORT_DUMP_FROM_LABEL", "可选。从与此标签关联的源分区中导出文档。"},
    {"EXPORT_DUMP_SANDBOX", "要从中导出元数据的沙盒的名称。"},
    {"LIST_LABELS_DUMP_APPLICATION", "应列出资料档案库分区中的其所有标签的应用程序的名称。"},
    {"EXPORT_DUMP_DESC", "从应用程序的元数据资料档案库分区中导出元数据。"},
    {"EXPORT_SANDBOX_DUMP_DESC", "从应用程序的元数据资料档案库分区导出指定沙盒中的元数据。"},
    {"LIST_LABELS_DUMP_DESC", "按时间顺序的逆序从应用程序的资料档案库分区转储所有元数据标签及其创建时间。"},
    {"MDS-90045", "MDS 转储操作{0}失败。"} 
  };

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
   * A hyphen is not legal in a Java identifier, so the name uses an underscore while the value
   * keeps the hyphen.
   */
  public static final String MDS_90045 = "MDS-90045";
}
