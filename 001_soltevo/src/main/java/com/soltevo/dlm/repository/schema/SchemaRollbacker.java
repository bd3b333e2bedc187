/*
 * Rolls the repository schema of chosen hosts back from a newer version to an older one, building
 * on the RepositoryUpdater it extends. rollBack checks the requested names against three
 * repositories in turn (the current one, the copy and the old one). It then passes the resolved
 * host set to the inherited update. Lookup tables keyed by SmoVersion supply the origin and
 * destination table prefixes, and the custom updaters placed before and after the base class's own
 * steps. Each table lookup is a plain map get, so a version with no entry yields null.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.schema.rollback_from_3_1.DeleteHostDataFrom31;
import com.soltevo.dlm.repository.schema.rollback_from_3_1.DeleteHostDataFromCopy2_2;
import com.soltevo.dlm.repository.schema.rollback_from_3_1.DeleteHostDataFromCopy30;
import com.soltevo.dlm.repository.schema.rollback_from_3_1.RollBackHostDataFromCOPY_SMO_30_to_SMO_30Tables;
import com.soltevo.dlm.repository.schema.rollback_from_3_1.RollbackHostDataFromCOPY_SMO_to_SMOTables;
import com.soltevo.dlm.repository.schema.rollback_from_3_1.RollbackHostDataFromSMO_31_to_SMO_30;
import com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0.EnableForeignKeyConstraints;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.snapfile.serialization.ConnectMappingsSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.springframework.util.CollectionUtils;

/**
 * The main purpose of the SchemRollBacker class, along with it's private methods
 * is to roll back the repository schema of the given hosts from a newer version
 * to an older version.
 */
public class SchemaRollbacker extends RepositoryUpdater{

	
	/**
	 * Origin prefix per version: 2.1.1 and 2.2 share one prefix, and 3.0.1 through 3.0.3 share
	 * another.
	 */
	private static final SortedMap<SmoVersion, String> ORIGIN_TABLE_PREFIX = new TreeMap<SmoVersion, String>(){{
		put(SmoVersion.V2_1_1, "COPY_SMO_");
		put(SmoVersion.V2_2, "COPY_SMO_");
		put(SmoVersion.V3_0, "COPY_SMO_30_");
		put(SmoVersion.V3_0_1, "SMO_31_");
		put(SmoVersion.V3_0_2, "SMO_31_");
		put(SmoVersion.V3_0_3, "SMO_31_");

	}};

	/**
	 * Destination prefix per version, read by getDestinationPrefix; every version from 3.0 on maps
	 * to the same prefix as 3.0.
	 */
	private static final SortedMap<SmoVersion, String> DESTINATION_TABLE_PREFIX = new TreeMap<SmoVersion, String>(){{
		put(SmoVersion.V2_1_1, "SMO_");
		put(SmoVersion.V2_2, "SMO_");
		put(SmoVersion.V3_0, "SMO_30_");
		put(SmoVersion.V3_0_1, "SMO_30_");
		put(SmoVersion.V3_0_2, "SMO_30_");
		put(SmoVersion.V3_0_3, "SMO_30_");

	}};
	
	/**
	 * Has no entries; it is what getUpdaterMap hands to the base class.
	 */
	private static final SortedMap<SmoVersion, CustomUpdater> ROLLBACK_MAP = new TreeMap<SmoVersion, CustomUpdater>(){{
		
	}};

