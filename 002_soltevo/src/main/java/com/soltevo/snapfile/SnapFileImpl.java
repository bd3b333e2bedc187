/*
 * Serves the SnapFile web service contract with two kinds of members. Most operations are abstract
 * methods that carry only, in annotations, the path of an XML flow resource and a name for each
 * argument, and they return an OperationStartResult. The rest run directly: they decode an
 * artifact's opaque payload through objectSerializer into a snap point, group or protected group.
 * They then either build and encode a new group, or pass the decoded data to one of the two
 * SnapDrive controllers for deletion. Artifacts therefore carry serialized model objects between
 * calls, so the group artifact from groupSnapPoints fits the parameters of the protect, connect,
 * restore and delete operations.
 */
package com.soltevo.snapfile;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.flow.soap.WorkflowOperation;
import com.soltevo.common.flow.soap.WorkflowParam;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.snapdrive.dataset.v_1.RetentionType;
import com.soltevo.snapfile.api.AutoSupportLogLevel;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.api.DeleteScope;
import com.soltevo.snapfile.api.ProtectedSnapPointGroupArtifact;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.api.SnapPointArtifact;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.api.SpaceReservation;
import com.soltevo.snapfile.api.connect.mapping.ConnectMappings;
import com.soltevo.snapfile.api.restore.RestoreOverrides;
import com.soltevo.snapfile.api.restore.VolumeRestoreMode;
import com.soltevo.snapfile.api.restore.mapping.RestoreSpecification;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.ProtectedSnapPointGroup;
import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.SnapPointGroup;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.TakenSnapshotBucket;
import com.soltevo.snapfile.serialization.ObjectSerializer;
import com.soltevo.snapfile.snapdrive.SnapDriveException;
import com.soltevo.snapfile.snapdrive.dataset.snapshot.SnapDriveDatasetSnapshotController;
import com.soltevo.snapfile.snapdrive.snapshot.SnapDriveSnapshotController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.jws.WebService;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implementation of SnapFile
 */
@WebService(
		endpointInterface="com.soltevo.snapfile.api.SnapFile", 
		serviceName="SnapFileService",
		portName="SnapFilePort",
		targetNamespace="urn:snapFileService")

public abstract class SnapFileImpl implements SnapFile {
	/**
	 * Registered under the SnapFile interface rather than this class; deleteSnapPointGroup uses
	 * its error call to build the text of the exception it throws.
	 */
	private static final NALogger logger = NALogger.getLogger(SnapFile.class);
	
	/**
	 * Turns each artifact's opaque payload back into a model object and encodes new ones; callers
	 * cast what read returns, so a payload of another type fails with a ClassCastException.
	 */
	@Autowired
	private ObjectSerializer objectSerializer;

	/**
	 * Deletes the snapshots held in each TakenSnapshotBucket of a snap point.
	 */
	@LazilyAutowired
	private SnapDriveSnapshotController snapDriveSnapshotController;

	/**
	 * Deletes dataset backups for the protected-group operations.
	 */
	@LazilyAutowired
	private SnapDriveDatasetSnapshotController snapDriveDatasetSnapshotController;
	
	@WorkflowOperation("com/soltevo/snapfile/discovery/flow/discoverStorage.xml")
	public abstract OperationStartResult discoverStorage(@WorkflowParam("files") Collection<String> files);

	/**
	 * Same single files argument as discoverStorage, but bound to a separate flow resource.
	 */
	@WorkflowOperation("com/soltevo/snapfile/discovery/flow/discoverStorageIgnoreUndiscovered.xml")
	public abstract OperationStartResult discoverStorageIgnoreUndiscovered(
			@WorkflowParam("files") Collection<String> files);

	/**
	 * Takes the snapshot name together with the files it covers.
	 */
	@WorkflowOperation("com/soltevo/snapfile/snapshot/flow/snapshotFiles.xml")
	public abstract OperationStartResult snapshotFiles(
			@WorkflowParam("snapname") String snapName,
			@WorkflowParam("files") Collection<String> files);

