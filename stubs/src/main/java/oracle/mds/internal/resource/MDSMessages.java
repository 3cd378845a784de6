// Stand-in for oracle.mds.internal.resource.MDSMessages: the MDS message texts ({0}.. are the arguments their callers pass).
package oracle.mds.internal.resource;

import java.util.ListResourceBundle;

public class MDSMessages extends ListResourceBundle {
    @Override
    protected Object[][] getContents() {
        return new Object[][]{
            {"APPLICATION_ID", "Application ID"},
            {"BEGIN_MAR_DEPLOYMENT", "Deploying the MAR files of the application."},
            {"BEGIN_VALIDATION", "Validating the MDS configuration and MAR files of the application."},
            {"DELETE_OLD_PRE_DEPLOY_LABEL", "Deleting the pre-deploy label {0} of the application {1}: it is older than {2} hours."},
            {"DEPLOY_MDS_CREATING_LABEL", "Creating the label {0}."},
            {"FILES_ATTEMPTED_TO_DELETE", "Documents attempted to delete:"},
            {"FILES_ATTEMPTED_TO_TRANSFER", "Documents attempted to transfer:"},
            {"FILES_DELETED", "Documents deleted:"},
            {"FILES_DELETE_FAILED", "Documents that failed to delete:"},
            {"FILES_MORE", "... and {0} more."},
            {"FILES_TRANSFERRED", "Documents transferred:"},
            {"FILES_TRANSFER_FAILED", "Documents that failed to transfer:"},
            {"FILE_DELETE_ROLLBACK", "The delete was rolled back: no document was deleted."},
            {"FILE_TRANSFER_ROLLBACK", "The transfer was rolled back: no document was transferred."},
            {"JNDI_DATASOURCE_NAMING_CONFLICT", "The data source of the repository {0} is already used by another repository."},
            {"LABEL_DELETE_ERROR", "The old deployment label could not be deleted."},
            {"MAR_ALREADY_DEPLOYED", "The MAR {0} of the application {1} is already deployed: skipped."},
            {"MAR_DEPLOYMENT_ALREADY_IN_PROGRESS", "A deployment of the application {0} is already in progress (label {1})."},
            {"MAR_DEPLOYMENT_FAILED", "The MAR deployment of the application {0} failed."},
            {"MAR_DEPLOYMENT_SUCCESSFUL", "The MAR {0} of the application {1} was deployed."},
            {"MAR_FILE_NOT_FOUND", "The application has no MAR file."},
            {"NO_MAR_FILE_IMPORTED", "No MAR file was imported."},
            {"NO_MATCHING_FILE_DELETED", "No matching document was found to delete."},
            {"NO_MATCHING_FILE_TRANSFERRED", "No matching document was found to transfer."},
            {"NUMBER_FILE_DELETED", "{0} documents deleted."},
            {"NUMBER_FILE_FAILED_DELETE", "{0} of {1} documents failed to delete."},
            {"NUMBER_FILE_FAILED_TRANSFER", "{0} of {1} documents failed to transfer."},
            {"NUMBER_FILE_TRANSFERRED", "{0} documents transferred."},
            {"NUMBER_OF_VERSIONS_PURGED", "Number of versions purged: "},
            {"PARTIAL_LABEL_LISTING", "Only the first {0} labels are listed."},
            {"POST_DEPLOY_LABEL_DESC", "Deployment of the module {0} of the application {1}"},
            {"REGISTER_DUMP_FAILED", "The MDS diagnostic dumps could not be registered."},
            {"ROLLBACK_NOT_SUPPORTED_FOR_FILE_STORE", "A file store cannot roll back: the documents done before the failure stay."},
            {"SINGLE_MAR_DEPLOYED", "The MAR {0} was deployed."},
            {"TOTAL_NUMBER_OF_VERSIONS", "Total number of versions: "},
            {"TRANSFER_OPERATION_STARTED", "{0} started."},
            {"VALIDATION_FAILED", "Validation failed."},
            {"VALIDATION_SUCCESSFUL", "Validation succeeded."},
        };
    }
}
