/*
 * Supplies Russian text for the MDS dump utility's usage help and its one error message, as a
 * ListResourceBundle that ResourceBundle.getBundle picks for Russian locales. The static contents
 * table pairs each key with its translated string, and ListResourceBundle calls getContents when a
 * lookup first needs the table, building its key map from the rows. The public String constants
 * repeat the keys so callers can name a key without spelling the literal.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * Translatable string bundle for MDS Dump Utility
 */
public class MDSDumpBundle_ru extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle rather than by each lookup. A null key or value in any row makes
   * loading throw NullPointerException, and a key listed twice keeps only the later row's value.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, so every instance loads the same rows.
    return (contents);
  }

  /**
   * Translated strings
   *
   * Note: The ids are keys used to look up individual strings.
   */
  
  static final Object[][] contents = {
    // USAGE Strings
    { "EXPORT_DUMP_APPLICATION", "Имя приложения, из которого требуется экспортировать метаданные." }, 
    { "EXPORT_DUMP_TO_ARCHIVE", "Файл архива-адресата (.jar, .JAR, .zip или .ZIP), в который будут экспортированы документы, выбранные из раздела-источника. " +
      "Он должен иметь локальное имя файла с допустимым расширением архива." }, 
    { "EXPORT_DUMP_DOCS", "Дополнительно. Список разделенных запятыми полных имен документов или шаблонов имен документов или сразу оба списка. " +
      "Шаблоны могут содержать следующие метасимволы: * и **. Этот аргумент по умолчанию принимает значение \"/ **\", которое экспортирует все метаданные в репозиторий." }, 
    { "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS", "Дополнительно. Логическое значение (истина или ложь), определяющее будут ли экспортированы все документы или только те, которые не были заданы изначально. " +
      "Заданные документы - это документы, которые упакованы в MAR и разворачиваются как пакет EAR. Чтобы исключить заданные документы, выберите значение 'истина'. По умолчанию используется значение 'ложь'." }, 
    { "EXPORT_DUMP_FROM_LABEL",  "Дополнительно. Экспортируйте документы из раздела-источника, который ассоциирован с этой меткой." }, 
    { "EXPORT_DUMP_SANDBOX", "Имя песочницы, из которой требуется экспортировать метаданные." }, 
    { "LIST_LABELS_DUMP_APPLICATION", "Имя приложения, для которого следует включить в список все метки в разделе репозитория." }, 
    { "EXPORT_DUMP_DESC", "Экспортировать метаданные из раздела репозитория метаданных приложения." },
    { "EXPORT_SANDBOX_DUMP_DESC", "Экспортировать метаданные в указанную песочницу из раздела репозитория метаданных приложения." },
    { "LIST_LABELS_DUMP_DESC", "Вывод всех меток метаданных и время их создания из раздела репозитория данного приложения в обратном хронологическом порядке." },
    
    
    // Errors
    { "MDS-90045", "Сбой операции вывода MDS {0}." }
  };


  // String identifiers
  
  public static final String EXPORT_DUMP_APPLICATION = "EXPORT_DUMP_APPLICATION";
  /**
   * Each constant must equal the first element of its row in contents character for character,
   * because lookup compares exact strings; a mismatch leaves that key unresolved here and falls to
   * the parent bundles.
   */
  public static final String EXPORT_DUMP_TO_ARCHIVE = "EXPORT_DUMP_TO_ARCHIVE";
  public static final String EXPORT_DUMP_DOCS = "EXPORT_DUMP_DOCS";
  public static final String EXPORT_DUMP_EXCLUDE_SEEDED_DOCS = "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS";
  public static final String EXPORT_DUMP_FROM_LABEL =  "EXPORT_DUMP_FROM_LABEL";
  public static final String EXPORT_DUMP_SANDBOX =  "EXPORT_DUMP_SANDBOX";
  public static final String LIST_LABELS_DUMP_APPLICATION =  "LIST_LABELS_DUMP_APPLICATION";
  public static final String EXPORT_DUMP_DESC = "EXPORT_DUMP_DESC";
  public static final String EXPORT_SANDBOX_DUMP_DESC = "EXPORT_SANDBOX_DUMP_DESC";
  public static final String LIST_LABELS_DUMP_DESC = "LIST_LABELS_DUMP_DESC";
  
  /**
   * Key of the error message; its {0} placeholder is filled by the caller, for example through
   * MessageFormat with one argument, which replaces {0} in the Russian sentence.
   */
  public static final String MDS_90045 = "MDS-90045";
}
