package oracle.mds.lcm.api;

import oracle.mds.internal.lcm.transfer.LCMImportParameters;
import oracle.mds.transfer.TransferListener;

/**
 * The ImportParameters class is responsible specifying the details needed by the
 * {@link LCMManager#importMetadata(ImportParameters)} and the {@link LCMManager#importMetadataWithExactCopy(ImportParameters)} methods
 * while importing the metadata.
 * <p>
 * <code>
 * <pre>
 *            String importFromLocation    = "/shared/export";
 *            String[] restrictCustTo      = { "other_CUST_LAYER" };

 *            ImportParameters importParams = new ImportParameters.Builder(importFromLocation)
 *                                                                .withRestrictCustTo(restrictCustTo)
 *                                                                .build();
 *            TransferResults transferResults  = LCMManager.getInstance().importMetadata(importParams);
 * </pre>
 * </code>
 */
public abstract class ImportParameters {
    /**
     * To get the {@link Builder} that is used for constructing the
     * {@link ImportParameters}.
     */
    public static class Builder {
        private String mFromLocation;
        private String[]  mDocs;
        private String[] mRestrictCustTo;
        private Boolean mExcludeAllCust;
        private Boolean mExcludeBaseDocs;
        private Boolean mExcludeExtendedMetadata;
        private Boolean mExcludeUnmodifiedDocs;
        private TransferListener mTransferListener;

        /**
         * Construct the ImportParameters Builder object for specifying the parameters needed by
         * import.
         * @param fromLocation the location of the exported file(archive/jar)
         */
        public Builder(String fromLocation) {
            mFromLocation = fromLocation;
        }
        /**
         * Creates the ImportParameters to be used by the {@link LCMManager#importMetadata} or {@link LCMManager#importMetadataWithExactCopy}
         * @return the ImportParameters
         */
        public ImportParameters build() {
            return new LCMImportParameters(mFromLocation, mDocs,
                                           mRestrictCustTo,
                                           mExcludeAllCust,
                                           mExcludeBaseDocs,
                                           mExcludeExtendedMetadata,
                                           mExcludeUnmodifiedDocs,
                                           mTransferListener);
        }

        /**
         * Specifies the documents to be imported.
         * @param docs the documents to be imported. It can be one or more docs.
         * Document paths should be absolute paths, beginning with /.
         * @return the builder
         */
        public Builder withDocs(String[] docs) {
            mDocs = docs;
            return this;
        }

        /**
         * Specifies the customization layers to be restricted during the import operation.
         * Customization layers not listed will be excluded from the import operation.
         * @param restrictCustTo customization layer names to be included in the import operation.
         * Example: new String[]{"seeded_CUST_LAYER", "user_CUST_LAYER"}
         * @return the builder
         */
        public Builder withRestrictCustTo(String[] restrictCustTo) {
            mRestrictCustTo = restrictCustTo;
            return this;
        }
        /**
         * Specifies whether customizations should be excluded from the import operation.
         * @param excludeAllCust true if customizations should be excluded, false otherwise
         * @return the builder
         */
        public Builder withExcludeAllCust(boolean excludeAllCust) {
            mExcludeAllCust = excludeAllCust;
            return this;
        }
        /**
         * Specifies whether base documents must be excluded from the import operation.
         * @param excludeBaseDocs true if base documents should be excluded, false otherwise
         * @return the builder
         */
        public Builder withExcludeBaseDocs(boolean excludeBaseDocs) {
            mExcludeBaseDocs = excludeBaseDocs;
            return this;
        }
        /**
         * Specifies whether extended metadata must be excluded from the import operation.
         * @param excludeExtendedMetadata true if extended metadata should be excluded, false otherwise
         * @return the builder
         */
        public Builder withExcludeExtendedMetadata(boolean excludeExtendedMetadata) {
            mExcludeExtendedMetadata = excludeExtendedMetadata;
            return this;
        }
        /**
         * Specifies whether unmodified base documents must be excluded from the import operation.
         * @param excludeUnmodifiedDocs true if unmodified base documents should be excluded, false otherwise
         * @return the builder
         */
        public Builder withExcludeUnmodifiedDocs(boolean excludeUnmodifiedDocs) {
            mExcludeUnmodifiedDocs = excludeUnmodifiedDocs;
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

    public static ImportParameters createImportParameters(String fromLocation) {
        Builder builder = new Builder(fromLocation);
        return builder.build();
    }

    protected ImportParameters() {
    }
}
