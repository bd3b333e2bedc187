package com.soltevo.snapfile.snapdrive;

import com.soltevo.snapfile.model.ModelUtils;
import com.soltevo.snapfile.model.SnapDriveOperable;
import com.soltevo.snapfile.model.Volume;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An ordered set of operables the storage agent handles in one command.
 */
public class SnapDriveOperableSet<T extends SnapDriveOperable> extends LinkedHashSet<T> {

	private static final long serialVersionUID = 1L;

	public SnapDriveOperableSet() {
	}

	public SnapDriveOperableSet(Collection<? extends T> snapDriveOperables) {
		super(snapDriveOperables);
	}

	/** The storage-system volumes the operables live on. */
	public Set<Volume> getVolumes() {
		Set<Volume> volumes = new LinkedHashSet<Volume>();
		for (T snapDriveOperable : this) {
			volumes.addAll(ModelUtils.diskwardStorageComponentsOfType(Volume.class, snapDriveOperable));
		}
		return volumes;
	}
}
