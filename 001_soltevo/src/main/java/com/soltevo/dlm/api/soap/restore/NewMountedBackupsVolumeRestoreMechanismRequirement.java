/*
 * Describes a restore requirement caused by mounted backups that are named by a set of labels,
 * together with whether it can be overridden and which restore mechanism raises it. getDescription
 * puts the label set into a localized message, and equals and hashCode share the same three
 * fields. JAXB writes the labels as mountedBackupLabel elements inside a nillable
 * mountedBackupLabels wrapper.
 */
package com.soltevo.dlm.api.soap.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.restore.RestoreMechanism;
import com.soltevo.snapfile.api.restore.RestoreMechanismRequirement;

import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class NewMountedBackupsVolumeRestoreMechanismRequirement
        extends RestoreMechanismRequirement {
    /**
     * getType returns this value for every instance.
     */
    public static final String TYPE = "NewMountedBackups";
    private boolean overridable;
    private RestoreMechanism requiredBy;
    @XmlElementWrapper(name="mountedBackupLabels", nillable=true)
    @XmlElement(name="mountedBackupLabel")
    private Set<String> mountedBackupLabels;

    public NewMountedBackupsVolumeRestoreMechanismRequirement() {
    }

    /**
     * The third argument is stored, without a copy, as mountedBackupLabels, the only label set
     * this class holds.
     */
    public NewMountedBackupsVolumeRestoreMechanismRequirement(boolean overridable,
                    RestoreMechanism requiredBy, Set<String> clonedBackupLabels) {
        this.overridable = overridable;
        this.requiredBy = requiredBy;
        this.mountedBackupLabels = clonedBackupLabels;
    }

    public String getDescription() {
        // The field is read directly and handed over as one argument, so a null set reaches the
        // message as null.
        return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_MOUNTED_BACKUPS,
				mountedBackupLabels);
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
     * @return the mountedBackupLabels
     */
    public Set<String> getMountedBackupLabels() {
        return mountedBackupLabels;
    }

    /**
     * @param mountedBackupLabels the mountedBackupLabels to set
     */
    public void setMountedBackupLabels(Set<String> mountedBackupLabels) {
        this.mountedBackupLabels = mountedBackupLabels;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash uses the same three fields as equals; because a Set's hash depends only on its
        // contents, equal label sets give equal hashes whatever their implementation.
        return new HashCodeBuilder().append(overridable).append(requiredBy)
                .append(mountedBackupLabels).toHashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // The instanceof test makes null and any other class return false before the cast is
        // reached.
        if (obj instanceof NewMountedBackupsVolumeRestoreMechanismRequirement) {
            if (this == obj) {
                return true;
            }
            NewMountedBackupsVolumeRestoreMechanismRequirement other =
                    (NewMountedBackupsVolumeRestoreMechanismRequirement) obj;
            // A difference in overridable alone is enough to make two requirements that are
            // otherwise identical unequal.
            return new EqualsBuilder().append(overridable, other.overridable)
                    .append(getRequiredBy(), other.getRequiredBy())
                    .append(mountedBackupLabels, other.mountedBackupLabels).isEquals();
        } else {
            return false;
        }
    }
}
