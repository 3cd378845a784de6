/*
 * Supplies Greek text for the metadata export and label-listing dump commands and their failure
 * message. ResourceBundle.getBundle picks this class for an el locale by its name suffix and calls
 * getContents to load the key/value rows; a key absent here falls back to the parent bundle. The
 * String constants repeat the keys so callers need no literals, which works only while each
 * constant's value matches a row key exactly.
 */
package oracle.mds.internal.lcm.resource;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, so every key it answers is listed in its own table rather
 * than inherited by subclassing.
 */
public class MDSDumpBundle_el extends ListResourceBundle
{
    /**
     * Returns the shared static array itself, not a copy; ListResourceBundle reads it on first
     * lookup and throws NullPointerException for a null key or value.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a {key, message} pair; the help texts take no arguments, while the MDS-90045
     * text has a {0} slot that the formatting caller fills with one argument.
     */
    static final Object[][] contents = {
         {
             "EXPORT_DUMP_APPLICATION",
             "Το όνομα της εφαρμογής από την οποία πρόκειται να εξαχθούν τα μεταδεδομένα."
         },
         {
             "EXPORT_DUMP_TO_ARCHIVE",
             "Το αρχείο αρχειοθήκης προορισμού (.jar, .JAR, .zip ή .ZIP) προς το οποίο θα εξαχθούν τα έγγραφα που έχουν επιλεγεί από τη διαμέριση προέλευσης. Πρέπει να είναι ένα όνομα τοπικού αρχείου με έγκυρη επέκταση αρχειοθήκης."
          },
         {
             "EXPORT_DUMP_DOCS",
             "Προαιρετικό. Μια λίστα διαχωρισμένων με κόμματα, πλήρως προσδιορισμένων ονομάτων εγγράφων ή μοτίβων ονομάτων εγγράφων ή και τα δύο. Τα μοτίβα μπορούν να έχουν τους ακόλουθους χαρακτήρες μπαλαντέρ: * και **. Αυτό το όρισμα έχει προεπιλεγμένη τιμή \"/**\" και εξάγει όλα τα μεταδεδομένα στον χώρο αποθήκευσης."
          },
         {
             "EXPORT_DUMP_EXCLUDE_SEEDED_DOCS",
             "Προαιρετικό. Μια τιμή boolean (true ή false) που καθορίζει εάν θα εξαχθούν όλα τα έγγραφα ή μόνο τα μη ενσωματωμένα. Ενσωματωμένα έγγραφα είναι τα έγγραφα εκείνα που ανήκουν σε πακέτο MAR και αναπτύσσονται ως μέρος ενός EAR. Για την εξαίρεση των ενσωματωμένων εγγράφων, ορίστε την τιμή true. Η προεπιλογή είναι false."
           },
           {
              "EXPORT_DUMP_FROM_LABEL",
              "Προαιρετικό. Εξαγωγή από τη διαμέριση προέλευσης των εγγράφων που συσχετίζονται με αυτή την ετικέτα."
           },
          {
             "EXPORT_DUMP_SANDBOX",
             "Όνομα του sandbox από το οποίο θα γίνει εξαγωγή μεταδεδομένων."
          },
          {
             "LIST_LABELS_DUMP_APPLICATION",
             "Όνομα της εφαρμογής για την οποία όλες οι ετικέτες στη διαμέριση χώρου αποθήκευσης θα πρέπει να αναγράφονται."
          },
          {
             "EXPORT_DUMP_DESC",
             "Εξαγωγή των μεταδεδομένων από τη διαμέριση χώρου αποθήκευσης μεταδεδομένων εφαρμογής."
          },
          {
             "EXPORT_SANDBOX_DUMP_DESC",
             "Εξαγωγή των μεταδεδομένων στο καθορισμένο sandbox από τη διαμέριση χώρου αποθήκευσης μεταδεδομένων εφαρμογής."
          },
          {
             "LIST_LABELS_DUMP_DESC",
             "Μαζική αποθήκευση όλων των ετικετών μεταδεδομένων και των χρόνων δημιουργίας τους από τη διαμέριση χώρου αποθήκευσης εφαρμογής, με αντίστροφη χρονολογική σειρά."
          },
          {
             "MDS-90045",
             "Η λειτουργία μαζικής αποθήκευσης MDS {0} απέτυχε."
          }
    };

    /**
     * These constants mirror the table's first column; if one drifts from its row, lookups through
     * it throw MissingResourceException unless a parent bundle has that key.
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
     * The field uses an underscore because a hyphen is not legal in a Java identifier, while its
     * value keeps the hyphenated key from the table.
     */
    public static final String MDS_90045 = "MDS-90045";
}
