/*
 * Supplies Spanish text for the metadata export and label-listing dump commands and their failure
 * message, under the same keys as the Greek bundle. ResourceBundle.getBundle selects this class
 * for an es locale by its name suffix, then calls getContents to build its lookup table; any key
 * not found here is looked up in the parent bundle. The public constants name the keys for callers
 * and stay useful only while their values match the table's keys character for character.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so this table must hold every key Spanish users should see
 * translated; a missing row falls back to the parent's text.
 */
public class MDSDumpBundle_es
       extends ListResourceBundle
{

    /**
     * Hands back the static array itself; ListResourceBundle loads it once and rejects any null
     * key or value with a NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Long messages are split into literals joined with +, which the compiler folds into one
     * constant string; the space at each fragment's start or end is what separates words, so
     * dropping one when editing runs two words together. The MDS-90045 text keeps a {0} slot for
     * one argument supplied when the message is formatted.
     */
    static final Object[][] contents = {
         {
             "EXPORT_DUMP_APPLICATION",
             "Nombre de la aplicación desde la que se exportan los metadatos."
         },
         {
             "EXPORT_DUMP_TO_ARCHIVE",
             "Archivo de almacenamiento de destino (.jar, .JAR, .zip o .ZIP)" +
             " al que se exportarán los documentos seleccionados de la " +
             "partición de origen. Debe ser un nombre de archivo local con " +
             "una extensión de archivo válida."
          },
         {
             "EXPORT_DUMP_DOCS",
             "Opcional. Lista de nombres de documentos o patrones de" +
             " nombres de documentos (o ambos) totalmente cualificados " +
             "separados por comas. Los patrones pueden contener los " +
             "siguientes caracteres comodín: * y **. Este argumento se " +
             "define por defecto en \"/**\", que exporta todos los " +
             "metadatos al repositorio."
          },
         {
             "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS",
             "Opcional. Valor booleano (true o false) que especifica si se " +
             "exportan todos los documentos o solo los documentos no " +
             "predefinidos. Los documentos predefinidos son aquellos " +
             "empaquetados en un MAR y desplegados como parte de un EAR. " +
             "Para excluir los documentos predefinidos, especifique true. " +
             "El valor por defecto es false."
           },
          {
             "EXPORT_DUMP_FROM_LABEL",
             "Opcional. Exporta los documentos de la partición de origen " +
             "que están asociados a esta etiqueta."
          },
          {
             "EXPORT_DUMP_SANDBOX",
             "Nombre del sandbox desde donde exportar los metadatos."
          },
          {
             "LIST_LABELS_DUMP_APPLICATION",
             "Nombre de la aplicación para la que deben mostrarse todas las" +
             " etiquetas de la partición del repositorio."
          },
          {
             "EXPORT_DUMP_DESC",
             "Exporta los metadatos de la partición del repositorio de "+
             "metadatos de la aplicación."
          },
          {
             "EXPORT_SANDBOX_DUMP_DESC",
             "Exporta los metadatos en un sandbox especificado desde la "+
             "partición del repositorio de metadatos de la aplicación."
          },
          {
             "LIST_LABELS_DUMP_DESC",
             "Vuelca todas las etiquetas de metadatos y sus horas de " +
             "creación desde la partición del repositorio de la aplicación " +
             "en orden cronológico inverso."
          },
          {
             "MDS-90045",
             "Fallo en la operación de volcado de MDS {0}."
          }
    };
   
    /**
     * Each constant equals the key in its row; keys are case-sensitive, so a change in spelling or
     * case here or in the table breaks lookups through that constant.
     */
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
     * Named with an underscore since Java identifiers cannot contain a hyphen; the value keeps the
     * hyphenated table key.
     */
    public static final String MDS_90045 = "MDS-90045";
}
