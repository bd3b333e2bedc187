/*
 * Web service contract of the storage library, published under the urn:snapFileService namespace.
 * Most long-running calls come as a pair: the start method returns an OperationStartResult, and
 * the matching get...Result takes that operation id, waits, and returns the typed result.
 * operationResult waits on any kind of operation. Artifacts returned by earlier calls (snap point
 * group, protected group, connection) are opaque strings that the client passes back unchanged.
 * The default methods fill fixed values for the trailing parameters and delegate to the full form.
 */
package com.soltevo.snapfile.api;

import com.soltevo.common.flow.soap.OperationResult;
import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.snapdrive.dataset.v_1.RetentionType;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;
import com.soltevo.snapfile.api.restore.RestoreOverrides;
import com.soltevo.snapfile.api.restore.RestoreResult;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;
import com.soltevo.snapfile.result.CloneSplitEstimateResult;
import com.soltevo.snapfile.result.CloneSplitFinalResult;
import com.soltevo.snapfile.result.CloneSplitStartResult;
import com.soltevo.snapfile.result.CloneSplitStatusResult;
import com.soltevo.snapfile.result.CloneSplitStopResult;
import com.soltevo.snapfile.result.CloneTypeResult;

import java.util.Collection;
import java.util.Collections;

import javax.jws.WebService;

/**
 * The storage library's service. Long-running operations start a workflow and return its
 * operation id at once; the matching get...Result(operationId) waits for the workflow and returns
 * its typed result.
 */
@WebService(name = "SnapFile", targetNamespace = "urn:snapFileService")
public interface SnapFile {

	// ---- discovery ----
	OperationStartResult discoverStorage(Collection<String> files);

	/**
	 * Shares getDiscoverStorageResult with discoverStorage.
	 */
	OperationStartResult discoverStorageIgnoreUndiscovered(Collection<String> files);

	DiscoverStorageResult getDiscoverStorageResult(String operationId);

	// ---- snapshots ----
	OperationStartResult snapshotFiles(String snapName, Collection<String> files);

	SnapshotFilesResult getSnapshotFilesResult(String operationId);

	/**
	 * Synchronous: returns the new group artifact directly, with no operation id.
	 */
	SnapPointGroupArtifact groupSnapPoints(String description, Collection<SnapPointArtifact> snapPointArtifacts);

	/**
	 * Extends an existing group; the updated group comes from getAppendSnapPointResult.
	 */
	OperationStartResult appendSnapPoint(SnapPointGroupArtifact snapPointGroupArtifact, SnapPointArtifact snapPointArtifact);

	SnapPointGroupResult getAppendSnapPointResult(String operationId);

	/**
	 * Synchronous, with no result to wait for; the same holds for the other delete calls.
	 */
	void deleteSnapPoint(SnapPointArtifact snapPointArtifact);

	void deleteSnapPointGroup(SnapPointGroupArtifact snapPointGroupArtifact);

	/**
	 * Removes a single copy, chosen by its backup copy id as in BackupLocation.
	 */
	void deleteProtectedSnapPointGroupById(ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact, Integer backupCopyId);

	/**
	 * Removes the copies that the scope selects: ALL, PRIMARY or SECONDARY.
	 */
	void deleteProtectedSnapPointGroupByScope(ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact, DeleteScope deleteScope);

	// ---- datasets ----
	OperationStartResult syncDataset(String datasetName, Collection<String> files);

	/**
	 * Returns a plain OperationResult, with no payload beyond it.
	 */
	OperationResult getSyncDatasetResult(String operationId);

	/**
	 * The full form, where the caller decides whether protection starts now.
	 */
	OperationStartResult protectSnapPointGroup(String datasetName, RetentionType retentionClass,
			SnapPointGroupArtifact snapPointGroupArtifact, Boolean shouldProtectNow);

	/** Protects and starts the transfer to the secondary at once. */
	default OperationStartResult protectSnapPointGroup(String datasetName, RetentionType retentionClass,
			SnapPointGroupArtifact snapPointGroupArtifact) {
		// Same as calling the four-argument form with Boolean.TRUE.
		return protectSnapPointGroup(datasetName, retentionClass, snapPointGroupArtifact, Boolean.TRUE);
	}

	/**
	 * The returned artifact is a ProtectedSnapPointGroupArtifact, to be used by the secondary-side
	 * calls.
	 */
	ProtectedSnapPointGroupResult getProtectSnapPointGroupResult(String operationId);

	/**
	 * Starts from an already protected group, unlike appendSnapPoint.
	 */
	OperationStartResult appendSnapPointAndProtect(ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact,
			SnapPointArtifact snapPointArtifact);

	ProtectedSnapPointGroupResult getAppendSnapPointAndProtectResult(String operationId);

	// ---- connect ----
	OperationStartResult connectFromPrimary(SnapPointGroupArtifact snapPointGroupArtifact, Collection<String> files,
			SpaceReservation spaceReservation, ConnectMappings connectMappings, boolean persist, boolean fromSecondary);

	/**
	 * Same as the full form with fromSecondary set to false.
	 */
	default OperationStartResult connectFromPrimary(SnapPointGroupArtifact snapPointGroupArtifact, Collection<String> files,
			SpaceReservation spaceReservation, ConnectMappings connectMappings, boolean persist) {
		return connectFromPrimary(snapPointGroupArtifact, files, spaceReservation, connectMappings, persist, false);
	}

	/**
	 * The ConnectResult carries the connection artifact needed later by disconnect and the clone
	 * split calls.
	 */
	ConnectResult getConnectFromPrimaryResult(String operationId);