	/**
	 * Decodes every snap point artifact, collects the results into a set and encodes a new
	 * SnapPointGroup holding the description and that set. For example, three artifacts of which
	 * two decode to equal snap points give a group of two. An empty collection gives a group with
	 * no snap points, and a null collection fails at the loop.
	 */
	public SnapPointGroupArtifact groupSnapPoints(
			String description, 
			Collection<SnapPointArtifact> snapPointArtifacts) {
		
		// A HashSet, so duplicate snap points (by equals and hashCode) collapse into one and the
		// group keeps no input order.
		Set<SnapPoint> snapPoints = new HashSet<SnapPoint>();
		for(SnapPointArtifact snapPointArtifact : snapPointArtifacts) {
			snapPoints.add((SnapPoint) objectSerializer.read(snapPointArtifact.getOpaque()));
		}
		SnapPointGroup snapPointGroup = new SnapPointGroup(description, snapPoints);
		return new SnapPointGroupArtifact(objectSerializer.write(snapPointGroup));
	}

	/**
	 * Takes an existing group artifact plus the single snap point to add to it.
	 */
	@WorkflowOperation("com/soltevo/snapfile/snapshot/flow/appendSnapPoint.xml")
	public abstract OperationStartResult appendSnapPoint(
			@WorkflowParam("snapPointGroupArtifact") SnapPointGroupArtifact snapPointGroupArtifact, 
			@WorkflowParam("snapPointArtifact") SnapPointArtifact snapPointArtifact);
	
	/**
	 * Deletes the snap point's buckets one by one in set order. Unlike deleteSnapPointGroup, it
	 * catches nothing, so the first failing delete propagates and the buckets after it are not
	 * attempted.
	 */
	public void deleteSnapPoint(SnapPointArtifact snapPointArtifact) {
		SnapPoint snapPoint = (SnapPoint) this.objectSerializer.read(snapPointArtifact.getOpaque());
		Set<TakenSnapshotBucket> snapshotBuckets = snapPoint.getSnapshotBuckets();
		for (TakenSnapshotBucket snapshotBucket : snapshotBuckets) {
			this.snapDriveSnapshotController.deleteSnapshot(snapshotBucket);
		}
	}
	
	/**
	 * Attempts every bucket of every snap point in the group, even after failures. It counts
	 * successes and failures, gathers the paths of snapshots in failed buckets and each error
	 * message, and throws one exception at the end if anything failed. For example, with three
	 * buckets where the second fails and holds two snapshots, the message gets 2 succeeded, 1
	 * failed, those two paths and one error message.
	 */
	public void deleteSnapPointGroup(SnapPointGroupArtifact snapPointGroupArtifact) {
		SnapPointGroup snapPointGroup = (SnapPointGroup)this.objectSerializer.read(snapPointGroupArtifact.getOpaque());
		
		int deletesSucceeded = 0;
		int deletesFailed = 0;
		Collection<String> errorMessages = new ArrayList<String>();
		// A TreeSet, so the reported paths come out sorted and each path appears once, even if
		// failed buckets share a snapshot.
		Set<String> snapshotsThatWereNotDeleted = new TreeSet<String>();
		
		for (SnapPoint snapPoint : snapPointGroup.getSnapPoints()) {
			Set<TakenSnapshotBucket> snapshotBuckets = snapPoint.getSnapshotBuckets();
			for (TakenSnapshotBucket snapshotBucket : snapshotBuckets) {
				try {
					this.snapDriveSnapshotController.deleteSnapshot(snapshotBucket);
					deletesSucceeded++;
				} catch (RuntimeException e) {
					deletesFailed++;
					Collection<Snapshot> snapshotsInBucket = snapshotBucket.getSnapshots();
					// A failed bucket with no snapshot list still counts as a failure and still
					// adds its message, but contributes no paths.
					if (snapshotsInBucket != null) {
						for (Snapshot snapshot : snapshotsInBucket) {
							snapshotsThatWereNotDeleted.add(snapshot.getAbsolutePath());
						}
					}
					// Kept in an ArrayList in attempt order, so identical messages from several
					// buckets all appear.
					errorMessages.add(e.getLocalizedMessage());
				}
			}
		}
		
		// If any of the deletes failed, throw an exception listing the Snapshots that were not deleted.
		if (deletesFailed > 0) {
			// The four arguments fill the message in this order: success count, failure count, the
			// comma-joined paths, then the comma-joined error messages.
			throw new SnapDriveException(logger.error(MsgKey.SNAPDRIVE_FAILURES_DELETING_SNAPSHOTS,
					new Object[] {
					Integer.valueOf(deletesSucceeded),
					Integer.valueOf(deletesFailed),
					CollectionUtils.collectionToString(snapshotsThatWereNotDeleted, ", "),
					CollectionUtils.collectionToString(errorMessages, ", ")}));
		}
	}
	
