/*
 * Drives the dataset service client for two jobs: adding the storage under a set of components to
 * a dataset, and recording snap point groups as dataset backup versions. Groups and points arrive
 * as opaque artifacts that objectSerializer turns into model objects, and results go back the same
 * way. protectSnapPointGroup opens a backup version, adds each point's snapshots through
 * addSnapshots, then ends the version. appendSnapPointAndProtect later reuses the stored dataset
 * name and version to add one more point.
 */
package com.soltevo.snapfile.dataset;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.dataset.v_1.RetentionType;
import com.soltevo.snapdrive.dataset.v_1_1.SDDatasetV11;
import com.soltevo.snapfile.api.ProtectedSnapPointGroupArtifact;
import com.soltevo.snapfile.api.SnapPointArtifact;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.common.visitors.SnapDriveOperableCollectorVisitor;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.ProtectedSnapPointGroup;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.SnapPointGroup;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.TakenSnapshotBucket;
import com.soltevo.snapfile.serialization.ObjectSerializer;
import com.soltevo.snapfile.snapdrive.SnapDriveMessageException;
import com.soltevo.snapfile.snapdrive.SnapshotTranslator;
import com.soltevo.snapfile.snapdrive.StorageResourceTranslator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.ws.Holder;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Workflow steps of the dataset operations: keep a dataset's members in line with the storage of
 * the files, and register snap point groups as backup versions of the dataset.
 */
@Component("datasetWorkflowSteps")
public class DatasetWorkflowSteps {

	private static final NALogger logger = NALogger.getLogger(DatasetWorkflowSteps.class);

	@Autowired
	private ObjectSerializer objectSerializer;

	/**
	 * Client for every dataset service call made in this class.
	 */
	@LazilyAutowired
	private SDDatasetV11 datasetClient;

	/** Adds the storage the components live on to the dataset. */
	public void syncDataset(String datasetName, Set<StorageComponent> storageComponents) {
		// The visitor first reduces the components to SnapDrive operables, and each operable is
		// translated to one storage resource. All resources go out in a single member-add call; if
		// no operables come back, the call is still made with an empty array.
		ArrayOfSDStorageResource resources = new ArrayOfSDStorageResource();
		for (SnapDriveOperable operable : SnapDriveOperableCollectorVisitor.snapDriveOperablesFor(
				new ArrayList<StorageComponent>(storageComponents))) {
			resources.getSDStorageResource().add(StorageResourceTranslator.translateSnapDriveOperableToStorageResource(operable));
		}
		logger.info(MsgKey.DATASET_MEMBER_ADD, datasetName, storageComponents);
		SnapDriveMessageException.check(datasetClient.sdDatasetMemberAdd(datasetName, resources, null, null));
	}

	/**
	 * Registers the group's snapshots as a new backup version of the dataset and, if asked,
	 * starts the transfer to the secondary at once.
	 */
	public ProtectedSnapPointGroupArtifact protectSnapPointGroup(String datasetName, RetentionType retentionType,
			SnapPointGroupArtifact snapPointGroupArtifact, Boolean shouldProtectNow) {
		SnapPointGroup group = (SnapPointGroup) objectSerializer.read(snapPointGroupArtifact.getOpaque());
		// A missing flag means protect now: null and TRUE both start the transfer, and only FALSE
		// skips it.
		boolean now = shouldProtectNow == null || shouldProtectNow.booleanValue();
		// The service answers through these Holders, which the start call fills with the reply
		// message, the new backup version number and a job id.
		Holder<SDMessage> message = new Holder<SDMessage>();
		Holder<Integer> backupVersion = new Holder<Integer>();
		Holder<String> jobId = new Holder<String>();
		logger.info(MsgKey.DATASET_BACKUP_START, datasetName, group.getDescription());
		datasetClient.sdDatasetBackupStart(datasetName, group.getDescription(), retentionType, Boolean.valueOf(now), message,
				backupVersion, jobId);
		// The start reply is checked before the returned version number is used to add snapshots.
		SnapDriveMessageException.check(message.value);
		try {
			addSnapshots(datasetName, backupVersion.value, group.getSnapPoints());
		} catch (RuntimeException e) {
			datasetClient.sdDatasetBackupEnd(datasetName, backupVersion.value);
			throw e;
		}
		// On the success path the end reply is checked before any transfer is started.
		SnapDriveMessageException.check(datasetClient.sdDatasetBackupEnd(datasetName, backupVersion.value));
		logger.info(MsgKey.DATASET_BACKUP_END, datasetName, backupVersion.value);
		// The transfer uses the same retention type, and its job id holder is discarded.
		if (now) {
			Holder<SDMessage> transferMessage = new Holder<SDMessage>();
			datasetClient.sdDatasetTransferNow(datasetName, retentionType, transferMessage, new Holder<String>());
			SnapDriveMessageException.check(transferMessage.value);
		}
		// The artifact serializes the group together with the dataset name and backup version,
		// which appendSnapPointAndProtect reads back later.
		return new ProtectedSnapPointGroupArtifact(objectSerializer.write(new ProtectedSnapPointGroup(group, datasetName,
				backupVersion.value)));
	}

	/** Adds the snap point's snapshots to the group's backup version and the point to the group. */
	public ProtectedSnapPointGroupArtifact appendSnapPointAndProtect(ProtectedSnapPointGroupArtifact protectedSnapPointGroupArtifact,
			SnapPointArtifact snapPointArtifact) {
		ProtectedSnapPointGroup group = (ProtectedSnapPointGroup) objectSerializer.read(protectedSnapPointGroupArtifact.getOpaque());
		SnapPoint snapPoint = (SnapPoint) objectSerializer.read(snapPointArtifact.getOpaque());
		// Only the new point's snapshots are added to the existing backup version; the group's
		// earlier points are not sent again.
		Set<SnapPoint> added = new LinkedHashSet<SnapPoint>();
		added.add(snapPoint);
		addSnapshots(group.getDatasetName(), group.getBackupVersion(), added);
		// A copied LinkedHashSet keeps the group's order and puts the new point last. A point
		// already present adds nothing to the set.
		Set<SnapPoint> snapPoints = new LinkedHashSet<SnapPoint>(group.getSnapPoints());
		snapPoints.add(snapPoint);
		// A new group object is built and serialized into a new artifact that holds the same
		// description, dataset and version plus the extended point set.
		return new ProtectedSnapPointGroupArtifact(objectSerializer.write(new ProtectedSnapPointGroup(group.getDescription(),
				snapPoints, group.getDatasetName(), group.getBackupVersion())));
	}

	/**
	 * Makes one backup-add call per snap point, in set order, and sends that point's host name
	 * with it. Each call carries the snapshots of all the point's buckets merged; the
	 * LinkedHashSet drops a snapshot repeated across buckets. If a check throws, the later points
	 * are not sent.
	 */
	private void addSnapshots(String datasetName, int backupVersion, Set<SnapPoint> snapPoints) {
		for (SnapPoint snapPoint : snapPoints) {
			Set<Snapshot> snapshots = new LinkedHashSet<Snapshot>();
			for (TakenSnapshotBucket bucket : snapPoint.getSnapshotBuckets()) {
				snapshots.addAll(bucket.getSnapshots());
			}
			SnapDriveMessageException.check(datasetClient.sdDatasetBackupAdd(datasetName, backupVersion,
					SnapshotTranslator.translateSnapshotsToSnapshotLocators(snapshots), snapPoint.getHostName()));
		}
	}
}