	/**
	 * Anonymous TreeMap subclass whose instance fields are built before its initializer block
	 * runs, so each updater object is created once and the same instance is stored under several
	 * versions.
	 */
	private static final SortedMap<SmoVersion, CustomUpdater> PREROLLBACKMAP = new TreeMap<SmoVersion, CustomUpdater>(){
		private final CustomUpdater rollbackHostDataToCopy = new CompositeCustomUpdater(new RollbackHostDataFromCOPY_SMO_to_SMOTables());
		private final CustomUpdater rollbackHostDataToCopy30 = new CompositeCustomUpdater(new RollBackHostDataFromCOPY_SMO_30_to_SMO_30Tables());
		private final CustomUpdater rollbackHostDataToCopy31 = new CompositeCustomUpdater(new RollbackHostDataFromSMO_31_to_SMO_30());

		{
			put(SmoVersion.V2_1_1, rollbackHostDataToCopy);
			put(SmoVersion.V2_2, rollbackHostDataToCopy);
			put(SmoVersion.V3_0, rollbackHostDataToCopy30
					);
			put(SmoVersion.V3_0_1, rollbackHostDataToCopy31);
			put(SmoVersion.V3_0_2, rollbackHostDataToCopy31);
			put(SmoVersion.V3_0_3, rollbackHostDataToCopy31);
		}
	};
	
	/**
	 * Two composite updaters: one shared by 2.1.1 and 2.2, the other by 3.0 and all 3.0.x
	 * versions; they differ only in which copy-table deletion step they hold.
	 */
	private static final SortedMap<SmoVersion, CustomUpdater> POSTROLLBACKMAP = new TreeMap<SmoVersion, CustomUpdater>(){
		// for 2.1.1 and 2.2 version of Repository
		private final CustomUpdater postRollback22 = new CompositeCustomUpdater(
				new DeleteHostDataFrom31(),
				new DeleteHostDataFromCopy2_2(),
				new EnableForeignKeyConstraints()
				); 
		private final CustomUpdater postRollback30 = new CompositeCustomUpdater(
				new DeleteHostDataFrom31(),
				new DeleteHostDataFromCopy30(),
				new EnableForeignKeyConstraints()
				); 		

		{
			put(SmoVersion.V2_1_1, postRollback22);
			put(SmoVersion.V2_2, postRollback22);
			put(SmoVersion.V3_0, postRollback30);
			put(SmoVersion.V3_0_1, postRollback30);
			put(SmoVersion.V3_0_2, postRollback30);
			put(SmoVersion.V3_0_3, postRollback30);
		}
	};
	
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("ST")
	public SchemaRollbacker(final RepositoryDescriptor repositoryDescriptor, final ConnectMappingsSerializer connectMappingsSerializer) 
	{
		super(repositoryDescriptor, connectMappingsSerializer);
	}
	
