/*
 * Models a disk known by an ASMLib label, identified as the label behind the "ORCL:" prefix; its
 * only diskward link is the partition it was given.
 */
package com.soltevo.snapfile.model;

import java.util.Set;

/**
 * A disk labelled through ASMLib; identified as "ORCL:label".
 */
public class ASMLibDevice extends StorageComponent {

	private static final long serialVersionUID = 1L;
	public static final String PREFIX = "ORCL:";

	private final String label;
	private final Partition partition;

	public ASMLibDevice(String label, Partition partition) {
		this.label = label;
		this.partition = partition;
	}

	public String getLabel() {
		return label;
	}

	public Partition getPartition() {
		return partition;
	}

	@Override
	public String getAbsoluteIdentifier() {
		return PREFIX + label;
	}

	@Override
	public Set<? extends StorageComponent> getDiskwardComponents() {
		// A null partition gives an empty set, so diskward walks stop here.
		return singletonOrEmpty(partition);
	}
}
