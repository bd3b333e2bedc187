/*
 * Copies and deletes the repository rows of chosen hosts or profiles between two sets of tables in
 * one database, told apart by a table-name prefix, and runs comparison queries across the two
 * sets. Host names are first turned into profile names through credential host names. Those names
 * then seed chains of SQL subquery strings (profile, profile version, operation cycle, container
 * and more) that are pasted into EXISTS or IN clauses. Each fetch or delete method saves the
 * connection's auto-commit, switches it off, stores both prefixes in the inherited fields that
 * doFetch and doDelete read, and commits only when asked; nested calls pass false so the outermost
 * call commits once. The 22, 30 and 31 method families follow different table layouts, and
 * destinationVersion picks which operation cycle kinds a 3.0 copy keeps.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.CloneOperationCycle;
import com.soltevo.dlm.repository.processing.CloneSplitOperationCycle;
import com.soltevo.dlm.repository.processing.DatabaseOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.ManageOperationType;
import com.soltevo.dlm.repository.processing.ProfileOperationCycle;
import com.soltevo.dlm.repository.processing.ProfileOperationType;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;
import com.soltevo.dlm.repository.processing.RestorePreviewOperationCycle;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.repository.processing.VerifyOperationCycle;
import com.soltevo.dlm.repository.schedule.ScheduleState;
import com.soltevo.dlm.repository.schema.CustomUpdater;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.springframework.jdbc.core.simple.ParameterizedRowMapper;

public class HostDataUtils extends CustomUpdater
{
	private Integer		originVersion;
	/**
	 * Repository version number that getFilteredOperationCyclesIdQueryForProfiles looks up in the
	 * three version maps. It must be set before fetchProfileData30From31 or fetchHostData30From31
	 * runs, because TreeMap.get with a null key throws NullPointerException.
	 */
	private Integer		destinationVersion;

	/**
	 * Simple class names compared with OC.CLASS to keep only the cycle kinds a destination version
	 * knows; these seven serve the 2.x keys. Static fields initialise in text order, so the sets
	 * below that addAll this one must stay declared after it, or addAll would see null.
	 */
	private static final TreeSet<String>	COMMON_CYCLES				= new TreeSet<String>()
	{
		{
			this.add(ProfileOperationCycle.class.getSimpleName());
			this.add(BackupOperationCycle.class.getSimpleName());
			this.add(ManageOperationCycle.class.getSimpleName());
			this.add(VerifyOperationCycle.class.getSimpleName());
			this.add(RestoreOperationCycle.class.getSimpleName());
			this.add(CloneOperationCycle.class.getSimpleName());
			this.add(DatabaseOperationCycle.class.getSimpleName());
		}
	};

	/**
	 * Eight names, the common seven plus RestorePreviewOperationCycle, used for the 3.0 to 3.0.3
	 * keys.
	 */
	private static final TreeSet<String>	COMMON_CYCLES_30			= new TreeSet<String>()
	{
		{
			this.addAll(COMMON_CYCLES);
			this.add(RestorePreviewOperationCycle.class.getSimpleName());
		}
	};

	/**
	 * Nine names, adding CloneSplitOperationCycle, used for the 3.1 and current-version keys.
	 */
	private static final TreeSet<String>	COMMON_CYCLES_31			= new TreeSet<String>()
	{
		{
			this.addAll(COMMON_CYCLES_30);
			this.add(CloneSplitOperationCycle.class.getSimpleName());
		}
	};

	/**
	 * Enum codes matched against OC.MANAGEOPERATIONTYPE; these seven serve every key up to 3.0.3.
	 */
	private static final TreeSet<String>	COMMON_MANAGE_OPERATION_TYPE	= new TreeSet<String>()
	{
		{
			this.add(ManageOperationType.LIST.getEnumCode());
			this.add(ManageOperationType.MOUNT.getEnumCode());
			this.add(ManageOperationType.UNMOUNT.getEnumCode());
			this.add(ManageOperationType.REMOVE_BACKUP.getEnumCode());
			this.add(ManageOperationType.ABORT.getEnumCode());
			this.add(ManageOperationType.REMOVE_CLONE.getEnumCode());
			this.add(ManageOperationType.FREE_BACKUP.getEnumCode());
		}
	};

	/**
	 * Nine codes, the common seven plus DETACH_CLONE and REMOVE_CLONE_SPLIT, for the 3.1 and
	 * current-version keys.
	 */
	private static final TreeSet<String>	MANAGE_OPERATION_TYPE_31	= new TreeSet<String>()
	{
		{
			this.addAll(COMMON_MANAGE_OPERATION_TYPE);
			this.add(ManageOperationType.DETACH_CLONE.getEnumCode());
			this.add(ManageOperationType.REMOVE_CLONE_SPLIT.getEnumCode());
		}
	};

	/**
	 * Enum codes matched against OC.PROFILEOPERATIONTYPE; these six serve every key up to 3.0.3.
	 */
	private static final TreeSet<String>	COMMON_PROFILE_OPERATION_TYPE	= new TreeSet<String>()
	{
		{
			this.add(ProfileOperationType.UPDATE.getEnumCode());
			this.add(ProfileOperationType.CREATE.getEnumCode());
			this.add(ProfileOperationType.DELETE.getEnumCode());
			this.add(ProfileOperationType.REPOS_UPDATE.getEnumCode());
			this.add(ProfileOperationType.LIST.getEnumCode());
			this.add(ProfileOperationType.SHOW.getEnumCode());
		}
	};

	/**
	 * Seven codes, adding DESTROY, for the 3.1 and current-version keys.
	 */
	private static final TreeSet<String>	PROFILE_OPERATION_TYPE_31	= new TreeSet<String>()
	{
		{
			this.addAll(COMMON_PROFILE_OPERATION_TYPE);
			this.add(ProfileOperationType.DESTROY.getEnumCode());
		}
	};

	/**
	 * Maps a repository version number from SmoRepositoryVersionMapper to the cycle class names a
	 * destination at that version accepts. Only exact get lookups are made, so a version with no
	 * key yields null and no class filter is added. If CURRENT_VERSION maps to the same number as
	 * V3_1, the second put replaces the entry with the same set.
	 */
	private static final SortedMap<Integer, Set<String>>	OPERATIONCYCLESMAP	= new TreeMap<Integer, Set<String>>()
	{
		{
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1_1)), COMMON_CYCLES);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_2)), COMMON_CYCLES);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0)), COMMON_CYCLES_30);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_1)), COMMON_CYCLES_30);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_2)), COMMON_CYCLES_30);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_3)), COMMON_CYCLES_30);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_1)), COMMON_CYCLES_31);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersionInfo.CURRENT_VERSION)), COMMON_CYCLES_31);
		}
	};

	/**
	 * Same keys as OPERATIONCYCLESMAP, giving the allowed profile operation codes for each
	 * destination version.
	 */
	private static final SortedMap<Integer, Set<String>>	PROFILEOPERATIONTYPEMAP	= new TreeMap<Integer, Set<String>>()
	{
		{
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1_1)), COMMON_PROFILE_OPERATION_TYPE);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_2)), COMMON_PROFILE_OPERATION_TYPE);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0)), COMMON_PROFILE_OPERATION_TYPE);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_1)), COMMON_PROFILE_OPERATION_TYPE);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_2)), COMMON_PROFILE_OPERATION_TYPE);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_3)), COMMON_PROFILE_OPERATION_TYPE);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_1)), PROFILE_OPERATION_TYPE_31);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersionInfo.CURRENT_VERSION)), PROFILE_OPERATION_TYPE_31);
		}
	};

	/**
	 * Same keys again, giving the allowed manage operation codes for each destination version.
	 */
	private static final SortedMap<Integer, Set<String>>	MANAGEOPERATIONTYPEMAP	= new TreeMap<Integer, Set<String>>()
	{
		{
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1_1)), COMMON_MANAGE_OPERATION_TYPE);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_2)), COMMON_MANAGE_OPERATION_TYPE);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0)), COMMON_MANAGE_OPERATION_TYPE);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_1)), COMMON_MANAGE_OPERATION_TYPE);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_2)), COMMON_MANAGE_OPERATION_TYPE);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_3)), COMMON_MANAGE_OPERATION_TYPE);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_1)), MANAGE_OPERATION_TYPE_31);
			this.put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersionInfo.CURRENT_VERSION)), MANAGE_OPERATION_TYPE_31);
		}
	};

	public HostDataUtils()
	{
	}

	
    public HostDataUtils( Repository repository )
	{
		super( repository );
	}

    
    @Override
	public void init( 
			Repository repository,
			ConnectMappingsSerializer connectMappingsSerializer ) 
	{
    	super.init(repository, connectMappingsSerializer);
	}


    @Override
	protected void update(Integer originalVersion) {
		
	}

	
	/**
	 * @return the originVersion
	 */
	public Integer getOriginVersion()
	{
		return originVersion;
	}

	/**
	 * @param originVersion the originVersion to set
	 */
	public void setOriginVersion( Integer originVersion )
	{
		this.originVersion = originVersion;
	}

	/**
	 * @return the destinationVersion
	 */
	public Integer getDestinationVersion()
	{
		return destinationVersion;
	}

	/**
	 * @param destinationVersion the destinationVersion to set
	 */
	public void setDestinationVersion( Integer destinationVersion )
	{
		this.destinationVersion = destinationVersion;
	}

	/**
	 * Copies the hosts' profile data in the 3.0 layout, then their profile notifications.
	 * fetchNotificationForProfiles31 takes no destination prefix and reuses the destPrefix field
	 * that fetchProfileData30 has just stored, so the two calls must stay in this order.
	 */
	public void fetchHostData31( 
			Set<String> hosts,
			String originPrefix,
			String destPrefix,
			boolean doCommit )
	{
		logger.debug(MsgKey.REPOSITORY_SCHEMA_FETCH_HOST_DATA31);
		// Host names become the union of their profile names, and every later query is keyed on
		// those names rather than on hosts.
		Set<String> profiles = getProfileNamesAsSet(hosts, originPrefix);
		fetchProfileData30(profiles, originPrefix, destPrefix, doCommit);
		// With doCommit true, the profile data and the notifications are committed in two separate
		// commits, so a failure here leaves the first part committed.
		fetchNotificationForProfiles31(profiles, originPrefix, doCommit);
	}

	
	/**
	 * Removes the hosts' profile data from the origin-prefixed tables. Notification rows go first
	 * because they are found through PROFILEVERSION rows that deleteProfileData30 removes; passing
	 * false leaves the single commit to that second call.
	 */
	public void deleteHostData31( 
			Set<String> hosts,
			String originPrefix,
			boolean doCommit )
	{
		logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETE_HOST_DATA31);
		Set<String> profiles = getProfileNamesAsSet(hosts, originPrefix);
		deleteNotificationForProfiles31(profiles, originPrefix, false);
		deleteProfileData30(profiles, originPrefix, doCommit);
	}

	
	/**
	 * Like fetchHostData30, but the operation cycles copied are limited to the kinds that
	 * destinationVersion accepts, so that field must be set first.
	 */
	public void fetchHostData30From31( 
			Set<String> hosts,
			String originPrefix,
			String destPrefix,
			boolean doCommit )
	{
		logger.debug(MsgKey.REPOSITORY_SCHEMA_FETCH_HOST_DATA30);
		Set<String> profiles = getProfileNamesAsSet(hosts, originPrefix);
		fetchProfileData30From31(profiles, originPrefix, destPrefix, doCommit);
	}

	
	/**
	 * Copies the hosts' profiles, credentials, operation cycles and schedules in the 3.0 layout,
	 * with no filter on cycle kind.
	 */
	public void fetchHostData30( 
			Set<String> hosts,
			String originPrefix,
			String destPrefix,
			boolean doCommit )
	{
		logger.debug(MsgKey.REPOSITORY_SCHEMA_FETCH_HOST_DATA30);
		Set<String> profiles = getProfileNamesAsSet(hosts, originPrefix);
		fetchProfileData30(profiles, originPrefix, destPrefix, doCommit);
	}

	
	/**
	 * Deletes from the origin-prefixed tables the same 3.0 data set that fetchHostData30 copies.
	 */
	public void deleteHostData30( 
			Set<String> hosts,
			String originPrefix,
			boolean doCommit )
	{
		logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETE_HOST_DATA30);
		Set<String> profiles = getProfileNamesAsSet(hosts, originPrefix);
		deleteProfileData30(profiles, originPrefix, doCommit);
	}


	/**
	 * Runs the four 3.0 fetch steps in one transaction; it differs from fetchProfileData30 only in
	 * the operation cycle query, which adds class and operation-type filters for
	 * destinationVersion.
	 */
	public void fetchProfileData30From31( 
			Set<String> profiles,
			String originPrefix,
			String destPrefix,
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_FETCH_PROFILE_DATA30);
			// Saves the current auto-commit, turns it off and stores both prefixes in the fields
			// that doFetch and doDelete use. The nested steps do the same with the same prefixes,
			// so the fields stay consistent across them.
			previousAutoCommit = initAndGetPreviousAutoCommit(originPrefix, destPrefix);
			// Each step receives doCommit false so none of them commits on its own; the commit, if
			// any, happens below once all four have run.
			fetchProfileOnlyData30(profiles, originPrefix, destPrefix, false);
			fetchCredentials(profiles, originPrefix, destPrefix, false);
			// The filtered cycle query is built on top of getOperationCyclesIdQueryForProfiles, so
			// it also runs the running-operations check and can throw RepositoryException before
			// any cycle is copied.
			fetchOperationCyclesData30(getFilteredOperationCyclesIdQueryForProfiles(profiles, originPrefix), originPrefix, destPrefix, false);
			fetchSchedulesForProfiles30(profiles, originPrefix, destPrefix, false);
			// Only a caller that asked for a commit reaches doConstraintsCheckedCommit; callers
			// passing false must commit themselves.
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			// Any Throwable, not only SQL errors, is handed to doRollbackAndThrowException with
			// the fetch message key.
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			// Restores the saved auto-commit. In a nested call the saved value is false because
			// the caller had already switched it off, so only the outermost call puts back the
			// connection's original setting.
			setPreviousAutoCommit( previousAutoCommit ); 
		}
	}

	/**
	 * Copies profile-only rows, credentials, every operation cycle of the profiles' versions and
	 * the schedules, in that order, inside one transaction.
	 */
	public void fetchProfileData30( 
			Set<String> profiles,
			String originPrefix, 
			String destPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_FETCH_PROFILE_DATA30);
			previousAutoCommit = initAndGetPreviousAutoCommit(originPrefix, destPrefix);
			fetchProfileOnlyData30(profiles, originPrefix, destPrefix, false);
			fetchCredentials(profiles, originPrefix, destPrefix, false);
			fetchOperationCyclesData30(getOperationCyclesIdQueryForProfiles(profiles, originPrefix), originPrefix, destPrefix, false);
			fetchSchedulesForProfiles30(profiles, originPrefix, destPrefix, false);
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Deletes from the origin-prefixed tables in the reverse of fetchProfileData30. Cycles,
	 * schedules and credentials are all found by joining through PROFILE and PROFILEVERSION, so
	 * those two tables are emptied last.
	 */
	public void deleteProfileData30( 
			Set<String> profiles, 
			String originPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETE_PROFILE_DATA30);
			// This method has no destination parameter, so it passes the destPrefix field back in
			// unchanged; doDelete only uses originPrefix.
			previousAutoCommit= initAndGetPreviousAutoCommit(originPrefix, destPrefix);
			// The cycle query is SQL text evaluated at each doDelete, so it still finds the cycles
			// here because their profile versions are deleted only later.
			deleteOperationCyclesData30(getOperationCyclesIdQueryForProfiles(profiles, originPrefix), originPrefix, false);
			deleteSchedulesForProfiles30(profiles, originPrefix, false);
			deleteCredentials(profiles, originPrefix, false);
			deleteProfileOnlyData30(profiles, originPrefix, false);
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_DELETING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Copies PROFILE, PROFILEVERSION, DATASET and RETENTIONPOLICY rows of the named profiles,
	 * parents before children.
	 */
	public void fetchProfileOnlyData30( 
			Set<String> profiles,
			String originPrefix, 
			String destPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_FETCH_PROFILE_DATA30);
			previousAutoCommit= initAndGetPreviousAutoCommit(originPrefix, destPrefix);
			// Quoted, comma-separated name list for the PROFILE filter; the other two strings are
			// subqueries whose aliases PF and PV the clauses below correlate with.
			String profileNames = getCommaSeparatedStrings(profiles);
			String profileIdsQuery = getProfileIdsQueryForProfiles(profiles, originPrefix);
			String profileVersionIdQuery = getProfileVersionIdQueryForProfileIds(profileIdsQuery, originPrefix);
			doFetch("PROFILE", " P WHERE NAME IN ( " + profileNames + ")" );
			// The subquery's WHERE is still open where it ends, so AND PV.FORPROFILE = PF.ID ties
			// each copied version, alias PV, to one of the selected profiles.
			doFetch("PROFILEVERSION", " PV WHERE EXISTS( " + profileIdsQuery + " AND PV.FORPROFILE = PF.ID" +  " )" );
			doFetch("DATASET", " DS WHERE EXISTS (" + profileVersionIdQuery + " AND DS.PROFILEVERSION = PV.ID)");
			doFetch("RETENTIONPOLICY", " RP WHERE EXISTS(" + profileVersionIdQuery + " AND RP.PROFILEVERSION = PV.ID)");
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Deletes the same four tables in reverse order: RETENTIONPOLICY and DATASET are located
	 * through PROFILEVERSION, and PROFILEVERSION through PROFILE, so each table is emptied while
	 * the rows it is found through still exist.
	 */
	public void deleteProfileOnlyData30( 
			Set<String> profiles,
			String originPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETE_PROFILE_DATA30);
			previousAutoCommit= initAndGetPreviousAutoCommit(originPrefix, destPrefix);
			String profileNames = getCommaSeparatedStrings(profiles);
			String profileIdsQuery = getProfileIdsQueryForProfiles(profiles, originPrefix);
			String profileVersionIdQuery = getProfileVersionIdQueryForProfileIds(profileIdsQuery, originPrefix);
			doDelete("RETENTIONPOLICY", " RP WHERE EXISTS(" + profileVersionIdQuery + " AND RP.PROFILEVERSION = PV.ID)");
			doDelete("DATASET", " DS WHERE EXISTS (" + profileVersionIdQuery + " AND DS.PROFILEVERSION = PV.ID)");
			doDelete("PROFILEVERSION", " PV WHERE EXISTS( " + profileIdsQuery + " AND PV.FORPROFILE = PF.ID" +  " )" );
			doDelete("PROFILE", " P WHERE NAME IN ( " + profileNames + ")" );
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Copies every operation cycle of the profiles' versions, with their dependent rows, in the
	 * 3.0 layout.
	 */
	public void fetchOperationCyclesDataForProfiles30( 
			final Set<String> profiles,
			final String originPrefix, 
			final String destPrefix, 
			final boolean doCommit )
	{
		fetchOperationCyclesData30(getOperationCyclesIdQueryForProfiles(profiles, originPrefix), originPrefix, destPrefix, doCommit);
	}

	/**
	 * Copies only those cycles of the profiles that also exist, by ID, in the table under
	 * originPrefix2; originPrefix1 is the source that is read.
	 */
	public void fetchCommonOperationCyclesDataForProfiles30( 
			final Set<String> profiles,
			final String originPrefix1, 
			final String originPrefix2, 
			final String destPrefix, 
			final boolean doCommit )
	{
		fetchOperationCyclesData30(getCommonOperationCyclesIdQueryForProfiles(profiles, originPrefix1, originPrefix2), originPrefix1, destPrefix, doCommit);
	}

	/**
	 * Deletes the profiles' operation cycles and their dependent rows from the origin tables.
	 */
	public void deleteOperationCyclesDataForProfiles30( 
			final Set<String> profiles,
			final String originPrefix, 
			final boolean doCommit )
	{
		deleteOperationCyclesData30(getOperationCyclesIdQueryForProfiles(profiles, originPrefix), originPrefix, doCommit);
	}

	/**
	 * Turns an explicit ID set into a cycle query with alias OC: IDs {7, 9} give SELECT ID FROM
	 * <prefix>OPERATIONCYCLE OC WHERE ID IN ('7','9' ). Unlike the profile-based builders, this
	 * path runs no running-operations check.
	 */
	public void fetchOperationCyclesData30( 
			final Set<String> operationCyclesIds,
			final String originPrefix, 
			final String destPrefix, 
			final boolean doCommit )
	{
		logger.debug(MsgKey.REPOSITORY_SCHEMA_FETCH_OPERATION_CYCLES30);
		String operationCyclesQuery = 
			"SELECT ID FROM " + originPrefix + 
			"OPERATIONCYCLE"  + " OC WHERE ID IN (" + 
			getCommaSeparatedStrings(operationCyclesIds) + " )"; 
		fetchOperationCyclesData30(operationCyclesQuery, originPrefix, destPrefix, doCommit);
	}

	/**
	 * Builds the same explicit-ID cycle query and deletes those cycles with their dependent rows.
	 */
	public void deleteOperationCyclesData30( 
			final Set<String> operationCyclesIds,
			final String originPrefix, 
			final boolean doCommit )
	{
		String operationCyclesQuery = 
				"SELECT ID FROM " + originPrefix + 
				"OPERATIONCYCLE"  + " OC WHERE ID IN (" + 
				getCommaSeparatedStrings(operationCyclesIds) + " )"; 
		deleteOperationCyclesData30(operationCyclesQuery, originPrefix, doCommit);
	}

	/**
	 * Deletes one cycle query's dependent rows from the origin tables, children first. Several
	 * clauses reach their rows through CONTAINER or OPERATIONCYCLE, so those two tables are
	 * emptied last; reordering would leave rows that no later clause can find.
	 */
	private void deleteOperationCyclesData30( 
			String operationCycleQuery,
			String originPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETE_OPERATION_CYCLES30);
			previousAutoCommit = initAndGetPreviousAutoCommit(originPrefix, destPrefix);
			// The CNT-wrapped form lets credentialsForContainers append a CNT.ID condition; the
			// inner hierarchical form feeds the IN lists below.
			String containersIdQuery = getContainersIdQueryForOpCycles(operationCycleQuery, originPrefix);
			String containersIdInnerQuery = getContainersIdInnerQueryForOpCycles(operationCycleQuery, originPrefix);
			// Credentials go first because they are matched through the CONTAINER rows removed a
			// few steps later.
			doDelete("CREDENTIAL", credentialsForContainers(containersIdQuery) );
			doDelete("LOGMESSAGE", " L WHERE EXISTS(" + operationCycleQuery + " AND (L.FORCYCLE = OC.ID)) ");
			doDelete("CONNECTION", " CN WHERE EXISTS(" + operationCycleQuery  + " AND CN.OPERATIONCYCLE = OC.ID)");
			doDelete("CONNECTMAPPINGS", " CM WHERE EXISTS(" + operationCycleQuery  + " AND CM.BACKUPOPERATIONCYCLE = OC.ID)");
			doDelete("SNAPPOINTGROUP", " SPG WHERE  EXISTS(" + operationCycleQuery + " AND SPG.BACKUPOPERATIONCYCLE = OC.ID)");
			doDelete("EXTERNALTABLE", " E WHERE  E.DATABASE IN(" + containersIdInnerQuery + " )");
			doDelete("PARAMETER", " P WHERE P.FORFILE IN("  + containersIdInnerQuery +  " )");
			doDelete("CONTAINER", " C WHERE C.ID IN("  + containersIdInnerQuery +  " )");
			// The outer alias is OOC because the pasted subquery already uses OC; the EXISTS then
			// matches each row to a selected cycle by ID.
			doDelete("OPERATIONCYCLE", " OOC WHERE EXISTS  ( " + operationCycleQuery + " AND OC.ID = OOC.ID)");
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_DELETING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Copies one cycle query's rows in the 3.0 layout: the cycles, their log messages, the
	 * container tree with its parameters and external tables, then the snap point groups, connect
	 * mappings and connections linked to each cycle.
	 */
	private void fetchOperationCyclesData30(
			String operationCycleQuery,
			String  originPrefix, 
			String destPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_FETCH_OPERATION_CYCLES30);
			// The container subquery walks the whole tree down from containers whose FORCYCLE is a
			// selected cycle, so nested containers are copied along with their roots.
			previousAutoCommit = initAndGetPreviousAutoCommit( originPrefix, destPrefix );			String containersIdInnerQuery = getContainersIdInnerQueryForOpCycles(operationCycleQuery, originPrefix);
			doFetch("OPERATIONCYCLE", " OOC WHERE EXISTS  ( " + operationCycleQuery + " AND OC.ID = OOC.ID)");
			doFetch("LOGMESSAGE", " L WHERE EXISTS(" + operationCycleQuery + " AND (L.FORCYCLE = OC.ID)) ");
			doFetch("CONTAINER", " C WHERE C.ID IN ("  + containersIdInnerQuery + ")");
			doFetch("PARAMETER", " P WHERE P.FORFILE IN ("  + containersIdInnerQuery + ")");
			doFetch("EXTERNALTABLE", " E WHERE E.DATABASE IN("  + containersIdInnerQuery + ")");
			doFetch("SNAPPOINTGROUP", " SPG WHERE  EXISTS(" + operationCycleQuery +  " AND SPG.BACKUPOPERATIONCYCLE = OC.ID)");
			doFetch("CONNECTMAPPINGS", " CM WHERE EXISTS(" + operationCycleQuery  + " AND CM.BACKUPOPERATIONCYCLE = OC.ID)");
			doFetch("CONNECTION", " CN WHERE EXISTS(" + operationCycleQuery  + " AND CN.OPERATIONCYCLE = OC.ID)");
			
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Copies the profiles' SCHEDULEDOPERATION rows and the SCHEDULEDBACKUPSET rows that point at
	 * them, parents first.
	 */
	public void fetchSchedulesForProfiles30( 
			final Set<String> profiles,
			final String originPrefix, 
			final String  destPrefix, 
			final boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			previousAutoCommit = initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			String scheduledOperations = getScheduleOperationsIdQueryForProfiles(profiles, originPrefix);
			// The copied schedule takes alias S because the subquery already uses SOP for the
			// origin rows whose IDs it compares.
			doFetch("SCHEDULEDOPERATION", "S WHERE EXISTS (" + scheduledOperations + " AND SOP.ID = S.ID )" );
			doFetch("SCHEDULEDBACKUPSET", "SBS WHERE EXISTS (" + scheduledOperations + " AND SBS.SCHEDULEDOPERATION = SOP.ID)" );
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Removes backup sets before their scheduled operations, since the sets are found by joining
	 * to SCHEDULEDOPERATION rows that must still exist.
	 */
	public void deleteSchedulesForProfiles30( 
			final Set<String> profiles,
			final String originPrefix, 
			final boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			previousAutoCommit = initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			String scheduledOperations = getScheduleOperationsIdQueryForProfiles(profiles, originPrefix);
			doDelete("SCHEDULEDBACKUPSET", "SBS WHERE EXISTS (" + scheduledOperations +  " AND SBS.SCHEDULEDOPERATION = SOP.ID)" );
			doDelete("SCHEDULEDOPERATION", "S WHERE EXISTS (" + scheduledOperations + " AND SOP.ID = S.ID )" );
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_DELETING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Copies the PROFILENOTIFICATION rows of every version of the profiles. The destination is
	 * whatever the destPrefix field holds when this runs, as the method has no such parameter.
	 */
	public void fetchNotificationForProfiles31( 
			final Set<String> profiles,
			final String originPrefix, 
			final boolean doCommit  )
	{
		Boolean previousAutoCommit = null;
		try 
		{
			previousAutoCommit = initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			String profileIds = getProfileVersionsIdQueryForProfiles(profiles, originPrefix);
			doFetch("PROFILENOTIFICATION", " PN WHERE EXISTS (" + profileIds + " AND PV.ID = PN.PROFILEVERSION) " );
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch (Throwable t)
		{
			doRollbackAndThrowException(t,
					MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Copies 3.2 host data into 3.1 tables. doFetch copies only the columns both tables have, so
	 * the 3.2 additions stay behind.
	 */
	public void fetchHostData31From32( 
			Set<String> hosts,
			String originPrefix,
			String destPrefix,
			boolean doCommit )
	{
		fetchHostData31(hosts, originPrefix, destPrefix, doCommit);
	}

	/**
	 * Copies 3.3 host data into 3.2 tables: the 3.1 data, then the archive log settings and
	 * datasets and the history settings and records of the profiles' versions.
	 */
	public void fetchHostData32From33( 
			Set<String> hosts,
			String originPrefix,
			String destPrefix,
			boolean doCommit )
	{
		// The outer transaction wraps fetchHostData31, which gets doCommit false, so the 3.1 data
		// and the 3.3 additions are committed by one commit below.
		Boolean previousAutoCommit = null;
		try
		{
			previousAutoCommit = initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			fetchHostData31(hosts, originPrefix, destPrefix, false);
			// Profile names are looked up again from the origin tables; the copy above does not
			// change them, so this is the same set fetchHostData31 used.
			String profileVersionIds = getProfileVersionsIdQueryForProfiles(getProfileNamesAsSet(hosts, originPrefix), originPrefix);
			doFetch("ARCHIVELOGSETTINGS", " ALS WHERE EXISTS (" + profileVersionIds + " AND PV.ID = ALS.PROFILEVERSION) " );
			// Archive log datasets link to versions through ARCHIVELOGPROFILEVERSION rather than a
			// PROFILEVERSION column like the other three tables.
			doFetch("ARCHIVELOGDATASET", " ALD WHERE EXISTS (" + profileVersionIds + " AND PV.ID = ALD.ARCHIVELOGPROFILEVERSION) " );
			doFetch("PROFILEHISTORY", " PH WHERE EXISTS (" + profileVersionIds + " AND PV.ID = PH.PROFILEVERSION) " );
			doFetch("OPERATIONHISTORY", " OH WHERE EXISTS (" + profileVersionIds + " AND PV.ID = OH.PROFILEVERSION) " );
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch (Throwable t)
		{
			doRollbackAndThrowException(t,
					MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Copies the summary notifications that list any of the profiles, with those profiles'
	 * entries. Rows the destination already holds are skipped, as other hosts' profiles may share
	 * a summary notification.
	 */
	public void fetchSummaryNotificationForProfiles31( 
			final Set<String> profiles,
			final String originPrefix,
			final String destPrefix,
			final boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			previousAutoCommit = initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			String profileIds = getProfileIdsQueryForProfiles(profiles, originPrefix);
			// Summary-profile entries whose PROFILENAME is one of the selected profiles; their
			// PROFILES column points to the summary notification they belong to.
			String summaryProfiles = " SELECT ID FROM " + originPrefix + "SUMMARYPROFILES SP WHERE EXISTS (" + profileIds + " AND PF.NAME = SP.PROFILENAME)";
			// Notifications are copied before the entries whose PROFILES column refers to them.
			doFetch("SUMMARYNOTIFICATION", " SN WHERE EXISTS (" + summaryProfiles + " AND SP.PROFILES = SN.ID)"
					+ " AND NOT EXISTS ( SELECT ID FROM " + destPrefix + "SUMMARYNOTIFICATION D WHERE D.ID = SN.ID) " );
			doFetch("SUMMARYPROFILES", " S WHERE EXISTS (" + profileIds + " AND PF.NAME = S.PROFILENAME)"
					+ " AND NOT EXISTS ( SELECT ID FROM " + destPrefix + "SUMMARYPROFILES D WHERE D.ID = S.ID) " );
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch (Throwable t)
		{
			doRollbackAndThrowException(t,
					MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * The notification settings (mail server) are shared by all profiles. They are copied when
	 * there are profiles to move and the destination has no settings yet.
	 */
	public void fetchNotificationSettingsForProfiles31( 
			final Set<String> profiles,
			final String originPrefix,
			final String destPrefix,
			final boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			previousAutoCommit = initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			// With an empty profile set nothing is copied, even when the destination has no
			// settings row; otherwise the whole table goes across, as the where clause is empty.
			if ( !Utils.isEmpty(profiles) && !checkIfRowExists("NOTIFICATIONSETTINGS", destPrefix) )
				doFetch("NOTIFICATIONSETTINGS", "");
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch (Throwable t)
		{
			doRollbackAndThrowException(t,
					MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Deletes the PROFILENOTIFICATION rows of all the profiles' versions from the origin tables;
	 * deleteHostData31 calls it before the versions themselves are removed.
	 */
	public void deleteNotificationForProfiles31( 
			final Set<String> profiles,
			final String originPrefix, 
			final boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			previousAutoCommit = initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			String profileIds = getProfileVersionsIdQueryForProfiles(profiles, originPrefix);
			doDelete("PROFILENOTIFICATION", " PN WHERE EXISTS (" + profileIds + " AND PV.ID = PN.PROFILEVERSION) " );
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t)
		{
			doRollbackAndThrowException(t,
					MsgKey.REPOSITORY_SCHEMA_ERROR_DELETING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Copies the hosts' profile data in the 2.2 layout, which has no datasets, retention policies
	 * or schedules but many storage tables per operation cycle.
	 */
	public void fetchHostData22( 
			Set<String> hosts,
			String originPrefix,
			String destPrefix,
			boolean doCommit )
	{
		logger.debug(MsgKey.REPOSITORY_SCHEMA_FETCH_HOST_DATA22);
		Set<String> profiles = getProfileNamesAsSet(hosts, originPrefix);
		fetchProfileData22(profiles, originPrefix, destPrefix, doCommit);
	}

	/**
	 * Deletes the 2.2 data set of the hosts' profiles from the origin tables.
	 */
	public void deleteHostData22( Set<String> hosts, String originPrefix, boolean doCommit )
	{
		logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETE_HOST_DATA22);
		Set<String> profiles = getProfileNamesAsSet(hosts, originPrefix);
		deleteProfileData22(profiles, originPrefix, doCommit);
	}

	public void fetchOperationCyclesDataForProfiles22( 
			final Set<String> profiles, 
			final String originPrefix, 
			final String destPrefix, 
			final boolean doCommit )
	{
		fetchOperationCyclesData22(getOperationCyclesIdQueryForProfiles(profiles, originPrefix), originPrefix, destPrefix, doCommit);
	}

	/**
	 * Copies, in the 2.2 layout, only those cycles of the profiles that also exist by ID under
	 * originPrefix2.
	 */
	public void fetchCommonOperationCyclesDataForProfiles22( 
			final Set<String> profiles,
			final String originPrefix1, 
			final String originPrefix2, 
			final String destPrefix, 
			final boolean doCommit )
	{
		fetchOperationCyclesData22(getCommonOperationCyclesIdQueryForProfiles(profiles, originPrefix1, originPrefix2), originPrefix1, destPrefix, doCommit);
	}

	public void deleteOperationCyclesDataForProfiles22( 
			Set<String> profiles, 
			String originPrefix, 
			boolean doCommit )
	{
		logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETE_OPERATION_CYCLES22);
		deleteOperationCyclesData22(getOperationCyclesIdQueryForProfiles(profiles, originPrefix), originPrefix, doCommit);
	}

	/**
	 * Copies profiles and versions, credentials, then the cycles of those versions, in one
	 * transaction.
	 */
	public void fetchProfileData22( 
			Set<String> profiles, 
			String originPrefix, 
			String destPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_FETCH_PROFILE_DATA22);
			previousAutoCommit= initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			String profileIdsQuery = getProfileIdsQueryForProfiles(profiles, originPrefix);
			String profileVersionIdsQuery = getProfileVersionIdQueryForProfileIds(profileIdsQuery, originPrefix);
			fetchProfileOnlyData22(profiles, originPrefix, destPrefix, false);
			fetchCredentials(profiles, originPrefix, destPrefix, false);
			// The version query with alias PV is passed where the method name says profile IDs; it
			// is what OC.INPUTPROFILEVERSION is matched against.
			fetchOperationCyclesData22(getOperationCyclesIdQueryForProfileIds(profileVersionIdsQuery, originPrefix), originPrefix, destPrefix, false);
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Deletes cycles first, then credentials, then versions and profiles, since the first two are
	 * found through PROFILEVERSION.
	 */
	public void deleteProfileData22( 
			Set<String> profiles, 
			final String originPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETE_PROFILE_DATA22);
			previousAutoCommit= initAndGetPreviousAutoCommit(originPrefix, destPrefix);
			deleteOperationCyclesData22(getOperationCyclesIdQueryForProfiles(profiles, originPrefix), originPrefix, false);
			deleteCredentials(profiles, originPrefix, false);
			deleteProfileOnlyData22(profiles, originPrefix, doCommit);
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_DELETING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Copies only PROFILE and PROFILEVERSION rows; the 2.2 path has no DATASET or RETENTIONPOLICY
	 * step.
	 */
	public void fetchProfileOnlyData22( 
			Set<String> profiles, 
			String originPrefix, 
			String destPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_FETCH_PROFILE_DATA22);
			previousAutoCommit= initAndGetPreviousAutoCommit(originPrefix, destPrefix);
			String profileNames = getCommaSeparatedStrings(profiles);
			String profileIdsQuery = getProfileIdsQueryForProfiles(profiles, originPrefix);
			getProfileVersionIdQueryForProfileIds(profileIdsQuery, originPrefix);
			doFetch("PROFILE", " P WHERE NAME IN ( " + profileNames + ")" );
			doFetch("PROFILEVERSION", " PV WHERE EXISTS( " + profileIdsQuery + " AND PV.FORPROFILE = PF.ID" +  " )" );
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Copies every CREDENTIAL row tied to the profiles, either through one of their versions or
	 * through a container of their cycles (see credentialsForProfiles).
	 */
	public void fetchCredentials( 
			Set<String> profiles, 
			String originPrefix, 
			String destPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.internal("Fetching credentials");
			previousAutoCommit= initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			// Building this where clause runs the running-operations check, so the fetch can fail
			// with RepositoryException before touching the table.
			doFetch("CREDENTIAL", credentialsForProfiles(profiles, originPrefix) );
			if ( doCommit )
				doConstraintsCheckedCommit();
		} catch (Throwable t)
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Copies credentials of the profiles' versions and of the containers whose cycles also exist,
	 * by ID, under copyPrefix.
	 */
	public void fetchCredentialsForCommonOperationCycles( 
			Set<String> profiles, 
			String originPrefix, 
			String destPrefix, 
			String copyPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.internal("Fetching credentials for common operation cycles");
			previousAutoCommit= initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			doFetch("CREDENTIAL", credentialsForCommonOperationCyclesForProfiles(profiles, originPrefix, copyPrefix) );
			if ( doCommit )
				doConstraintsCheckedCommit();
		} catch (Throwable t)
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Deletes from the origin tables the credentials that fetchCredentials would copy.
	 */
	public void deleteCredentials( 
			Set<String> profiles, 
			String originPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.internal("Deleting credentials");
			previousAutoCommit= initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			doDelete("CREDENTIAL", credentialsForProfiles(profiles, originPrefix) );
			if ( doCommit )
				doConstraintsCheckedCommit();
		} catch (Throwable t)
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Deletes the credentials that fetchCredentialsForCommonOperationCycles would copy.
	 */
	public void deleteCredentialsForCommonOperationCycles( 
			Set<String> profiles, 
			String originPrefix, 
			String copyPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.internal("Deleting credentials for common operation cycles");
			previousAutoCommit= initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			doDelete("CREDENTIAL", credentialsForCommonOperationCyclesForProfiles(profiles, originPrefix, copyPrefix) );
			if ( doCommit )
				doConstraintsCheckedCommit();
		} catch (Throwable t)
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Deletes versions before profiles, since the versions are found through the PROFILE rows of
	 * the names.
	 */
	public void deleteProfileOnlyData22( 
			Set<String> profiles, 
			String originPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETE_PROFILE_DATA22);
			previousAutoCommit= initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			String profileNames = getCommaSeparatedStrings(profiles);
			final String profileIdsQuery = getProfileIdsQueryForProfiles(profiles, originPrefix);
			getProfileVersionIdQueryForProfileIds(profileIdsQuery, originPrefix);
			doDelete("PROFILEVERSION", " PV WHERE EXISTS( " + profileIdsQuery + " AND PV.FORPROFILE = PF.ID" +  " )" );
			doDelete("PROFILE", " P WHERE NAME IN ( " + profileNames + ")" );
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_DELETING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Explicit-ID form of the 2.2 cycle fetch; like the 3.0 form it builds an OC query from a
	 * quoted ID list and runs no running-operations check.
	 */
	public void fetchOperationCyclesData22( 
			final Set<String> operationCyclesIds, 
			final String originPrefix, 
			final String destPrefix, 
			final boolean doCommit )
	{
		String operationCyclesQuery = 
			"SELECT ID FROM " + originPrefix + 
			"OPERATIONCYCLE"  + " OC WHERE ID IN (" + 
			getCommaSeparatedStrings(operationCyclesIds) + " )"; 
		fetchOperationCyclesData22(operationCyclesQuery, originPrefix, destPrefix, doCommit);
	}

	/**
	 * Explicit-ID form of the 2.2 cycle delete.
	 */
	public void deleteOperationCyclesData22( 
			final Set<String> operationCyclesIds, 
			final String originPrefix, 
			final boolean doCommit  )
	{
		String operationCyclesQuery = 
				"SELECT ID FROM " + originPrefix + 
				"OPERATIONCYCLE"  + " OC WHERE ID IN (" + 
				getCommaSeparatedStrings(operationCyclesIds) + " )"; 
		deleteOperationCyclesData22(operationCyclesQuery, originPrefix, doCommit);
	}

	/**
	 * Copies one cycle query's rows in the 2.2 layout. Besides cycles, logs and the container
	 * tree, it copies each cycle's HOST rows and, through them, storage entities, snapshots,
	 * filers, exports, volumes and files, parents before children.
	 */
	private void fetchOperationCyclesData22( 
			String operationCyclesQuery, 
			String originPrefix, 
			String destPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_FETCH_OPERATION_CYCLES22);
			previousAutoCommit= initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			// Each helper returns a SELECT ID with a fixed alias (H, LSE, LSS, F, V) that the
			// clauses below correlate with, e.g. hostIdsQuery + AND LSE.HOST = H.ID.
			String containersInnerQuery = getContainersIdInnerQueryForOpCycles22(operationCyclesQuery, originPrefix );
			String hostIdsQuery = getHostsIdQueryForOperationCycles( operationCyclesQuery, originPrefix );
			String logicalStorageEntities = getLogicalStorageEntitiesIdQueryForHostsIds(hostIdsQuery, originPrefix);
			String logicalStorageSnapshots = getLogicalSnapShotsIdQueryForOperationCycles(operationCyclesQuery, originPrefix);
			String filersQuery = getFilersIdQueryForOperationCycles(operationCyclesQuery, originPrefix);
			String volumes = getVolumesIdQueryForFilers(filersQuery, originPrefix);
			doFetch("OPERATIONCYCLE", " OOC WHERE EXISTS( " + operationCyclesQuery + " AND OC.ID = OOC.ID )" );
			doFetch("LOGMESSAGE", " L WHERE EXISTS(" + operationCyclesQuery + " AND L.FORCYCLE = OC.ID) ");
			// The 2.2 container list joins two trees: containers under the cycles and containers
			// under the storage entities of the cycles' hosts.
			doFetch("CONTAINER", " C WHERE C.ID IN ("  + containersInnerQuery + ")" );
			doFetch("PARAMETER", " P WHERE P.FORFILE IN("  + containersInnerQuery + ")" );
			doFetch("PERSISTENTFILELAYOUT", " PFL WHERE PFL.FILECONTAINER IN(" + containersInnerQuery + " )" );
			doFetch("EXTERNALTABLE", "ET WHERE ET.DATABASE IN(" + containersInnerQuery + ")" );
			doFetch("HOST", " H WHERE EXISTS (" + operationCyclesQuery + " AND H.FORCYCLE = OC.ID)");
			doFetch("LOGICALSTORAGEENTITY", " LSE WHERE EXISTS (" + hostIdsQuery + " AND LSE.HOST = H.ID)");
			doFetch("SNAPSHOTLSEUSAGE", " SLU WHERE EXISTS(" + logicalStorageEntities + " AND LSE.ID = SLU.LOGICALSTORAGEENTITY)" );
			doFetch("PHYSICALSTORAGEENTITY", " PSE WHERE EXISTS( " + logicalStorageEntities + " AND LSE.ID = PSE.LOGICALSTORAGEENTITY)" );
			doFetch("LOGICALSNAPSHOT", " LSS  WHERE EXISTS ( " + operationCyclesQuery + " AND OC.ID = LSS.FORCYCLE)"  );
			doFetch("SNAPSHOT", " SS WHERE EXISTS (" + logicalStorageSnapshots + " AND SS.LOGICALSNAPSHOT = LSS.ID)");
			doFetch("SNAPCONNECTNAME", "SC WHERE EXISTS (" + operationCyclesQuery + " AND SC.OPERATIONCYCLE = OC.ID)");
			doFetch("OPERAND", "OP WHERE EXISTS(" + operationCyclesQuery + " AND OP.OPERATIONCYCLE = OC.ID)");
			doFetch("FILER", " F WHERE EXISTS ( " + operationCyclesQuery + " AND F.FORCYCLE = OC.ID)");
			doFetch("EXPORT", "EX WHERE EXISTS ( " + filersQuery + " AND EX.FILER = F.ID)");
			doFetch("VOLUME", "V WHERE EXISTS(" + filersQuery + " AND V.FILER = F.ID)");
			doFetch("WAFLFILE", "WF WHERE EXISTS (" + volumes + " AND WF.VOLUME = V.ID)");
			if ( doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Deletes in the reverse direction of the 2.2 fetch. Each clause reaches its rows through
	 * tables that later clauses empty, e.g. WAFLFILE through VOLUME through FILER through
	 * OPERATIONCYCLE, so files go before volumes, volumes before filers, and cycles last.
	 */
	private void deleteOperationCyclesData22( 
			String operationCyclesQuery, 
			String originPrefix, 
			boolean doCommit )
	{
		Boolean previousAutoCommit = null;
		try
		{
			logger.debug(MsgKey.REPOSITORY_SCHEMA_DELETE_OPERATION_CYCLES22);
			previousAutoCommit= initAndGetPreviousAutoCommit( originPrefix, destPrefix );
			String containers = getContainersIdQueryForOpCycles22(
				operationCyclesQuery, originPrefix );
			String containersInnerQuery = getContainersIdQueryForOpCycles22(
				operationCyclesQuery, originPrefix );
			String hostIdsQuery = getHostsIdQueryForOperationCycles(
				operationCyclesQuery, originPrefix );
			String logicalStorageEntities = 
				getLogicalStorageEntitiesIdQueryForHostsIds( hostIdsQuery, originPrefix );
			String logicalStorageSnapshots = 
				getLogicalSnapShotsIdQueryForOperationCycles(operationCyclesQuery, originPrefix);
			String filersQuery = getFilersIdQueryForOperationCycles(operationCyclesQuery, originPrefix);
			String volumes = getVolumesIdQueryForFilers( filersQuery, originPrefix );
			// Credentials are matched through CONTAINER rows, so they are removed before the
			// containers.
			doDelete("CREDENTIAL", credentialsForContainers(containers) );
			doDelete("WAFLFILE", "WF WHERE EXISTS (" + volumes + " AND WF.VOLUME = V.ID)");
			doDelete("VOLUME", "V WHERE EXISTS(" + filersQuery + " AND V.FILER = F.ID)");
			doDelete("EXPORT", "EX WHERE EXISTS ( " + filersQuery + " AND EX.FILER = F.ID)");
			doDelete("FILER", " F WHERE EXISTS ( " + operationCyclesQuery + " AND F.FORCYCLE = OC.ID)");
			doDelete("PARAMETER", " P WHERE P.FORFILE IN (" + containersInnerQuery + " )" );
			doDelete("EXTERNALTABLE", "ET WHERE ET.DATABASE IN (" + containersInnerQuery + " )" );
			doDelete("PERSISTENTFILELAYOUT", " PFL WHERE PFL.FILECONTAINER IN(" + containersInnerQuery + " )" );
			doDelete("CONTAINER", " C WHERE C.ID IN (" + containersInnerQuery + " )" );
			doDelete("OPERAND", "OP WHERE EXISTS(" + operationCyclesQuery + " AND OP.OPERATIONCYCLE = OC.ID)");
			doDelete("SNAPCONNECTNAME", "SC WHERE EXISTS (" + operationCyclesQuery + " AND SC.OPERATIONCYCLE = OC.ID)");
			doDelete("SNAPSHOT", " SS WHERE EXISTS (" + logicalStorageSnapshots + " AND SS.LOGICALSNAPSHOT = LSS.ID)");
			doDelete("LOGICALSNAPSHOT", " LSS  WHERE EXISTS ( " + operationCyclesQuery + " AND OC.ID = LSS.FORCYCLE)"  );
			doDelete("PHYSICALSTORAGEENTITY", " PSE WHERE EXISTS( " + logicalStorageEntities + " AND LSE.ID = PSE.LOGICALSTORAGEENTITY)" );
			doDelete("SNAPSHOTLSEUSAGE", " SLU WHERE EXISTS(" + logicalStorageEntities + " AND LSE.ID = SLU.LOGICALSTORAGEENTITY)" );
			doDelete("LOGMESSAGE", " L WHERE EXISTS(" + operationCyclesQuery + " AND L.FORCYCLE = OC.ID) ");
			// Snapshot usage and physical entities were found through storage entities, and
			// storage entities through HOST rows, so HOST follows them and OPERATIONCYCLE comes
			// last.
			doDelete("LOGICALSTORAGEENTITY", " LSE WHERE EXISTS (" + hostIdsQuery + " AND LSE.HOST = H.ID)");
			doDelete("HOST", " H WHERE EXISTS (" + operationCyclesQuery + " AND H.FORCYCLE = OC.ID)");
			doDelete("OPERATIONCYCLE", " OOC WHERE EXISTS( " + operationCyclesQuery + " AND OC.ID = OOC.ID )" );
			if (doCommit )
				doConstraintsCheckedCommit();
		}
		catch ( Throwable t )
		{
			doRollbackAndThrowException(t,
				MsgKey.REPOSITORY_SCHEMA_ERROR_DELETING_DATA );
		}
		finally
		{
			setPreviousAutoCommit( previousAutoCommit );
		}
	}

	/**
	 * Deletes from the origin-prefixed table named by tableName, taking the prefix from the field
	 * set by the last initAndGetPreviousAutoCommit, not from any argument.
	 */
	private void doDelete(String tableName, String whereClause)
	{
		super.doDelete(tableName, originPrefix, whereClause);
	}

	/**
	 * Copies rows of tableName between the origin- and destination-prefixed tables, both prefixes
	 * read from the fields. Every where clause passed here begins with the alias its own
	 * conditions use, such as P, PV or OOC.
	 */
	private void doFetch(String tableName, String whereClause)
	{
		super.doFetch(tableName, originPrefix, destPrefix, whereClause);
	}

	private void setPreviousAutoCommit(Boolean previousAutoCommit)
	{
		super.setAutoCommit( previousAutoCommit );
	}

	/**
	 * Reads auto-commit before changing anything, stores the prefixes for doFetch and doDelete,
	 * then switches auto-commit off so the following statements share one transaction. A
	 * SQLException from the connection goes to the caller's catch.
	 */
	private Boolean initAndGetPreviousAutoCommit( String originPrefix, String destPrefix ) throws SQLException
	{
		final Boolean previousAutoCommit = connection.getAutoCommit();
		this.originPrefix = originPrefix;
		this.destPrefix = destPrefix;
		connection.setAutoCommit( false );
		return previousAutoCommit;
	}
	
	/**
	 * Builds a SQL literal list: each value has its quotes doubled, the values are joined with ','
	 * and the whole is wrapped in quotes. For {"a", "o'k"} this gives 'a','o''k'.
	 */
	private static String getCommaSeparatedStrings( final Collection<String> collection )
	{
		final List<String> escaped = new ArrayList<String>();
		for ( String value : collection )
			escaped.add( escapeSqlString(value) );
		return "'" + StringUtils.collectionToString(escaped, "','") + "'";
	}

	/**
	 * Doubles each single quote so a value stays inside its SQL string literal; null stays null.
	 */
	private static String escapeSqlString( final String value )
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Chains the profile, version and cycle queries into a HOST query with alias H.
	 */
	private String getHostsIdQueryForProfiles( Set<String> profiles, String originPrefix )
	{
		return getHostsIdQueryForOperationCycles( 
			getOperationCyclesIdQueryForProfiles(profiles, originPrefix), 
			originPrefix );
	}

	/**
	 * Returns a query with alias PF whose WHERE is left open, so callers append AND ... PF.ID
	 * conditions. For {"sales"} and prefix COPY_ it yields roughly SELECT ID FROM COPY_PROFILE PF
	 * WHERE NAME IN ( 'sales').
	 */
	private String getProfileIdsQueryForProfiles( 
			Set<String> profiles, 
			String originPrefix )
	{
		return " SELECT ID FROM " +  
				originPrefix + "PROFILE" + " PF " +  
				" WHERE NAME IN ( "  + 
				getCommaSeparatedStrings(profiles) + ")";
	}
	
	/**
	 * Every version of the named profiles, alias PV, not only the latest one.
	 */
	private String getProfileVersionsIdQueryForProfiles( Set<String> profiles, String originPrefix )
	{
		return getProfileVersionIdQueryForProfileIds( 
				getProfileIdsQueryForProfiles(profiles, originPrefix), originPrefix );
	}
	
	/**
	 * Wraps a PF query: versions whose FORPROFILE is a selected profile's ID. The text ends inside
	 * its outer WHERE, so callers append AND PV... conditions.
	 */
	private String getProfileVersionIdQueryForProfileIds( String profileIdsQuery, String originPrefix )
	{
		return " SELECT ID FROM " + originPrefix + "PROFILEVERSION" + " PV " +
			" WHERE EXISTS ( " + profileIdsQuery + " AND PV.FORPROFILE = PF.ID"  + " )";
	}
	
	private String getScheduleOperationsIdQueryForProfiles( 
			Set<String> profiles, 
			String originPrefix )
	{
		return getScheduleOperationsIdQueryForProfileIdsQuery( 
			getProfileIdsQueryForProfiles(profiles, originPrefix), originPrefix);
	}
	
	/**
	 * Scheduled operations whose PROFILE matches the PF query, alias SOP; the PF query may come
	 * from any prefix.
	 */
	private String getScheduleOperationsIdQueryForProfileIdsQuery( 
			String profileIdsQuery, 
			String originPrefix )
	{
		return " SELECT ID FROM " + 
				originPrefix + "SCHEDULEDOPERATION" + " SOP " +  
				" WHERE EXISTS(" + profileIdsQuery + 
				" AND PF.ID = SOP.PROFILE" + ")";
	}

	/**
	 * Hosts whose FORCYCLE is a selected cycle, alias H.
	 */
	private String getHostsIdQueryForOperationCycles( String operationCyclesQuery, String originPrefix )
	{
		return " SELECT ID FROM " + originPrefix + "HOST" + " H " +  
				" WHERE EXISTS (" + operationCyclesQuery + " AND H.FORCYCLE = OC.ID" + ")";
	}
	
	/**
	 * Cycles of any version of the named profiles, alias OC; see
	 * getOperationCyclesIdQueryForProfileIds for the check it may run.
	 */
	private String getOperationCyclesIdQueryForProfiles( 
			final Set<String> profiles, 
			final String originPrefix )
	{
		return getOperationCyclesIdQueryForProfileIds( 
			getProfileVersionsIdQueryForProfiles(profiles, originPrefix), originPrefix );
	}
	
	/**
	 * Starts from the profiles' cycles under originPrefix and keeps those whose ID also appears in
	 * the OPERATIONCYCLE table under copyPrefix.
	 */
	private String getCommonOperationCyclesIdQueryForProfiles( 
			Set<String> profiles, 
			String originPrefix, 
			String copyPrefix )
	{
		String opCycles = getOperationCyclesIdQueryForProfileIds( 
			getProfileVersionsIdQueryForProfiles(profiles, originPrefix), originPrefix);
		// The cycle query ends after its EXISTS clause, so this AND filters the outer OC rows.
		opCycles += 
			" AND EXISTS (SELECT ID FROM " +  copyPrefix + "OPERATIONCYCLE" + 
			" WHERE ID = OC.ID)"; 
		return opCycles;
	}

	/**
	 * Returns the cycles whose INPUTPROFILEVERSION matches the version query (alias PV), as a
	 * query with alias OC. Building the text has a side effect: unless forced mode is on or the
	 * prefix starts with COPY_ or TEMP_, it first looks for running or incomplete cycles and
	 * throws if any exist.
	 */
	private String getOperationCyclesIdQueryForProfileIds( 
			String profileVersionIds, 
			String originPrefix )
	{
		if ( !this.isForced() && !originPrefix.startsWith("COPY_") && !originPrefix.startsWith("TEMP_") )
			checkIfOperationsAreRunning( profileVersionIds, originPrefix);
		return " SELECT ID FROM " +  
				originPrefix + "OPERATIONCYCLE" + " OC " + 
				" WHERE EXISTS ( " + profileVersionIds + " AND PV.ID = OC.INPUTPROFILEVERSION" + " )"; 
	}

	/**
	 * Lists HOSTRUNUPON for the versions' cycles whose STATUS is RUNNING or INCOMPLETE and throws
	 * RepositoryException naming those hosts, comma-separated; it returns quietly when there are
	 * none. After setRunningToFailed, which turns both statuses into FAILED, this check finds
	 * nothing.
	 */
	private void checkIfOperationsAreRunning( String profileVersionIds, String originPrefix ) 
	{
		String runningOps = "SELECT HOSTRUNUPON FROM " +
				originPrefix + "OPERATIONCYCLE" + " OC " +
				" WHERE EXISTS ( " + profileVersionIds + " AND PV.ID = OC.INPUTPROFILEVERSION" + " )" +
				" AND (OC.STATUS = 'RUNNING' OR OC.STATUS = 'INCOMPLETE')";
		
		// One value is returned per matching cycle, so a host with two running cycles appears
		// twice in the message.
		List<String> runningOperations = jdbcTemplate.query( runningOps, new TableRowMapper());
		
		if ( null != runningOperations && !runningOperations.isEmpty() )
			throw new RepositoryException(logger.error(
				MsgKey.REPOSITORY_SCHEMA_CONTAINS_INCOMPLETE_OPERATIONS_FOR_HOSTS, 
				StringUtils.collectionToString(runningOperations, ",")));
	}
	
	/**
	 * Appends up to three filters to the profiles' cycle query, each from the version maps for
	 * destinationVersion and skipped when no non-empty set is found. With a destination at V3_0,
	 * only the eight COMMON_CYCLES_30 classes are kept, so CloneSplitOperationCycle rows drop out,
	 * as do manage type DETACH_CLONE and profile type DESTROY.
	 */
	private String getFilteredOperationCyclesIdQueryForProfiles( 
			Set<String> profiles, 
			String originPrefix )
	{
		final StringBuilder sql = new StringBuilder( 
				getOperationCyclesIdQueryForProfiles(profiles,originPrefix));

		// getDestinationVersion must not return null, since a TreeMap with natural ordering throws
		// NullPointerException on a null key.
		final Set<String> opCycleClasses = OPERATIONCYCLESMAP.get(getDestinationVersion());
		final Set<String> profileOperationType = PROFILEOPERATIONTYPEMAP.get(getDestinationVersion());
		final Set<String> manageOperationType = MANAGEOPERATIONTYPEMAP.get(getDestinationVersion());
		
		if ( null != opCycleClasses && !opCycleClasses.isEmpty() )
			sql.append(" AND OC.CLASS IN (" + 
				 getCommaSeparatedStrings(opCycleClasses) + " )");
		
		// Cycles with no profile operation type stay in; the OR ... IS NULL is needed because IN
		// is not true for a NULL column.
		if ( null != profileOperationType && !profileOperationType.isEmpty() )
			sql.append(" AND (OC.PROFILEOPERATIONTYPE IN (" + 
					 getCommaSeparatedStrings(profileOperationType) + " ) OR OC.PROFILEOPERATIONTYPE IS NULL" + " )");
		
		if ( null != manageOperationType && !manageOperationType.isEmpty() )
			sql.append(" AND (OC.MANAGEOPERATIONTYPE IN (" + 
					 getCommaSeparatedStrings(manageOperationType) + " ) OR OC.MANAGEOPERATIONTYPE IS NULL" + " )");
		
		logger.internal(sql.toString());
		
		return sql.toString();
	}
	
	private String getContainersIdQueryForProfiles( Set<String> profiles, String originPrefix )
	{
		return getContainersIdQueryForOpCycles(
				getOperationCyclesIdQueryForProfiles(profiles, originPrefix), originPrefix );
	}
	
	/**
	 * Wraps the hierarchical container query in a plain SELECT with alias CNT. An AND appended
	 * after CONNECT BY would extend the connect condition rather than filter rows, so callers that
	 * add CNT.ID conditions need this outer form.
	 */
	private String getContainersIdQueryForOpCycles(	String operationCycleQuery, String originPrefix )
	{
		final String sql = 
			" SELECT ID FROM " + originPrefix + "CONTAINER" + " CNT" + " WHERE ID IN (" + 
				getContainersIdInnerQueryForOpCycles( operationCycleQuery, originPrefix ) + " ) ";
		return sql;
	}

	/**
	 * Hierarchical query: START WITH picks containers whose FORCYCLE is a selected cycle, and
	 * CONNECT BY PRIOR ID = PARENT adds their children, grandchildren and so on. A root 5 with
	 * child 8, whose own child is 12, yields 5, 8 and 12.
	 */
	private String getContainersIdInnerQueryForOpCycles( String operationCycleQuery, String originPrefix )
	{
		String sql = 
			" SELECT ID FROM " + originPrefix + "CONTAINER" +  " CNT_IN " + " START WITH  EXISTS (" + 
				operationCycleQuery +  " AND OC.ID = CNT_IN.FORCYCLE)" +
				" CONNECT BY PRIOR CNT_IN.ID = CNT_IN.PARENT ";
		return sql;
	}

	/**
	 * Credential where clause for a CNT containers query: a credential matches when either of its
	 * two clone-database columns names one of those containers.
	 */
	private String credentialsForContainers( String containers )
	{
		final String sql = 
				" CD " + " WHERE EXISTS (" + containers +
				" AND (CNT.ID = CD.DATABASECLONEDDATABASE OR CNT.ID = CD.HOSTCLONEDDATABASE) " + 
				" ) ";
		return sql;
	}
	
	/**
	 * Credential where clause for a version query (alias PV), matching any of the three version
	 * columns.
	 */
	private String credentialsForProfileVersions( String profileVersionIdQuery )
	{
		final String sql = 
				" CD WHERE EXISTS (" + profileVersionIdQuery + 
				" AND (PV.ID =  CD.HOSTPROFILEVERSION " + 
				" OR PV.ID = CD.TARGETDBPROFILEVERSION " + 
				" OR PV.ID =  CD.RMANDBPROFILEVERSION )" + ")";
		return sql;
	}
	
	/**
	 * Returns the credential where clause matching the versions and containers of the given profiles.
	 */
	private String credentialsForProfiles( Set<String> profiles, String originPrefix )
	{
		// The second EXISTS reaches containers through the profiles' cycles, so this string is
		// only built once the running-operations check in getOperationCyclesIdQueryForProfileIds
		// has passed.
		final String sql = 
				" CD WHERE EXISTS (" + 
				getProfileVersionsIdQueryForProfiles(profiles, originPrefix) + 
				" AND (PV.ID =  CD.HOSTPROFILEVERSION " + 
				" OR PV.ID = CD.TARGETDBPROFILEVERSION " + 
				" OR PV.ID =  CD.RMANDBPROFILEVERSION )" + ")" +
				" OR EXISTS (" + getContainersIdQueryForProfiles(profiles, originPrefix) +
				" AND (CNT.ID = CD.DATABASECLONEDDATABASE OR CNT.ID = CD.HOSTCLONEDDATABASE) " + 
				" ) ";
		return sql;
	}

	/**
	 * Like credentialsForProfiles, but the container part only covers cycles that also exist under
	 * copyPrefix; the version part is not narrowed by copyPrefix.
	 */
	private String credentialsForCommonOperationCyclesForProfiles( 
			Set<String> profiles, String originPrefix, String copyPrefix )
	{
		final String sql = 
				" CD WHERE EXISTS (" + 
				getProfileVersionsIdQueryForProfiles(profiles, originPrefix) + 
				" AND (PV.ID =  CD.HOSTPROFILEVERSION " + 
				" OR PV.ID = CD.TARGETDBPROFILEVERSION " + 
				" OR PV.ID =  CD.RMANDBPROFILEVERSION )" + ")" +
				" OR EXISTS (" + getContainersIdQueryForOpCycles( 
					getCommonOperationCyclesIdQueryForProfiles(profiles, originPrefix, copyPrefix), originPrefix) + 
				" AND (CNT.ID = CD.DATABASECLONEDDATABASE OR CNT.ID = CD.HOSTCLONEDDATABASE) " + 
				" ) ";
		return sql;
	}
	
	/**
	 * Container query, alias CNT, over both 2.2 container trees of the profiles' cycles.
	 */
	public String getContainersIdQueryForProfiles22( Set<String> profiles, String originPrefix )
	{
		return getContainersIdQueryForOpCycles22( 
				getOperationCyclesIdQueryForProfiles(profiles, originPrefix), originPrefix );
	}
	
	public String getContainersIdQueryForOpCycles22( String operationCycleQuery, String originPrefix )
	{
		final String sql = 
			" SELECT ID FROM " + originPrefix + "CONTAINER" + " CNT" + " WHERE ID IN (" + 
				getContainersIdInnerQueryForOpCycles22( operationCycleQuery, originPrefix ) + ") ";
		return sql;
	}

	/**
	 * Unites two trees: containers rooted at a selected cycle and containers rooted at a storage
	 * entity of a host of a selected cycle. UNION also drops IDs found in both.
	 */
	private String getContainersIdInnerQueryForOpCycles22( String operationCycleQuery, String originPrefix )
	{
		final String lsesql = getLogicalStorageEntitiesIdQueryForHostsIds(
			getHostsIdQueryForOperationCycles(operationCycleQuery, originPrefix), originPrefix );
		final String sql = 
			" SELECT ID FROM " + originPrefix + "CONTAINER" + " CNT_IN " +
				" START WITH  EXISTS (" + operationCycleQuery  + " AND OC.ID = CNT_IN.FORCYCLE)" +
				" CONNECT BY PRIOR CNT_IN.ID = CNT_IN.PARENT" +
			" UNION " +
			" SELECT ID FROM " + originPrefix + "CONTAINER" + " CNT_IN " +
				" START WITH  EXISTS (" + lsesql + " AND LSE.ID = CNT_IN.LOGICALSTORAGEENTITY)" +
				" CONNECT BY PRIOR CNT_IN.ID = CNT_IN.PARENT"; 
		return sql;
	}
	
	private String getLogicalStorageEntitiesIdQueryForProfiles( Set<String> profiles, String originPrefix )
	{
		return getLogicalStorageEntitiesIdQueryForHostsIds( 
				getHostsIdQueryForProfiles(profiles, originPrefix), originPrefix );
	}

	/**
	 * Storage entities of the hosts in the H query, alias LSE.
	 */
	private String getLogicalStorageEntitiesIdQueryForHostsIds( String hostIdsQuery, String originPrefix )
	{
		return " SELECT ID FROM " + originPrefix + "LOGICALSTORAGEENTITY" + " LSE " +  
				" WHERE EXISTS (" + hostIdsQuery + " AND LSE.HOST = H.ID" + ")";
	}
	
	private String getLogicalSnapShotsIdQueryForProfiles( Set<String> profiles, String originPrefix )
	{
		return getLogicalSnapShotsIdQueryForOperationCycles( 
				getOperationCyclesIdQueryForProfiles(profiles, originPrefix), originPrefix );
	}

	/**
	 * Logical snapshots of the cycles, alias LSS.
	 */
	private String getLogicalSnapShotsIdQueryForOperationCycles( String operationCycles, String originPrefix )
	{
		return " SELECT ID FROM " + originPrefix + "LOGICALSNAPSHOT" + " LSS " +  
				" WHERE EXISTS (" + operationCycles + " AND LSS.FORCYCLE = OC.ID" + ")";
	}
	
	private String getFilersIdQueryForProfiles( Set<String> profiles, String originPrefix )
	{
		return getFilersIdQueryForOperationCycles( 
				getOperationCyclesIdQueryForProfiles(profiles, originPrefix), originPrefix);
	}

	/**
	 * Filers of the cycles, alias F.
	 */
	private String getFilersIdQueryForOperationCycles( String operationCyclesQuery, String originPrefix )
	{
		return " SELECT ID FROM " + originPrefix + "FILER" + " F " +  
				" WHERE EXISTS (" + operationCyclesQuery + " AND F.FORCYCLE = OC.ID" + ")";
	}

	private String getVolumesIdQueryForProfiles( Set<String> profiles, String originPrefix )
	{
		return getVolumesIdQueryForFilers( 
				getFilersIdQueryForProfiles(profiles, originPrefix), originPrefix );
	}

	/**
	 * Volumes of the filers, alias V.
	 */
	private String getVolumesIdQueryForFilers( String filersQuery, String originPrefix )
	{
		return " SELECT ID FROM " + originPrefix + "VOLUME"  + " V " +  
				" WHERE EXISTS (" + filersQuery + " AND V.FILER = F.ID" + ")";
	}

	/**
	 * For each host, takes the credential host names that
	 * getCredentialHostNamesMappedFromRepository maps to it and gathers them all; a host with none
	 * makes it throw RepositoryException naming that host.
	 */
	private Set<String> getCredentialHostNames(Set<String> hostsNames, String originPrefix)
	{
		Map<String, Set<String>> credentialHostNames = getCredentialHostNamesMappedFromRepository(originPrefix, hostsNames);
		Set<String> allCredentials = new TreeSet<String>();
		for(String host : hostsNames)
		{
			Set<String> credentials = credentialHostNames.get(host);
			logger.internal("Credential hostnames for host " + host + "  are " + credentials);
			if ( Utils.isEmpty(credentials) )
				throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_CANNOT_FIND_CREDENTIAL_HOSTNAME, host));
			allCredentials.addAll(credentials);
		}
		
		return allCredentials;
	}
	
	/**
	 * Returns a set holding only hostName, so getProfileNamesMap matches credentials whose
	 * HOSTNAME equals the host name itself.
	 */
	private Set<String> getCredentialHostNames(String hostName, String originPrefix)
	{
		Set<String> hostNames = new TreeSet<String>();
		hostNames.add(hostName);
		return hostNames;
	}
	
	/**
	 * Pairs the given hosts with the distinct HOSTRUNUPON names of the origin cycles through
	 * RawRepository.mapHostNames.
	 */
	private Map<String, Set<String>> getHostNamesFromRepository( Collection<String> hosts, String originPrefix )
	{
		return RawRepository.mapHostNames( hosts, getHostRunUpon(originPrefix) );
	}

	/**
	 * Distinct run-on host names of the cycles under the prefix. GROUP BY removes duplicates, and
	 * IS NOT NULL keeps nulls out of the TreeSet, which rejects them under natural ordering.
	 */
	public Set<String> getHostRunUpon( String originPrefix )
	{
		String sql = " SELECT HOSTRUNUPON FROM " + originPrefix  + "OPERATIONCYCLE" +
				" WHERE HOSTRUNUPON IS NOT NULL" + " GROUP BY HOSTRUNUPON ";
		logger.internal(sql);
		Set<String> hostrunpon = new TreeSet<String>( 
				jdbcTemplate.query(sql, new TableRowMapper()));
		return hostrunpon;
	}

	/**
	 * Distinct non-null credential host names under the prefix, sorted.
	 */
	public Set<String> getAllCredentialHostNames(String originPrefix) throws SQLException
	{
		final String sql = "SELECT HOSTNAME FROM " + originPrefix  + "CREDENTIAL" +
				" WHERE HOSTNAME IS NOT NULL" + " GROUP BY HOSTNAME";
		final List<String> dbHosts = 
				jdbcTemplate.query(sql, new TableRowMapper());
		return new TreeSet<String>(dbHosts);
	}

	/**
	 * Uses every run-on host of the origin cycles as the host list.
	 */
	public Map<String, Set<String>> getCredentialHostNamesMappedFromRepository( 
			final String originPrefix )
	{
		return getCredentialHostNamesMappedFromRepository(originPrefix, getHostRunUpon(originPrefix));
	}

	/**
	 * Matches the host list against all credential host names through RawRepository.mapHostNames.
	 * Any exception, including the SQLException declared by getAllCredentialHostNames, comes out
	 * wrapped in RepositoryException.
	 */
	public Map<String, Set<String>> getCredentialHostNamesMappedFromRepository( 
			final String originPrefix, final Set<String> hosts )
	{
		try 
		{
			logger.internal("Getting credential maps...");
			return RawRepository.mapHostNames(
				hosts, getAllCredentialHostNames( originPrefix ));
		}
		catch (Exception e)
		{
			throw new RepositoryException(e);
		}
	}

	/**
	 * Flattens the per-host map into one sorted set, so a profile found under two hosts appears
	 * once.
	 */
	public Set<String> getProfileNamesAsSet(Set<String> hosts, String originPrefix)
	{
		Map<String, Set<String>> profileMap = getProfileNamesMap(hosts, originPrefix);
		Set<String> profiles = new TreeSet<String>();
		Set<String> hostsNames = profileMap.keySet();
		for(String host : hostsNames)
		{
			profiles.addAll(profileMap.get(host));
		}
		return profiles;
	}
	
	/**
	 * Builds one entry per host, including hosts with no profiles, which get an empty set. A
	 * profile belongs to a host when its latest version, the one with the highest
	 * FORPROFILE_ORDER, has a credential whose TARGETDBPROFILEVERSION is that version and whose
	 * HOSTNAME is among the host's names.
	 */
	public Map<String, Set<String>> getProfileNamesMap(
			Set<String> hostNames, String originPrefix )
	{
		Map<String, Set<String>> profileMap = new TreeMap<String, Set<String>>();
		logger.internal("Getting profiles map for hosts " + hostNames);
		
		for (String host : hostNames)
		{
			Set<String> credentials = getCredentialHostNames(host, originPrefix);
			// Inside the MAX subquery the alias OPV names that subquery's own table, so FORPROFILE
			// = OPF.ID picks the highest order among all versions of the outer profile.
			String sql = 
					" SELECT NAME FROM " + originPrefix + "PROFILE" + " OPF " + 
					" WHERE EXISTS ( SELECT ID FROM " + originPrefix + "PROFILEVERSION" + " OPV " +
					" WHERE EXISTS ( SELECT ID FROM " + originPrefix + "CREDENTIAL" + " OCD " + 
					" WHERE HOSTNAME IN (" + getCommaSeparatedStrings(credentials) + ") " +
					" AND OPV.ID = OCD.TARGETDBPROFILEVERSION" + " )" +
					" AND OPV.FORPROFILE = OPF.ID" +
					" AND OPV.FORPROFILE_ORDER = " +
					"(SELECT MAX(FORPROFILE_ORDER) FROM " +
					originPrefix + "PROFILEVERSION" + " OPV WHERE FORPROFILE = OPF.ID)" +
					")";
			logger.internal(sql);
			List<String> profileNames = jdbcTemplate.query(sql, new TableRowMapper());
			logger.internal("Profiles for host " + host + " are " + profileNames);
			profileMap.put(host, new TreeSet<String>(profileNames) );
		}
		return profileMap;
	}

	/**
	 * All profile names under the prefix, sorted.
	 */
	public Set<String> getProfiles( String prefix )
	{
		Set<String> profiles = new TreeSet<String>();
		final String sql = " SELECT NAME FROM " + prefix + "PROFILE" ;
		logger.internal(sql);
		List<String> profileNames = jdbcTemplate.query(sql, new TableRowMapper());
		profiles = new TreeSet<String>(profileNames); 
		return profiles;
	}
	
	/**
	 * Gets the names of the profiles in the origin repository that are not in the given set.
	 */
	public Set<String> getProfilesDeletedInOrigin( final Set<String> oldProfiles, final String originPrefix )
	{
		// Names are compared as a literal NOT IN list: old {A, B} with origin profiles A, B and C
		// gives {C}.
		final String sql = " SELECT NAME FROM " + originPrefix + "PROFILE" + " OPF " +
			" WHERE NAME NOT IN ( " + getCommaSeparatedStrings(oldProfiles) + ") " ;
		logger.internal(sql);
		final List<String> profileNames = jdbcTemplate.query(sql, new TableRowMapper());
		return new TreeSet<String>(profileNames);
	}

	/**
	 * Returns backup cycle IDs for the named profiles, taken from the destination tables, that
	 * also exist in the origin and there have a successful active MOUNT on the same run-on host,
	 * while the destination has no such mount. The starting query uses destPrefix, so the
	 * running-operations check, when not skipped, looks at destination cycles.
	 */
	public List<String> getBackupsMountedInOrigin( 
		final Set<String> profileNames, final String originPrefix, final String destPrefix )
	{
		String sql =
				getOperationCyclesIdQueryForProfiles(profileNames, destPrefix) +
				" AND OC.CLASS = 'BackupOperationCycle' " + 
				" AND EXISTS ( SELECT ID FROM " + originPrefix + "OPERATIONCYCLE" + 
					" WHERE ID = OC.ID )"  + 
				" AND EXISTS (" + 
					" SELECT ID FROM " +  originPrefix + "OPERATIONCYCLE" + " OOC" +
					" WHERE OOC.CLASS = 'ManageOperationCycle'" +
					" AND OOC.MANAGEOPERATIONTYPE = 'MOUNT'" + 
					" AND OOC.BACKUPMOUNTED = OC.ID" +
					" AND OOC.HOSTRUNUPON = OC.HOSTRUNUPON" +
					" AND OOC.ISMOUNTACTIVE = 1" +
					" AND OOC.STATUS = 'SUCCESS'" +
				" )" +
				" AND NOT EXISTS (" + 
					" SELECT ID FROM " +  destPrefix + "OPERATIONCYCLE" + " DOC" +
					" WHERE DOC.CLASS = 'ManageOperationCycle'" +
					" AND DOC.MANAGEOPERATIONTYPE = 'MOUNT'" + 
					" AND DOC.BACKUPMOUNTED = OC.ID" +
					" AND DOC.ISMOUNTACTIVE = 1" +
					" AND DOC.STATUS = 'SUCCESS'" +
					" AND DOC.HOSTRUNUPON = OC.HOSTRUNUPON" +
				" )" ;
		logger.internal(sql);
		
		final List<String> mountedBackups = 
			jdbcTemplate.query(sql, new TableRowMapper());
		return mountedBackups;
	}

	public List<String> getBackupsUnMountedInOrigin( 
			final Set<String> profileNames, final String originPrefix, final String destPrefix )
	{
		// Backups unmounted in Origin means that they are mounted in destination repository
		// and they are not mounted in origin repository
		
		String sql =
				getOperationCyclesIdQueryForProfiles(profileNames, destPrefix) +
				" AND EXISTS ( SELECT ID FROM " + originPrefix + "OPERATIONCYCLE" + 
					" WHERE ID = OC.ID )"  + 
				" AND OC.CLASS = 'BackupOperationCycle' " + 
				" AND EXISTS (" + 
					" SELECT ID FROM " +  destPrefix + "OPERATIONCYCLE" + " DOC" +
					" WHERE DOC.CLASS = 'ManageOperationCycle'" +
					" AND DOC.MANAGEOPERATIONTYPE = 'MOUNT'" + 
					" AND DOC.BACKUPMOUNTED = OC.ID" +
					" AND DOC.HOSTRUNUPON = OC.HOSTRUNUPON" +
					" AND DOC.ISMOUNTACTIVE = 1" +
					" AND DOC.STATUS = 'SUCCESS'" +
				" AND NOT EXISTS (" + 
					" SELECT ID FROM " +  originPrefix + "OPERATIONCYCLE" + " OOC" +
					" WHERE OOC.CLASS = 'ManageOperationCycle'" +
					" AND OOC.MANAGEOPERATIONTYPE = 'MOUNT'" + 
					" AND OOC.BACKUPMOUNTED = OC.ID" +
					" AND OOC.ISMOUNTACTIVE = 1" +
					" AND OOC.STATUS = 'SUCCESS'" +
					" AND OOC.HOSTRUNUPON = OC.HOSTRUNUPON" +
				" )" +
				" )" ;
		logger.internal(sql);
		final List<String> unMountedBackups = 
			jdbcTemplate.query(sql, new TableRowMapper());
		return unMountedBackups;
	}

	/**
	 * Backup IDs from the destination tables that a successful origin RestoreOperationCycle
	 * restored on the same run-on host, while no such restore is recorded in the destination.
	 */
	public List<String> getBackupsRestoredInNew( 
			final Set<String> profileNames, String originPrefix, final String destPrefix )
	{
		String sql = 
				getOperationCyclesIdQueryForProfiles(profileNames, destPrefix) +
				" AND OC.CLASS = 'BackupOperationCycle' " +
				" AND EXISTS ( SELECT ID FROM " + originPrefix + "OPERATIONCYCLE" + " OOC" +
					" WHERE OOC.CLASS = 'RestoreOperationCycle'" +
					" AND OOC.BACKUPRESTOREDFROM = OC.ID" + 
					" AND OOC.HOSTRUNUPON = OC.HOSTRUNUPON" +
					" AND OOC.STATUS = 'SUCCESS'" +
				" )" + 
				" AND NOT EXISTS" + " ( SELECT ID FROM " +  destPrefix + "OPERATIONCYCLE" + " DOC " + 
					" WHERE DOC.CLASS = 'RestoreOperationCycle'" +
					" AND DOC.BACKUPRESTOREDFROM = OC.ID" +
					" AND DOC.STATUS = 'SUCCESS'" +
					" AND DOC.HOSTRUNUPON = OC.HOSTRUNUPON" +
				" )" ;
		logger.internal(sql);
		
		final List<String> restoredBackups = 
			jdbcTemplate.query( sql, new TableRowMapper());
		return restoredBackups;
	}

	/**
	 * Single-profile ID query, alias PF, with the name escaped into the literal.
	 */
	private String getProfileIdQuery( 
			String profileName, String originPrefix )
	{
		final String sql =  "SELECT ID FROM "  + originPrefix + "PROFILE" + " PF " +  
			" WHERE NAME = '" + escapeSqlString(profileName) + "' ";
		return sql;
	}
	
	/**
	 * Maps each profile with a dataset on its latest version to that dataset's
	 * PROTECTIONPOLICYNAME; profiles without one are left out. With several datasets the first row
	 * the database returns is used, as the query has no ORDER BY.
	 */
	public Map<String, String> getProtectedProfiles(Set<String> profileNames, String originPrefix)
	{
		Map<String, String> protectedProfiles = new TreeMap<String, String>();
		for(String profile : profileNames)
		{
			// getLastProfileVersionIdQuery ends outside its EXISTS, so the appended AND PV1.ID =
			// DS.PROFILEVERSION correlates its PV1 rows with the dataset.
			final String sql = 	" SELECT PROTECTIONPOLICYNAME  FROM " + originPrefix + "DATASET" + " DS " + 
										" WHERE EXISTS  (" + 
											getLastProfileVersionIdQuery(profile,originPrefix) +
											" AND PV1.ID = DS.PROFILEVERSION)";
			final List<String> policies = jdbcTemplate.query(sql, new TableRowMapper());
			if ( policies != null && !policies.isEmpty() && policies.size() > 0 )
				protectedProfiles.put(profile, policies.get(0));
		}
		return protectedProfiles;
	}
	
	/**
	 * Successful backups of the profiles whose PROTECTIONSTATE is the PROTECTED or the
	 * NOT_PROTECTED code. The query is built on the destPrefix field.
	 */
	public List<String> getBackupsProtected(Set<String> profileNames, String originPrefix)
	{
		String sql = 
			getOperationCyclesIdQueryForProfiles(profileNames, destPrefix) +
			" AND OC.CLASS = 'BackupOperationCycle' " +
			" AND OC.PROTECTIONSTATE IN  ('" + ProtectionState.PROTECTED.getEnumCode() + "', " +
			"'" + ProtectionState.NOT_PROTECTED.getEnumCode() + "')" +
			" AND OC.STATUS = 'SUCCESS'";
		logger.internal(sql);
		final List<String> protectedBackups = 
			jdbcTemplate.query( sql, new TableRowMapper() );
		return protectedBackups;
	}

	/**
	 * Successful origin backups of the profiles with no successful backup of the same ID in the
	 * destination, sorted and without duplicates.
	 */
	public Set<String> getBackupsCreatedInNew( 
		final Set<String> profileNames, final String originPrefix, final String destPrefix )
	{
		String sql = 
			getOperationCyclesIdQueryForProfiles(profileNames, originPrefix) +
			" AND OC.CLASS = 'BackupOperationCycle' " + 
			" AND STATUS = 'SUCCESS'" + 
			" AND NOT EXISTS ( " +
			" SELECT ID FROM " + destPrefix + "OPERATIONCYCLE" + " DOC " +
			" WHERE  DOC.CLASS = 'BackupOperationCycle' " +
			" AND STATUS = 'SUCCESS'" +
			" AND DOC.ID = OC.ID" + " ) ";
		logger.internal(sql);
		final List<String> newBackups = 
			jdbcTemplate.query(sql, new TableRowMapper());
		return new TreeSet<String>(newBackups);
	}

	/**
	 * ISFREE <> 1 is not true for a NULL ISFREE, so destination backups with no value there are
	 * not reported.
	 */
	public Set<String> getBackupsFreedInNew(
		final Set<String> profileNames, final String originPrefix, final String destPrefix )
	{
		/*
		 * Getting the list of backups which are freed in origin but not freed in new
		 */
		final String sql = 
			getOperationCyclesIdQueryForProfiles(profileNames, originPrefix) +
			" AND OC.CLASS = 'BackupOperationCycle' " + 
			" AND OC.ISFREE = 1" +
			" AND STATUS = 'SUCCESS'" + 
			" AND EXISTS ( " +
			" SELECT ID FROM " + destPrefix + "OPERATIONCYCLE" + " DOC " +
			" WHERE  DOC.CLASS = 'BackupOperationCycle' " +
			" AND DOC.ID = OC.ID" + 
			" AND DOC.STATUS = 'SUCCESS'" +
			" AND DOC.ISFREE <> 1" + ")";
		
		logger.internal("Getting Free backups " + sql);
		final List<String> freedBackups =  jdbcTemplate.query(sql, new TableRowMapper());
		return new TreeSet<String>(freedBackups);
	}

	/**
	 * Sets ISFREE = 1 on the listed backup cycles in the table under the destPrefix field; rows of
	 * other classes with those IDs are left alone.
	 */
	public void setBackupsFreed(
			final Set<String> backupOperationCycleIds, final String originPrefix)
	{
		final String sql = " UPDATE " + destPrefix + "OPERATIONCYCLE" + " OC SET ISFREE = 1  " + 
				" WHERE OC.CLASS = 'BackupOperationCycle' " + " AND OC.ID IN (" + 
				getCommaSeparatedStrings(backupOperationCycleIds) + ")";
		logger.internal(sql);
		jdbcTemplate.update(sql);
	}
	
	/**
	 * The first update sets every destination version of these profiles. Rows
	 * with no origin version of the same ID among these profiles receive NULL. The per-profile
	 * pass then fills those NULLs from the origin's latest version, so it must run after the bulk
	 * update.
	 */
	public void setBackupsToRetain(
			final Set<String> profiles, final String originPrefix, final String destPrefix)
	{
		// Both the subquery and the outer filter compare origin IDs with destination rows, so
		// profiles and versions must keep the same IDs under both prefixes.
		final String sql = " UPDATE " + destPrefix + "PROFILEVERSION" + " DPV " + 
				" SET BACKUPSTORETAIN  = ( " +
				" SELECT BACKUPSTORETAIN FROM " + originPrefix + "PROFILEVERSION" + " OPV " + 
				" WHERE DPV.ID = OPV.ID " +
				" AND EXISTS ( " + 
				getProfileIdsQueryForProfiles(profiles, originPrefix) + 
				" AND OPV.FORPROFILE = PF.ID" + 
				" ))" +
				" WHERE DPV.FORPROFILE IN ( SELECT ID FROM " + originPrefix + "PROFILE" +
				" WHERE NAME IN ( " + StringUtils.collectionToString(Collections.nCopies(profiles.size(), "?"), ",") + " ))"; 
		logger.internal(sql);
		// Runs only with at least one name, since zero names would leave the IN list empty.
		if (!profiles.isEmpty())
			jdbcTemplate.update(sql, profiles.toArray());
		for ( String profileName : profiles )
			setBackupsToRetain( profileName, originPrefix, destPrefix );
	}

	/**
	 * Marks every INCOMPLETE and every RUNNING cycle under the prefix as FAILED, binding both
	 * status values.
	 */
	public void setRunningToFailed( String tablePrefix )
	{
		jdbcTemplate.update( 
			"UPDATE " + 
				tablePrefix + "OPERATIONCYCLE" + 
					" SET status = ? WHERE status = ?",
			"FAILED", 
			"INCOMPLETE" );
		jdbcTemplate.update( 
				"UPDATE " + 
					tablePrefix + "OPERATIONCYCLE" + 
						" SET status = ? WHERE status = ?",
						"FAILED", 
						"RUNNING" );
	}

	/**
	 * Sets each destination version of the profile whose BACKUPSTORETAIN is NULL to the value of
	 * the origin's latest version, provided the origin has a version of the profile with a
	 * different ID. E.g. origin versions 10 and 11 (latest 11, value 5) and a destination-only
	 * version 12 left NULL by the bulk update: 12 gets 5, and 10 and 11 keep their values unless
	 * they are NULL.
	 */
	public void setBackupsToRetain(
		final String profileName, final String originPrefix, final String destPrefix)
	{

		// DPV.FORPROFILE is compared with an origin profile ID, so the profile must have the same
		// ID under both prefixes.
		final String updateNewProfileVersions = 
			" UPDATE " + destPrefix + "PROFILEVERSION" + " DPV " + 
			" SET BACKUPSTORETAIN  = ( " +
			getBackupsToRetainFromLastProfileVersionIdQuery(profileName, originPrefix) + " )" +
			" WHERE EXISTS (SELECT ID FROM " + originPrefix + "PROFILEVERSION" + " OPV " +
			" WHERE OPV.FORPROFILE = " +
			"(SELECT ID FROM " + originPrefix + "PROFILE" + 
			" WHERE NAME = '"+ escapeSqlString(profileName) + "')" +
			" AND OPV.FORPROFILE = DPV.FORPROFILE" +
			" AND OPV.ID <> DPV.ID" + 
			" AND DPV.BACKUPSTORETAIN IS NULL" + ")";
		logger.internal(updateNewProfileVersions);
		jdbcTemplate.update(updateNewProfileVersions);
	}
	
	/**
	 * For each profile, finds destination schedules whose IDs the origin lacks for that profile
	 * and gives them the host name of an origin schedule, preferring ACTIVE, then ENDED, then
	 * SUSPENDED.
	 */
	public void setScheduledHostName(Set<String> profiles, String originPrefix, String destPrefix)
	{
		for ( String profileName : profiles )
		{
			String newSchedulesSql = " SELECT ID FROM " + destPrefix + "SCHEDULEDOPERATION" +
			" WHERE PROFILE IN (" + 
			getProfileIdQuery(profileName, destPrefix) + ")" +
			" AND ID NOT IN (" + 
			getScheduleOperationsIdQueryForProfileIdsQuery(
				getProfileIdQuery(profileName, originPrefix), originPrefix )
			+ ")";
			
			// The appended SOP.STATE = ? lands inside the IN subquery but refers to the outer SOP
			// row, so it filters origin schedules by state; the state code is bound at each query.
			String hostNamesSql = " SELECT HOSTNAME FROM " + originPrefix + "SCHEDULEDOPERATION" + " SOP " +
			" WHERE PROFILE IN (" + 
			getProfileIdQuery(profileName, originPrefix) + " AND SOP.STATE = ? " +
			")";
			logger.internal(hostNamesSql);
			List<String> hostNames = 
					jdbcTemplate.query( hostNamesSql, new TableRowMapper(), ScheduleState.ACTIVE.getEnumCode() );
			if ( Utils.isEmpty(hostNames)) {
				logger.internal("Getting ended schedules hostname");
				logger.internal(hostNamesSql);
				hostNames = 
						jdbcTemplate.query( hostNamesSql, new TableRowMapper(), ScheduleState.ENDED.getEnumCode() );
				if ( Utils.isEmpty(hostNames)) {
					logger.internal("Getting suspended schedules hostname");
					logger.internal(hostNamesSql);
					hostNames = 
							jdbcTemplate.query( hostNamesSql, new TableRowMapper(), ScheduleState.SUSPENDED.getEnumCode() );
				}
			}
			logger.internal(newSchedulesSql);
			List<String> newSchedules = 
					jdbcTemplate.query( newSchedulesSql, new TableRowMapper() );
			// Nothing is updated when the origin has no schedule in any of the three states or
			// when the destination has no new schedule.
			if ( !Utils.isEmpty(hostNames) && !Utils.isEmpty(newSchedules) ) {
				String updateHostName = 
						"UPDATE " + destPrefix + "SCHEDULEDOPERATION" + 
						" SET HOSTNAME = ?" +
						" WHERE ID IN (" + getCommaSeparatedStrings(newSchedules) + ")";
				logger.internal(updateHostName);
				// With several matches in the chosen state, the first returned host name is used
				// for all the new schedules.
				jdbcTemplate.update(updateHostName, hostNames.get(0));
			}
		}
	}
	
	/**
	 * Query with alias PV1 for the profile's latest version, the one with the highest
	 * FORPROFILE_ORDER. The text ends after the EXISTS, so callers append AND PV1... conditions.
	 */
	public String getLastProfileVersionIdQuery( String profileName, String tablePrefix )
	{
		final String sql = 
				" SELECT ID FROM " + tablePrefix + "PROFILEVERSION" + " PV1 " +  
				" WHERE EXISTS ( SELECT ID FROM " + tablePrefix + "PROFILE" + " PF1 " + 
				" WHERE NAME = '" + escapeSqlString(profileName) + "'" +
				" AND PV1.FORPROFILE = PF1.ID " +
				" AND PV1.FORPROFILE_ORDER = (SELECT MAX(FORPROFILE_ORDER) FROM " + tablePrefix + "PROFILEVERSION" + 
				" WHERE FORPROFILE = PF1.ID)" + ") ";
		return sql;
	}
	
	/**
	 * Scalar subquery of that latest version's BACKUPSTORETAIN; setBackupsToRetain(String, ...)
	 * uses it as a SET value.
	 */
	public String getBackupsToRetainFromLastProfileVersionIdQuery(String profileName, String tablePrefix)
	{
		final String sql = " SELECT BACKUPSTORETAIN FROM " + tablePrefix + "PROFILEVERSION" + " PV " + 
				" WHERE ID =( " +
				getLastProfileVersionIdQuery(profileName, tablePrefix) + " )";
		return sql;
	}
	
	/**
	 * Successful destination backups of the profiles with no successful backup of the same ID in
	 * the origin.
	 */
	public Set<String> getBackupsDeletedInNew( 
			final Set<String> profileNames, final String originPrefix, final String destPrefix )
	{
		String sql = 
			getOperationCyclesIdQueryForProfiles(profileNames, destPrefix) +
			" AND OC.CLASS = 'BackupOperationCycle' " + 
			" AND STATUS = 'SUCCESS'" + 
			" AND NOT EXISTS ( " +
			" SELECT ID FROM " + originPrefix + "OPERATIONCYCLE" + " OOC " +
			" WHERE OOC.CLASS = 'BackupOperationCycle' " +
			" AND OOC.STATUS = 'SUCCESS'" +
			" AND OOC.ID = OC.ID)"; 
		logger.internal(sql);
		final List<String> newBackups = 
			jdbcTemplate.query(sql, new TableRowMapper());
		return new TreeSet<String>(newBackups);
	}

	/**
	 * Origin clone cycles of the profiles with no clone cycle of the same ID in the destination;
	 * status is not checked here.
	 */
	public Set<String> getClonesCreatedInNew( 
			final Set<String> profileNames, final String originPrefix, final String destPrefix )
	{
		final String sql = 
			getOperationCyclesIdQueryForProfiles(profileNames, originPrefix) +
			" AND OC.CLASS = 'CloneOperationCycle' " + 
			" AND NOT EXISTS ( " +
			" SELECT ID FROM " + destPrefix + "OPERATIONCYCLE" + " DOC " +
			" WHERE  DOC.CLASS = 'CloneOperationCycle' " +
			" AND DOC.ID = OC.ID" + ")"; 
		logger.internal(sql);
		final List<String> newBackups = 
			jdbcTemplate.query(sql, new TableRowMapper());
		return new TreeSet<String>(newBackups);
	}
	
	/**
	 * Successful destination clone cycles with no successful clone of the same ID in the origin.
	 */
	public Set<String> getClonesDeletedInNew( 
			final Set<String> profileNames, final String originPrefix, final String destPrefix )
	{
		String sql = 
			getOperationCyclesIdQueryForProfiles(profileNames, destPrefix) +
			" AND OC.CLASS = 'CloneOperationCycle' " + 
			" AND STATUS = 'SUCCESS'" + 
			" AND NOT EXISTS ( " +
			" SELECT ID FROM " + originPrefix + "OPERATIONCYCLE" + " OOC " +
			" WHERE  OOC.CLASS = 'CloneOperationCycle' " +
			" AND OOC.STATUS = 'SUCCESS'" +
			" AND OOC.ID = OC.ID)"; 
		logger.internal(sql);
		final List<String> newBackups = 
			jdbcTemplate.query(sql, new TableRowMapper());
		return new TreeSet<String>(newBackups);
	}
	
	/**
	 * LABEL values of the listed origin cycles; equal labels collapse into one entry.
	 */
	public Set<String> getLabelForId( 
		final Set<String> opCycleIds, final String originPrefix )
	{
		String sql = 
			"SELECT LABEL FROM " + originPrefix + "OPERATIONCYCLE" + " OC " + 
			" WHERE ID IN (" + getCommaSeparatedStrings(opCycleIds) + ")";
		logger.internal(sql);
		final List<String> labels = 
			jdbcTemplate.query(sql, new TableRowMapper());
		return new TreeSet<String>(labels);
	}
	
	/**
	 * Flattens getProfilesUpdatedInNew into one sorted set of names.
	 */
	public Set<String> getProfilesUpdatedInNewAsSet(
			final Set<String> hosts, final String originPrefix, final String destPrefix )
	{
		final Map<String, Set<String>> profileMap = 
			getProfilesUpdatedInNew(hosts, originPrefix, destPrefix);
		Set<String> profiles = new TreeSet<String>();
		Set<String> hostsNames = profileMap.keySet();
		for(String host : hostsNames)
		{
			profiles.addAll(profileMap.get(host));
		}
		return profiles;
	}
	
	/**
	 * For each host's profiles, marks a profile as updated when the ID of its latest origin
	 * version differs from the ID of its latest destination version.
	 */
	public Map<String, Set<String>> getProfilesUpdatedInNew( 
			final Set<String> hostNames, final String originPrefix, final String destPrefix )
	{
		Map<String, Set<String>> updatedProfileMap = new TreeMap<String, Set<String>>();
		
		try
		{
			Map<String, Set<String>> profileMap = getProfileNamesMap(hostNames, originPrefix);
			logger.internal("Looking for updated profiles.. ");
			for ( String hostName : hostNames )
			{
				Set<String> profiles = profileMap.get(hostName);
				Set<String> updatedProfiles = new TreeSet<String>();
				for ( String profile : profiles )
				{
					final String lastProfilversionSqlForOrigin = getLastProfileVersionIdQuery(profile, originPrefix);
					final String lastProfilversionSqlForDestination = getLastProfileVersionIdQuery(profile, destPrefix);
					try
					{
						// queryForObject expects exactly one row. With none, e.g. a profile not
						// yet in the destination, Spring throws, and the catch below leaves the
						// profile out instead of marking it updated.
						String lastProfileVersionOrigin = jdbcTemplate.queryForObject(lastProfilversionSqlForOrigin, String.class);
						String lastProfileVersionDestination = jdbcTemplate.queryForObject(lastProfilversionSqlForDestination, String.class);
						if ( null != lastProfileVersionOrigin && !lastProfileVersionOrigin.equals(lastProfileVersionDestination) )
							updatedProfiles.add(profile);
					}
					catch ( Exception e )
					{
						logger.internal("Last profile version not available for the host " + hostName);
					}
				}
				updatedProfileMap.put(hostName, updatedProfiles);
			}
			return updatedProfileMap;
		}
		catch ( Exception e )
		{
			throw new RepositoryException("Error on getting the updated profiles for hosts " +e);
		}
	}
	
	/**
	 * Returns the names of the given profiles whose latest version has a credential
	 * host name in the destination repository that differs from the one in the origin repository.
	 */
	public Set<String> getProfilesHostChanged( 
			final Set<String> profileNames, final String originPrefix, final String destPrefix )
	{
		// Nested EXISTS chain: destination profile DPF, its latest version DPV, a credential DCD
		// of that version, the origin profile with the same ID, its latest version OPV, and an
		// origin credential OCD of that version whose HOSTNAME differs from DCD's. A NULL host
		// name on either side makes != not true, so such rows never count as changed.
		final String sql = 
				"SELECT NAME FROM " + destPrefix + "PROFILE" + " DPF " +
				" WHERE DPF.NAME IN ( " + getCommaSeparatedStrings(profileNames) + ") " + 
				" AND EXISTS ( " +
				" SELECT ID FROM " + destPrefix + "PROFILEVERSION" + " DPV " +
				" WHERE DPV.FORPROFILE = DPF.ID " +
				" AND DPV.FORPROFILE_ORDER = (SELECT MAX(FORPROFILE_ORDER) FROM " + destPrefix + "PROFILEVERSION" + " DPV2" + 
				" WHERE DPV2.FORPROFILE = DPF.ID) " +
				" AND EXISTS ( " +
				" SELECT ID FROM " + destPrefix + "CREDENTIAL" + " DCD " + 
				" WHERE DPV.ID = DCD.TARGETDBPROFILEVERSION " + 
				" AND EXISTS ( " +
				" SELECT NAME FROM " + originPrefix + "PROFILE" + " OPF " +
				" WHERE OPF.ID = DPF.ID " +
				" AND  EXISTS ( " +
				" SELECT ID FROM " + originPrefix + "PROFILEVERSION" + " OPV " + 
				" WHERE OPV.FORPROFILE = OPF.ID " + 
				" AND OPV.FORPROFILE_ORDER = ( SELECT MAX(FORPROFILE_ORDER) FROM " + originPrefix + "PROFILEVERSION" + " OPV2" + 
				" WHERE OPV2.FORPROFILE = DPF.ID )" +
				" AND EXISTS ( " + 
				" SELECT ID FROM " + originPrefix + "CREDENTIAL" + " OCD " +
				" WHERE OPV.ID = OCD.TARGETDBPROFILEVERSION " +
				" AND OCD.HOSTNAME != DCD.HOSTNAME " + " ) " +
				") " +
				" ) " +
				" ) " +
				" )";
		logger.internal(sql);	
		final List<String> profilesHostChanged = jdbcTemplate.query(sql, new TableRowMapper());
		return new TreeSet<String>(profilesHostChanged);
	}
	
	/**
	 * Maps each result row to the string in its first column and logs it; it is an inner class so
	 * it can use the enclosing logger.
	 */
	class TableRowMapper implements ParameterizedRowMapper<String>
	{
		public String mapRow( ResultSet resultSet, int rowNum ) throws SQLException
		{
			final String result = resultSet.getString( 1 );
			logger.internal(result);
			return result;
		}
	}
}
