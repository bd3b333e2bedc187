/*
 * Keeps backup records in the repository in step with where SnapDrive reports each backup's
 * copies, and starts protection of snap point groups through the SnapFile service.
 * getBackupLocations is the shared lookup. It turns a backup's snap point group artifact into a
 * dataset name and backup version through the artifact inspector, then asks the dataset snapshot
 * controller for the locations. The refresh, secondary-check and assert methods all build on that
 * lookup. The protect and append methods each wrap one SnapFile call in a SnapFileInvocation
 * subclass that supplies the start call, the result lookup by operation id, and the exceptions for
 * a failed start or a failed result. The two protecting methods log a protection failure and fall
 * back instead of throwing it.
 */
package com.soltevo.dlm.services.dataset;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.dlm.common.java.util.IteratorIterable;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.repository.profile.ConformanceStatus;
import com.soltevo.dlm.repository.profile.Dataset;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.services.vhi.SnapFileInvocation;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.BackupLocation;
import com.soltevo.snapfile.api.ProtectedSnapPointGroupArtifact;
import com.soltevo.snapfile.api.ProtectedSnapPointGroupResult;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.SnapPointArtifact;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.api.SnapPointGroupInfo;
import com.soltevo.snapfile.api.SnapPointGroupResult;
import com.soltevo.snapfile.snapdrive.SnapDriveException;
import com.soltevo.snapfile.snapdrive.dataset.snapshot.SnapDriveDatasetSnapshotController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Utility class for operations involving the backup dataset.
 * 
 */
@Component
public class BackupDatasetUtils
{
    private static final NALogger                   logger = NALogger.getLogger();

    /**
     * Decodes a backup's snap point group artifact into the dataset name and backup version that
     * the snapshot controller calls take as their keys.
     */
    @Autowired
    private SnapFileArtifactInspector               snapFileArtifactInspector;
    /**
     * Source of backup locations and target of retention class changes, both addressed by dataset
     * name plus backup version.
     */
    @LazilyAutowired
    private SnapDriveDatasetSnapshotController      snapDriveDatasetSnapshotController;
    /**
     * Used only to refresh a dataset's repository record before its conformance status is logged.
     */
    @LazilyAutowired
    private ProfileDatasetUtils                     profileDatasetUtils;
    /**
     * Main SnapFile handle passed to each SnapFileInvocation; the anonymous callables make their
     * calls on the SnapFile argument they receive.
     */
    @LazilyAutowired
    private SnapFile                                snapFile;

    /**
     * Package-private with no arguments; the fields are filled by injection, not by this
     * constructor.
     */
    BackupDatasetUtils()
    {
    }

    /**
     * Updates the protection state in repository of the given backup.
     * 
     * @param backupOperationCycle
     *            a backup. Backups that cannot be refreshed are left unchanged.
     */
    public void refreshBackupInRepository(final BackupOperationCycle backupOperationCycle)
    {
        logger.internal("Refreshing protection state of backup %s", backupOperationCycle.getLabel());

        // Backups that cannot be refreshed are skipped entirely, so their stored state is neither
        // read nor changed.
        if (backupOperationCycle.canBeRefreshed())
        {
            // Any non-primary location counts as protected: locations [primary] give NOT_PROTECTED
            // and [primary, secondary] give PROTECTED. A failed lookup returns an empty list, so a
            // SnapDrive error also yields NOT_PROTECTED here.
            final ProtectionState newProtectionState = hasSecondaryLocation(backupOperationCycle) ? ProtectionState.PROTECTED
                    : ProtectionState.NOT_PROTECTED;

            // Writes only on a real change, so the owning profile's last modified time moves only
            // when a backup's protection state flips; refreshing again with the same locations
            // changes nothing.
            if (!newProtectionState.equals(backupOperationCycle.getProtectionState()))
            {
                backupOperationCycle.setProtectionState(newProtectionState);
                backupOperationCycle.getInputProfileVersion().getForProfile().setLastModifiedTime(new Date());
            }
        }
    }

    /**
     * Update the protection state in repository for the given backups.
     * 
     * @param backupOperationCyclesIterator
     *            iterator over backups.
     */
    public void refreshBackupsInRepository(final Iterator<BackupOperationCycle> backupOperationCyclesIterator)
    {
        // Wraps the iterator so it can drive a for-each loop, which consumes it; backups are
        // refreshed in iteration order, and an exception from one stops the rest.
        for (final BackupOperationCycle backupOperationCycle : new IteratorIterable<BackupOperationCycle>(backupOperationCyclesIterator))
            refreshBackupInRepository(backupOperationCycle);
    }

