/*
 * Runs the clone split workflow for Unix hosts: estimating space, starting an asynchronous split,
 * polling its progress, fetching the final result, stopping it, and destroying split resources.
 * Estimate and start first ask the legacy CLI interface for each item's clone type, and pass only
 * FlexClone items to the clone split client. That client returns its results through JAX-WS Holder
 * out-parameters, which are folded into output objects. Start first runs an estimate that is not
 * estimate-only, so a resource short of space aborts it with an exception. Status, final result
 * and stop then address the job by the id that start returned, and those operations first check
 * the CLI version.
 */
package com.soltevo.snapfile.snapdrive.clonesplit;

import com.soltevo.common.flow.OperationState;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.Version;
import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitEstimateResult;
import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitJobResult;
import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitStartResult;
import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitStatusResult;
import com.soltevo.snapdrive.clonesplit.v_1.ArrayOfSplitStopResult;
import com.soltevo.snapdrive.clonesplit.v_1.SplitEstimateResult;
import com.soltevo.snapdrive.clonesplit.v_1.SplitMode;
import com.soltevo.snapdrive.clonesplit.v_1.SplitStartResult;
import com.soltevo.snapdrive.clonesplit.v_1.SplitStopResult;
import com.soltevo.snapdrive.common.ESDAPIErrors;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.ResourceType;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapfile.common.CloneType;
import com.soltevo.snapfile.common.CloneTypeParser;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostVolumeGroup;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.result.CloneSplitEstimateOutput;
import com.soltevo.snapfile.result.CloneSplitFinalOutput;
import com.soltevo.snapfile.result.CloneSplitStartOutput;
import com.soltevo.snapfile.result.CloneSplitStatusOutput;
import com.soltevo.snapfile.result.CloneSplitStopOutput;
import com.soltevo.snapfile.snapdrive.SnapDriveException;
import com.soltevo.snapfile.snapdrive.StorageResourceTranslator;
import com.soltevo.snapfile.snapdrive.legacy.unix.SnapDriveResult;
import com.soltevo.snapfile.snapdrive.legacy.unix.SnapDriveUnixCli;

import java.util.HashSet;
import java.util.Set;

import javax.xml.ws.Holder;

/**
 * The split client field cloneSplitClient and the legacy CLI interface are inherited from the base
 * class; the constructor taking a SnapDriveUnixCli sets the legacy interface, which the version
 * check and every clone type lookup call through.
 */
public class UnixSnapDriveCloneSplitController extends SnapDriveCloneSplitController {
    private static final NALogger logger = NALogger.getLogger();
    /**
     * SDError value treated as success when checking the overall message and each per-resource
     * message.
     */
    public static final int SUCCESS_CODE = 0;
    private static final int OFF = 0;
    /**
     * Split progress percentage at or above which a status poll reports the job COMPLETE; below it
     * the job is RUNNING.
     */
    private static final int COMPLETE = 100;

    /**
     * This constructor does nothing.
     */
    UnixSnapDriveCloneSplitController() {
    }

    /**
     * @param snapDriveUnixCli Cli Implementation
     */
    UnixSnapDriveCloneSplitController(SnapDriveUnixCli snapDriveUnixCli) {
        // Stores the CLI as the legacy interface that validateCloneSplitOperation, the clone type
        // lookups and the destroy methods call through.
        setSnapDriveLegacyInterface(snapDriveUnixCli);

    }

    @Override
    public CloneSplitEstimateOutput cloneSplitEstimate(Set<? extends SnapDriveOperable> snapDriveOperables) {
        // Pure estimate: passing true means a resource short of space is only reported in the
        // output and never thrown.
        return cloneSplitEstimate(snapDriveOperables, true);
    }

