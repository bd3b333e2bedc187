package com.soltevo.dlm.ui.user;

/**
 * A simple interface for a task to import user data.  The task shall not throw any
 * exceptions other than {@link ImportException}.
 */
public interface UserDataImportTask {

    /**
     * Import user data (settings) from the previous version of SMO, for the current 
     * version of the client/console.
     * 
     * @param previousUserApplicationDirectory the previous user application directory
     * @param currentUserApplicationDirectory the current user application directory
     * @throws ImportException upon detecting a failure during the import process.
     */
    void performImport(VersionedUserApplicationDirectory previousUserApplicationDirectory, VersionedUserApplicationDirectory currentUserApplicationDirectory) throws ImportException;
}
