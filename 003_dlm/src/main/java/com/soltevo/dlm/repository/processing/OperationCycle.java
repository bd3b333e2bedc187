/*
 * Persistent base record for one run of an operation. It holds the run's dates, status, flags, log
 * messages and links to hosts, filers, snapshots, operands, profile versions and the manage cycles
 * that aborted it. Scalar setters store the value and call autoCommit on the Repository. Relation
 * getters first inject that repository into the related objects. Relation setters and add/remove
 * methods also update the other side's back-reference when the repository reports isOkToBalance.
 * The repository must be set, by constructor or setRepository, before any committing setter, add,
 * remove or relation getter runs, and the is-methods classify a cycle by its runtime subclass.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.OperationStatus;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.host.Host;
import com.soltevo.dlm.repository.host.SnapConnectName;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class OperationCycle
		implements RepositoryObject {

	/**
	 * Used only by getDisplayName, to look up localized text.
	 */
	private static final SMOLogger logger = SMOLogger.getLogger(OperationCycle.class);

	/**
	 * ProfileOperationCycle declares its own repository field and overrides getRepository and
	 * setRepository, so for that subclass this field stays null and every getRepository call here
	 * reaches the override instead.
	 */
	protected Repository repository;

	public Repository getRepository() {
		// The assert only fires when assertions are enabled; otherwise null is returned and the
		// autoCommit or isOkToBalance call that follows throws NullPointerException.
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	/**
	 * Leaves repository null, so setRepository must be called before any setter that commits.
	 */
	public OperationCycle() {
	}

	public OperationCycle(Repository repository) {
		this.setRepository(repository);
	}

	/**
	 * Kept in insertion order, because getMostRecentAbortedBy treats the last element as the most
	 * recent aborting cycle.
	 */
	private List<ManageOperationCycle> abortedBy = new ArrayList<ManageOperationCycle>();

	/**
	 * A HashSet, so membership and the duplicate check in addLogicalSnapshot depend on
	 * LogicalSnapshot's equals and hashCode.
	 */
	private Set<LogicalSnapshot> logicalSnapshots = new HashSet<LogicalSnapshot>();

	public String getComments() {
		return comments;
	}

	public void setComments(String aComments) {
		this.comments = aComments;
		// Each scalar setter commits on its own, so setting three fields in a row calls autoCommit
		// three times.
		this.getRepository().autoCommit();
	}

	public SmoVersion getSmoVersion() {
		// TODO Is this getter always called with side = one?
		if (this.smoVersion instanceof RepositoryObject) {
			// on the one side of a one-many we need to inject the repository
			// before
			// we access the child
			RepositoryObject o = (RepositoryObject)this.smoVersion;
			// instanceof is false for null, so an unset version is returned as null without any
			// injection.
			o.setRepository(this.getRepository());
		}
		return this.smoVersion;
	}

	public void setSmoVersion(SmoVersion aSmoVersion) {
		this.smoVersion = aSmoVersion;
		this.getRepository().autoCommit();
	}

	public String getMsgKey() {
		return msgKey;
	}

	public void setMsgKey(String aMsgKey) {
		this.msgKey = aMsgKey;
		this.getRepository().autoCommit();
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date aStartDate) {
		this.startDate = aStartDate;
		this.getRepository().autoCommit();
	}

	public boolean getIsForced() {
		return this.isForced;
	}

	public void setIsForced(boolean aIsForced) {
		this.isForced = aIsForced;
		this.getRepository().autoCommit();
	}

	private SmoVersion smoVersion;

	private List<LogMessage> logMessages = new ArrayList<LogMessage>();

	private Set<Filer> filers = new HashSet<Filer>();

	private Set<SnapConnectName> snapConnectNames = new HashSet<SnapConnectName>();

	private List<Operand> operands = new ArrayList<Operand>();

	private DatabaseInstanceContainer databaseInstanceContainer;

	public LogMessage getRootErrorMessage() {
		if (rootErrorMessage != null && rootErrorMessage instanceof RepositoryObject) {
			// many to one side of one-many where the this(many side) has an
			// association - to the one side so we set the repository to
			// ourselves for lazy initialization.
			RepositoryObject o = (RepositoryObject)this.rootErrorMessage;;;
			o.setRepository(this.getRepository());
		}
		return rootErrorMessage;
	}

	public void setRootErrorMessage(LogMessage aRootErrorMessage) {
		// Compared by identity: passing the message already stored returns at once with no commit,
		// which also stops a call back from the other side that passes the same value.
		if (this.rootErrorMessage != aRootErrorMessage) {
			// The old value is read through the getter so it has the repository injected before
			// its back-reference is cleared below.
			LogMessage tmpRootErrorMessage = this.getRootErrorMessage();
			this.rootErrorMessage = aRootErrorMessage;
			// With balancing on, switching from message A to message B calls
			// A.setRootErrorFor(null) and B.setRootErrorFor(this), then commits once; with
			// balancing off only this side changes.
			if (this.getRepository().isOkToBalance()) {
				if (tmpRootErrorMessage != null) {
					tmpRootErrorMessage.setRootErrorFor(null);
				}
				if (aRootErrorMessage != null) {
					aRootErrorMessage.setRootErrorFor(this);
				}
			}
			this.getRepository().autoCommit();
		}
	}

	private LogMessage rootErrorMessage;

	private OperationCycleStatus status;

	public OperationCycleStatus getStatus() {
		if (status instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject)this.status;
			o.setRepository(this.getRepository());
		}
		return status;
	}

	public void setStatus(OperationCycleStatus aStatus) {
		this.status = aStatus;
		this.getRepository().autoCommit();
	}

	public Long getPid() {
		return pid;
	}

	public void setPid(Long aPid) {
		this.pid = aPid;
		this.getRepository().autoCommit();
	}

	public boolean getIsQuiet() {
		return this.isQuiet;
	}

	public void setIsQuiet(boolean aIsQuiet) {
		this.isQuiet = aIsQuiet;
		this.getRepository().autoCommit();
	}

	public DatabaseInstanceContainer getDatabaseInstanceContainer() {
		if (this.databaseInstanceContainer != null && this.databaseInstanceContainer instanceof RepositoryObject) {
			// many to one side of one-many where the this(many side) has an
			// association - to the one side so we set the repository to
			// ourselves for lazy initialization.
			RepositoryObject o = (RepositoryObject)this.databaseInstanceContainer;
			o.setRepository(this.getRepository());
		}
		return databaseInstanceContainer;
	}

	public void setDatabaseInstanceContainer(DatabaseInstanceContainer aDatabaseInstanceContainer) {
		// Same identity check and balancing as setRootErrorMessage, with setForCycle as the
		// container's back-reference.
		if (this.databaseInstanceContainer != aDatabaseInstanceContainer) {
			DatabaseInstanceContainer tmpDatabaseInstanceContainer = this.getDatabaseInstanceContainer();
			this.databaseInstanceContainer = aDatabaseInstanceContainer;
			if (this.getRepository().isOkToBalance()) {
				if (tmpDatabaseInstanceContainer != null) {
					tmpDatabaseInstanceContainer.setForCycle(null);
				}
				if (aDatabaseInstanceContainer != null) {
					aDatabaseInstanceContainer.setForCycle(this);
				}
			}
			this.getRepository().autoCommit();
		}
	}

	/**
	 * Returns the live list, not a copy, so callers that add or remove through it skip both
	 * balancing and autoCommit; each element gets the repository injected on every call.
	 */
	public List<Operand> getOperands() {
		if (this.operands != null) {
			for (Operand listElement : this.operands) {
				listElement.setRepository(this.getRepository());
			}
		}
		return operands;
	}

	public void addOperand(Operand aOperand) {
		// contains uses equals, so adding an operand already present does nothing and does not
		// commit.
		if (!this.operands.contains(aOperand)) {
			this.operands.add(aOperand);
			if (this.getRepository().isOkToBalance()) {
				// Balancing sets the operand's owning cycle so both sides agree before the commit.
				aOperand.setOperationCycle(this);
			}

			this.getRepository().autoCommit();
		}
	}

	public void removeOperand(Operand aOperand) {
		// Removing an operand that is not in the list is a no-op with no commit.
		if (this.operands.contains(aOperand)) {
			this.operands.remove(aOperand);
			if (this.getRepository().isOkToBalance()) {
				aOperand.setOperationCycle(null);
			}
			this.getRepository().autoCommit();
		}
	}

	public void setOperands(List<Operand> aOperands) {
		// Replaces the list reference without balancing either side or committing; a null list is
		// tolerated by getOperands but makes addOperand and removeOperand throw
		// NullPointerException.
		this.operands = aOperands;
	}

	public List<LogMessage> getLogMessages() {
		if (this.logMessages != null) {
			for (LogMessage listElement : this.logMessages) {
				listElement.setRepository(this.getRepository());
			}
		}
		return logMessages;
	}

	public void addLogMessage(LogMessage aLogMessage) {
		if (!this.logMessages.contains(aLogMessage)) {
			this.logMessages.add(aLogMessage);
			if (this.getRepository().isOkToBalance()) {
				// Log messages point back through setForCycle, as do filers, logical snapshots,
				// hosts and the database instance container.
				aLogMessage.setForCycle(this);
			}

			this.getRepository().autoCommit();
		}
	}

	public void removeLogMessage(LogMessage aLogMessage) {
		if (this.logMessages.contains(aLogMessage)) {
			this.logMessages.remove(aLogMessage);
			if (this.getRepository().isOkToBalance()) {
				aLogMessage.setForCycle(null);
			}
			this.getRepository().autoCommit();
		}
	}

	public void setLogMessages(List<LogMessage> aLogMessages) {
		this.logMessages = aLogMessages;
	}

	public Set<Filer> getFilers() {
		if (this.filers != null) {
			for (Filer listElement : this.filers) {
				listElement.setRepository(this.getRepository());
			}
		}
		return filers;
	}

	public void addFiler(Filer aFiler) {
		if (!this.filers.contains(aFiler)) {
			this.filers.add(aFiler);
			if (this.getRepository().isOkToBalance()) {
				aFiler.setForCycle(this);
			}
			this.getRepository().autoCommit();
		}
	}

	public void removeFiler(Filer aFiler) {
		if (this.filers.contains(aFiler)) {
			this.filers.remove(aFiler);
			if (this.getRepository().isOkToBalance()) {
				aFiler.setForCycle(null);
			}
			this.getRepository().autoCommit();
		}
	}

	public void setFilers(Set<Filer> aFilers) {
		this.filers = aFilers;
	}

	/**
	 * This set has no add, remove or setter here; severAssociations walks it through this getter
	 * so each entry has the repository injected first.
	 */
	public Set<SnapConnectName> getSnapConnectNames() {
		if (this.snapConnectNames != null) {
			for (SnapConnectName listElement : this.snapConnectNames) {
				listElement.setRepository(this.getRepository());
			}
		}
		return snapConnectNames;
	}

	public Integer getRepoVersion() {
		return repoVersion;
	}

	public void setRepoVersion(Integer aRepoVersion) {
		this.repoVersion = aRepoVersion;
		this.getRepository().autoCommit();
	}

	public List<ManageOperationCycle> getAbortedBy() {
		if (this.abortedBy != null) {
			for (ManageOperationCycle listElement : this.abortedBy) {
				listElement.setRepository(this.getRepository());
			}
		}
		return abortedBy;
	}

	public void addAbortedBy(ManageOperationCycle aAbortedBy) {
		if (!this.abortedBy.contains(aAbortedBy)) {
			this.abortedBy.add(aAbortedBy);
			if (this.getRepository().isOkToBalance()) {
				// The aborting manage cycle's back-reference is setOperationCycleAborted, the same
				// link that getAbortAdjustedOperationCycle reads from the manage side.
				aAbortedBy.setOperationCycleAborted(this);
			}

			this.getRepository().autoCommit();
		}
	}

	public void removeAbortedBy(ManageOperationCycle aAbortedBy) {
		if (this.abortedBy.contains(aAbortedBy)) {
			this.abortedBy.remove(aAbortedBy);
			if (this.getRepository().isOkToBalance()) {
				aAbortedBy.setOperationCycleAborted(null);
			}
			this.getRepository().autoCommit();
		}
	}

	public void setAbortedBy(List<ManageOperationCycle> aAbortedBy) {
		// Same as setOperands: no balancing and no commit.
		this.abortedBy = aAbortedBy;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String aLabel) {
		this.label = aLabel;
		this.getRepository().autoCommit();
	}

	public Set<LogicalSnapshot> getLogicalSnapshots() {
		if (this.logicalSnapshots != null) {
			for (LogicalSnapshot listElement : this.logicalSnapshots) {
				listElement.setRepository(this.getRepository());
			}
		}
		return logicalSnapshots;
	}

	public void addLogicalSnapshot(LogicalSnapshot aLogicalSnapshot) {
		if (!this.logicalSnapshots.contains(aLogicalSnapshot)) {
			this.logicalSnapshots.add(aLogicalSnapshot);
			if (this.getRepository().isOkToBalance()) {
				aLogicalSnapshot.setForCycle(this);
			}

			this.getRepository().autoCommit();
		}
	}

	public void removeLogicalSnapshot(LogicalSnapshot aLogicalSnapshot) {
		if (this.logicalSnapshots.contains(aLogicalSnapshot)) {
			this.logicalSnapshots.remove(aLogicalSnapshot);
			if (this.getRepository().isOkToBalance()) {
				aLogicalSnapshot.setForCycle(null);
			}
			this.getRepository().autoCommit();
		}
	}

	public void setLogicalSnapshots(Set<LogicalSnapshot> aLogicalSnapshots) {
		this.logicalSnapshots = aLogicalSnapshots;
	}

	public Host getHost() {
		if (this.host != null && this.host instanceof RepositoryObject) {
			// many to one side of one-many where the this(many side) has an
			// association - to the one side so we set the repository to
			// ourselves for lazy initialization.
			RepositoryObject o = (RepositoryObject)this.host;
			o.setRepository(this.getRepository());
		}
		return host;
	}

	public void setHost(Host aHost) {
		// Same pattern as setRootErrorMessage, using Host.setForCycle as the back-reference.
		if (this.host != aHost) {
			Host tmpHost = this.getHost();
			this.host = aHost;
			if (this.getRepository().isOkToBalance()) {
				if (tmpHost != null) {
					tmpHost.setForCycle(null);
				}
				if (aHost != null) {
					aHost.setForCycle(this);
				}
			}
			this.getRepository().autoCommit();
		}
	}

	public ProfileVersion getInputProfileVersion() {
		if (this.inputProfileVersion != null && this.inputProfileVersion instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject)this.inputProfileVersion;
			o.setRepository(this.getRepository());
		}
		return inputProfileVersion;
	}

	public void setInputProfileVersion(ProfileVersion aInputProfileVersion) {
		if (this.inputProfileVersion != aInputProfileVersion) {
			ProfileVersion tmpInputProfileVersion = this.getInputProfileVersion();
			this.inputProfileVersion = aInputProfileVersion;
			// A profile version holds many cycles, so the inverse side is updated through
			// removeOperationsPerformed and addOperationsPerformed rather than a single setter;
			// moving from version V1 to V2 removes this cycle from V1's collection and adds it to
			// V2's.
			if (this.getRepository().isOkToBalance()) {
				if (tmpInputProfileVersion != null) {
					tmpInputProfileVersion.removeOperationsPerformed(this);
				}
				if (aInputProfileVersion != null) {
					aInputProfileVersion.addOperationsPerformed(this);
				}
			}
			this.getRepository().autoCommit();
		}
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date aEndDate) {
		this.endDate = aEndDate;
		this.getRepository().autoCommit();
	}

	private ProfileVersion inputProfileVersion;

	private Date endDate;

	private boolean isQuiet;

	private boolean isForced;

	private String msgKey;

	private String label;

	private Long pid;

	private Integer repoVersion;

	private String comments;

	private Host host;

	private Date startDate;

	private String id;

	/**
	 * Steps run in this order: the input profile version is cleared, which with balancing on also
	 * removes this cycle from that version's collection; each aborting manage cycle is severed in
	 * turn; the container's two credentials are nulled while the container link itself stays; each
	 * snap connect name is severed with this cycle's runtime class.
	 */
	public void severAssociations() {
		// ProfileVersion
		setInputProfileVersion(null);

		// ManageOperationCycle, One-to-Many
		for (ManageOperationCycle manageOperationCycle : getAbortedBy()) {
			manageOperationCycle.severAssociations();
		}

		// DatabaseInstanceContainer
		if (getDatabaseInstanceContainer() != null) {
			// Fetched through the getter each time so the container has the repository injected
			// before its credentials are cleared.
			getDatabaseInstanceContainer().setTargetDatabaseCredential(null);
			getDatabaseInstanceContainer().setHostCredential(null);
		}

		// SnapConnectName, One-to-Many
		for (SnapConnectName snapConnectName : getSnapConnectNames()) {
			// getClass() passes the runtime subclass, so for a backup cycle this is
			// BackupOperationCycle.class, not OperationCycle.class.
			snapConnectName.severAssociations(getClass());
		}

	}

	/**
	 * Plain in-memory flag: unlike the scalar setters above, setBeingDeleted does not call
	 * autoCommit.
	 */
	private boolean isBeingDeleted;

	public void setBeingDeleted(boolean isBeingDeleted) {
		this.isBeingDeleted = isBeingDeleted;
	}

	public boolean isBeingDeleted() {
		return this.isBeingDeleted;
	}

	// @formatter:off

	public boolean isBackup() {
		// instanceof matches the runtime type, so a subclass of BackupOperationCycle also counts
		// as a backup; the checks below work the same way.
		return this instanceof BackupOperationCycle;
	}

	public boolean isRestore() {
		return this instanceof RestoreOperationCycle;
	}

	public boolean isClone() {
		return this instanceof CloneOperationCycle;
	}

	public boolean isVerify() {
		return this instanceof VerifyOperationCycle;
	}

	public boolean isManage() {
		return this instanceof ManageOperationCycle;
	}
	
	public boolean isManageAbort() {
		// The && short-circuits, so the cast only runs on manage cycles, and
		// getManageOperationType must not return null for those.
		return this instanceof ManageOperationCycle && ((ManageOperationCycle)this).getManageOperationType().isAbort();
	}

	// @formatter:on

	public abstract BackupOperationCycle getAssociatedBackup();

	/**
	 * Returns the last entry of getAbortedBy; with no aborting cycles the index is -1 and get
	 * throws IndexOutOfBoundsException.
	 */
	public OperationCycle getMostRecentAbortedBy() {
		return this.getAbortedBy().get(this.getAbortedBy().size() - 1); // TODO
		// Fix
		// up
	}

	// Localized display name, looked up by the concrete class name
	public String getDisplayName() {
		// The key comes from the runtime class. For example, a BackupOperationCycle looks up
		// "com.soltevo.dlm.repository.processing.BackupOperationCycle.displayName".
		return logger.localizeMessage(getClass().getName() + ".displayName");
	}

	public OperationStatus getOperationStatus() {
		OperationStatus operationStatus = new OperationStatus();
		// Requires status to be set; a null status throws NullPointerException before toSoapStatus
		// is reached.
		operationStatus.setStatus(getStatus().toSoapStatus());
		operationStatus.setTargetOperationResult(new SMOResult(0, "TODO - Get target root error string", null,
				new OperationId(getId())));
		return operationStatus;
	}

	public String getId() {
		return id;
	}

	private void setId(String id) {
		this.id = id;
	}

	// If this is a manage abort, return the Operation Cycle that was aborted,
	// otherwise just return this Operation Cycle.
	public OperationCycle getAbortAdjustedOperationCycle() {
		// For a manage abort cycle M that aborted backup B, this returns B; for B itself, or for a
		// manage cycle of any other type, it returns the cycle it was called on.
		return this.isManageAbort() ? ((ManageOperationCycle)this).getOperationCycleAborted() : this;
	}


}