	/**
	 * Passes the given copy id and a null scope; deleteProtectedSnapPointGroupByScope is the same
	 * call with these two last arguments swapped, so the controller gets exactly one of them from
	 * each method.
	 */
	public void deleteProtectedSnapPointGroupById(ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact, Integer backupCopyId) {
		ProtectedSnapPointGroup protectedSnapPointGroup = (ProtectedSnapPointGroup)this.objectSerializer.read(protectedSnapPointGroupArtifact.getOpaque());
		this.snapDriveDatasetSnapshotController.deleteBackup(protectedSnapPointGroup.getDatasetName(), 
    			protectedSnapPointGroup.getBackupVersion(), 
    			backupCopyId, 
    			null);
	}
	
	/**
	 * Passes a null copy id and the given scope, the reverse of deleteProtectedSnapPointGroupById.
	 */
	public void deleteProtectedSnapPointGroupByScope(ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact, DeleteScope deleteScope) {
		ProtectedSnapPointGroup protectedSnapPointGroup = (ProtectedSnapPointGroup)this.objectSerializer.read(protectedSnapPointGroupArtifact.getOpaque());
		this.snapDriveDatasetSnapshotController.deleteBackup(protectedSnapPointGroup.getDatasetName(), 
    			protectedSnapPointGroup.getBackupVersion(), 
    			null, 
    			deleteScope);
	}
	
	/**
	 * Takes the dataset name and the files to sync into it.
	 */
	@WorkflowOperation("com/soltevo/snapfile/dataset/flow/syncDataset.xml")
	public abstract OperationStartResult syncDataset(
			@WorkflowParam("datasetName") String datasetName, @WorkflowParam("files") Collection<String> files);

	/**
	 * Takes the retention class and a boxed shouldProtectNow flag, so a null flag can reach the
	 * flow.
	 */
	@WorkflowOperation("com/soltevo/snapfile/dataset/flow/protectSnapPointGroup.xml")
	public abstract OperationStartResult protectSnapPointGroup(
			@WorkflowParam("datasetName") String datasetName, 
			@WorkflowParam("retentionClass") RetentionType retentionClass, 
			@WorkflowParam("snapPointGroupArtifact") SnapPointGroupArtifact snapPointGroupArtifact,
			@WorkflowParam("shouldProtectNow") Boolean shouldProtectNow);

	/**
	 * Works on an already protected group artifact, not a plain snap point group artifact as
	 * appendSnapPoint does.
	 */
	@WorkflowOperation("com/soltevo/snapfile/dataset/flow/appendSnapPointAndProtect.xml")
	public abstract OperationStartResult appendSnapPointAndProtect(
			@WorkflowParam("protectedSnapPointGroupArtifact") ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact, 
			@WorkflowParam("snapPointArtifact") SnapPointArtifact snapPointArtifact);

	/**
	 * Takes a plain group artifact and, alongside persist, a fromSecondary flag.
	 */
	@WorkflowOperation("com/soltevo/snapfile/connect/flow/connectFromPrimary.xml")
	public abstract OperationStartResult connectFromPrimary(
			@WorkflowParam("snapPointGroupArtifact") SnapPointGroupArtifact snapPointGroupArtifact, 
			@WorkflowParam("files") Collection<String> files, 
		   	@WorkflowParam("spaceReservation") SpaceReservation spaceReservation, 
		   	@WorkflowParam("connectMappings") ConnectMappings connectMappings, 
		   	@WorkflowParam("persist") boolean persist, 
		   	@WorkflowParam("fromSecondary") boolean fromSecondary);
	
