/*
 * Collects every option of the clone wizard and, as an operation executor, turns them into one
 * createClone call on the facade. The clone specification lives in a CloneSpecificationModel that
 * is created lazily around these settings. Before the call, empty pre or post task lists are
 * removed from its document. updateCloneSpecificationForParameters separately marks the parameters
 * that are flagged to use defaults. The remaining fields are plain state written and read by the
 * wizard pages.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;
import com.soltevo.snapfile.api.SpaceReservation;

import java.util.List;

public class CloneSettings extends LoggingOperationExecutor
{
	/**
	 * Created on first read by getCloneSpecificationModel. getOperationString and
	 * doExecuteOperation read the field directly, so the getter or the setter must have run before
	 * them.
	 */
	private CloneSpecificationModel cloneSpecificationModel;
	private Profile profile;
	/**
	 * backupId is what createClone receives; backupLabel appears only in getOperationString.
	 */
	private String backupLabel;
	private String backupId;
	private String newSID;
	private String comment;
	private String label;
	private String host;
	/**
	 * Defaults to an empty string, so getFileName returns non-null until null is set explicitly.
	 */
	private String fileName = "";
	private boolean remote;
	private SpaceReserveType spaceReserveType;
	private boolean fromSecondary;
	private String copyID;
	/**
	 * Both flags start true, so before any setter runs they report a change.
	 */
	private boolean sidChanged = true;
	private boolean loadedChanged = true;

	public String getNewSID()
	{
		return newSID;
	}

	public void setNewSID(String newSID)
	{
		this.newSID = newSID;
	}

	/**
	 * Builds the model lazily, passing these settings to it, and returns the same instance on
	 * later calls until setCloneSpecificationModel replaces it.
	 */
	public CloneSpecificationModel getCloneSpecificationModel()
	{
		if (cloneSpecificationModel == null)
		{
			cloneSpecificationModel = new CloneSpecificationModel(this);
		}

		return cloneSpecificationModel;
	}

	public void setCloneSpecificationModel(CloneSpecificationModel cloneSpecificationModel)
	{
		this.cloneSpecificationModel = cloneSpecificationModel;
	}

	public Profile getProfile()
	{
		return profile;
	}

	public void setProfile(Profile profile)
	{
		this.profile = profile;
	}

	public String getBackupId()
	{
		return backupId;
	}

	public void setBackupId(String backupId)
	{
		this.backupId = backupId;
	}

	public String getBackupLabel()
	{
		return backupLabel;
	}

	public void setBackupLabel(String backupLabel)
	{
		this.backupLabel = backupLabel;
	}

	public String getOperationName()
	{
		return "Clone";
	}

	/**
	 * Builds a one-line description of the request. Is From Current is fixed to false to match the
	 * constant passed to createClone. The method dereferences profile and cloneSpecificationModel,
	 * so both must be set.
	 */
	public String getOperationString()
	{
		return "Profile Name: " + profile.getName()
				+ ", Backup Label: " + backupLabel
				+ ", Backup ID: " + backupId
				+ ", Is From Current: " + false
				+ ", New SID: " + newSID
				+ ", Host: " + host
				+ ", Clone Label: " + label
				+ ", Clone Comment: " + comment
				+ ", Clone Spec: " + cloneSpecificationModel.getWrapper().getCloneSpecificationDocument()
				+ ", Space Reserve: " + spaceReserveType
				+ ", Is Remote: " + remote
				+ ", From Secondary: " + fromSecondary
				+ ", Copy ID: " + copyID;
	}

	protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os)
	{
		CloneSpecificationWrapper wrapper = cloneSpecificationModel.getWrapper();

		//update the clone specification remove blank pre/post tasks lists
		final CloneSpecificationDocument cloneSpecificationDocument = wrapper.getCloneSpecificationDocument();
		final TaskSpecificationType taskSpecification =
				cloneSpecificationDocument.getCloneSpecification().getTaskSpecification();
		// A specification without a task section is sent as is. Only an existing but empty pre or
		// post list is unset, so no empty task collection reaches the facade.
		if (taskSpecification != null)
		{
			final TaskCollectionType preTasks = taskSpecification.getPreTasks();
			// The null check comes first: a missing collection needs no removal, and calling
			// getTaskList on it would throw NullPointerException.
			if (preTasks != null && preTasks.getTaskList().isEmpty())
			{
				taskSpecification.unsetPreTasks();
			}
			final TaskCollectionType postTasks = taskSpecification.getPostTasks();
			if (postTasks != null && postTasks.getTaskList().isEmpty())
			{
				taskSpecification.unsetPostTasks();
			}
		}
		// The new SID comes from the wrapper, not from the newSID field, and the fourth argument
		// is always false. spaceReserveType has no default, so it must be set or
		// toSpaceReservation throws NullPointerException.
		return facade.createClone(os, profile, backupId, false, wrapper.getNewSID(),
				host, label, comment, cloneSpecificationDocument,
				spaceReserveType.toSpaceReservation(), fromSecondary, copyID);
	}

	/**
	 * Walks the parameter list of the database specification alongside the model's override flags
	 * by index, calling addNewDefault on each parameter whose flag is true. For example, flags
	 * [false, true] on two parameters add a default only to the second. The flag list must be at
	 * least as long as the parameter list, or get(i) throws IndexOutOfBoundsException; a null flag
	 * throws on booleanValue.
	 */
	protected void updateCloneSpecificationForParameters()
	{
		final List<DatabaseSpecificationType.Parameters.Parameter> parameters = cloneSpecificationModel.getWrapper()
				.getCloneSpecificationDocument().getCloneSpecification().getDatabaseSpecification()
				.getParameters().getParameterList();

		final List<Boolean> useOracleDefaults = cloneSpecificationModel.getOverrideOracleDefaults();

		for (int i = 0; i < parameters.size(); i++)
		{
			if (useOracleDefaults.get(i).booleanValue())
			{
				parameters.get(i).addNewDefault();
			}
		}
	}

	/**
	 * Space reservation choices shown in the wizard: each constant carries its display text,
	 * returned by toString, and the matching SpaceReservation value passed to createClone.
	 */
	public static enum SpaceReserveType {
		YES("Yes", SpaceReservation.YES),
		NO("No", SpaceReservation.NO),
		INHERIT("Inherit", SpaceReservation.INHERIT);

		private String type;
		private SpaceReservation volumeSpaceReservation;

		public boolean isYes()
		{
			return this == YES;
		}

		/**
		 * True only for NO; isAuto likewise holds only for INHERIT.
		 */
		public boolean isOnline()
		{
			return this == NO;
		}

		public boolean isAuto()
		{
			return this == INHERIT;
		}

		SpaceReserveType(String type, SpaceReservation volumeSpaceReservation)
		{
			this.type = type;

			this.volumeSpaceReservation = volumeSpaceReservation;
		}

		public String toString()
		{
			return type;
		}

		public SpaceReservation toSpaceReservation()
		{
			return volumeSpaceReservation;
		}
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public boolean isLoadedChanged()
	{
		return loadedChanged;
	}

	public void setLoadedChanged(boolean loadedChanged)
	{
		this.loadedChanged = loadedChanged;
	}

	public boolean isSidChanged()
	{
		return sidChanged;
	}

	public void setSidChanged(boolean sidChanged)
	{
		this.sidChanged = sidChanged;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public String getHost()
	{
		return host;
	}

	public void setHost(String host)
	{
		this.host = host;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public boolean isRemote()
	{
		return remote;
	}

	public void setRemote(boolean remote)
	{
		this.remote = remote;
	}

	public SpaceReserveType getSpaceReserveType() {
		return spaceReserveType;
	}

	public void setSpaceReserveType(SpaceReserveType spaceReserveType) {
		this.spaceReserveType = spaceReserveType;
	}

	public String getCopyID() {
		return copyID;
	}

	public void setCopyID(String copyID) {
		this.copyID = copyID;
	}

	public boolean isFromSecondary() {
		return fromSecondary;
	}

	public void setFromSecondary(boolean fromSecondary) {
		this.fromSecondary = fromSecondary;
	}

	/** Pre/post task specification of the clone, created on first use. */
	private SpecificationModel taskSpecificationModel;
	/** File the clone task specification was loaded from or saved to. */
	private String taskSpecfileName;
	/** Whether the clone skips RESETLOGS on open. */
	private boolean noResetlogs;
	/** Locations to recover archivelogs from, used with RESETLOGS. */
	private String[] recoverFromLocations;
	/** The recover-from locations, comma separated. */
	private String recoverFromLocationsString;
	/** Password of the Oracle home user, null if not given. */
	private String oracleHomeUserPassword;

	/**
	 * Returns the task specification, creating an empty one on first use or after it was set to
	 * null.
	 */
	public SpecificationModel getTaskSpecificationModel()
	{
		if (taskSpecificationModel == null)
		{
			taskSpecificationModel = new SpecificationModel();
		}
		return taskSpecificationModel;
	}

	public void setTaskSpecificationModel(SpecificationModel taskSpecificationModel)
	{
		this.taskSpecificationModel = taskSpecificationModel;
	}

	public String getTaskSpecfileName()
	{
		return taskSpecfileName;
	}

	public void setTaskSpecfileName(String taskSpecfileName)
	{
		this.taskSpecfileName = taskSpecfileName;
	}

	public boolean isNoResetlogs()
	{
		return noResetlogs;
	}

	public void setNoResetlogs(boolean noResetlogs)
	{
		this.noResetlogs = noResetlogs;
	}

	public String[] getRecoverFromLocations()
	{
		return recoverFromLocations;
	}

	/**
	 * The array and recoverFromLocationsString are stored independently; setting one does not
	 * update the other.
	 */
	public void setRecoverFromLocations(String[] recoverFromLocations)
	{
		this.recoverFromLocations = recoverFromLocations;
	}

	public String getRecoverFromLocationsString()
	{
		return recoverFromLocationsString;
	}

	public void setRecoverFromLocationsString(String recoverFromLocationsString)
	{
		this.recoverFromLocationsString = recoverFromLocationsString;
	}

	public String getOracleHomeUserPassword()
	{
		return oracleHomeUserPassword;
	}

	public void setOracleHomeUserPassword(String oracleHomeUserPassword)
	{
		this.oracleHomeUserPassword = oracleHomeUserPassword;
	}
}
