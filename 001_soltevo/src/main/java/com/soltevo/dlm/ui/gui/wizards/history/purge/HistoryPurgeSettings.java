/*
 * Holds the choices of the history purge wizard and, as a LoggingOperationExecutor, runs the purge
 * itself. The wizard supplies the profiles and repository connection, and the operation flags are
 * set through the setters. doExecuteOperation turns the profiles into a name array and the
 * selected flags into an array of operation labels. It then calls the facade's purgeHistory with
 * both arrays and the repository info.
 */
package com.soltevo.dlm.ui.gui.wizards.history.purge;

import com.soltevo.dlm.api.soap.HistoryOperationInfo;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

import java.util.Set;

/**
 * This class holds all the history purge wizard settings
 * 
 */
public class HistoryPurgeSettings extends LoggingOperationExecutor {

    /**
     * Profiles whose history is purged; only their names reach purgeHistory.
     */
    private Set<Profile> profiles;

    private RepositoryConnectionInfo repoInfo;

    /**
     * Passed as the first argument of HistoryOperationInfo, alongside the operation labels.
     */
    private boolean allOpeartion;

    private boolean backupCreate;

    private boolean backupVerify;

    private boolean clone;

    private boolean cloneSplit;

    private boolean restore;

    public boolean isAllOpeartion() {
        return allOpeartion;
    }

    public void setAllOpeartion(boolean allOperation) {
        this.allOpeartion = allOperation;
    }

    public Set<Profile> getProfiles() {
        return profiles;
    }

    public void setProfiles(Set<Profile> profiles) {
        this.profiles = profiles;
    }

    public boolean isBackupCreate() {
        return backupCreate;
    }

    public void setBackupCreate(boolean backupCreate) {
        this.backupCreate = backupCreate;
    }

    public boolean isBackupVerify() {
        return backupVerify;
    }

    public void setBackupVerify(boolean backupVerify) {
        this.backupVerify = backupVerify;
    }

    public boolean isClone() {
        return clone;
    }

    public void setClone(boolean clone) {
        this.clone = clone;
    }

    public boolean isCloneSplit() {
        return cloneSplit;
    }

    public void setCloneSplit(boolean cloneSplit) {
        this.cloneSplit = cloneSplit;
    }

    public boolean isRestore() {
        return restore;
    }

    public void setRestore(boolean restore) {
        this.restore = restore;
    }

    public void setRepoInfo(RepositoryConnectionInfo repoInfo) {
        this.repoInfo = repoInfo;
    }

    public RepositoryConnectionInfo getRepoInfo() {
        return repoInfo;
    }

    @Override
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade,
	    OperationStarter starter) {
	// Names are stored in the set's iteration order.
	String[] profileNames = new String[profiles.size()];
	int index = 0;
	for (Profile profile : profiles) {
	    profileNames[index++] = profile.getName();
	}

	StringBuffer buffer = new StringBuffer();
	String arrayString = null;
	// Each selected flag adds its label plus a comma, always in the order backup, backup-verify,
	// clone, clone-split, restore.
	if (isBackupCreate()) {
	    buffer.append("backup,");
	}
	if (isBackupVerify()) {
	    buffer.append("backup-verify,");
	}
	if (isClone()) {
	    buffer.append("clone,");
	}
	if (isCloneSplit()) {
	    buffer.append("clone-split,");
	}
	if (isRestore()) {
	    buffer.append("restore,");
	}
	// The trailing comma is dropped before splitting. For example, with backup create and clone
	// selected the buffer holds "backup,clone,", which becomes "backup,clone" and splits into the
	// labels backup and clone.
	if (buffer.toString().endsWith(",")) 
	    arrayString = buffer.substring(0, buffer.length() - 1);
	else 
	    arrayString = buffer.toString();
	
	String str[] = arrayString.split(",");
	

	return facade.purgeHistory(profileNames, false, getRepoInfo(),
		new HistoryOperationInfo(isAllOpeartion(), str));
    }

    @Override
    public String getOperationName() {
	return "History Purge";
    }

    @Override
    public String getOperationString() {
	// Builds a readable summary of all five flags, such as "Backup Create: true, Backup Verify:
	// false, ...". The cloneSplit field is read directly and holds the same value isCloneSplit
	// returns.
	return "Backup Create: " + isBackupCreate() + ", Backup Verify: "
		+ isBackupVerify() + ", Clone: " + isClone() + ", CloneSplit: "
		+ cloneSplit + ", Restore and Recovery: " + isRestore();
    }

}
