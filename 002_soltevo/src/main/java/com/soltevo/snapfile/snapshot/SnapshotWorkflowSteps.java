package com.soltevo.snapfile.snapshot;

import com.soltevo.snapfile.api.SnapPointArtifact;
import com.soltevo.snapfile.api.SnapPointGroupArtifact;
import com.soltevo.snapfile.common.visitors.SnapDriveOperableCollectorVisitor;
import com.soltevo.snapfile.model.ProtectedSnapPointGroup;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.model.SnapPoint;
import com.soltevo.snapfile.model.SnapPointGroup;
import com.soltevo.snapfile.model.SnapshotBucket;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.TakenSnapshotBucket;
import com.soltevo.snapfile.serialization.ObjectSerializer;
import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;
import com.soltevo.snapfile.snapdrive.snapshot.SnapDriveSnapshotController;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Workflow steps of the snapshot operations.
 */
@Component("snapshotWorkflowSteps")
public class SnapshotWorkflowSteps {

	/**
	 * The variable that the caller's snapshot name leaves for the storage library: the number of the
	 * snapshot bucket in its snap point, which keeps the names of a snap point's buckets apart.
	 */
	static final String SFID_VARIABLE = "{sfid}";

	@Autowired
	private ObjectSerializer objectSerializer;

	@Autowired
	private SnapDriveSnapshotController snapDriveSnapshotController;

	/**
	 * Snapshots everything the files live on as one related snapshot, the first bucket of the snap
	 * point, and returns the snap point.
	 */
	public SnapPointArtifact snapshotFiles(String snapname, Set<StorageComponent> files) {
		SnapDriveOperableSet<SnapDriveOperable> operables = SnapDriveOperableCollectorVisitor
				.snapDriveOperablesFor(new ArrayList<StorageComponent>(files));
		TakenSnapshotBucket bucket = snapDriveSnapshotController.takeSnapshot(
				new SnapshotBucket(snapname.replace(SFID_VARIABLE, "1"), operables, true));
		SnapPoint snapPoint = new SnapPoint(localHostName(), files, Collections.singleton(bucket));
		return new SnapPointArtifact(objectSerializer.write(snapPoint));
	}

	/** The group with the snap point added; a protected group stays protected. */
	public SnapPointGroupArtifact appendSnapPoint(SnapPointGroupArtifact snapPointGroupArtifact, SnapPointArtifact snapPointArtifact) {
		SnapPointGroup group = (SnapPointGroup) objectSerializer.read(snapPointGroupArtifact.getOpaque());
		SnapPoint snapPoint = (SnapPoint) objectSerializer.read(snapPointArtifact.getOpaque());
		Set<SnapPoint> snapPoints = new LinkedHashSet<SnapPoint>(group.getSnapPoints());
		snapPoints.add(snapPoint);
		if (group instanceof ProtectedSnapPointGroup) {
			ProtectedSnapPointGroup protectedGroup = (ProtectedSnapPointGroup) group;
			return new com.soltevo.snapfile.api.ProtectedSnapPointGroupArtifact(objectSerializer.write(new ProtectedSnapPointGroup(
					group.getDescription(), snapPoints, protectedGroup.getDatasetName(), protectedGroup.getBackupVersion())));
		}
		return new SnapPointGroupArtifact(objectSerializer.write(new SnapPointGroup(group.getDescription(), snapPoints)));
	}

	private static String localHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return "localhost";
		}
	}
}
