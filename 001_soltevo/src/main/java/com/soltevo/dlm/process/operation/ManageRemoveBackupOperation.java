/*
 * Removes backups either one at a time, chosen by id or label, or all at once by pruning. validate
 * requires exactly one of the all flag, an id or a label. Execution opens host and database
 * sessions, then hands the work to a pruner or a remover that subclasses supply. In the all case,
 * createRetentionPolicyInfos gives policies that keep nothing.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.RetentionPolicyInfo;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ArrayList;
import java.util.Collection;

public abstract class ManageRemoveBackupOperation extends ManageOperation<SnapManagerResult> {
    private static final NALogger logger = NALogger.getLogger(ManageRemoveBackupOperation.class);

    private final boolean isAll;

    public ManageRemoveBackupOperation(
            SnapManagerSession userCredentials,
            String profileName,
            String targetOperationLabel,
            OperationId targetOperationId,
            boolean isAll,
            boolean isForce) {
        super(userCredentials, profileName,targetOperationLabel, targetOperationId, isForce);
        
        this.isAll = isAll;
    }

    @Override
    public void validate() {
        super.validate();
        validateLabelOrIdOrRetain();
    }

    /**
     * Counts the selectors given: isAll with a label counts 2 and fails as too many, while none
     * counts 0 and fails as missing.
     */
    private void validateLabelOrIdOrRetain() {
        int cnt = 0;
        if (isAll) { cnt++; }
        if (!Utils.isEmpty(getTargetOperationId())){ cnt++; }
        if (!Utils.isEmpty(getTargetOperationLabel())) { cnt++; }
        
        if ( cnt > 1 ) {
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_REMOVE_BACKUP_TOO_MANY_PARAMETERS));
        } else if ( cnt < 1 ){
            throw new OperationException(logger.error(MsgKey.PROCESS_OPERATION_MANAGE_ID_OR_LABEL_OR_RETAIN));
        }
    }

    @Override
    protected SnapManagerResult doExecute() {
        removeBackup();
        return constructGoodResult();
    }

    private void removeBackup() {

        // Host and database sessions are opened up front; the returned sessions are not used here.
        getSessionManager().openHostSession(getProfile());
        getSessionManager().openDatabaseSession(getProfile());

        // The pruning result goes to the subclass for logging; a single removal logs nothing here.
        if(isAll) {
            BackupPruner backupPruner = createBackupPruner();
            BackupPruner.PruneBackupsResult pruneBackupsResult = backupPruner.pruneBackups();
            logBackupsPruned(pruneBackupsResult);
        } else {
            BackupRemover backupRemover = createBackupRemover();

            // exception if not found
            BackupOperationCycle backupOperationCycle = lookupBackupOperationCycle();
            backupRemover.removeBackup(backupOperationCycle);
        }
    }

    /**
     * Builds policies for every limited retention class that retain zero backups
     * with zero duration, for pruning all backups.
     *
     * @return the policies, or null unless all backups are to be removed
     */
    protected Collection<RetentionPolicyInfo> createRetentionPolicyInfos() {
        if(!isAll) { return null; }

        Collection<RetentionPolicyInfo> retentionPolicyInfos = new ArrayList<RetentionPolicyInfo>();
        // Unlimited classes get no policy, and each other class is identified by its enum constant
        // name.
        for (RetentionClass retentionClass : RetentionClass.valuesNotUnlimited()) {
            RetentionPolicyInfo retentionPolicyInfo = new RetentionPolicyInfo();
            retentionPolicyInfo.setBackupsToRetain(0);
            retentionPolicyInfo.setDuration(0);
            retentionPolicyInfo.setRetentionClass(retentionClass.name());
            retentionPolicyInfos.add(retentionPolicyInfo);
        }
        return retentionPolicyInfos;
    }

    /**
     * Subclasses provide the pruner used when isAll is set, the remover used otherwise, and the
     * logging of pruning results.
     */
    abstract protected BackupPruner createBackupPruner();
    abstract protected BackupRemover createBackupRemover();
    abstract protected void logBackupsPruned(BackupPruner.PruneBackupsResult pruneBackupsResult);
}
