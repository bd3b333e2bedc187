package com.soltevo.snapfile.connect;

import com.soltevo.common.logging.NALogger;
import com.soltevo.snapfile.api.ConnectionArtifact;
import com.soltevo.snapfile.common.visitors.SnapDriveOperableCollectorVisitor;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.Connection;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostVolumeGroup;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.serialization.ObjectSerializer;
import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;
import com.soltevo.snapfile.snapdrive.snapshot.SnapDriveSnapshotController;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Workflow steps of the disconnect operation.
 */
@Component("connectWorkflowSteps")
public class ConnectWorkflowSteps {

	private static final NALogger logger = NALogger.getLogger(ConnectWorkflowSteps.class);

	@Autowired
	private ObjectSerializer objectSerializer;

	@Autowired
	private SnapDriveSnapshotController snapDriveSnapshotController;

	/**
	 * Disconnects the storage a connection brought up: file systems first, then volume groups,
	 * then devices.
	 */
	public void disconnect(ConnectionArtifact connectionArtifact) {
		Connection connection = (Connection) objectSerializer.read(connectionArtifact.getOpaque());
		List<StorageComponent> connected = new ArrayList<StorageComponent>();
		for (StorageComponent component : connection.getRootStorageComponentMap().values()) {
			if (component != null) {
				connected.add(component);
			}
		}
		SnapDriveOperableSet<HostMountedFileSystem> fileSystems = new SnapDriveOperableSet<HostMountedFileSystem>();
		Set<HostVolumeGroup> volumeGroups = new LinkedHashSet<HostVolumeGroup>();
		Set<BaseDevice> baseDevices = new LinkedHashSet<BaseDevice>();
		for (SnapDriveOperable operable : SnapDriveOperableCollectorVisitor.snapDriveOperablesFor(connected)) {
			if (operable instanceof HostMountedFileSystem) {
				fileSystems.add((HostMountedFileSystem) operable);
			} else if (operable instanceof HostVolumeGroup) {
				volumeGroups.add((HostVolumeGroup) operable);
			} else if (operable instanceof BaseDevice) {
				baseDevices.add((BaseDevice) operable);
			}
		}
		if (fileSystems.isEmpty() && volumeGroups.isEmpty() && baseDevices.isEmpty()) {
			logger.info(MsgKey.CONNECTION_NOT_DISCONNECTING_NOT_EXIST, connection.getRootStorageComponentMap().keySet());
			return;
		}
		if (!fileSystems.isEmpty()) {
			snapDriveSnapshotController.snapDisconnectHostMountedFileSystems(fileSystems);
		}
		if (!volumeGroups.isEmpty()) {
			snapDriveSnapshotController.snapDisconnectHostVolumeGroups(volumeGroups);
		}
		if (!baseDevices.isEmpty()) {
			snapDriveSnapshotController.snapDisconnectBaseDevices(baseDevices);
		}
	}
}
