/*
 * Turns a serialized connection artifact into the storage-agent operables under its connected
 * components and hands them to the clone-split controller for clone type lookup, estimate and
 * start; status, final and stop go straight to the controller by job id. cloneSplitDestroy sorts
 * the same operables into file systems, volume groups and base devices and calls the matching
 * controller method once for each kind that has members. No state is kept between calls: each
 * artifact-based call deserializes the artifact again.
 */
package com.soltevo.snapfile.clonesplit;

import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.common.CloneType;
import com.soltevo.snapfile.common.visitors.SnapDriveOperableCollectorVisitor;
import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.Connection;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostVolumeGroup;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.result.CloneSplitEstimateOutput;
import com.soltevo.snapfile.result.CloneSplitFinalOutput;
import com.soltevo.snapfile.result.CloneSplitStartOutput;
import com.soltevo.snapfile.result.CloneSplitStatusOutput;
import com.soltevo.snapfile.result.CloneSplitStopOutput;
import com.soltevo.snapfile.serialization.ObjectSerializer;
import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;
import com.soltevo.snapfile.snapdrive.clonesplit.SnapDriveCloneSplitController;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Workflow steps of the clone-split operations: the storage of a connection (a clone) is handed
 * to the clone-split controller.
 */
@Component("cloneSplitWorkflowSteps")
public class CloneSplitWorkflowSteps {

	@Autowired
	private ObjectSerializer objectSerializer;

	@Autowired
	private SnapDriveCloneSplitController cloneSplitController;

	public CloneType findCloneType(ConnectionArtifact connectionArtifact) {
		return cloneSplitController.findCloneType(operablesOf(connectionArtifact));
	}

	public CloneSplitEstimateOutput cloneSplitEstimate(ConnectionArtifact connectionArtifact) {
		return cloneSplitController.cloneSplitEstimate(operablesOf(connectionArtifact));
	}

	public CloneSplitStartOutput cloneSplitStart(ConnectionArtifact connectionArtifact) {
		return cloneSplitController.cloneSplitStart(operablesOf(connectionArtifact));
	}

	/**
	 * The job id is passed through unchanged; these three calls need no artifact.
	 */
	public CloneSplitStatusOutput cloneSplitStatus(String jobId) {
		return cloneSplitController.cloneSplitStatus(jobId);
	}

	public CloneSplitFinalOutput cloneSplitFinal(String jobId) {
		return cloneSplitController.cloneSplitFinal(jobId);
	}

	public CloneSplitStopOutput cloneSplitStop(String jobId) {
		return cloneSplitController.cloneSplitStop(jobId);
	}

	/** Disconnects the clone's storage and splits it off, kind by kind. */
	public void cloneSplitDestroy(ConnectionArtifact connectionArtifact) {
		Set<HostMountedFileSystem> fileSystems = new LinkedHashSet<HostMountedFileSystem>();
		Set<HostVolumeGroup> volumeGroups = new LinkedHashSet<HostVolumeGroup>();
		Set<BaseDevice> baseDevices = new LinkedHashSet<BaseDevice>();
		// Operables of any other kind are dropped and not destroyed.
		for (SnapDriveOperable operable : operablesOf(connectionArtifact)) {
			if (operable instanceof HostMountedFileSystem) {
				fileSystems.add((HostMountedFileSystem) operable);
			} else if (operable instanceof HostVolumeGroup) {
				volumeGroups.add((HostVolumeGroup) operable);
			} else if (operable instanceof BaseDevice) {
				baseDevices.add((BaseDevice) operable);
			}
		}
		// Each kind is sent in one batch and only when non-empty, in the order file systems,
		// volume groups, base devices.
		if (!fileSystems.isEmpty()) {
			cloneSplitController.cloneSplitDestroyFileSystems(fileSystems);
		}
		if (!volumeGroups.isEmpty()) {
			cloneSplitController.cloneSplitDestroyHostVolumeGroups(volumeGroups);
		}
		if (!baseDevices.isEmpty()) {
			cloneSplitController.cloneSplitDestroyBaseDevices(baseDevices);
		}
	}

	private SnapDriveOperableSet<SnapDriveOperable> operablesOf(ConnectionArtifact connectionArtifact) {
		// The opaque payload must deserialize to a Connection; any other type makes the cast throw
		// ClassCastException.
		Connection connection = (Connection) objectSerializer.read(connectionArtifact.getOpaque());
		List<StorageComponent> connected = new ArrayList<StorageComponent>();
		for (StorageComponent component : connection.getRootStorageComponentMap().values()) {
			// Roots mapped to null are skipped so the visitor only sees real components.
			if (component != null) {
				connected.add(component);
			}
		}
		// Only the first operable on each diskward path is taken, partitions are passed through to
		// their device, and components shared between paths are visited once.
		return SnapDriveOperableCollectorVisitor.snapDriveOperablesFor(connected);
	}
}
