/*
 * Declares the clone-split operations a platform subclass must provide. These are finding the
 * clone type, estimating, starting, reading status, fetching the final result, stopping, and
 * destroying clones of three kinds. The status, final and stop methods take a job id string like
 * the one CloneSplitStartOutput carries. This class itself only holds the clone-split client and
 * the legacy interface for subclasses.
 */
package com.soltevo.snapfile.snapdrive.clonesplit;

import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.snapdrive.clonesplit.v_1.SDCloneSplitV10;
import com.soltevo.snapfile.common.CloneType;
import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostVolumeGroup;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.result.CloneSplitEstimateOutput;
import com.soltevo.snapfile.result.CloneSplitFinalOutput;
import com.soltevo.snapfile.result.CloneSplitStartOutput;
import com.soltevo.snapfile.result.CloneSplitStatusOutput;
import com.soltevo.snapfile.result.CloneSplitStopOutput;
import com.soltevo.snapfile.snapdrive.legacy.SnapDriveLegacyInterface;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Splits clones from their parent storage: estimate, start, follow, stop, or destroy the clone.
 * Splits run through the storage agent's clone-split service; the platform subclass decides the
 * rest.
 */
public abstract class SnapDriveCloneSplitController {

	/**
	 * Protected so subclasses call the clone-split service directly. Code in this package can
	 * replace it through the package-private setter.
	 */
	@LazilyAutowired
	protected SDCloneSplitV10 cloneSplitClient;

	/**
	 * Private and injected through the autowired setter, so subclasses reach it only through the
	 * getter.
	 */
	private SnapDriveLegacyInterface snapDriveLegacyInterface;

	public SnapDriveLegacyInterface getSnapDriveLegacyInterface() {
		return snapDriveLegacyInterface;
	}

	@Autowired
	public void setSnapDriveLegacyInterface(SnapDriveLegacyInterface snapDriveLegacyInterface) {
		this.snapDriveLegacyInterface = snapDriveLegacyInterface;
	}

	void setCloneSplitClient(SDCloneSplitV10 cloneSplitClient) {
		this.cloneSplitClient = cloneSplitClient;
	}

	public abstract CloneType findCloneType(Set<? extends SnapDriveOperable> snapDriveOperables);

	public abstract CloneSplitEstimateOutput cloneSplitEstimate(Set<? extends SnapDriveOperable> snapDriveOperables);

	public abstract CloneSplitStartOutput cloneSplitStart(Set<? extends SnapDriveOperable> snapDriveOperables);

	/**
	 * Takes the job id as given, because nothing in this class checks that it came from a started
	 * split.
	 */
	public abstract CloneSplitStatusOutput cloneSplitStatus(String jobId);

	public abstract CloneSplitFinalOutput cloneSplitFinal(String jobId);

	public abstract CloneSplitStopOutput cloneSplitStop(String jobId);

	public abstract void cloneSplitDestroyBaseDevices(Set<BaseDevice> baseDevices);

	public abstract void cloneSplitDestroyFileSystems(Set<HostMountedFileSystem> hostMountedFileSystems);

	public abstract void cloneSplitDestroyHostVolumeGroups(Set<HostVolumeGroup> hostVolumeGroups);
}
