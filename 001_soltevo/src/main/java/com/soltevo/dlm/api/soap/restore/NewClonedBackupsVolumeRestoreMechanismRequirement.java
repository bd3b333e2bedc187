/*
 * Describes a restore requirement caused by cloned backups that are named by a set of labels, plus
 * whether it can be overridden and which restore mechanism raises it. getDescription puts the
 * label set into a localized message. equals and hashCode are built from the same three fields, so
 * they stay consistent with each other. JAXB maps the fields directly and writes the labels as
 * clonedBackupLabel elements inside a nillable clonedBackupLabels wrapper.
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
public class NewClonedBackupsVolumeRestoreMechanismRequirement
        extends RestoreMechanismRequirement {
    /**
     * getType returns this value for every instance, and it differs from the values used by the
     * other requirement kinds.
     */
    public static final String TYPE = "NewClonedBackups";
    private boolean overridable;
    private RestoreMechanism requiredBy;
    @XmlElementWrapper(name="clonedBackupLabels", nillable=true)
    @XmlElement(name="clonedBackupLabel")
    private Set<String> clonedBackupLabels;

    public NewClonedBackupsVolumeRestoreMechanismRequirement() {
    }

    public NewClonedBackupsVolumeRestoreMechanismRequirement(boolean overridable,
                    RestoreMechanism requiredBy, Set<String> clonedBackupLabels) {
        this.overridable = overridable;
        this.requiredBy = requiredBy;
        this.clonedBackupLabels = clonedBackupLabels;
    }

    public String getDescription() {
        // Reads the field directly rather than through getClonedBackupLabels, and passes the whole
        // set, null included, as a single message argument.
        return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_CLONED_BACKUPS,
				clonedBackupLabels);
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
     * @return the clonedBackupLabels
     */
    public Set<String> getClonedBackupLabels() {
        return clonedBackupLabels;
    }

    /**
     * @param clonedBackupLabels the clonedBackupLabels to set
     */
    public void setClonedBackupLabels(Set<String> clonedBackupLabels) {
        this.clonedBackupLabels = clonedBackupLabels;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The set's hash depends only on its contents, which keeps this hash consistent with
        // equals, since equals also compares the sets by content.
        return new HashCodeBuilder().append(overridable).append(requiredBy)
                .append(clonedBackupLabels).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Only an instance of this class or of a subclass can be equal; null and other requirement
        // kinds return false.
        if (obj instanceof NewClonedBackupsVolumeRestoreMechanismRequirement) {
            if (this == obj) {
                return true;
            }
            NewClonedBackupsVolumeRestoreMechanismRequirement other =
                    (NewClonedBackupsVolumeRestoreMechanismRequirement) obj;
            return new EqualsBuilder().append(overridable, other.overridable)
                    .append(getRequiredBy(), other.getRequiredBy())
                    .append(clonedBackupLabels, other.clonedBackupLabels).isEquals();
        } else {
            return false;
        }

    }
}