	/**
	 * Takes a protected group artifact and an optional boxed backupCopyId, and has no
	 * fromSecondary flag.
	 */
	@WorkflowOperation("com/soltevo/snapfile/connect/flow/connectFromSecondary.xml")
	public abstract OperationStartResult connectFromSecondary(
			@WorkflowParam("protectedSnapPointGroupArtifact") ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact, 
			@WorkflowParam("files") Collection<String> files,
			@WorkflowParam("spaceReservation") SpaceReservation spaceReservation, 
		   	@WorkflowParam("connectMappings") ConnectMappings connectMappings,
		   	@WorkflowParam("backupCopyId") Integer backupCopyId,
		   	@WorkflowParam("persist") boolean persist);
	
	/**
	 * Takes only the ConnectionArtifact given back for a connection.
	 */
	@WorkflowOperation("com/soltevo/snapfile/connect/flow/disconnect.xml")
	public abstract OperationStartResult disconnect(@WorkflowParam("connectionArtifact") ConnectionArtifact connectionArtifact);
	
	/**
	 * Takes no group artifact, and is the only restore-related flow that takes redoLogs.
	 */
	@WorkflowOperation("com/soltevo/snapfile/restore/flow/planRestorabilityFromPrimary.xml")
	public abstract OperationStartResult planRestorabilityFromPrimary(
			@WorkflowParam("files") Collection<String> files,
			@WorkflowParam("revertibleFiles") Collection<String> revertibleFiles,
			@WorkflowParam("nonRevertibleFiles") Collection<String> nonRevertibleFiles,
			@WorkflowParam("redoLogs") Collection<String> redoLogs,
			@WorkflowParam("volumeRestoreMode") VolumeRestoreMode volumeRestoreMode,
			@WorkflowParam("overrides") RestoreOverrides overrides,
			@WorkflowParam("restoreSpecification") RestoreSpecification restoreSpecification);

	/**
	 * Has planOnly and fromSecondary flags, plus a temporary volume name on primary.
	 */
	@WorkflowOperation("com/soltevo/snapfile/restore/flow/restoreFromPrimary.xml")
	public abstract OperationStartResult restoreFromPrimary(
			@WorkflowParam("snapPointGroupArtifact") SnapPointGroupArtifact snapPointGroupArtifact, 
			@WorkflowParam("files") Collection<String> files,
			@WorkflowParam("revertibleFiles") Collection<String> revertibleFiles,
			@WorkflowParam("nonRevertibleFiles") Collection<String> nonRevertibleFiles,
			@WorkflowParam("volumeRestoreMode") VolumeRestoreMode volumeRestoreMode,
			@WorkflowParam("overrides") RestoreOverrides overrides,
			@WorkflowParam("restoreSpecification") RestoreSpecification restoreSpecification,
			@WorkflowParam("planOnly") boolean planOnly,
			@WorkflowParam("fromSecondary") boolean fromSecondary,
			@WorkflowParam("tempVolumeOnPrimary") String tempVolumeOnPrimary);

	/**
	 * Unlike restoreFromPrimary, it takes no VolumeRestoreMode, and it adds a boxed backupCopyId.
	 */
	@WorkflowOperation("com/soltevo/snapfile/restore/flow/restoreFromSecondary.xml")
	public abstract OperationStartResult restoreFromSecondary(
			@WorkflowParam("protectedSnapPointGroupArtifact") ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact, 
			@WorkflowParam("files") Collection<String> files,
			@WorkflowParam("revertibleFiles") Collection<String> revertibleFiles,
			@WorkflowParam("nonRevertibleFiles") Collection<String> nonRevertibleFiles,
			@WorkflowParam("overrides") RestoreOverrides overrides,
			@WorkflowParam("restoreSpecification") RestoreSpecification restoreSpecification,
			@WorkflowParam("backupCopyId") Integer backupCopyId,
			@WorkflowParam("tempVolumeOnPrimary") String tempVolumeOnPrimary,
			@WorkflowParam("planOnly") boolean planOnly);
	