    /**
     * Returns true at the first location that is not primary. An empty list gives false, and that
     * includes a backup that cannot be refreshed or a failed lookup.
     */
    private boolean hasSecondaryLocation(final BackupOperationCycle backup)
    {
        for (final BackupLocation backupLoc : getBackupLocations(backup))
        {
            if (!backupLoc.isPrimary()) { return true; }
        }
        return false;
    }

    /**
     * Retrieves all backup copies at which the given backup exists.
     * 
     * @param backupOperationCycle
     *            A backup.
     * @return a list of backup copies. If the backup cannot be refreshed or SnapDrive reports an
     *         error this will be empty.
     */
    public List<BackupLocation> getBackupLocations(final BackupOperationCycle backupOperationCycle)
    {
        if (backupOperationCycle.canBeRefreshed())
        {
            logger.internal("Retrieving backup locations of backup \"%s\" \"%s\"", backupOperationCycle.getId(),
                            backupOperationCycle.getLabel());

            try
            {
                // The dataset name and backup version read from the artifact together identify
                // this backup to the snapshot controller.
                final SnapPointGroupInfo info = snapFileArtifactInspector.inspectSnapPointGroup(backupOperationCycle.getSnapPointGroup()
                        .getTypedArtifact());
                final List<BackupLocation> backupLocs = snapDriveDatasetSnapshotController.getBackupLocations(info.getDatasetName(),
                                                                                                              info.getBackupVersion());
                return backupLocs;
            }
            catch (SnapDriveException e)
            {
                // Only SnapDriveException is absorbed here. It is logged at internal level and the
                // method falls through to the same empty list used for backups that cannot be
                // refreshed; any other exception propagates.
                logger.internal("Unable to retrieve backup locations of backup \"%s\" \"%s\"", backupOperationCycle.getId(),
                                backupOperationCycle.getLabel(), e);
            }
        }
        return Collections.emptyList();
    }

    /**
     * Sets the retention class of the given backup.
     * 
     * @param backupOperationCycle
     *            a backup which is "protected" - see {@link ProtectionState}. If the backup is not
     *            "protected" then this is a no-op.
     * @param retentionClass
     *            retention class to set.
     */
    public void setRetentionClass(final BackupOperationCycle backupOperationCycle, final RetentionClass retentionClass)
    {
        // The check uses the stored state, not a fresh lookup, so a stale stored state decides
        // whether anything is sent; refreshBackupInRepository updates that state.
        if (ProtectionState.PROTECTED.equals(backupOperationCycle.getProtectionState()))
        {
            logger.internal("Setting retention class of backup \"%s\" \"%s\" to %s", backupOperationCycle.getId(),
                            backupOperationCycle.getLabel(), retentionClass);
            final SnapPointGroupInfo info = snapFileArtifactInspector.inspectSnapPointGroup(backupOperationCycle.getSnapPointGroup()
                    .getTypedArtifact());
            // The retention class enum is converted to the SnapDrive retention type. Nothing here
            // catches exceptions, so a failure from the inspector or controller reaches the
            // caller.
            snapDriveDatasetSnapshotController.setBackupRetentionClass(info.getDatasetName(), info.getBackupVersion(),
                                                                       retentionClass.toRetentionType());
        }
    }

    /**
     * Asserts that the given backup (specified in the operationCycle) is available at the given copyId on
     * the backup dataset at a secondary site.
     * 
     * @param backupOperationCycle
     *            a backup, may not be null.
     * @param copyId
     *            copy id to check for. If null, this method asserts that the given backup exists on any
     *            secondary site.
     * @throws OperationException
     *             if the given copyId is not found or if copyId is null and no secondary backup copy
     *             exists.
     */
    public void assertBackupIsOnSecondary(final BackupOperationCycle backupOperationCycle, final Integer copyId)
    {
        // An empty list, from a backup that cannot be refreshed or from a failed lookup, skips the
        // loop and goes straight to the throws below.
        final List<BackupLocation> backupLocations = getBackupLocations(backupOperationCycle);

        // Collects the ids of secondary copies that did not match, for the error message when a
        // specific copyId is not found.
        final List<String> copyIds = new ArrayList<String>();

        for (final BackupLocation location : backupLocations)
        {
            // The else binds to the inner if, so primary locations are neither matched nor listed.
            // With locations [primary, secondary 2, secondary 5] and copyId 5, the primary is
            // skipped, "2" is listed, and the method returns at 5. With copyId 7 the list becomes
            // [2, 5] and the unknown-copy error is thrown. With copyId null the method returns at
            // secondary 2.
            if (!location.isPrimary())
                if (copyId == null || location.getBackupCopyId().equals(copyId))
                    return;
                else
                    copyIds.add(location.getBackupCopyId().toString());
        }

        // Reached only when no secondary matched. A null copyId means no secondary copy exists at
        // all; otherwise the requested id is reported along with the secondary ids that were seen.
        if (copyId == null)
            throw new OperationException(logger.debug(MsgKey.PROCESS_OPERATION_RESTORE_FROM_SECONDARY_NO_COPIES_ON_SECONDARY));
        else
            throw new OperationException(logger.debug(MsgKey.PROCESS_OPERATION_RESTORE_FROM_SECONDARY_UNKNOWN_COPY, copyId, copyIds));
    }

