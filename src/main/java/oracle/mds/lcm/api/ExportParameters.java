package oracle.mds.lcm.api;

import oracle.mds.internal.lcm.transfer.LCMExportParameters;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.transfer.TransferListener;

/**
 * The ExportParameters class is responsible for specifying the details needed by the
 * {@link LCMManager#exportMetadata(ExportParameters)} method while exporting the metadata.
 * <p>
 * <code>
 * <pre>
 *            String exportToLocation    = "/shared/export";
 *            String[] excludeCustFor    = { "persistence", "prompts" };
 *            String[] restrictCustTo    = { "mobile" };

 *            ExportParameters exportParams = new ExportParameters.Builder(exportToLocation)
 *                                                                  .withExcludeCustFor(excludeCustFor)
 *                                                                  .withRestrictCustTo(restrictCustTo)
 *                                                                  .build();
 *            TransferResults transferResults  = LCMManager.getInstance().exportMetadata(exportParams);
 * </pre>
 * </code>
 */
public abstract class ExportParameters {
    /**
     * To get the {@link Builder} that is used for constructing the
     * {@link ExportParameters}.
     */
    public static class Builder {
        private String    mToLocation;
        private String[]  mDocs;
        private String[]  mExcludeDocs;
        private String[]  mDocsForCust;
        private String[]  mExcludeDocsForCust;
        private String[]  mRestrictCustTo;
        private String[]  mExcludeCustFor;
        private Boolean   mExcludeAllCust;
        private Boolean   mExcludeBaseDocs;
        private Boolean   mExcludeExtendedMetadata;
        private Boolean   mExcludeSeededDocs;
        private String    mFromLabel;
        private String    mToLabel;
        private TransferListener mTransferListener;

