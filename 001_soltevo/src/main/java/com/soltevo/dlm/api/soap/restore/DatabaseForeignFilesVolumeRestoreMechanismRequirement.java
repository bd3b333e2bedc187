/*
 * Describes a restore requirement for database files of one container type that sit on a file
 * system, and records whether it can be overridden and which restore mechanism raises it.
 * getDescription converts the container type into a file type. For three of those types it builds
 * a localized message naming the first volume found in the file system; any other type gives null.
 * Equality and hash use the same four fields, so equal instances behave consistently as set or map
 * keys.
 */
package com.soltevo.dlm.api.soap.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.api.StorageComponentType;
import com.soltevo.snapfile.api.restore.RestoreMechanism;
import com.soltevo.snapfile.api.restore.RestoreMechanismRequirement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class DatabaseForeignFilesVolumeRestoreMechanismRequirement
        extends RestoreMechanismRequirement {
    /**
     * getType returns this fixed value for every instance, and it marks this kind of requirement.
     */
    public static final String TYPE = "DatabaseForeignFiles";
    private boolean overridable;
    private RestoreMechanism requiredBy;
    private StorageComponentInfo fileSystem;
    private FileContainerType fileContainerType;

    public DatabaseForeignFilesVolumeRestoreMechanismRequirement() {
    }

    public DatabaseForeignFilesVolumeRestoreMechanismRequirement(boolean overridable,
            RestoreMechanism requiredBy, StorageComponentInfo fileSystem,
            FileContainerType fileContainerType) {
        this.overridable = overridable;
        this.requiredBy = requiredBy;
        this.fileSystem = fileSystem;
        this.fileContainerType = fileContainerType;
    }

    public String getDescription() {
        // fileContainerType and fileSystem must both be set before this call: the switch
        // dereferences the first, and in the three matched cases the second as well.
        switch (fileContainerType.toOracleFileType()) {
        // All three cases pass the same argument, the absolute identifier of the first VOLUME
        // component found in fileSystem. They differ only in the message key, so each message
        // names that volume.
        case CONTROLFILE:
            return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_CONTROL_FILES,
                    fileSystem.findFirstStorageComponentByType(StorageComponentType.VOLUME)
                            .getAbsoluteIdentifier());
        case ARCHIVELOG:
            return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_ARCHIVE_LOGS,
                    fileSystem.findFirstStorageComponentByType(StorageComponentType.VOLUME)
                            .getAbsoluteIdentifier());
        case ONLINELOG:
            return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_ONLINE_LOGS,
                    fileSystem.findFirstStorageComponentByType(StorageComponentType.VOLUME)
                            .getAbsoluteIdentifier());
        // No message is defined here for any other converted file type, so the caller receives
        // null.
        default:
            return null;
        }
    }

    public String getType() {
        return TYPE;
    }

    @Override
    public boolean isOverridable() {
        return overridable;
    }

    /**
     * @param overridable the overridable to set
     */
    public void setOverridable(boolean overridable) {
        this.overridable = overridable;
    }

    /**
     * @return the requiredBy
     */
    @Override
    public RestoreMechanism getRequiredBy() {
        return requiredBy;
    }

    /**
     * @param requiredBy the requiredBy to set
     */
    public void setRequiredBy(RestoreMechanism requiredBy) {
        this.requiredBy = requiredBy;
    }

    /**
     * @return the fileSystem
     */
    public StorageComponentInfo getFileSystem() {
        return fileSystem;
    }

    /**
     * @param fileSystem the fileSystem to set
     */
    public void setFileSystem(StorageComponentInfo fileSystem) {
        this.fileSystem = fileSystem;
    }

    /**
     * @return the fileContainerType
     */
    public FileContainerType getFileContainerType() {
        return fileContainerType;
    }

    /**
     * @param fileContainerType the fileContainerType to set
     */
    public void setFileContainerType(FileContainerType fileContainerType) {
        this.fileContainerType = fileContainerType;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash covers the same four fields that equals compares, so equal instances always
        // have equal hash codes.
        return new HashCodeBuilder().append(overridable).append(requiredBy).append(fileSystem)
                .append(fileContainerType).toHashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null, so equals(null) returns false without a separate check; an
        // instance of a subclass can still pass this test.
        if (obj instanceof DatabaseForeignFilesVolumeRestoreMechanismRequirement) {
            if (this == obj) {
                return true;
            }
            DatabaseForeignFilesVolumeRestoreMechanismRequirement other =
                    (DatabaseForeignFilesVolumeRestoreMechanismRequirement) obj;
            // requiredBy is compared through its getter on both sides, while the other three
            // fields are read directly.
            return new EqualsBuilder().append(overridable, other.overridable)
                    .append(getRequiredBy(), other.getRequiredBy())
                    .append(fileSystem, other.fileSystem)
                    .append(fileContainerType, other.fileContainerType).isEquals();
        } else {
            return false;
        }
    }
}