	/**
	 * Needs a protected group, and chooses the copy to connect by backupCopyId.
	 */
	OperationStartResult connectFromSecondary(ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact,
			Collection<String> files, SpaceReservation spaceReservation, ConnectMappings connectMappings,
			Integer backupCopyId, boolean persist);

	ConnectResult getConnectFromSecondaryResult(String operationId);

	/**
	 * Has no typed getter; wait on it through operationResult.
	 */
	OperationStartResult disconnect(ConnectionArtifact connectionArtifact);

	// ---- restore ----
	OperationStartResult planRestorabilityFromPrimary(Collection<String> files, Collection<String> revertibleFiles,
			Collection<String> nonRevertibleFiles, Collection<String> redoLogs, VolumeRestoreMode volumeRestoreMode,
			RestoreOverrides overrides, RestoreSpecification restoreSpecification);

	/**
	 * Same as the full form with an empty, immutable set of redo logs.
	 */
	default OperationStartResult planRestorabilityFromPrimary(Collection<String> files, Collection<String> revertibleFiles,
			Collection<String> nonRevertibleFiles, VolumeRestoreMode volumeRestoreMode, RestoreOverrides overrides,
			RestoreSpecification restoreSpecification) {
		return planRestorabilityFromPrimary(files, revertibleFiles, nonRevertibleFiles, Collections.<String>emptySet(),
				volumeRestoreMode, overrides, restoreSpecification);
	}

	/**
	 * With planOnly set, the operation plans only, as the name of the flag says.
	 * tempVolumeOnPrimary is passed through as given.
	 */
	OperationStartResult restoreFromPrimary(SnapPointGroupArtifact snapPointGroupArtifact, Collection<String> files,
			Collection<String> revertibleFiles, Collection<String> nonRevertibleFiles, VolumeRestoreMode volumeRestoreMode,
			RestoreOverrides overrides, RestoreSpecification restoreSpecification, boolean planOnly, boolean fromSecondary,
			String tempVolumeOnPrimary);

	/**
	 * Same as the full form with fromSecondary false and tempVolumeOnPrimary null.
	 */
	default OperationStartResult restoreFromPrimary(SnapPointGroupArtifact snapPointGroupArtifact, Collection<String> files,
			Collection<String> revertibleFiles, Collection<String> nonRevertibleFiles, VolumeRestoreMode volumeRestoreMode,
			RestoreOverrides overrides, RestoreSpecification restoreSpecification, boolean planOnly) {
		return restoreFromPrimary(snapPointGroupArtifact, files, revertibleFiles, nonRevertibleFiles, volumeRestoreMode,
				overrides, restoreSpecification, planOnly, false, null);
	}

	RestoreResult getRestoreFromPrimaryResult(String operationId);

	/**
	 * Unlike the primary form, this takes no VolumeRestoreMode. It takes a backupCopyId to choose
	 * the copy.
	 */
	OperationStartResult restoreFromSecondary(ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact,
			Collection<String> files, Collection<String> revertibleFiles, Collection<String> nonRevertibleFiles,
			RestoreOverrides overrides, RestoreSpecification restoreSpecification, Integer backupCopyId,
			String tempVolumeOnPrimary, boolean planOnly);

	RestoreResult getRestoreFromSecondaryResult(String operationId);

	// ---- support log ----
	OperationStartResult logAutoSupportViaDiscovery(Collection<String> files, String applicationName,
			String applicationVersion, String eventCategory, Integer eventId, String eventDescription,
			AutoSupportLogLevel logLevel, Boolean generateAsupMessage);

	/**
	 * Differs from the discovery form by also taking a snap point group artifact. Both forms are
	 * waited on through getLogAutoSupportResult.
	 */
	OperationStartResult logAutoSupportViaSnapPointGroup(Collection<String> files,
			SnapPointGroupArtifact snapPointGroupArtifact, String applicationName, String applicationVersion,
			String eventCategory, Integer eventId, String eventDescription, AutoSupportLogLevel logLevel,
			Boolean generateAsupMessage);

	/**
	 * The result names the storage system that received the event.
	 */
	LogAutoSupportResult getLogAutoSupportResult(String operationId);

	// ---- clone split ----
	OperationStartResult findCloneType(ConnectionArtifact connectionArtifact);

	/**
	 * Clone split calls address the clone in two ways: type, estimate, start and destroy take the
	 * connection artifact, while status, final and stop take a job id string.
	 */
	CloneTypeResult getFindCloneTypeResult(String operationId);

	OperationStartResult cloneSplitEstimate(ConnectionArtifact connectionArtifact);

	CloneSplitEstimateResult getCloneSplitEstimateResult(String operationId);

	OperationStartResult cloneSplitStart(ConnectionArtifact connectionArtifact);

	CloneSplitStartResult getCloneSplitStartResult(String operationId);

	OperationStartResult cloneSplitStatus(String jobId);

	CloneSplitStatusResult getCloneSplitStatusResult(String operationId);

	OperationStartResult cloneSplitFinal(String jobId);

	CloneSplitFinalResult getCloneSplitFinalResult(String operationId);

	OperationStartResult cloneSplitStop(String jobId);

	CloneSplitStopResult getCloneSplitStopResult(String operationId);

	/**
	 * Has no typed getter; wait on it through operationResult.
	 */
	OperationStartResult cloneSplitDestroy(ConnectionArtifact connectionArtifact);

	// ---- any operation ----
	/** Waits for the operation and returns its result, whatever its kind. */
	OperationResult operationResult(String operationId);
}
