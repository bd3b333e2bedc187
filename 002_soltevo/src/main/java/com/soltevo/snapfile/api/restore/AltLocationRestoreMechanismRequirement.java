/*
 * Marks a restore requirement that can never be overridden, tagged with the fixed type string
 * AltLocation and tied to the mechanism that raised it. Its description is a localized message
 * with no arguments, so it reads the same for every instance.
 */
package com.soltevo.snapfile.api.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.snapfile.logging.MsgKey;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The restore specification sends this component to an alternate location, so it cannot be
 * restored in place.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class AltLocationRestoreMechanismRequirement extends RestoreMechanismRequirement {

	private static final long serialVersionUID = 1L;

	public static final String TYPE = "AltLocation";

	private RestoreMechanism requiredBy;

	public AltLocationRestoreMechanismRequirement() {
	}

	public AltLocationRestoreMechanismRequirement(RestoreMechanism requiredBy) {
		this.requiredBy = requiredBy;
	}

	@Override
	public String getType() {
		return TYPE;
	}

	@Override
	public boolean isOverridable() {
		return false;
	}

	@Override
	public RestoreMechanism getRequiredBy() {
		return requiredBy;
	}

	@Override
	public String getDescription() {
		return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_ALT_LOCATION);
	}

	@Override
	public boolean equals(Object obj) {
		// requiredBy is compared with ==, so two requirements match only when they share the same
		// mechanism instance or both have none; hashCode falls back to 7 for none.
		return obj instanceof AltLocationRestoreMechanismRequirement
				&& requiredBy == ((AltLocationRestoreMechanismRequirement) obj).requiredBy;
	}

	@Override
	public int hashCode() {
		return requiredBy == null ? 7 : requiredBy.hashCode();
	}
}
