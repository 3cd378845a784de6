/*
 * Supplies Traditional Chinese text for the MDS dump commands under the same keys as the zh_CN
 * bundle. It holds help for each export and label-listing parameter, the command descriptions, and
 * the MDS-90045 failure message.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

public class MDSDumpBundle_zh_TW extends ListResourceBundle {
  /**
   * Hands back the shared static table rather than a copy, and ListResourceBundle builds its key
   * map from it.
   */
  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = { 
    {"EXPORT_DUMP_APPLICATION", "要從中匯出描述資料之應用程式的名稱."},
    {"EXPORT_DUMP_TO_ARCHIVE", "將從來源分割區選取之文件匯出時的目標存檔檔案 (.jar、.JAR、.zip 或 .ZIP). 它應該是具有有效存檔副檔名的本機檔案名稱."},
    {"EXPORT_DUMP_DOCS", "選擇性. 使用逗號區隔之完整文件名稱或文件名稱樣式的清單, 或兩者的清單. 樣式可以包含下列萬用字元: * 與 **. 此引數預設為 \"/**\", 表示會匯出儲存區域中的所有描述資料."},
    {"EXPORT_DUMP_EXCLUDE_SEEDED_DOCS", "選擇性. 指定是否匯出所有文件或僅匯出非內建文件的布林值 (true 或 false). 內建文件為封裝在 MAR 中且建置為 EAR 之一部分的文件. 若要排除內建文件, 請指定 true. 預設為 false."},
    {"EXPORT_DUMP_FROM_LABEL", "選擇性. 從與此標籤關聯的來源分割區匯出文件."},
    {"EXPORT_DUMP_SANDBOX", "從中匯出描述資料之封閉測試環境的名稱."},
    {"LIST_LABELS_DUMP_APPLICATION", "應列示儲存區域分割區中所有標籤之應用程式的名稱."},
    {"EXPORT_DUMP_DESC", "從應用程式的描述資料儲存區域分割區中匯出描述資料."},
    {"EXPORT_SANDBOX_DUMP_DESC", "從應用程式的描述資料儲存區域分割區中匯出指定封閉測試環境中的描述資料."},
    {"LIST_LABELS_DUMP_DESC", "以相反的時間順序, 從應用程式的儲存區域分割區傾印所有描述資料標籤及其建立時間."},
    {"MDS-90045", "MDS 傾印作業 {0} 失敗."} 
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
   * The value keeps the hyphenated message id. Its text has a {0} argument the caller must fill in
   * when formatting, or the braces show literally.
   */
  public static final String MDS_90045 = "MDS-90045";
}