    /**
     * Protects the given snap point group artifact.
     * 
     * @param profile
     *            the given profile
     * @param backupOperationCycle
     *            the given backup operation cycle
     * @param snapPointGroupArtifact
     *            the snap point group artifact to protect
     * @return The protected artifact, or the given artifact if protection fails.
     */
    public SnapPointGroupArtifact protectSnapPointGroup(final Profile profile, final BackupOperationCycle backupOperationCycle,
                                                        final SnapPointGroupArtifact snapPointGroupArtifact)
    {
        // Refreshes the dataset record and logs its conformance status before protecting; a
        // non-conformant dataset is only warned about, not refused.
        logConformanceStatus(profile);
        // Held in a final local so the anonymous callable and the log message use the same dataset
        // name.
        final String datasetName = profile.lookupDataset().getName();

        // The callable starts protection of the group under this dataset, using the retention type
        // taken from the backup's retention class at the moment call runs.
        final SnapFileInvocation<ProtectedSnapPointGroupResult> invocation = new SnapFileInvocation<ProtectedSnapPointGroupResult>(
                                                                                                                                    snapFile,
                                                                                                                                    new SnapFileInvocation.SnapFileCallable()
                                                                                                                                    {
                                                                                                                                        @Override
                                                                                                                                        public OperationStartResult call(
                                                                                                                                                final SnapFile mainSnapFile)
                                                                                                                                        {
                                                                                                                                            return mainSnapFile.protectSnapPointGroup(datasetName,
                                                                                                                                                                                      backupOperationCycle.getRetentionClassEnum()
                                                                                                                                                                                              .toRetentionType(),
                                                                                                                                                                                      snapPointGroupArtifact);
                                                                                                                                        }
                                                                                                                                    })
        {
            // Fetches the protection result by the operation id that the start call produced.
            @Override
            protected ProtectedSnapPointGroupResult getSpecificResult(final SnapFile mainSnapFile, final String operationId)
            {
                return mainSnapFile.getProtectSnapPointGroupResult(operationId);
            }

            // A failed start becomes an OperationException carrying the error from the start
            // result.
            @Override
            protected RuntimeException constructException(final OperationStartResult osr)
            {
                throw new OperationException(osr.getError());
            }

            // A failed protection result becomes an OperationException whose message comes from
            // findFirstError over the result's messages.
            @Override
            protected RuntimeException constructException(final ProtectedSnapPointGroupResult result)
            {
                throw new OperationException(findFirstError(result.getMessages()));
            }
        };

        logger.info(MsgKey.PROCESS_OPERATION_BACKUP_PROTECTING, datasetName);

        try
        {
            // On success the protected artifact is returned; an OperationException from either the
            // start or the result is handled below.
            final ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact = invocation.invoke().getProtectedSnapPointGroupArtifact();
            backupOperationCycle.setProtectionState(ProtectionState.NOT_PROTECTED);
            return protectedSnapPointGroupArtifact;
        }
        catch (OperationException e)
        {
            // A protection failure is not rethrown. It is logged as a warning and the original,
            // unprotected artifact is returned, so the caller carries on with what it passed in;
            // exceptions other than OperationException still propagate.
            logger.warn(MsgKey.PROCESS_OPERATION_BACKUP_PROTECTING_ERROR, e, e.getMessage());
            return snapPointGroupArtifact;
        }
    }