    /**
     * Estimates space for splitting the FlexClone items. The output starts pessimistic (error
     * true, split not possible) and only the results relax it. A non-success overall message
     * leaves it that way. Otherwise the split is possible unless some resource reports an error or
     * needs more space than it has, and error clears as soon as one resource succeeds. When
     * isEstimateOnly is false, any resource short of space raises SnapDriveException instead of
     * returning.
     */
    public CloneSplitEstimateOutput cloneSplitEstimate(Set<? extends SnapDriveOperable> snapDriveOperables,
            boolean isEstimateOnly) {
        validateCloneSplitOperation();
        final Holder<ArrayOfSplitEstimateResult> arrayOfSplitEstimateResult = new Holder<ArrayOfSplitEstimateResult>();
        final Holder<SplitEstimateResult> consolidatedSplitEstimateResult = new Holder<SplitEstimateResult>();
        final Holder<SDMessage> messageHolder = new Holder<SDMessage>();
        final Holder<Boolean> canPerformCloneSplit = new Holder<Boolean>();
        // Fixed request options: no snapshot name, no splitting via a snapshot, and verbose level
        // 0.
        final String snapshotName = null;
        final Boolean cloneSplitUsingSnapshot = false;
        final long verbose = 0;
        SDStorageResource storageResource;
        final ArrayOfSDStorageResource arrayOfSDStorageResource = new ArrayOfSDStorageResource();
        for (SnapDriveOperable snapDriveOperable : snapDriveOperables) {
            storageResource = StorageResourceTranslator
                    .translateSnapDriveOperableToStorageResource(snapDriveOperable);
            // Only items whose own clone type resolves to FLEX_CLONE are sent, so LUN clones and
            // non-clones are dropped and the request may be empty. Each check is a separate legacy
            // CLI query for that single item.
            if (CloneType.FLEX_CLONE.equals(findCloneTypeForSnapdriveOperable(snapDriveOperable))) {
                arrayOfSDStorageResource.getSDStorageResource().add(storageResource);
            }
        }
        // Resource names are gathered only for the begin, end and error log lines; equal names
        // collapse into one entry.
        Set<String> fileSpecsSet = getFileSpecs(arrayOfSDStorageResource);
        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_ESTIMATE_BEGIN, CollectionUtils.collectionToString(fileSpecsSet));
        // Results arrive through the holders: the overall message, per-resource estimates, a
        // consolidated estimate, and a can-split flag that this method does not read.
        cloneSplitClient.sdCloneSplitEstimate(arrayOfSDStorageResource, snapshotName, cloneSplitUsingSnapshot,
                verbose, messageHolder, arrayOfSplitEstimateResult, consolidatedSplitEstimateResult,
                canPerformCloneSplit);

        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_ESTIMATE_END, CollectionUtils.collectionToString(fileSpecsSet));
        CloneSplitEstimateOutput cloneSplitEstimateOutput = new CloneSplitEstimateOutput();
        SplitEstimateResult consolidatedEstimation = consolidatedSplitEstimateResult.value;

        // These defaults stand if the overall message reports an error, so that path returns error
        // true with the per-resource array still attached.
        cloneSplitEstimateOutput.setError(true);
        cloneSplitEstimateOutput.setCanPerformCloneSplit(false);
        cloneSplitEstimateOutput.setArrayOfSplitEstimateResult(arrayOfSplitEstimateResult.value);
        // A null overall message is treated as success and falls through to the per-resource
        // checks.
        if (messageHolder.value != null && messageHolder.value.getSDError() != SUCCESS_CODE) {
            logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_ESTIMATE_ERROR, fileSpecsSet.toString());
            logger.error(MsgKey.SNAPDRIVE_MESSAGE, messageHolder.value.getID(), messageHolder.value.getSDError(),
                    messageHolder.value.getCategory(), messageHolder.value.getSource(),
                    messageHolder.value.getMessage());

        } else {
            cloneSplitEstimateOutput.setCanPerformCloneSplit(true);
            Set<String> resourcesWithNoSpace = new HashSet<String>();
            // Per-resource pass. Example: result A with error 0 and result B with a nonzero error
            // give error false (A succeeded) and canPerformCloneSplit false (B failed). With no
            // results at all, error stays true while canPerformCloneSplit stays true.
            for (SplitEstimateResult splitEstimateResult : arrayOfSplitEstimateResult.value.getSplitEstimateResult()) {
                if (splitEstimateResult.getMessage().getSDError() != SUCCESS_CODE) {
                    logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_ESTIMATE_ERROR, fileSpecsSet.toString());
                    logger.debug(MsgKey.SNAPDRIVE_MESSAGE, splitEstimateResult.getMessage().getID(),
                            splitEstimateResult.getMessage().getSDError(),
                            splitEstimateResult.getMessage().getCategory(),
                            splitEstimateResult.getMessage().getSource(), splitEstimateResult.getMessage().getMessage());
                    cloneSplitEstimateOutput.setCanPerformCloneSplit(false);
                } else {
                    cloneSplitEstimateOutput.setError(false);
                }
                // A compareTo result of exactly 1 is read as required space exceeding available.
                // Example: required 500 against available 400 lists the resource as short of space
                // and blocks the split, even when its message was a success.
                if (splitEstimateResult.getRequiredSpace().compareTo(splitEstimateResult.getAvailableSpace()) == 1) {
                    resourcesWithNoSpace.add(splitEstimateResult.getResourceName());
                    logger.internal("No space available at : " + splitEstimateResult.getResourceName());
                    cloneSplitEstimateOutput.setCanPerformCloneSplit(false);
                }
            }
            // Only the start path (isEstimateOnly false) turns a space shortage into an exception;
            // the plain estimate returns the output with canPerformCloneSplit false.
            if (!isEstimateOnly) {
                if (resourcesWithNoSpace.size() > 0) {
                    throw new SnapDriveException(logger.error(MsgKey.CLONESPLIT_NO_SPACE_AVAILABLE,
                            CollectionUtils.collectionToString(resourcesWithNoSpace, ", ")));
                }
            }
            // The consolidated estimate is attached and logged only when at least one resource
            // succeeded.
            if (!cloneSplitEstimateOutput.isError()) {
                cloneSplitEstimateOutput.setConsolidatedSplitEstimateResult(consolidatedEstimation);
                cloneSplitEstimateOutput.setArrayOfSplitEstimateResult(arrayOfSplitEstimateResult.value);
                logger.info(MsgKey.CLONESPLIT_AVAILABLE_SPACE, consolidatedSplitEstimateResult.value.getAvailableSpace());
                logger.internal("Estimated owned Space " + consolidatedSplitEstimateResult.value.getOwnedSpace());
                logger.internal("Estimated shared space " + consolidatedSplitEstimateResult.value.getSharedSpace());
                logger.internal("Estimated required space " + consolidatedSplitEstimateResult.value.getRequiredSpace());
            }
        }
        return cloneSplitEstimateOutput;
    }


    @Override
    public CloneSplitStartOutput cloneSplitStart(Set<? extends SnapDriveOperable> snapDriveOperables) {
        // The version is checked here and again inside the estimate call below.
        validateCloneSplitOperation();
        // Run only for its side effect: if any FlexClone resource lacks space, SnapDriveException
        // ends the start before anything is submitted. The returned estimate, including
        // per-resource errors, is not consulted.
        cloneSplitEstimate(snapDriveOperables, false);
        final Holder<ArrayOfSplitStartResult> arrayOfSplitStartResult = new Holder<ArrayOfSplitStartResult>();
        final Holder<String> jobIdHolder = new Holder<String>();
        final SplitMode splitMode = SplitMode.ASYNC;
        final boolean force = false;
        final boolean noPrompt = true;
        SDStorageResource storageResource;
        final ArrayOfSDStorageResource arrayOfSDStorageResource = new ArrayOfSDStorageResource();
        // The FlexClone filter is recomputed rather than taken from the estimate, so the CLI is
        // queried for each item a second time.
        for (SnapDriveOperable snapDriveOperable : snapDriveOperables) {
            storageResource = StorageResourceTranslator
                    .translateSnapDriveOperableToStorageResource(snapDriveOperable);
            if (CloneType.FLEX_CLONE.equals(findCloneTypeForSnapdriveOperable(snapDriveOperable))) {
                arrayOfSDStorageResource.getSDStorageResource().add(storageResource);
            }
        }
        Set<String> fileSpecsSet = getFileSpecs(arrayOfSDStorageResource);
        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_START_BEGIN, CollectionUtils.collectionToString(fileSpecsSet));
        // Submitted asynchronously without force and with prompts suppressed; the call yields a
        // job id to poll rather than waiting for the split.
        cloneSplitClient.sdCloneSplitStart(arrayOfSDStorageResource, splitMode, force, noPrompt,
                arrayOfSplitStartResult, jobIdHolder);

        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_START_END, CollectionUtils.collectionToString(fileSpecsSet));
        CloneSplitStartOutput cloneSplitStartOutput = new CloneSplitStartOutput();

        // A returned job id is the sole test of success; the per-resource start results are
        // attached to the output only in that case.
        if (jobIdHolder.value != null) {
            cloneSplitStartOutput.setJobId(jobIdHolder.value);
            cloneSplitStartOutput.setSplitStarted(true);
            cloneSplitStartOutput.setError(false);
            cloneSplitStartOutput.setArrayOfSplitStartResult(arrayOfSplitStartResult.value);
            logger.info(MsgKey.CLONESPLIT_JOB_ID, jobIdHolder.value);
        } else {
            cloneSplitStartOutput.setJobId(null);
            cloneSplitStartOutput.setSplitStarted(false);
            cloneSplitStartOutput.setError(true);
            // Without a job id, each per-resource message is logged as an error to explain the
            // failure.
            for (SplitStartResult result : arrayOfSplitStartResult.value.getSplitStartResult()) {
                logger.error(MsgKey.SNAPDRIVE_MESSAGE, result.getMessage().getID(), result.getMessage()
                        .getSDError(), result.getMessage().getCategory(), result.getMessage().getSource(), result
                        .getMessage().getMessage());
            }

            logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_START_ERROR, CollectionUtils.collectionToString(fileSpecsSet));
        }
        return cloneSplitStartOutput;
    }

    /**
     * Reports split progress for a job. A SnapDriveException from the client is ignored when an
     * overall message was returned, so the outcome is then decided by what the holders contain.
     */
    @Override
    public CloneSplitStatusOutput cloneSplitStatus(String jobId) {
        validateCloneSplitOperation();
        final Holder<ArrayOfSplitStatusResult> arrayOfSplitStatusResult = new Holder<ArrayOfSplitStatusResult>();
        final Holder<SDMessage> messageHolder = new Holder<SDMessage>();
        final Holder<Integer> statusHolder = new Holder<Integer>();
        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_STATUS_BEGIN, jobId);
        try {
            cloneSplitClient.sdCloneSplitStatus(null, jobId, messageHolder, arrayOfSplitStatusResult, statusHolder);
        } catch (SnapDriveException sde) {
            // Without an overall message there is nothing to report from, so pass the error on.
            if (messageHolder.value == null) {
                throw sde;
            }
        }

        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_STATUS_END, jobId);
        CloneSplitStatusOutput cloneSplitStatusOutput = new CloneSplitStatusOutput();

        // A failed overall message marks the job FAILED whatever percentage the status holder
        // carries.
        if (messageHolder.value != null && messageHolder.value.getSDError() != SUCCESS_CODE) {
            cloneSplitStatusOutput.setStatus(statusHolder.value);
            cloneSplitStatusOutput.setError(true);
            cloneSplitStatusOutput.setJobStatus(OperationState.FAILED);
            cloneSplitStatusOutput.setArrayOfSplitStatusResult(arrayOfSplitStatusResult.value);
            logger.error(MsgKey.SNAPDRIVE_MESSAGE, messageHolder.value.getID(), messageHolder.value.getSDError(),
                    messageHolder.value.getCategory(), messageHolder.value.getSource(),
                    messageHolder.value.getMessage());
            logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_STATUS_ERROR, jobId);
        } else {
            cloneSplitStatusOutput.setStatus(statusHolder.value);
            cloneSplitStatusOutput.setError(false);
            // The percentage is compared with COMPLETE: 42 gives RUNNING, while 100 or more gives
            // COMPLETE.
            if (statusHolder.value < COMPLETE) {
                cloneSplitStatusOutput.setJobStatus(OperationState.RUNNING);
            } else {
                cloneSplitStatusOutput.setJobStatus(OperationState.COMPLETE);
            }
            cloneSplitStatusOutput.setArrayOfSplitStatusResult(arrayOfSplitStatusResult.value);
            logger.info(MsgKey.CLONESPLIT_STATUS, OperationState.RUNNING);
            logger.info(MsgKey.CLONESPLIT_SPLIT_PERCENTAGE, statusHolder.value);
        }
        return cloneSplitStatusOutput;
    }


    /**
     * Fetches the job's outcome. When the overall message reports an error, only the error flag is
     * set, and the overall result and per-job results are left out of the output. Otherwise both
     * are copied in unchanged.
     */
    @Override
    public CloneSplitFinalOutput cloneSplitFinal(String jobId) {
        validateCloneSplitOperation();
        final Holder<ArrayOfSplitJobResult> arrayOfSplitJobResult = new Holder<ArrayOfSplitJobResult>();
        final Holder<SDMessage> messageHolder = new Holder<SDMessage>();
        final Holder<Boolean> overallResult = new Holder<Boolean>();
        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_JOB_RESULT_BEGIN, jobId);
        cloneSplitClient.sdCloneSplitResult(null, jobId, messageHolder, arrayOfSplitJobResult, overallResult);

        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_JOB_RESULT_END, jobId);
        CloneSplitFinalOutput cloneSplitFinalOutput = new CloneSplitFinalOutput();

        if (messageHolder.value != null && messageHolder.value.getSDError() != SUCCESS_CODE) {
            cloneSplitFinalOutput.setError(true);
            logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_JOB_RESULT_ERROR, jobId);
            logger.error(MsgKey.SNAPDRIVE_MESSAGE, messageHolder.value.getID(), messageHolder.value.getSDError(),
                    messageHolder.value.getCategory(), messageHolder.value.getSource(),
                    messageHolder.value.getMessage());
        } else {
            cloneSplitFinalOutput.setOverallResult(overallResult.value);
            cloneSplitFinalOutput.setError(false);
            cloneSplitFinalOutput.setArrayOfSplitJobResult(arrayOfSplitJobResult.value);
            logger.info(MsgKey.CLONESPLIT_OVERALL_RESULT, overallResult.value);
        }
        return cloneSplitFinalOutput;
    }


    @Override
    public CloneSplitStopOutput cloneSplitStop(String jobId) {
        validateCloneSplitOperation();
        Holder<ArrayOfSplitStopResult> arrayOfSplitStopResult = new Holder<ArrayOfSplitStopResult>();
        Holder<SDMessage> messageHolder = new Holder<SDMessage>();
        Holder<Boolean> overallStopStatus = new Holder<Boolean>();
        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_STOP_BEGIN, jobId);
        // First stop attempt; its holders are replaced if a retry happens, so the output reflects
        // only the last call.
        cloneSplitClient.sdCloneSplitStop(null, jobId, messageHolder, arrayOfSplitStopResult, overallStopStatus);

        logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_STOP_END, jobId);
        // A false overall status triggers one retry after a 20 second pause; no further retry
        // follows, however the second call turns out.
        if (!overallStopStatus.value) {
            try {
                Thread.sleep(20000);//Sleep 20 seconds
            } catch (InterruptedException e) {
                //If thread is interrupted...simply go and retry
            } finally {
                // This sits inside finally, so the retry runs even when the sleep is interrupted.
                // Fresh holders keep values from the first call out of the result.
                arrayOfSplitStopResult = new Holder<ArrayOfSplitStopResult>();
                messageHolder = new Holder<SDMessage>();
                overallStopStatus = new Holder<Boolean>();
                logger.internal("Stopping split again");
                cloneSplitClient.sdCloneSplitStop(null, jobId, messageHolder, arrayOfSplitStopResult,
                        overallStopStatus);
            }
        }
        // Per-resource stop results from the last call are attached in every case, failures
        // included.
        CloneSplitStopOutput cloneSplitStopOutput = new CloneSplitStopOutput();
        cloneSplitStopOutput.setArrayOfSplitStopResult(arrayOfSplitStopResult.value);
        Set<String> errorMessages = new HashSet<String>();
        // On overall failure its message becomes the only collected text, and the stop status and
        // error flag keep the output's defaults.
        if (messageHolder.value != null && messageHolder.value.getSDError() != SUCCESS_CODE) {
            logger.debug(MsgKey.SNAPDRIVE_CLONE_SPLIT_STOP_ERROR, jobId);
            logger.error(MsgKey.SNAPDRIVE_MESSAGE, messageHolder.value.getID(), messageHolder.value.getSDError(),
                    messageHolder.value.getCategory(), messageHolder.value.getSource(),
                    messageHolder.value.getMessage());
            addErrorMessage(errorMessages, messageHolder.value.getMessage());
        } else {
            // Tracks whether at least one resource counts as stopped, either just now or already.
            boolean stoppedAnyOne = false;
            for (SplitStopResult splitStopResult : arrayOfSplitStopResult.value.getSplitStopResult()) {
                // A STOP_FAILED result is logged at debug level only; it neither counts as stopped
                // nor blocks success if another resource stopped.
                if (splitStopResult.getMessage().getSDError() == ESDAPIErrors.SDAPI_CLONE_SPLIT_STOP_FAILED
                        .getCode()) {
                    logger.debug(MsgKey.SNAPDRIVE_MESSAGE,
                            splitStopResult.getMessage().getID(),
                            splitStopResult.getMessage().getSDError(),
                            splitStopResult.getMessage().getCategory(),
                            splitStopResult.getMessage().getSource(),
                            splitStopResult.getMessage().getMessage());
                } else if (splitStopResult.getMessage().getSDError() == ESDAPIErrors.SDAPI_CLONE_SPLIT_ALREADY_STOPPED
                        .getCode() || splitStopResult.getMessage().getSDError() == ESDAPIErrors.SDAPI_SUCCESS
                        .getCode()) {
                    stoppedAnyOne = true;
                }
                // Every result except a success with no message contributes its text, so text
                // attached to a success is reported too; addErrorMessage drops null and empty
                // strings.
                if (!(splitStopResult.getMessage().getSDError() == ESDAPIErrors.SDAPI_SUCCESS.getCode() &&
                        splitStopResult.getMessage().getMessage() == null)) {
                    addErrorMessage(errorMessages, splitStopResult.getMessage().getMessage());
                }
            }
            // The stop succeeds if the service reports the whole stop as done or any single
            // resource stopped. Example: overall false with one ALREADY_STOPPED result gives
            // status true and error false; overall false with only STOP_FAILED results gives
            // status false and error true.
            if (!(overallStopStatus.value || stoppedAnyOne)) {
                cloneSplitStopOutput.setOverallStopStatus(false);
                cloneSplitStopOutput.setError(true);
            } else {
                cloneSplitStopOutput.setOverallStopStatus(true);
                cloneSplitStopOutput.setError(false);
            }
            // The overall message text is added to the collected messages even when its code is a
            // success.
            if (messageHolder.value != null) {
                addErrorMessage(errorMessages, messageHolder.value.getMessage());
            }
            logger.info(MsgKey.CLONESPLIT_STOP_STATUS, overallStopStatus.value);
        }
        // Error messages are set only when some text was collected; otherwise the output's field
        // is left untouched. Texts repeated across resources appear once because a set is used.
        if (!errorMessages.isEmpty()) {
            cloneSplitStopOutput.setErrorMessages(errorMessages);
        }
        return cloneSplitStopOutput;
    }

    /**
     * Adds only non-null, non-empty text, so blank messages never make the set non-empty.
     */
    private void addErrorMessage(Set<String> errorMessages, String errorMessage) {
        if (errorMessage != null && errorMessage.length() > 0) {
            errorMessages.add(errorMessage);
        }

    }

    /**
     * Resolves one item's clone type by wrapping it in a single-element set and calling the lookup
     * for its resource type; each cast matches the type reported by StorageResourceTranslator. Any
     * other resource type is NOT_A_CLONE without querying the CLI. Unlike findCloneType, it skips
     * the version check.
     */
    public CloneType findCloneTypeForSnapdriveOperable(SnapDriveOperable snapDriveOperable) {
        if (StorageResourceTranslator.getResourceType(snapDriveOperable).equals(ResourceType.SD_FILE_SYSTEM)) {
            Set<HostMountedFileSystem> fileSpec = new HashSet<HostMountedFileSystem>();
            fileSpec.add((HostMountedFileSystem) snapDriveOperable);
            return findCloneTypeForFileSystems(fileSpec);
        } else if (StorageResourceTranslator.getResourceType(snapDriveOperable).equals(ResourceType.SD_BASE_DEVICE)) {
            Set<BaseDevice> baseDevice = new HashSet<BaseDevice>();
            baseDevice.add((BaseDevice) snapDriveOperable);
            return findCloneTypeForBaseDevices(baseDevice);
        } else if (StorageResourceTranslator.getResourceType(snapDriveOperable).equals(ResourceType.SD_DISK_GROUP)) {
            Set<HostVolumeGroup> volumeGroups = new HashSet<HostVolumeGroup>();
            volumeGroups.add((HostVolumeGroup) snapDriveOperable);
            return findCloneTypeForVolumeGroups(volumeGroups);
        }
        return CloneType.NOT_A_CLONE;
    }

    /**
     * Combines the three per-category lookups with a fixed precedence: all NOT_A_CLONE gives
     * NOT_A_CLONE, any LUN_CLONE gives LUN_CLONE, and any other mix gives FLEX_CLONE. Example:
     * file systems FLEX_CLONE, base devices LUN_CLONE and no volume groups yields LUN_CLONE. All
     * three lookups run even when an earlier one already decides the answer.
     */
    @Override
    public CloneType findCloneType(Set<? extends SnapDriveOperable> snapDriveOperables) {
        validateCloneSplitOperation();
        CloneType cloneTypeForFileSystems = findCloneTypeForFileSystems(snapDriveOperables);
        CloneType cloneTypeForBaseDevices = findCloneTypeForBaseDevices(snapDriveOperables);
        CloneType cloneTypeForVolumeGroups = findCloneTypeForVolumeGroups(snapDriveOperables);
        if (cloneTypeForFileSystems.equals(CloneType.NOT_A_CLONE) &&
                cloneTypeForBaseDevices.equals(CloneType.NOT_A_CLONE) &&
                cloneTypeForVolumeGroups.equals(CloneType.NOT_A_CLONE)) {
            logger.debug(MsgKey.CLONESPLIT_STATUS, CloneType.NOT_A_CLONE);
            return CloneType.NOT_A_CLONE;
        } else if (cloneTypeForFileSystems.equals(CloneType.LUN_CLONE) || cloneTypeForBaseDevices.equals(CloneType.LUN_CLONE)
                || cloneTypeForVolumeGroups.equals(CloneType.LUN_CLONE)) {
            logger.debug(MsgKey.CLONESPLIT_STATUS, CloneType.LUN_CLONE);
            return CloneType.LUN_CLONE;
        }

        logger.debug(MsgKey.CLONESPLIT_STATUS, CloneType.FLEX_CLONE);
        return CloneType.FLEX_CLONE;

    }

    /**
     * Sends all file systems in the input to the CLI in one query and parses the single result. An
     * input with no file systems returns NOT_A_CLONE without calling the CLI.
     */
    public CloneType findCloneTypeForFileSystems(Set<? extends SnapDriveOperable> snapDriveOperables) {
        Set<HostMountedFileSystem> fileSpecs = getHostMountedFileSystem(snapDriveOperables);
        SnapDriveResult snapDriveResult = null;
        if (!CollectionUtils.isEmpty(fileSpecs)) {
            snapDriveResult = getSnapDriveLegacyInterface().findCloneTypeForFileSystems(fileSpecs);
            return getCloneType(snapDriveResult);
        }
        return CloneType.NOT_A_CLONE;
    }

    /**
     * Same pattern for base devices: one CLI query covers all of them, and NOT_A_CLONE is returned
     * when there are none.
     */
    public CloneType findCloneTypeForBaseDevices(Set<? extends SnapDriveOperable> snapDriveOperables) {
        Set<BaseDevice> baseDevices = getBaseDevice(snapDriveOperables);
        SnapDriveResult snapDriveResult = null;
        if (!CollectionUtils.isEmpty(baseDevices)) {
            snapDriveResult = getSnapDriveLegacyInterface().findCloneTypeForBaseDevices(baseDevices);
            return getCloneType(snapDriveResult);
        }
        return CloneType.NOT_A_CLONE;
    }


    /**
     * Same pattern for volume groups: one CLI query covers all of them, and NOT_A_CLONE is
     * returned when there are none.
     */
    public CloneType findCloneTypeForVolumeGroups(Set<? extends SnapDriveOperable> snapDriveOperables) {
        Set<HostVolumeGroup> volumeGroups = getHostVolumeGroup(snapDriveOperables);
        SnapDriveResult snapDriveResult = null;
        if (!CollectionUtils.isEmpty(volumeGroups)) {
            snapDriveResult = getSnapDriveLegacyInterface().findCloneTypeForHostVolumeGroups(volumeGroups);
            return getCloneType(snapDriveResult);
        }
        return CloneType.NOT_A_CLONE;
    }

    /**
     * Guard called at the start of the split, status, stop, destroy and findCloneType methods;
     * versions below SDU_4_2 raise UnsupportedOperationException instead of returning. Each call
     * asks the legacy interface for the version again.
     */
    public void validateCloneSplitOperation() {
        Version currentVersion = getSnapDriveLegacyInterface().getVersion();

        if (currentVersion.isGreaterThanOrEqualTo(SnapDriveUnixCli.SDU_4_2)) {
            return;
        }
        throw new UnsupportedOperationException(
                "Clone Split Operation is not supported for Snapdrive versions below 4.2.0");
    }

    /**
     * Collects resource names for logging; the result can be smaller than the input when names
     * repeat.
     */
    public Set<String> getFileSpecs(ArrayOfSDStorageResource arrayOfSDStorageResource) {
        Set<String> fileSpecs = new HashSet<String>();
        for (SDStorageResource sdStorageResource : arrayOfSDStorageResource.getSDStorageResource()) {
            fileSpecs.add(sdStorageResource.getResourceName());
        }
        return fileSpecs;
    }

    /**
     * A null CLI result maps to NOT_A_CLONE; otherwise a new CloneTypeParser derives the type from
     * the CLI output.
     */
    public CloneType getCloneType(SnapDriveResult snapDriveResult) {
        if (snapDriveResult != null) {
            CloneTypeParser cloneTypeParser = new CloneTypeParser();
            return cloneTypeParser.parseStorageShowAllOutput(snapDriveResult);
        }
        return CloneType.NOT_A_CLONE;
    }

    /**
     * Keeps only items whose resource type is SD_FILE_SYSTEM and casts each to
     * HostMountedFileSystem, relying on that type being reported only for such items.
     */
    public Set<HostMountedFileSystem> getHostMountedFileSystem(Set<? extends SnapDriveOperable> snapDriveOperables) {
        Set<HostMountedFileSystem> hostMountedFileSystem = new HashSet<HostMountedFileSystem>();
        for (SnapDriveOperable snapDriveOperable : snapDriveOperables) {
            if (StorageResourceTranslator.getResourceType(snapDriveOperable).equals(
                    ResourceType.SD_FILE_SYSTEM)) {
                hostMountedFileSystem.add((HostMountedFileSystem) snapDriveOperable);
            }
        }
        return hostMountedFileSystem;
    }

    /**
     * Keeps only items whose resource type is SD_BASE_DEVICE and casts each to BaseDevice.
     */
    public Set<BaseDevice> getBaseDevice(Set<? extends SnapDriveOperable> snapDriveOperables) {
        Set<BaseDevice> baseDevice = new HashSet<BaseDevice>();
        for (SnapDriveOperable snapDriveOperable : snapDriveOperables) {
            if (StorageResourceTranslator.getResourceType(snapDriveOperable).equals(
                    ResourceType.SD_BASE_DEVICE)) {
                baseDevice.add((BaseDevice) snapDriveOperable);
            }
        }
        return baseDevice;
    }

    /**
     * Keeps only items whose resource type is SD_DISK_GROUP and casts each to HostVolumeGroup.
     */
    public Set<HostVolumeGroup> getHostVolumeGroup(Set<? extends SnapDriveOperable> snapDriveOperables) {
        Set<HostVolumeGroup> hostVolumeGroup = new HashSet<HostVolumeGroup>();
        for (SnapDriveOperable snapDriveOperable : snapDriveOperables) {
            if (StorageResourceTranslator.getResourceType(snapDriveOperable).equals(
                    ResourceType.SD_DISK_GROUP)) {
                hostVolumeGroup.add((HostVolumeGroup) snapDriveOperable);
            }
        }
        return hostVolumeGroup;
    }

    /**
     * Checks the version, then hands the base devices to the legacy interface. The method returns
     * nothing, so its outcome rests entirely on that call.
     */
    @Override
    public void cloneSplitDestroyBaseDevices(Set<BaseDevice> baseDevices) {
        validateCloneSplitOperation();
        getSnapDriveLegacyInterface().cloneSplitDestroyBaseDevice(baseDevices);
    }

    /**
     * Checks the version, then hands the file systems to the legacy interface.
     */
    @Override
    public void cloneSplitDestroyFileSystems(Set<HostMountedFileSystem> hostMountedFileSystem) {
        validateCloneSplitOperation();
        getSnapDriveLegacyInterface().cloneSplitDestroyFileSystem(hostMountedFileSystem);
    }

    /**
     * Checks the version, then hands the volume groups to the legacy interface.
     */
    @Override
    public void cloneSplitDestroyHostVolumeGroups(Set<HostVolumeGroup> hostVolumeGroup) {
        validateCloneSplitOperation();
        getSnapDriveLegacyInterface().cloneSplitDestroyHostVolume(hostVolumeGroup);
    }
}
