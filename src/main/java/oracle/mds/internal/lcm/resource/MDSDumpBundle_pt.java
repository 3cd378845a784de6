/*
 * Supplies the European Portuguese text for the metadata dump commands as a key-to-message table
 * that the standard ResourceBundle lookup reads through getContents. The contents array pairs each
 * key with its translation, and the String constants below repeat the same keys so callers can
 * name them instead of retyping literals. The table holds argument help for exporting a partition
 * or a sandbox and for listing labels, three command descriptions, and one failure message.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

public class MDSDumpBundle_pt extends ListResourceBundle {

  /**
   * Hands back the static array itself, not a copy; ListResourceBundle builds its key map from
   * these rows the first time a key is looked up.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a {key, message} pair, and both parts should be non-null, since ListResourceBundle
   * rejects null entries when it builds its map. A key that is absent here is looked up in the
   * parent bundle before getString fails with MissingResourceException.
   */
  static final Object[][] contents = {

    //resource ids for export_dump cmd
    { "EXPORT_DUMP_APPLICATION",
    "Nome da aplicação a partir da qual os metadados deverão ser exportados." },
    { "EXPORT_DUMP_TO_ARCHIVE",
    "Ficheiro de arquivo de destino (.jar, .JAR, .zip ou .ZIP) para o qual os documentos selecionados na partição de origem serão exportados. Deverá ser um nome de ficheiro local com uma extensão de arquivo válida." },
    { "EXPORT_DUMP_DOCS",
    "Opcional. Lista de nomes de documentos totalmente qualificados separados por vírgulas ou de padrões de nomes de documentos, ou ambos. Os padrões poderão ter os seguintes caracteres de substituição: * e **. Este argumento assume por omissão \"/**\", que exporta todos os metadados no repositório."},
    { "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS",
    "Opcional. Valor Booleano (true ou false) que especifica se são exportados todos os documentos ou apenas os documentos não criados. Os documentos criados são aqueles que são empacotados num MAR e distribuídos como parte de um EAR. Para excluir os documentos criados, especifique true. O valor por omissão é false." },
    { "EXPORT_DUMP_FROM_LABEL",
    "Opcional. Exportar os documentos da partição de origem que estão associados a esta etiqueta." },
    { "EXPORT_DUMP_SANDBOX",
    "Nome da sandbox a partir da qual os metadados devem ser exportados." },
    { "LIST_LABELS_DUMP_APPLICATION",
    "Nome da aplicação para a qual devem ser apresentadas todas as etiquetas na partição do repositório." },
    
    //commands descriptions
    { "EXPORT_DUMP_DESC",
    "Exportar os metadados da partição do repositório de metadados da aplicação." },
    { "EXPORT_SANDBOX_DUMP_DESC",
    "Exportar os metadados na sandbox especificada da partição do repositório de metadados da aplicação." },
    { "LIST_LABELS_DUMP_DESC",
    "Despejar todas as etiquetas de metadados e respetivas horas de criação da partição do repositório da aplicação por ordem cronológica inversa." },

    { "MDS-90045", "Falha na operação de despejo do MDS {0}." } };

  /**
   * The value of each constant is exactly the key string used in contents, so renaming a key means
   * changing both places. Otherwise lookups through the constant miss.
   */
  public static final String EXPORT_DUMP_APPLICATION =
    "EXPORT_DUMP_APPLICATION";
  public static final String 
    EXPORT_DUMP_TO_ARCHIVE = "EXPORT_DUMP_TO_ARCHIVE";
  public static final String EXPORT_DUMP_DOCS = "EXPORT_DUMP_DOCS";
  public static final String EXPORT_DUMP_EXCLUDE_SEEDED_DOCS = 
      "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS";
  public static final String EXPORT_DUMP_FROM_LABEL =  
    "EXPORT_DUMP_FROM_LABEL";
  public static final String EXPORT_DUMP_SANDBOX =  
    "EXPORT_DUMP_SANDBOX";
  public static final String LIST_LABELS_DUMP_APPLICATION =  
    "LIST_LABELS_DUMP_APPLICATION";  
  public static final String EXPORT_DUMP_DESC = "EXPORT_DUMP_DESC";  
  public static final String EXPORT_SANDBOX_DUMP_DESC = "EXPORT_SANDBOX_DUMP_DESC";  
  public static final String LIST_LABELS_DUMP_DESC = "LIST_LABELS_DUMP_DESC";  
  /**
   * A Java identifier cannot contain the hyphen in "MDS-90045", so the constant's name uses an
   * underscore while its value keeps the real key. The message keeps {0} as a placeholder for
   * whoever formats it.
   */
  public static final String MDS_90045 = "MDS-90045";
}