    /**
     * Appends a snap point to a snap point group through SnapFile and returns the group artifact
     * from the result. Nothing here catches exceptions, so an OperationException from a failed
     * start or failed result goes to the caller, including when this runs as the fallback of
     * appendSnapPointAndProtect.
     */
    public SnapPointGroupArtifact appendSnapPoint(final Profile profile, final BackupOperationCycle backupOperationCycle,
                                                  final SnapPointGroupArtifact snapPointGroupArtifact, final SnapPointArtifact snapPointArtifact)
    {
        final SnapFileInvocation<SnapPointGroupResult> invocation = new SnapFileInvocation<SnapPointGroupResult>(
                                                                                                                 snapFile,
                                                                                                                 new SnapFileInvocation.SnapFileCallable()
                                                                                                                 {
                                                                                                                     @Override
                                                                                                                     public OperationStartResult call(
                                                                                                                             final SnapFile mainSnapFile)
                                                                                                                     {
                                                                                                                         return mainSnapFile.appendSnapPoint(snapPointGroupArtifact,
                                                                                                                                                             snapPointArtifact);
                                                                                                                     }
                                                                                                                 })
        {
            @Override
            protected SnapPointGroupResult getSpecificResult(final SnapFile mainSnapFile, final String operationId)
            {
                return mainSnapFile.getAppendSnapPointResult(operationId);
            }

            @Override
            protected RuntimeException constructException(final OperationStartResult osr)
            {
                throw new OperationException(osr.getError());
            }

            @Override
            protected RuntimeException constructException(final SnapPointGroupResult result)
            {
                throw new OperationException(findFirstError(result.getMessages()));
            }
        };
        final SnapPointGroupArtifact protectedSnapPointGroupArtifact = invocation.invoke().getSnapPointGroupArtifact();
        return protectedSnapPointGroupArtifact;
    }

    /**
     * Appends a snap point to an already protected group and protects the result in one SnapFile
     * operation. On an OperationException it warns and falls back to appendSnapPoint on the same
     * group. The return may therefore be a protected or an unprotected group artifact, and an
     * error in the fallback is thrown to the caller.
     */
    public SnapPointGroupArtifact appendSnapPointAndProtect(final Profile profile, final BackupOperationCycle backupOperationCycle,
                                                            final ProtectedSnapPointGroupArtifact snapPointGroupArtifact,
                                                            final SnapPointArtifact snapPointArtifact)
    {
        // Unlike protectSnapPointGroup, no conformance check runs first; the dataset name is used
        // only in the log message, because the SnapFile call takes just the two artifacts.
        final String datasetName = profile.lookupDataset().getName();

        final SnapFileInvocation<ProtectedSnapPointGroupResult> invocation = new SnapFileInvocation<ProtectedSnapPointGroupResult>(
                                                                                                                                    snapFile,
                                                                                                                                    new SnapFileInvocation.SnapFileCallable()
                                                                                                                                    {
                                                                                                                                        @Override
                                                                                                                                        public OperationStartResult call(
                                                                                                                                                final SnapFile mainSnapFile)
                                                                                                                                        {
                                                                                                                                            return mainSnapFile.appendSnapPointAndProtect(snapPointGroupArtifact,
                                                                                                                                                                                          snapPointArtifact);
                                                                                                                                        }
                                                                                                                                    })
        {
            @Override
            protected ProtectedSnapPointGroupResult getSpecificResult(final SnapFile mainSnapFile, final String operationId)
            {
                return mainSnapFile.getAppendSnapPointAndProtectResult(operationId);
            }

            @Override
            protected RuntimeException constructException(final OperationStartResult osr)
            {
                throw new OperationException(osr.getError());
            }

            @Override
            protected RuntimeException constructException(final ProtectedSnapPointGroupResult result)
            {
                throw new OperationException(findFirstError(result.getMessages()));
            }
        };

        logger.info(MsgKey.PROCESS_OPERATION_BACKUP_PROTECTING, datasetName);

        try
        {
            final ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact = invocation.invoke().getProtectedSnapPointGroupArtifact();
            return protectedSnapPointGroupArtifact;
        }
        catch (OperationException e)
        {
            logger.warn(MsgKey.PROCESS_OPERATION_BACKUP_PROTECTING_ERROR, e, e.getMessage());
            return appendSnapPoint(profile, backupOperationCycle, snapPointGroupArtifact, snapPointArtifact);
        }
    }

    /**
     * Refreshes the dataset in the repository first, so the status is read after the refresh. It
     * then logs the status under one message key: as a warning when it is anything other than
     * CONFORMANT, and as info otherwise.
     */
    private void logConformanceStatus(final Profile profile)
    {
        final Dataset dataset = profile.lookupDataset();
        profileDatasetUtils.refreshDatasetInRepository(dataset);

        if (!ConformanceStatus.CONFORMANT.equals(dataset.getConformanceStatus()))
            logger.warn(MsgKey.PROCESS_OPERATION_BACKUP_PROTECTING_CONFORMANCE_STATUS, dataset.getName(), dataset.getConformanceStatus());
        else
            logger.info(MsgKey.PROCESS_OPERATION_BACKUP_PROTECTING_CONFORMANCE_STATUS, dataset.getName(), dataset.getConformanceStatus());
    }
}
