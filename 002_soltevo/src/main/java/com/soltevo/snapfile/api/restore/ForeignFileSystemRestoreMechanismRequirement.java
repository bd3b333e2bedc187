/*
 * Adds to the volume-level requirement the names of other file systems on the volume, under the
 * type tag ForeignFileSystem. The volume and overridable flag go to the superclass; details()
 * hands back the names, and the description fills its localized message from volumeName() and
 * those names.
 */
package com.soltevo.snapfile.api.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.logging.MsgKey;

import java.util.Set;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The volume holds file systems outside the restore; a volume restore would revert them too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ForeignFileSystemRestoreMechanismRequirement extends VolumeRestoreMechanismRequirement {

	private static final long serialVersionUID = 1L;

	public static final String TYPE = "ForeignFileSystem";

	private Set<String> fileSystems;

	public ForeignFileSystemRestoreMechanismRequirement() {
	}

	public ForeignFileSystemRestoreMechanismRequirement(StorageComponentInfo volume, boolean overridable, Set<String> fileSystems) {
		super(volume, overridable);
		// The TreeSet copy sorts the names and detaches them from the caller's set; a null element
		// throws NullPointerException, a null set leaves the field null.
		this.fileSystems = fileSystems == null ? null : new TreeSet<String>(fileSystems);
	}

	public Set<String> getFileSystems() {
		return fileSystems;
	}

	@Override
	protected Object details() {
		return fileSystems;
	}

	@Override
	public String getDescription() {
		return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_FOREIGN_FILE_SYSTEM, volumeName(), fileSystems);
	}

	@Override
	public String getType() {
		return TYPE;
	}
}
