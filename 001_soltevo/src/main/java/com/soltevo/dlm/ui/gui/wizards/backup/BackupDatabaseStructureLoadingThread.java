/*
 * Supplies the backup wizard's structure loader with a database structure built from the stored
 * profile: it gets the repository manager for the GUI profile's repository, queries the repository
 * profile by name with the user's credentials, and takes that profile's target database
 * credential.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.GUIRepositoryManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.DatabaseStructure;
import com.soltevo.dlm.ui.gui.wizards.common.JDBCDatabaseStructure;
import com.soltevo.dlm.ui.gui.wizards.common.OSJDBCDatabaseStructure;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.DatabaseStructureLoadingThread;

/**
 * This class creates class to load database structure.
 * 
 */
public class BackupDatabaseStructureLoadingThread extends DatabaseStructureLoadingThread {

    /**
     * Creates "database loading thread", using given profile.
     * 
     * @param profile Profile used for database
     * loading thread initialization
     */
    public BackupDatabaseStructureLoadingThread(Profile profile) {
        super(profile);
    }

    /**
     * Attempts to create database structure based on profile from a repository.
     */
    @Override
    protected DatabaseStructure createDatabaseStructure() {
        Profile guiProf = getProfile();
        GUIRepositoryManager manager = ReadOnlyRepositoryCacheManager
                .getInstance().getRepositoryManager(guiProf.getRepositoryDescriptor());
        // The GUI profile supplies only the repository descriptor and the name; the credential
        // comes from the repository's copy of the profile.
        com.soltevo.dlm.repository.profile.Profile repoProf = manager.queryProfileByName(
                GUICredentialManager.getInstance().getUserCredentials(), guiProf.getName());
        TargetDatabaseCredential dbCredential = repoProf.lookupTargetDatabaseCredential();
        DatabaseStructure dbStructure = null;
        // OS authentication mode gets the OS-authenticated JDBC structure; every other mode gets
        // the plain JDBC one, and both receive the same credential.
        if (dbCredential.isOsAuthenticationMode()) {
            dbStructure = new OSJDBCDatabaseStructure(dbCredential);
        }
        else {
            dbStructure = new JDBCDatabaseStructure(dbCredential);
        }
        return dbStructure;
    }

}
