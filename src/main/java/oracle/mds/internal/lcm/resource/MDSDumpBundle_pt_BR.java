/*
 * Supplies the Brazilian Portuguese text for the metadata dump commands, using the same eleven
 * keys and the same layout as the European Portuguese bundle. ResourceBundle resolves the pt_BR
 * locale to this class first. Under the default candidate chain, it falls back to MDSDumpBundle_pt
 * only for a key missing here. Because both tables currently define the same keys, every lookup is
 * answered from this class.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

public class MDSDumpBundle_pt_BR extends ListResourceBundle {

  /**
   * Returns the shared static table unchanged; no rows are added or filtered per call.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * The keys must stay identical to those in the other locale bundles. A key spelled differently
   * here would not override the parent's entry, and callers would silently get the parent's
   * wording.
   */
  static final Object[][] contents = {

    //resource ids for export_dump cmd
    { "EXPORT_DUMP_APPLICATION",
    "Nome da aplicação da qual os metadados devem ser exportados." },
    { "EXPORT_DUMP_TO_ARCHIVE",
    "Arquivo de arquivamento de destino (.jar, .JAR, .zip ou .ZIP) para o qual os documentos selecionados da partição de origem serão exportados. Deveria ser um nome de arquivo local com extensão de arquivamento válida." },
    { "EXPORT_DUMP_DOCS",
    "Opcional. Uma lista separada por vírgula de nomes completos de documento e/ou padrões de nome de documento. Os padrões podem ter estes caracteres curinga: * e **. Por padrão, esse argumento é definido como \"/**\", que exporta todos os metadados no repositório."},
    { "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS",
    "Opcional. Um valor booliano (verdadeiro ou falso) que especifica se todos os documentos ou apenas documentos não implantados devem ser exportados. Documentos implantados são aqueles compactados em um MAR e implantados como parte de um EAR. Para excluir documentos implantados, especifique verdadeiro. O padrão é falso." },
    { "EXPORT_DUMP_FROM_LABEL",
    "Opcional. Exporte os documentos da partição de origem que estão associados a este label." },
    { "EXPORT_DUMP_SANDBOX",
    "Nome da sandbox da qual exportar os metadados." },
    { "LIST_LABELS_DUMP_APPLICATION",
    "Nome da aplicação cujos labels na partição de repositório devem ser todos listados." },
    
    //commands descriptions
    { "EXPORT_DUMP_DESC",
    "Exporte os metadados da partição de repositório de metadados da aplicação." },
    { "EXPORT_SANDBOX_DUMP_DESC",
    "Exporte os metadados na sandbox especificada da partição de repositório de metadados da aplicação." },
    { "LIST_LABELS_DUMP_DESC",
    "Efetue dump de todos os labels de metadados e de seus horários de criação na partição de repositório da aplicação em ordem cronológica inversa." },

    { "MDS-90045", "Falha na operação de dump do MDS {0}." } };

  /**
   * Each constant's value equals the key it names in contents. Callers use these names so a typo
   * becomes a compile error rather than a failed lookup.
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
   * The underscore in the constant name stands in for the hyphen of the key. The {0} in the
   * message text is an unfilled placeholder index.
   */
  public static final String MDS_90045 = "MDS-90045";
}
