/*
 * Holds the three identifiers of one tracked split and tells whether a split label or GUID matches
 * it. It does not override equals or hashCode, so maps compare these keys by identity, and the
 * setters change a key in place.
 */
package com.soltevo.dlm.server.split;

public class CloneSplitTrackingKey {

	private String splitLabel;
	private String splitGUID;
	private String cloneGUID;
	
	public CloneSplitTrackingKey(String splitLabel, String splitGUID, String cloneGUID) {
		this.splitLabel = splitLabel;
		this.splitGUID = splitGUID;
		this.cloneGUID = cloneGUID;
	}
	
	public boolean equateSplitLabel(String splitLabel) {
		return this.splitLabel.equals(splitLabel);
	}
	
	public boolean equateSplitGUID(String splitGUID) {
		return this.splitGUID.equals(splitGUID);
	}
	
	public boolean equateLabelorGUID(String splitLabel, String splitGUID) {
		// Either match is enough, so a lookup that passes an empty label and a real GUID matches
		// on the GUID.
		return equateSplitLabel(splitLabel) || equateSplitGUID(splitGUID);
	}
	
	public String getSplitLabel() {
		return splitLabel;
	}
	
	public void setSplitLabel(String splitLabel) {
		this.splitLabel = splitLabel;
	}
	
	public String getSplitGUID() {
		return splitGUID;
	}

	public void setSplitGUID(String splitGUID) {
		this.splitGUID = splitGUID;
	}

	public String getCloneGUID() {
		return cloneGUID;
	}

	public void setCloneGUID(String cloneGUID) {
		this.cloneGUID = cloneGUID;
	}
	
}