	/**
	 * Identifies the storage only through the given files.
	 */
	@WorkflowOperation("com/soltevo/snapfile/admin/flow/logAutoSupportViaDiscovery.xml")
	public abstract OperationStartResult logAutoSupportViaDiscovery(
			@WorkflowParam("files") Collection<String> files,
			@WorkflowParam("applicationName") String applicationName,
			@WorkflowParam("applicationVersion") String applicationVersion,
			@WorkflowParam("eventCategory") String eventCategory,
			@WorkflowParam("eventId") Integer eventId,
			@WorkflowParam("eventDescription") String eventDescription,
			@WorkflowParam("logLevel") AutoSupportLogLevel logLevel,
			@WorkflowParam("generateAsupMessage") Boolean generateAsupMessage);

	/**
	 * Same arguments as logAutoSupportViaDiscovery, plus a group artifact.
	 */
	@WorkflowOperation("com/soltevo/snapfile/admin/flow/logAutoSupportViaSnapPointGroup.xml")
	public abstract OperationStartResult logAutoSupportViaSnapPointGroup(
			@WorkflowParam("files") Collection<String> files,
			@WorkflowParam("snapPointGroupArtifact") SnapPointGroupArtifact snapPointGroupArtifact,
			@WorkflowParam("applicationName") String applicationName,
			@WorkflowParam("applicationVersion") String applicationVersion,
			@WorkflowParam("eventCategory") String eventCategory,
			@WorkflowParam("eventId") Integer eventId,
			@WorkflowParam("eventDescription") String eventDescription,
			@WorkflowParam("logLevel") AutoSupportLogLevel logLevel,
			@WorkflowParam("generateAsupMessage") Boolean generateAsupMessage);
	
	@WorkflowOperation("com/soltevo/snapfile/clonesplit/flow/FindCloneType.xml")
	public abstract OperationStartResult findCloneType(@WorkflowParam("connectionArtifact") ConnectionArtifact connectionArtifact);
	
	/**
	 * The estimate and start flows take a ConnectionArtifact, while status, final and stop take
	 * the job id string instead.
	 */
	@WorkflowOperation("com/soltevo/snapfile/clonesplit/flow/CloneSplitEstimate.xml")
	public abstract OperationStartResult cloneSplitEstimate(@WorkflowParam("connectionArtifact") ConnectionArtifact connectionArtifact);
	
	@WorkflowOperation("com/soltevo/snapfile/clonesplit/flow/CloneSplitStart.xml")
	public abstract OperationStartResult cloneSplitStart(@WorkflowParam("connectionArtifact") ConnectionArtifact connectionArtifact);
	
	/**
	 * Works from a job id string rather than a connection artifact.
	 */
	@WorkflowOperation("com/soltevo/snapfile/clonesplit/flow/CloneSplitStatus.xml")
	public abstract OperationStartResult cloneSplitStatus(@WorkflowParam("jobId") String jobId);
	
	@WorkflowOperation("com/soltevo/snapfile/clonesplit/flow/CloneSplitFinal.xml")
	public abstract OperationStartResult cloneSplitFinal(@WorkflowParam("jobId") String jobId);
	
	@WorkflowOperation("com/soltevo/snapfile/clonesplit/flow/CloneSplitStop.xml")
	public abstract OperationStartResult cloneSplitStop(@WorkflowParam("jobId") String jobId);
	
	/**
	 * Like findCloneType, estimate and start, it takes the ConnectionArtifact rather than a job
	 * id.
	 */
	@WorkflowOperation("com/soltevo/snapfile/clonesplit/flow/CloneSplitDestroy.xml")
	public abstract OperationStartResult cloneSplitDestroy(@WorkflowParam("connectionArtifact") ConnectionArtifact connectionArtifact);
}
