/*
 * States a retention rule: the retention type plus a count and a duration.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RetentionInfo", propOrder = {
	"retentionType",
	"count",
	"duration"
})
public class RetentionInfo {

	// Required; the enum is exchanged as a string.
	@XmlElement(name = "RetentionType", required = true)
	@XmlSchemaType(name = "string")
	protected RetentionType retentionType;
	// Both numbers are primitives, so each is always written and reads as 0 when unset. The code
	// attaches no unit to duration.
	@XmlElement(name = "Count")
	protected int count;
	@XmlElement(name = "Duration")
	protected int duration;

	public RetentionType getRetentionType() {
		return retentionType;
	}

	public void setRetentionType(RetentionType value) {
		this.retentionType = value;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int value) {
		this.count = value;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int value) {
		this.duration = value;
	}

}