        /**
         * Construct the ExportParameters Builder object for specifying the parameters needed by
         * export.
         * @param toLocation the location to which documents will be exported
         */
        public Builder(String toLocation) {
            mToLocation = toLocation;
        }
        /**
         * Creates the ExportParameters to be used by the {@link LCMManager#exportMetadata(ExportParameters)}
         * @return the ExportParameters
         * @throws MDSLCMException if any error occur
         */
        public ExportParameters build() throws MDSLCMException {
            Boolean useTransferListener = null;
            if(mTransferListener != null) {
                useTransferListener = true;
            }
            return new LCMExportParameters(mToLocation,
                                           mDocs,
                                           mExcludeDocs,
                                           mDocsForCust,
                                           mExcludeDocsForCust,
                                           mRestrictCustTo,
                                           mExcludeCustFor,
                                           mExcludeAllCust,
                                           mExcludeBaseDocs,
                                           mExcludeExtendedMetadata,
                                           mExcludeSeededDocs,
                                           mFromLabel,
                                           mToLabel,
                                           mTransferListener,
                                           useTransferListener);
        }
        /**
         * Specifies the documents to be exported.
         * @param docs the documents to be exported.
         * Document paths should be absolute paths, beginning with /.
         * @return the builder
         */
        public Builder withDocs(String[] docs) {
            mDocs = docs;
            return this;
        }
        /**
         * Specifies the documents to be excluded from export operation.
         * @param excludeDocs the documents to be excluded.
         * Document paths should be absolute paths, beginning with /.
         * @return the builder
         */
        public Builder withExcludeDocs(String[] excludeDocs) {
            mExcludeDocs = excludeDocs;
            return this;
        }
        /**
         * Specifies the documents/customizations to be exported.
         * A null value is stored as an empty list.
         * @param docsForCust the documents for which customizations may be selectively exported.
         * Document paths should be absolute paths, beginning with /.
         * Customization names can use wildcard "*", and should be of the format
         * <code>&lt;href&gt;#&lt;cust-name&gt;</code>.
         * Example: /persistence/01.xml#mobile.*
         * @return the builder
         */
        public Builder withDocsForCust(String[] docsForCust) {
            if (docsForCust == null) {
                mDocsForCust = new String[] {};
            } else {
                mDocsForCust = docsForCust;
            }
            return this;
        }
        /**
         * Specifies the document/customizations to be excluded from the export operation.
         * A null value is stored as an empty list.
         * @param excludeDocsForCust the documents for which customizations may be selectively excluded.
         * Document paths should be absolute paths, beginning with /.
         * Customization names can use wildcard "*", and should be of the format
         * <code>&lt;href&gt;#&lt;cust-name&gt;</code>.
         * Example: /persistence/01.xml#mobile.*
         * @return the builder
         */
        public Builder withExcludeDocsForCust(String[] excludeDocsForCust) {
            if (excludeDocsForCust == null) {
                mExcludeDocsForCust = new String[] {};
            } else {
                mExcludeDocsForCust = excludeDocsForCust;
            }
            return this;
        }
        /**
         * Specifies the customization layers to be included in the export archive.
         * Customization layers not listed will be excluded from the export operation.
         * @param restrictCustTo customization layer names to be included in the export archive.
         * Example: new String[]{"seeded_CUST_LAYER", "user_CUST_LAYER"}
         * @return the builder
         */
        public Builder withRestrictCustTo(String[] restrictCustTo) {
            mRestrictCustTo = restrictCustTo;
            return this;
        }
        /**
         * Specifies the documents to be excluded from the customizations of the export operation.
         * @param excludeCustFor the documents to be excluded from the customizations .
         * Document paths should be absolute paths, beginning with /.
         * Example: new String[]{"/persistence/about.xml", "/sar/myTask.xml"}
         * @return the builder
         */
        public Builder withExcludeCustFor(String[] excludeCustFor) {
            mExcludeCustFor = excludeCustFor;
            return this;
        }
        /**
         * Specifies whether customizations should be excluded from the export operation.
         * @param excludeAllCust true if customizations should be excluded, false otherwise
         * @return the builder
         */
        public Builder withExcludeAllCust(boolean excludeAllCust) {
            mExcludeAllCust = excludeAllCust;
            return this;
        }
        /**
         * Specifies whether base documents must be excluded from the export operation.
         *
         * @param excludeBaseDocs true if base documents should be excluded, false otherwise
         * @return the builder
         */
        public Builder withExcludeBaseDocs(boolean excludeBaseDocs) {
            mExcludeBaseDocs = excludeBaseDocs;
            return this;
        }
        /**
         * Specifies whether extended metadata must be excluded from the export operation.
         * @param excludeExtendedMetadata true if extended metadata should be excluded, false otherwise
         * @return the builder
         */
        public Builder withExcludeExtendedMetadata(boolean excludeExtendedMetadata) {
            mExcludeExtendedMetadata = excludeExtendedMetadata;
            return this;
        }
        /**
         * Specifies whether seeded document customizations should be excluded from the export operation.
         * @param excludeSeededDocs true if you want seeded doc cust to be excluded, false otherwise
         * @return the builder
         */
        public Builder withExcludeSeededDocs(boolean excludeSeededDocs) {
            mExcludeSeededDocs = excludeSeededDocs;
            return this;
        }
        /**
         * Allows you to specify which customization labels, should be exported from the environment.
         * @param fromLabel the label to specify
         * @return the builder
         */
        public Builder withFromLabel(String fromLabel) {
            mFromLabel = fromLabel;
            return this;
        }
        /**
         * Allows you to specify which customization label, should be exported from the environment.
         * @param toLabel the label to specify
         * @return the builder
         */
        public Builder withToLabel(String toLabel) {
            mToLabel = toLabel;
            return this;
        }
        /**
         * Allows you to register a listener for getting the progress info
         * @param transferListener the transfer listener
         * @return the builder
         */
        public Builder withTransferListener(TransferListener transferListener) {
           mTransferListener = transferListener;
           return this;
        }
    }
}
