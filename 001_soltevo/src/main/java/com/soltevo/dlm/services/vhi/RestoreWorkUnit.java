/*
 * Runs one file restore from a snap point group through a SnapFileInvocation. It restores from
 * primary storage unless restore-from-secondary details are given, in which case it restores from
 * a backup copy on secondary storage. processBegin logs the request, starts the operation, fetches
 * its result by operation id and keeps it in restoreResult. A start error is thrown as a
 * HostSessionException, but a restore result that is not COMPLETE is kept and returned instead of
 * thrown. A secondary restore takes its temporary volume name from the request first and from
 * configuration second, and restores cannot be aborted.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.api.soap.RestoreFromSecondaryInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.dataset.RestoreSecondaryAccessPolicy;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.ProtectedSnapPointGroupArtifact;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.api.restore.RestoreOverrides;
import com.soltevo.snapfile.api.restore.RestoreResult;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;

import java.util.Set;

public class RestoreWorkUnit extends HostSessionWorkUnit<RestoreResult> {
    private static final NALogger logger = NALogger.getLogger(RestoreWorkUnit.class);
    private SnapPointGroup snapPointGroup;
    private Set<String> fileSet;
    private Set<String> revertibleFiles;
    private Set<String> nonRevertibleFiles;
    private RestoreSpecification restoreSpecification;
    private VolumeRestoreMode volumeRestoreMode;
    private RestoreOverrides overrides;
    /**
     * Null selects the primary path in both the start call and the result lookup; non-null selects
     * the secondary path and supplies the backup copy id.
     */
    private final RestoreFromSecondaryInfo restoreFromSecondaryInfo;
    private final boolean previewOnly;
    /**
     * Stays null until processBegin runs, and is null after it if the start call returned null,
     * because invoke then returns null.
     */
    private RestoreResult restoreResult;

    /**
     * Stores the given sets and settings as they are, with no checks, and later passes them to
     * SnapFile unchanged.
     */
    RestoreWorkUnit(SnapPointGroup snapPointGroup, Set<String> fileSet, Set<String> revertibleFiles,
            Set<String> nonRevertibleFiles, RestoreSpecification restoreSpecification,
            RestoreFromSecondaryInfo restoreFromSecondaryInfo, VolumeRestoreMode volumeRestoreMode,
            RestoreOverrides overrides, boolean previewOnly) {
        this.snapPointGroup = snapPointGroup;
        this.fileSet = fileSet;
        this.revertibleFiles = revertibleFiles;
        this.nonRevertibleFiles = nonRevertibleFiles;
        this.restoreSpecification = restoreSpecification;
        this.restoreFromSecondaryInfo = restoreFromSecondaryInfo;
        this.previewOnly = previewOnly;
        this.volumeRestoreMode = volumeRestoreMode;
        this.overrides = overrides;
    }

    @Override
    protected void processBegin(WorkUnit dependantOn) {
        SnapFileInvocation<RestoreResult> snapFileInvocation = new SnapFileInvocation<RestoreResult>(getSnapFile(),
                new SnapFileInvocation.SnapFileCallable() {
                    @Override
                    public OperationStartResult call(SnapFile snapFile) {
                        // The same null test is repeated in getSpecificResult, so the start call
                        // and the result lookup always use the same storage side.
                        if (restoreFromSecondaryInfo == null) {
                            return snapFile.restoreFromPrimary(snapPointGroup.getTypedArtifact(), fileSet,
                                    revertibleFiles, nonRevertibleFiles, volumeRestoreMode, overrides,
                                    restoreSpecification, previewOnly);
                        }
                        // The cast is needed because the secondary call takes a
                        // ProtectedSnapPointGroupArtifact. getTemporaryVolumeName runs here, so a
                        // missing temporary volume under the indirect policy throws before
                        // SnapFile is called.
                        return snapFile.restoreFromSecondary(
                                (ProtectedSnapPointGroupArtifact) snapPointGroup.getTypedArtifact(), fileSet,
                                revertibleFiles, nonRevertibleFiles, overrides, restoreSpecification,
                                restoreFromSecondaryInfo.getBackupCopyId(), getTemporaryVolumeName(), previewOnly);
                    }
                }) {
            @Override
            protected RestoreResult getSpecificResult(SnapFile snapFile, String operationId) {
                if (restoreFromSecondaryInfo == null) {
                    return snapFile.getRestoreFromPrimaryResult(operationId);
                } else {
                    return snapFile.getRestoreFromSecondaryResult(operationId);
                }
            }

            @Override
            protected RuntimeException constructException(OperationStartResult result) {
                // Throws instead of returning, so the throw statement in invoke is never reached;
                // this handles a start result that reports an error.
                throw new HostSessionException(MessageBundle.localizeMessage(
                        MsgKey.SERVICES_VHI_SNAPSHOT_RESTORE_ERROR, result.getError()));
            }

            @Override
            protected RuntimeException constructException(RestoreResult result) {
                // Never called from invoke, because handleInvocationFailure below returns true for
                // every result that is not COMPLETE.
                throw new HostSessionException(MessageBundle.localizeMessage(
                        MsgKey.SERVICES_VHI_SNAPSHOT_RESTORE_ERROR, Utils.findFirstError(result.getMessages())));
            }

            @Override
            protected boolean handleInvocationFailure(RestoreResult result) {
                // Do NOT throw an exception for failures; keep the failed
                // result so it can be inspected through getRestoreResult().
                restoreResult = result;
                // True makes invoke return this failed result to processBegin instead of calling
                // constructException.
                return true;
            }
        };

        // Logging comes before invoke, so the request parameters are recorded even if the start
        // call throws.
        listFiles();

        restoreResult = snapFileInvocation.invoke();
    }

    /**
     * Returns temporary volume name that will be used by the host for
     * copying-from-secondary-storage when the access policy is indirect. Will
     * prefer volume name from restoreFromSecondaryInfo and if blank, uses
     * configured volume name; throws if both are blank.
     * 
     * @return volume name or null if the access policy is not indirect.
     */
    protected String getTemporaryVolumeName() {
        RestoreSecondaryAccessPolicy policy = RestoreSecondaryAccessPolicy
                .parseConfigValue(ConfigManager.getConfigManager().getConfigAsString(
                        ConfigManager.ConfigEnum.RESTORE_SECONDARY_ACCESS_POLICY));
        // Any policy other than INDIRECT falls through to return null.
        if (RestoreSecondaryAccessPolicy.INDIRECT.equals(policy)) {
            // Example: the request gives a blank name and configuration gives one, so the
            // configured name is used. If both are blank, a HostSessionException is thrown. In
            // this class the method is called only from the secondary branch, where
            // restoreFromSecondaryInfo is non-null.
            String temporaryVolumeName = restoreFromSecondaryInfo.getTemporaryVolumeName();
            if (!StringUtils.isBlank(temporaryVolumeName)) {
                return temporaryVolumeName;
            }
            temporaryVolumeName = ConfigManager.getConfigManager().getConfigAsString(
                    ConfigManager.ConfigEnum.RESTORE_TEMPORARY_VOLUME_NAME);
            if (!StringUtils.isBlank(temporaryVolumeName)) {
                return temporaryVolumeName;
            }
            // invoke does not catch this, so it propagates unchanged out of processBegin.
            throw new HostSessionException(MessageBundle
                    .localizeMessage(MsgKey.PROCESS_OPERATION_RESTORE_FROM_SECONDARY_INDIRECT_NO_TEMP_VOLUME));
        }
        return null;
    }

    /**
     * May return a failed result instead of an exception, so callers must check its state; returns
     * null before processBegin has run.
     */
    RestoreResult getRestoreResult() {
        return restoreResult;
    }

    @Override
    protected void processAbort() {
        // cannot abort restore
    }

    /**
     * Null sets show up as "null" in the log, because string concatenation turns null into that
     * text.
     */
    protected void listFiles() {

        logger.internal("restore mode: " + volumeRestoreMode + " override: " + overrides + " preview: " + previewOnly);

        logger.internal("restore files: " + fileSet);

        logger.internal("revertible files: " + revertibleFiles);
        logger.internal("nonrevertible files: " + nonRevertibleFiles);
    }

}
