package com.soltevo.oracle.database.recovery;

import java.io.Serializable;
import java.util.Set;

/**
 * A recovery target defined by user.
 * 
 */
public class RecoveryTarget implements Serializable {

	/**
	 * Defines whether the current control file or a backup control file is used for the recovery.
	 */
	public static enum UsingClause {
		USING_BACKUP_CONTROLFILE,
		USING_NORMAL_CONTROLFILE;
	}

	private RedoLogDefinition logDefinition;
	private RecoveryPoint recoveryPoint;
	private RecoveryScope recoveryScope;
	private UsingClause usingClause;
	private String location;
	private Set<String> otherLocations;
	private Set<String> filesOrTableSpaces;

	/**
	 * The simple constructor - takes in redo log definition, recovery point, and the using clause, but no location.
	 * 
	 * @param logDefinition the log definition to be used for recovery
	 * @param recoveryPoint the recovery point (time, change, or outright incomplete)
	 * @param usingClause the using clause to use backup controlfile or not during recovery.
	 * @param recoveryScope DATABASE (or DATAFILE or TABLESPACE)
	 */
	public RecoveryTarget(RedoLogDefinition logDefinition, RecoveryPoint recoveryPoint, UsingClause usingClause,
			RecoveryScope recoveryScope) {
		// Location and files-or-tablespaces are null here. RecoveryCommand then omits the FROM
		// clause and the list.
		this(logDefinition, recoveryPoint, usingClause, null, recoveryScope, null);
	}

	/**
	 * Recovery of the whole database, with no location.
	 */
	public RecoveryTarget(RedoLogDefinition logDefinition, RecoveryPoint recoveryPoint, UsingClause usingClause) {
		this(logDefinition, recoveryPoint, usingClause, RecoveryScope.DATABASE);
	}

	/**
	 * The full constructor - sets all fields of the object except for {@link #otherLocations}
	 * 
	 * @param logDefinition the log definition to be used for recovery
	 * @param recoveryPoint the recovery point (time, change, or outright incomplete)
	 * @param usingClause the using clause to use backup controlfile or not during recovery.
	 * @param location the location containing restored logs
	 * @param recoveryScope DATABASE (or DATAFILE or TABLESPACE)
	 * @param filesOrTableSpaces the files or tablespaces that will be recovered (depending on scope)
	 */
	public RecoveryTarget(RedoLogDefinition logDefinition, RecoveryPoint recoveryPoint, UsingClause usingClause, String location,
			RecoveryScope recoveryScope, Set<String> filesOrTableSpaces) {
		this.logDefinition = logDefinition;
		this.recoveryPoint = recoveryPoint;
		this.usingClause = usingClause;
		this.location = location;
		this.filesOrTableSpaces = filesOrTableSpaces;
		this.recoveryScope = recoveryScope;
	}

	/**
	 * The copy constructor. Note that the contents of {@code recoveryTarget} are shared by reference not deep copied.
	 */
	public RecoveryTarget(final RecoveryTarget recoveryTarget) {
		// The recovery point and the sets are shared, so changing a set through one target is
		// visible through the other.
		this(recoveryTarget.getRedoLogDefinition(), recoveryTarget.getRecoveryPoint(), recoveryTarget.getUsingClause(),
				recoveryTarget.getLocation(), recoveryTarget.getRecoveryScope(), recoveryTarget.getFilesOrTableSpaces());
		// otherLocations is not a constructor parameter, so it has to be copied separately.
		this.setOtherLocations(recoveryTarget.getOtherLocations());
	}

	public void setLogDefinition(RedoLogDefinition logDefinition) {
		this.logDefinition = logDefinition;
	}

	public RedoLogDefinition getRedoLogDefinition() {
		return logDefinition;
	}

	public RecoveryPoint getRecoveryPoint() {
		return recoveryPoint;
	}

	public UsingClause getUsingClause() {
		return usingClause;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * All recovery requires the scope of the recovery. The can be the database (i.e., everything), an individual or few
	 * tablespaces, or an individual or few data files.
	 * 
	 * @return the recovery scope
	 */
	public RecoveryScope getRecoveryScope() {
		return recoveryScope;
	}

	/**
	 * @param recoveryScope sets the recovery scope after construction time
	 */
	public void setRecoveryScope(RecoveryScope recoveryScope) {
		this.recoveryScope = recoveryScope;
	}

	public Set<String> getFilesOrTableSpaces() {
		return filesOrTableSpaces;
	}

	/**
	 * Sets the files or tablespaces that are going to be recovered based on the value of {@link #getRecoveryScope()}.
	 * 
	 * @param filesOrTableSpaces the additional files or tablespaces that will be recovered.
	 */
	public void setFilesOrTableSpaces(Set<String> filesOrTableSpaces) {
		this.filesOrTableSpaces = filesOrTableSpaces;
	}

	/**
	 * Peers into the using clause and determines whether backup controlfile should be used in the recovery or not.
	 * 
	 * @return true if {@link #getUsingClause()} is {@link UsingClause#USING_BACKUP_CONTROLFILE}.
	 */
	public boolean isUsingBackupControlfile() {
		// Comparing from the constant side means a null usingClause yields false instead of
		// throwing. With null, both isUsing methods return false.
		return UsingClause.USING_BACKUP_CONTROLFILE.equals(usingClause);
	}

	/**
	 * Peers into the using clause and determines whether normal controlfile should be used in the recovery or not.
	 * 
	 * @return true if {@link #getUsingClause()} is {@link UsingClause#USING_NORMAL_CONTROLFILE}.
	 */
	public boolean isUsingNormalControlfile() {
		return UsingClause.USING_NORMAL_CONTROLFILE.equals(usingClause);
	}

	/**
	 * Returns true whenever the {@link UsingClause} is set to {@link UsingClause#USING_BACKUP_CONTROLFILE} or
	 * {@link RecoveryPoint#isPotentiallyIncomplete()} returns true.
	 * 
	 * @return true if a reset logs should be issued post-recovery.
	 */
	public boolean requiresResetLogsAfterRecovery() {
		// The recovery point is consulted only when a backup controlfile is not in use. In that
		// case it must be non-null.
		return isUsingBackupControlfile() || recoveryPoint.isPotentiallyIncomplete();
	}

	/**
	 * Sets the recovery point of the recovery target
	 * 
	 * @param recoveryPoint
	 */
	public void setRecoveryPoint(RecoveryPoint recoveryPoint) {
		this.recoveryPoint = recoveryPoint;
	}

	/**
	 * Sets a set of other locations to try
	 * 
	 * @param otherLocations a set of other locations to try (as alternates to {@link #getLocation()}.
	 */
	public void setOtherLocations(Set<String> otherLocations) {
		this.otherLocations = otherLocations;
	}

	/**
	 * Gets previously set set of other locations to try. See {@link #setOtherLocations(Set)} for details.
	 * 
	 * @return the other locations
	 */
	public Set<String> getOtherLocations() {
		return this.otherLocations;
	}

}
