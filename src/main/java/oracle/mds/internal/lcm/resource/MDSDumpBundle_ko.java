/*
 * Supplies the Korean text for the MDS dump commands: help for each argument of the metadata
 * export, sandbox export and label listing operations, their descriptions, and one failure
 * message. ResourceBundle.getBundle picks this class by its _ko suffix for a Korean locale, builds
 * it through the no-argument constructor and reads the key/text pairs from getContents. Any key
 * not listed here is looked up in the parent bundle of the lookup chain.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

public class MDSDumpBundle_ko extends ListResourceBundle
{
  public MDSDumpBundle_ko()
  {
  }

  /**
   * Returns the static array itself, not a copy, so all instances share the same pairs.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a key with its Korean text, and the key must equal one of the constants below
   * for lookups by constant to succeed.
   */
  static final Object[][] contents =
  {
     {"EXPORT_DUMP_APPLICATION", "메타 데이터가 익스포트될 응용 프로그램의 이름입니다."}, 
     {"EXPORT_DUMP_TO_ARCHIVE", "소스 분할 영역에서 선택된 문서가 익스포트될 대상 아카이브 파일(.jar, .JAR, .zip, .ZIP)입니다. 적합한 아카이브 확장자가 포함된 로컬 파일 이름이어야 합니다."}, 
     {"EXPORT_DUMP_DOCS", "선택 사항. 콤마로 구분된 전체 문서 이름 또는 문서 이름 패턴 목록입니다. 패턴에는 와일드 카드 문자로 * 및 **를 사용할 수 있습니다. 이 인수의 기본값은 \"/**\"이며, 저장소의 메타 데이터를 모두 익스포트합니다."}, 
     {"EXPORT_DUMP_EXCLUDE_SEEDED_DOCS", "선택 사항. 모든 문서를 익스포트할지, 시드되지 않은 문서만 익스포트할지 지정하는 부울 값(true 또는 false)입니다. 시드된 문서는 MAR에 패키지화되고 EAR의 일부로 배치되는 문서입니다. 시드된 문서를 제외하려면 true를 지정합니다. 기본값은 false입니다."}, 
     {"EXPORT_DUMP_FROM_LABEL", "선택 사항. 이 레이블과 연관된 소스 분할 영역에서 문서를 익스포트합니다."}, 
     {"EXPORT_DUMP_SANDBOX", "메타 데이터를 익스포트할 Sandbox의 이름입니다."}, 
     {"LIST_LABELS_DUMP_APPLICATION", "저장소 분할 영역의 모든 레이블이 나열되어야 하는 응용 프로그램의 이름입니다."}, 
     {"EXPORT_DUMP_DESC", "응용 프로그램의 메타 데이터 저장소 분할 영역에서 메타 데이터를 익스포트합니다."}, 
     {"EXPORT_SANDBOX_DUMP_DESC", "응용 프로그램의 메타 데이터 저장소 분할 영역에서 지정된 Sandbox의 메타 데이터를 익스포트합니다."}, 
     {"LIST_LABELS_DUMP_DESC", "응용 프로그램의 저장소 분할 영역에서 메타 데이터 레이블과 그 생성 시간을 역순으로 모두 덤프합니다."}, 

     {"MDS-90045", "MDS 덤프 작업 {0}을(를) 실패했습니다."}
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
   * The text for this key has a {0} placeholder for the name of the dump operation that failed,
   * which the caller must fill in.
   */
  public static final String MDS_90045 = "MDS-90045";

}
