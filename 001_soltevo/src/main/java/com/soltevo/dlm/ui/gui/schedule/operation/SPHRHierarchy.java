/*
 * Holds one selected scheduled operation node together with the model objects found above it in
 * the tree. RetrieveObjectsRunnable fills it through the setters. Any of these values may be null
 * when the node's ancestors are missing.
 */
package com.soltevo.dlm.ui.gui.schedule.operation;

import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.ScheduledOperation;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Normal objects including Schedule operation, Repository, Profile, and Host
 * associated with a scheduled operation
 */
public class SPHRHierarchy {
	/**
	 * The field is typed as PresentationNode, although RetrieveObjectsRunnable stores a
	 * ScheduledOperationNode here.
	 */
	private PresentationNode node;
	private ScheduledOperation scheduledOperation;
	private Profile profile;
	private Host host;
	private Repository repository;

	/**
	 * success starts as false and changes only through setSuccess. Nothing in this class sets it.
	 */
	private boolean success;

	public Host getHost() {
		return host;
	}

	public void setHost(Host host) {
		this.host = host;
	}

	public PresentationNode getNode() {
		return node;
	}

	public void setNode(PresentationNode node) {
		this.node = node;
	}

	public Profile getProfile() {
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	public Repository getRepository() {
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	public ScheduledOperation getScheduledOperation() {
		return scheduledOperation;
	}

	public void setScheduledOperation(ScheduledOperation scheduledOperation) {
		this.scheduledOperation = scheduledOperation;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