	public void rollBack(String[] hostsToRollback, boolean force){
		
		// init runs first so getCurrentRepoVersion has something to read; a null result means no
		// schema was found, and the rollback stops here.
		super.init();
		//if repository cant be found throw an exception
		if (null == getCurrentRepoVersion()) {
			throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_NO_SCHEMA, 
					new Object[]{repositoryDescriptor.getUsername(), 
					repositoryDescriptor.getURL()}));
		}
		
		// A null or empty host array does nothing beyond the version check.
		if (null != hostsToRollback && hostsToRollback.length > 0){
			
			// Working on a fresh list leaves the caller's array untouched, since the checks below
			// may shrink this list before throwing.
			List<String> hostsList = new ArrayList<String>();
			hostsList.addAll(Arrays.asList(hostsToRollback));
			// The order matters: hosts must exist in the current repository, then be present in
			// the copy repository, then be absent from the old one; only the set resolved by this
			// first check goes to update.
			Set<String> hosts = getHostsIfExists(hostsList);
			
			checkIfHostsEligibleForRollback(hostsList);
			
			checkIfHostsAlreadyRollback(hostsList);
			
			//sends hosts for rollback
			update(force, hosts);
		}
	}

	@Override
	protected void checkAndUpdateOldRepositoryVersion(Integer oldVersion, Integer newVersion) {
		// Writes oldVersion into the property table registered for that version; newVersion is not
		// consulted.
		oldRawRepository.updateRepositoryVersion(RawRepository.REPOSITORYPROPERTY_TABLE_NAME.get(oldVersion), oldVersion);
	}

	@Override
	protected Integer loadOldRepositoryVersion() {
		return oldRawRepository.loadOldRepositoryVersionFromCopy();
	}

	@Override
	protected void displayMessages(boolean isForced, Set<String> hostsToRollback) {
		super.displayMessages(isForced, hostsToRollback);
		// Example: if hosts a and b still run operations, an unforced call throws naming "a,b",
		// while a forced call logs the same message as a warning and continues.
		Set<String> hostsRunningOperations = rawRepository.getHostsRunningOperations(hostsToRollback);
		if (null != hostsRunningOperations && !hostsRunningOperations.isEmpty()) {
			if (!isForced) {
				throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_CONTAINS_INCOMPLETE_OPERATIONS_FOR_HOSTS, 
						new Object[]{StringUtils.collectionToString(hostsRunningOperations,",")}
						));
			}
			logger.warn(MsgKey.REPOSITORY_SCHEMA_CONTAINS_INCOMPLETE_OPERATIONS_FOR_HOSTS, 
					new Object[]{StringUtils.collectionToString(hostsRunningOperations,",")}
					);
		}
	}
	
	@Override
	protected List<CustomUpdater> getCustomUpdatersToExecute(Integer existingRepoVersion) {
		// Updaters run in the order pre, base, post: the version's pre-rollback updater first,
		// then those the base class selects, then its post-rollback updater.
		SmoVersion existingSmoVersion = getSmoVersion(existingRepoVersion);
		List<CustomUpdater> customUpdaters = getPreUpdaters(existingSmoVersion);
		customUpdaters.addAll(super.getCustomUpdatersToExecute(existingRepoVersion));
		customUpdaters.addAll(getPostUpdaters(existingSmoVersion));
		return customUpdaters;
	}

	

	private List<CustomUpdater> getPreUpdaters(SmoVersion existingSmoVersion) {
		List<CustomUpdater> customUpdaters = new ArrayList<CustomUpdater>();
		// A version absent from the map puts a null element in the returned list.
		CustomUpdater customUpdater = PREROLLBACKMAP.get(existingSmoVersion);
		customUpdaters.add(customUpdater);
		return customUpdaters;
	}
	
	private List<CustomUpdater> getPostUpdaters(SmoVersion existingSmoVersion) {
		List<CustomUpdater> customUpdaters = new ArrayList<CustomUpdater>();
		CustomUpdater customUpdater = POSTROLLBACKMAP.get(existingSmoVersion);
		customUpdaters.add(customUpdater);
		return customUpdaters;
	}

	/**
	 * 
	 * @param existingSmoVersion
	 * @return prefix of the tables that needs to be rolled-back
	 */
	@Override
	protected String getDestinationPrefix(SmoVersion existingSmoVersion){
		return DESTINATION_TABLE_PREFIX.get(existingSmoVersion);
	}
	
	/**
	 * 
	 * @param smoVersion
	 * @return prefix of the 'rename-table' that needs to be rolled-back
	 */
	@Override
	protected String getOriginPrefix(SmoVersion smoVersion){
		return ORIGIN_TABLE_PREFIX.get(smoVersion);		
	}
	
	@Override	
	protected Map<SmoVersion, CustomUpdater> getUpdaterMap() {
		return ROLLBACK_MAP;
	}
	
	private void checkIfHostsAlreadyRollback(List<String> hostsToRollBack) {
		Map<String, Set<String>> hostsInOldRepo = null;
		try{
			if (hostsToRollBack != null){
				// Any requested host already present in the old repository is taken to be rolled
				// back already.
				hostsInOldRepo = oldRawRepository.getHostNamesFromRepository(hostsToRollBack);
				if (null != hostsInOldRepo && !hostsInOldRepo.isEmpty()) {
					Set<String> hostNamesFromRepo = hostsInOldRepo.keySet();
					if (CollectionUtils.containsAny(hostNamesFromRepo, hostsToRollBack))
					{
						// The list is narrowed to just those hosts so the message names only them;
						// e.g. a request for [a,b] where the old repository has b gives a message
						// listing b.
						hostsToRollBack.retainAll(hostNamesFromRepo);
						throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_HOSTS_ALREADY_ROLLEDBACK,
								new Object[]{StringUtils.collectionToString(hostsToRollBack,",")}
								));
					}
				}
			}
		}
		catch(Exception e){  
			// The RepositoryException thrown inside the try is also caught here and passed into a
			// new RepositoryException.
			throw new RepositoryException(e);
		}
	}
	
	private void checkIfHostsEligibleForRollback(List<String> hostsToRollBack) {

		Map<String, Set<String>> hostsInCopyRepo = null;
		Set<String> hostNamesFromCopyRepo = null;
		try{
			if (!Utils.isEmpty(hostsToRollBack)) {
				hostsInCopyRepo = copyRawRepository.getHostNamesFromRepository(hostsToRollBack);
				if (null != hostsInCopyRepo){
					hostNamesFromCopyRepo = hostsInCopyRepo.keySet();
				}
				// Every requested host must appear in the copy repository; e.g. a request for
				// [a,b,c] with copy keys {a,b} removes a and b, so the message names c. When
				// nothing was found, all requested names are listed.
				if (null == hostNamesFromCopyRepo || !hostNamesFromCopyRepo.containsAll(hostsToRollBack)){
					if (!Utils.isEmpty(hostNamesFromCopyRepo)) {
						hostsToRollBack.removeAll(hostNamesFromCopyRepo);
					}
					throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_CANNOT_ROLLBACK_HOST_NOT_ROLLING_UPGRADED,
							new Object[]{StringUtils.collectionToString(hostsToRollBack,",")}
							));	
				}
				
			}
		}
		catch(Exception e){  
			throw new RepositoryException(e);
		}
	}
	
	
	/**
	 * Returns the host names to be rollbacked if they exist in the repository
	 * 
	 */
	private Set<String> getHostsIfExists(List<String> hostsToRollBack) {

		//key value, list of host names
		Map<String, Set<String>> hostNamesMap = null;
		//set that has hostnames to be rolled-back if exists in repository else exception thrown
		Set<String> hostsFromDb = null;
		Set<String> hostNamesFromRepo = null;
		
		
		// Keys of the fetched map are matched against the requested names; the result is the union
		// of the value sets, gathered into a sorted TreeSet so duplicates collapse.
		try{
			if (hostsToRollBack != null){
				if(getCurrentRepoVersion() != null){
					hostNamesMap = rawRepository.getHostNamesFromRepository(hostsToRollBack);
				}
				
				if (null != hostNamesMap){
					
					//only when all the hosts are found are their host names collected
					hostNamesFromRepo = hostNamesMap.keySet();
					if (hostNamesFromRepo.containsAll(hostsToRollBack)){
						hostsFromDb = new TreeSet<String>();
						Set<Map.Entry<String,Set<String>>> hostEntries = hostNamesMap.entrySet();
						// Example: keys {a,b} with values a→{x,y} and b→{y} give {x,y}.
						for (Map.Entry<String,Set<String>> hostEntry: hostEntries){
							hostsFromDb.addAll(hostEntry.getValue());
						}
					}
				}
				
				// Either no map was fetched or some requested host was missing. The message then
				// names the requested hosts not found among the keys, or all of them when the map
				// is null.
				if (null == hostsFromDb || null == hostNamesMap){
					if (null != hostNamesFromRepo){
						hostsToRollBack.removeAll(hostNamesFromRepo);
					}
					throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_HOST_DOES_NOT_EXIST_IN_NEW_REPOSITORY,
							new Object[]{StringUtils.collectionToString(hostsToRollBack,",")}
							));
				}
			}
		}
		catch(Exception e){  
			throw new RepositoryException(e);
		}
		
		// Null only when hostsToRollBack is null, since every other failing path throws.
		return hostsFromDb;
	}

}
