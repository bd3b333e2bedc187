/*
 * Records that a file system holds files outside the restore, with those file names, whether the
 * requirement can be overridden and the mechanism that raised it. The description fills its
 * localized message with the file system's absolute identifier, or an empty string when there is
 * none, and the names. Unlike the constructor, setForeignFiles stores the set it gets without
 * copying or sorting it.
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
 * A file system holds files outside the restore; restoring the file system (or its volume) would
 * revert them too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ForeignFileRestoreMechanismRequirement extends RestoreMechanismRequirement {

	private static final long serialVersionUID = 1L;

	public static final String TYPE = "ForeignFile";

	private StorageComponentInfo fileSystem;
	private Set<String> foreignFiles;
	private boolean overridable;
	private RestoreMechanism requiredBy;

	public ForeignFileRestoreMechanismRequirement() {
	}

	public ForeignFileRestoreMechanismRequirement(StorageComponentInfo fileSystem, Set<String> foreignFiles,
			boolean overridable, RestoreMechanism requiredBy) {
		this.fileSystem = fileSystem;
		// The TreeSet copy sorts names naturally and detaches the field from the caller's set; a
		// null element throws NullPointerException, a null set leaves the field null.
		this.foreignFiles = foreignFiles == null ? null : new TreeSet<String>(foreignFiles);
		this.overridable = overridable;
		this.requiredBy = requiredBy;
	}

	public StorageComponentInfo getFileSystem() {
		return fileSystem;
	}

	public Set<String> getForeignFiles() {
		return foreignFiles;
	}

	public void setForeignFiles(Set<String> foreignFiles) {
		this.foreignFiles = foreignFiles;
	}

	@Override
	public boolean isOverridable() {
		return overridable;
	}

	public void setOverridable(boolean overridable) {
		this.overridable = overridable;
	}

	@Override
	public RestoreMechanism getRequiredBy() {
		return requiredBy;
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public String getDescription() {
		return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_FOREIGN_FILE,
				fileSystem == null ? "" : fileSystem.getAbsoluteIdentifier(), foreignFiles);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ForeignFileRestoreMechanismRequirement)) {
			return false;
		}
		ForeignFileRestoreMechanismRequirement other = (ForeignFileRestoreMechanismRequirement) obj;
		// All four fields count here, requiredBy by reference, while hashCode uses only fileSystem
		// and foreignFiles; that still agrees with equals, since equal objects share those two.
		return eq(fileSystem, other.fileSystem) && eq(foreignFiles, other.foreignFiles) && overridable == other.overridable
				&& requiredBy == other.requiredBy;
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		return (fileSystem == null ? 0 : fileSystem.hashCode()) * 31 + (foreignFiles == null ? 0 : foreignFiles.hashCode());
	}
}
