/*
 * Describes a restore requirement caused by backups that are named by a set of labels, along with
 * whether it can be overridden and which restore mechanism raises it. getDescription passes the
 * label set into a localized message, and equality and hash are built from the same three fields.
 * JAXB writes the labels as repeated backupLabel elements inside a nillable backupLabels wrapper.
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
public class NewBackupsVolumeRestoreMechanismRequirement
        extends RestoreMechanismRequirement {
    /**
     * getType returns this value for every instance.
     */
    public static final String TYPE = "NewBackups";
    private boolean overridable;
    private RestoreMechanism requiredBy;
    @XmlElementWrapper(name="backupLabels", nillable=true)
    @XmlElement(name="backupLabel")
    private Set<String> backupLabels;

    public NewBackupsVolumeRestoreMechanismRequirement() {
    }

    public NewBackupsVolumeRestoreMechanismRequirement(boolean overridable,
            RestoreMechanism requiredBy, Set<String> backupLabels) {
        this.overridable = overridable;
        this.requiredBy = requiredBy;
        this.backupLabels = backupLabels;
    }

    public String getDescription() {
		// The set goes in as one message argument through getBackupLabels; if it is null, the
		// message receives null.
		return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_NEWER_SNAPSHOTS,
				getBackupLabels());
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
     * @return the backupLabels
     */
    public Set<String> getBackupLabels() {
        return backupLabels;
    }

    /**
     * @param backupLabels the backupLabels to set
     */
    public void setBackupLabels(Set<String> backupLabels) {
        this.backupLabels = backupLabels;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Set equality and hash depend only on contents, so two requirements holding the same
        // labels in different Set implementations still match and hash alike.
        return new HashCodeBuilder().append(overridable).append(requiredBy)
                .append(backupLabels).toHashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // A null or differently typed argument fails the instanceof test and returns false; the
        // same-instance check only skips the field comparison.
        if (obj instanceof NewBackupsVolumeRestoreMechanismRequirement) {
            if (this == obj) {
                return true;
            }
            NewBackupsVolumeRestoreMechanismRequirement other =
                (NewBackupsVolumeRestoreMechanismRequirement) obj;
            return new EqualsBuilder().append(overridable, other.overridable)
                    .append(getRequiredBy(), other.getRequiredBy())
                    .append(backupLabels, other.backupLabels).isEquals();
        } else {
            return false;
        }
    }
}
