/*
 * Describes a restore requirement stating that volume restore is disabled, with an integer reason
 * code, whether it can be overridden and which restore mechanism raises it. getDescription maps
 * the reason code to one of two localized messages: one for partial operations and one for every
 * other case. equals and hashCode both compare the reason through its decimal string, so the two
 * agree with each other.
 */
package com.soltevo.dlm.api.soap.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.snapfile.api.restore.RestoreMechanism;
import com.soltevo.snapfile.api.restore.RestoreMechanismRequirement;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class VolumeRestoreDisabledWithReasonRestoreMechanismRequirement
        extends RestoreMechanismRequirement {
    public static final String TYPE = "VolumeRestoreDisabledWithReason";
    /**
     * These are the reason codes held in the reason field; nothing checks that a stored value is
     * one of them.
     */
    public static final int REASON_UNKNOWN = 0;
    public static final int REASON_NOT_APPLICABLE = 1;
    public static final int REASON_BY_USER = 2;
    public static final int REASON_BY_PARTIAL_BACKUP = 3;
    public static final int REASON_BY_PARTIAL_RESTORE = 4;
    private boolean overridable;
    private RestoreMechanism requiredBy;
    private int reason;

    public VolumeRestoreDisabledWithReasonRestoreMechanismRequirement() {
    }

    public VolumeRestoreDisabledWithReasonRestoreMechanismRequirement(
            boolean overridable, RestoreMechanism requiredBy, int reason) {
        this.overridable = overridable;
        this.requiredBy = requiredBy;
        this.reason = reason;
    }

    public String getDescription() {
        // Example: reason 3 or 4 selects the partial message, while reason 2, and also 0, 1 or any
        // unlisted value such as 9, falls to the default and gets the by-user message.
        switch (reason) {
        case REASON_BY_PARTIAL_BACKUP:
        case REASON_BY_PARTIAL_RESTORE:
            // Neither message takes an argument, so the text does not change with the requiredBy
            // mechanism or with which partial reason applies.
            return MessageBundle
                    .localizeMessage(MsgKey.RESTORE_REQUIREMENT_VOLUME_RESTORE_DISABLED_PARTIAL_BACKUP);
        case REASON_BY_USER:
        default:
            return MessageBundle
                    .localizeMessage(MsgKey.RESTORE_REQUIREMENT_VOLUME_RESTORE_DISABLED_BY_USER);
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

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Appending Integer.toString(reason) hashes the string form; equals compares the same
        // string form, so equal codes still give equal hashes.
        return new HashCodeBuilder().append(overridable).append(requiredBy)
                .append(Integer.toString(reason)).toHashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VolumeRestoreDisabledWithReasonRestoreMechanismRequirement) {
            if (this == obj) {
                return true;
            }
            VolumeRestoreDisabledWithReasonRestoreMechanismRequirement other =
                    (VolumeRestoreDisabledWithReasonRestoreMechanismRequirement) obj;
            // Comparing the decimal strings gives the same result as comparing the ints, since
            // each int has exactly one such string; for example 3 and 4 become different strings
            // and so compare unequal.
            return new EqualsBuilder().append(overridable, other.overridable)
                    .append(getRequiredBy(), other.getRequiredBy())
                    .append(Integer.toString(reason), Integer.toString(other.reason))
                    .isEquals();
        } else {
            return false;
        }
    }

    /**
     * @return the reason
     */
    public int getReason() {
        return reason;
    }

    /**
     * @param reason the reason to set
     */
    public void setReason(int reason) {
        this.reason = reason;
    }
}
