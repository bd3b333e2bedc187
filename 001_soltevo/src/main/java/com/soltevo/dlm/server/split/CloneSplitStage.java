/*
 * Names the four stages that a split thread reports through getStage, each with a fixed English
 * message that the thread also writes to the log at two of those stages.
 */
package com.soltevo.dlm.server.split;

public enum CloneSplitStage {
	
	CLONE_SPLIT_IN_PROGRESS("Clone Split Operation in progress"),
	CLONE_SPLITTED_PROFILE_CREATION_IN_PROGRESS("Clone split operation successfully completed. Profile Create Operation in progress"),
	PROFILE_CREATED_CLONE_DETACH_IN_PROGRESS("New profile created successfully. Clone Detach Operation in progress"),
	PROFILE_CREATION_FAILED_CLONE_DETACH_IN_PROGRESS("Failed to create profile. Clone Detach Operation in progress");
	
	private String message;
	
	CloneSplitStage(String message){
		this.message = message;
	}
	
	public String getDetailedMessage() {
		return this.message;
	}
}
