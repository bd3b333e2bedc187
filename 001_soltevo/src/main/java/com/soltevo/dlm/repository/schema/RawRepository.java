/*
 * Runs direct JDBC reads against a backup repository schema and turns the rows into strings, sets
 * or API objects. Every table name is built from a prefix looked up in TABLE_PREFIX by the
 * repoVersion field, so loadExistingRepositoryVersion or loadCurrentRepoVersion should run before
 * other queries; until then getPrefix falls back to the newest prefix. The query methods prepare a
 * statement on the shared connection, read the result set and close the statement in a finally
 * block that turns a failing close into RepositoryException. Host matching resolves names through
 * DNS and compares the resulting addresses and names.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.api.soap.ScheduleCreateInfo;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.ScheduledBackupCreateOperation;
import com.soltevo.dlm.api.soap.SummaryNotificationInfo;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.process.common.PartialScopeType;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.ReadOnlyRepository;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.common.RepositoryInfo;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.dlm.utilities.SmoVersionInfo;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.platform.OracleErrorCode;

import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;

import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * Repository wrapper class that provides extended access capabilities with
 * lower abstraction level, and provides functionalities that are not available
 * in production repository classes. Allows obtaining all kinds of information
 * from any repository.
 * 
 */

public class RawRepository {

    /**
     * Static so that the static host-resolution helpers can log as well.
     */
    private final static NALogger logger = NALogger
	    .getLogger(RawRepository.class);

    /**
     * Columns that getRunningOperations always selects; the aliases oc and p must match the from
     * clause built there.
     */
    private static final String FIELDS_ALL_VERSIONS = "oc.startdate, oc.id, p.name";

    /**
     * Used as a column name in SQL, as the label read back from result sets and as the column
     * pattern in a metadata lookup, so changing it affects all three uses.
     */
    private static final String HOST_RUN_UPON = "HOSTRUNUPON";

    /**
     * Supplies the schema name for metadata lookups and the data for error messages and connection
     * info objects.
     */
    private RepositoryDescriptor repositoryDescriptor;
    /**
     * Shared by every query; close() closes it whichever constructor supplied it.
     */
    private Connection connection;
    
    /**
     * Null until a load method runs; getPrefix reads it on every table-name lookup, so changing it
     * redirects all later queries to another table set.
     */
    private Integer repoVersion;
    
    /**
     * Maps numeric repository versions, produced by SmoRepositoryVersionMapper, to table prefixes:
     * versions up to V2_2 share one prefix, the V3_0 line a second and V3_1 and later a third. The
     * map is sorted by version number.
     */
    public static final SortedMap<Integer, String> TABLE_PREFIX = new TreeMap<Integer, String>()
    {{
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V1_1)), "SMO_" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V1_1_1)), "SMO_" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_0)), "SMO_" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1)), "SMO_" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1_1)), "SMO_" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_2)), "SMO_" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0)), "SMO_30_" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_1)), "SMO_30_" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_2)), "SMO_30_" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_3)), "SMO_30_" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_1)), "SMO_31_" );
	// Registers the current version explicitly; if it maps to the same number as an entry above,
	// this put only overwrites it with the same prefix.
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersionInfo.CURRENT_VERSION)), "SMO_31_" );
    }};
    
    /**
     * Names of the property table that holds repo.version for each version;
     * loadExistingRepositoryVersion walks its keys from the highest down.
     */
    public static final SortedMap<Integer, String> REPOSITORYPROPERTY_TABLE_NAME = new TreeMap<Integer, String>()
    {{
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V1_1)), "SMO_REPOSITORYPROPERTY" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V1_1_1)), "SMO_REPOSITORYPROPERTY" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_0)), "SMO_REPOSITORYPROPERTY" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1)), "SMO_REPOSITORYPROPERTY" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1_1)), "SMO_REPOSITORYPROPERTY" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_2)), "SMO_REPOSITORYPROPERTY" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0)), "SMO_REPOSITORYPROPERTY" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_1)), "SMO_REPOSITORYPROPERTY" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_2)), "SMO_REPOSITORYPROPERTY" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_0_3)), "SMO_REPOSITORYPROPERTY" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V3_1)), "SMO_31_REPOSITORYPROPERTY" );
	put(new Integer(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersionInfo.CURRENT_VERSION)), "SMO_31_REPOSITORYPROPERTY" );
    }};
    
    /**
     * Constructor
     * 
     * @param r
     *            Repository object to be wrapped.
     */
    public RawRepository(Repository r) {
	// Shares the wrapped repository's raw connection instead of opening a new one, so close() here
	// also closes that repository's connection.
	this.repositoryDescriptor = r.getRepositoryDescriptor();
	this.connection = r.getRawJdbcConnection();
    }

    public RawRepository(RepositoryDescriptor repositoryDescriptor) {
	// Passing null makes the main constructor open its own connection.
	this(repositoryDescriptor, null);
    }

    /**
     * With a null connection a new raw JDBC connection is opened from the descriptor; a
     * SQLException from that is rethrown as RepositoryException with a localized message picked by
     * the Oracle error codes it carries.
     */
    public RawRepository(RepositoryDescriptor repositoryDescriptor,
	    Connection connection) {
	try {
	    this.repositoryDescriptor = repositoryDescriptor;
	    if (null == connection) {
		this.connection = this.repositoryDescriptor
			.createRawJdbcConnection();
	    } else {
		this.connection = connection;
	    }
	} catch (SQLException e) {
	    // The codes decide which message is built below and also travel inside the wrapped
	    // OracleException.
	    List<OracleErrorCode> oracleErrorCodes = OracleErrorCode
		    .getOracleErrorCodes(e);
	    OracleException oracleExecutionException = new OracleException(
		    e.getLocalizedMessage(), oracleErrorCodes, e);

	    String msg = null;
	    // Three cases: an unknown service name gets a message naming database, host and port;
	    // other Oracle codes are appended to the driver message; no codes at all is stated in the
	    // message text.
	    if (oracleErrorCodes
		    .contains(OracleErrorCode.LISTENER_UNKNOWN_SERVICE)) {
		// the listener does not know the service name
		msg = MessageBundle.localizeMessage(
			MsgKey.REPOSITORY_SCHEMA_CONNECT_TO_SERVICE_NAME,
			new Object[] {
				repositoryDescriptor.getDatabaseName(),
				repositoryDescriptor.getHost(),
				repositoryDescriptor.getPort(),
				e.getLocalizedMessage() });
	    } else if (oracleErrorCodes.size() > 0) {
		msg = MessageBundle.localizeMessage(
			MsgKey.REPOSITORY_COMMON_FAILED_TO_CONNECT,
			new Object[] { e.getLocalizedMessage() + ": "
				+ oracleErrorCodes.toString() });
	    } else {
		msg = MessageBundle.localizeMessage(
			MsgKey.REPOSITORY_COMMON_FAILED_TO_CONNECT,
			new Object[] { e.getLocalizedMessage()
				+ ": no Oracle error codes returned" });
	    }
	    // The OracleException is the cause, so callers can still inspect the error codes.
	    throw new RepositoryException(msg, oracleExecutionException);
	}
    }

    public Connection getConnection() {
	return this.connection;
    }

    public RepositoryDescriptor getRepositoryDescriptor() {
	return this.repositoryDescriptor;
    }
    
    /**
     * Tries the current-version property table first; when that table is missing or has no
     * repo.version row, it tries the other property tables from the highest version key down and
     * stops at the first one that yields a version. The result is stored in repoVersion, so later
     * table names use the matching prefix, and null means no known schema was found.
     */
    public Integer loadExistingRepositoryVersion() {
	// Get repo version from current repo table
	repoVersion = getCurrentRepoVersion();
	
	if( null == repoVersion ) {
	    List<Integer> repoVersions = new ArrayList<Integer>(REPOSITORYPROPERTY_TABLE_NAME.keySet());

	    repoVersions.remove(repoVersion);
	    
	    // REPOSITORYPROPERTY_TABLE_NAME in descending order
	    for( int index = repoVersions.size() -1 ; index >= 0 ; --index ) {
		String propertyTableName = REPOSITORYPROPERTY_TABLE_NAME.get(repoVersions.get(index));
		if( null != propertyTableName ) {
		    repoVersion = getRepositoryVersion(propertyTableName);
		    if( null != repoVersion ) {
			break;
		    }
		}
	    }
	}
	return repoVersion;
    }
    
    /**
     * Unlike loadExistingRepositoryVersion there is no fallback to older tables: if the current
     * table is missing, repoVersion becomes null and getPrefix then uses its default prefix.
     */
    public Integer loadCurrentRepoVersion() {
	// Get repo version from current repo table
	setRepoVersion(getCurrentRepoVersion());
	return repoVersion;
    }
    
    /**
     * Reads the version without touching repoVersion, so the prefix in use does not change.
     */
    public Integer getCurrentRepoVersion() {
	return getRepositoryVersion(REPOSITORYPROPERTY_TABLE_NAME.get(SmoRepositoryVersionMapper
		    .toRepositoryVersion(SmoVersionInfo.CURRENT_VERSION)));
    }
    
    /**
     * Checks first, through JDBC metadata in the descriptor's schema, that the table exists, so a
     * missing table yields null instead of a SQL error; the name is upper-cased for that lookup.
     * Then it reads the VALUE of the row named repo.version. It returns null when the table or
     * that row is missing.
     */
    public Integer getRepositoryVersion(String repositoryTableName) {
	PreparedStatement preparedStatement = null;
	try {
	    // Check for table existence
	    ResultSet resultSet = connection.getMetaData().getTables(null, repositoryDescriptor.getSchemaName(), repositoryTableName.toUpperCase(), null);

	    if( resultSet.next() ) {
		resultSet.close();
		// The table name is concatenated into the SQL because identifiers cannot be bound; callers
		// pass names from REPOSITORYPROPERTY_TABLE_NAME.
		preparedStatement = connection.prepareStatement("SELECT VALUE FROM "
			+ repositoryTableName + " WHERE NAME = ?");
		preparedStatement.setString(1, "repo.version");
		
		resultSet = preparedStatement.executeQuery();
		if (resultSet.next()) {
		    // getInt returns 0 for an SQL NULL value, so a row with an empty VALUE gives version
		    // 0, not null.
		    final Integer result = resultSet.getInt(1);
		 
		    logger.internal("repository version is " + result);
		    return result;
		}
	    }  else {
		// The metadata result set is closed on both branches; the query's own result set closes
		// with the statement in the finally block.
		resultSet.close();
	    }
	} catch (SQLException e) {
	    throw new RepositoryException(e);
	} finally {
	    // An exception thrown while closing replaces any exception already leaving the try block,
	    // as it does in every finally block of this class.
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
	// Reached when the table is missing or has no repo.version row.
	return null;
    }

    /**
     * This method gets the count of operations which are either incomplete or
     * running.
     * 
     * @return count of operations which are either incomplete or running
     */
    public int getCountOfIncompleteOperations() {
	// A null host set means no host filter at all, so rows with any host, including none, are
	// counted.
	return getCountOfIncompleteOperations(null);
    }

    /**
     * This method gets the count of operations which are either
     * incomplete or running on the given hosts.
     * 
     * @param hosts
     * @return count of operations which are either incomplete or running on
     *         "hosts". null means pick up any host including null values.
     */
    public int getCountOfIncompleteOperations(final Set<String> hosts) {
	PreparedStatement preparedStatement = null;
	try {
	    String query = "SELECT COUNT(*) FROM "
		    + this.getTableOperationCycle()
		    + " WHERE (STATUS = ? OR STATUS = ? )";
	    // An empty set still gets a one-placeholder IN clause, which bindHosts fills with an empty
	    // string.
	    if (null != hosts) {
		query += " AND " + HOST_RUN_UPON + " IN ("
			+ inClausePlaceholders(hosts.size()) + ")"; 
	    }

	    preparedStatement = connection.prepareStatement(query);
	    preparedStatement.setString(1, "INCOMPLETE");
	    preparedStatement.setString(2, "RUNNING");
	    if (null != hosts) {
		bindHosts(preparedStatement, 3, hosts);
	    }
	    final ResultSet resultSet = preparedStatement.executeQuery();
	    if (resultSet.next()) {
		final int result = resultSet.getInt(1);
		return result;
	    }
	    // COUNT(*) always returns one row; Spring's Assert throws IllegalArgumentException here,
	    // so the -1 below is not returned.
	    Assert.isTrue(false, "There must be at least one record in the result set");
	    return -1;
	} catch (SQLException e) {
	    throw new RepositoryException(e);
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    /**
     * Gives the hosts on which operations are either incomplete or
     * running. When "hosts" is neither null nor empty, only those
     * hosts are considered.
     * 
     * @param hosts
     */
    public Set<String> getHostsRunningOperations(final Set<String> hosts) {
	Set<String> hostsRunningOperations = new TreeSet<String>();
	PreparedStatement preparedStatement = null;
	try {
	    String query = "SELECT DISTINCT " + HOST_RUN_UPON + " FROM "
		    + this.getTableOperationCycle()
		    + " WHERE (STATUS = ? OR STATUS = ? )";
	    // The IN clause and its bindings must both depend on this same flag, or parameter counts
	    // would not match.
	    boolean filterHosts = null != hosts && !hosts.isEmpty();
	    if (filterHosts) {
		query += " AND " + HOST_RUN_UPON + " IN ("
			+ inClausePlaceholders(hosts.size()) + ")"; 
	    }

	    preparedStatement = connection.prepareStatement(query);
	    preparedStatement.setString(1, "INCOMPLETE");
	    preparedStatement.setString(2, "RUNNING");
	    if (filterHosts) {
		bindHosts(preparedStatement, 3, hosts);
	    }
	    ResultSet resultSet = preparedStatement.executeQuery();
	    while (resultSet.next()) {
		// Read by column label; DISTINCT on the single column plus the set keeps each host once.
		hostsRunningOperations.add(resultSet
			.getString(HOST_RUN_UPON));
	    }
	} catch (SQLException e) {
	    throw new RepositoryException(e);
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
	return hostsRunningOperations;
    }

    /**
     * Builds the bind parameter list of an IN clause; an empty list still
     * gets one parameter so that the SQL stays valid.
     */
    private static String inClausePlaceholders(int count) {
	StringBuilder placeholders = new StringBuilder("?");
	for (int i = 1; i < count; i++) {
	    placeholders.append(", ?");
	}
	return placeholders.toString();
    }

    /**
     * Binds the host names to the parameters created by inClausePlaceholders.
     */
    private static void bindHosts(PreparedStatement preparedStatement,
	    int firstIndex, Collection<String> hosts) throws SQLException {
	if (hosts.isEmpty()) {
	    preparedStatement.setString(firstIndex, "");
	    return;
	}
	int index = firstIndex;
	for (String host : hosts) {
	    preparedStatement.setString(index++, host);
	}
    }
    
    /**
     * Gets the hostnames that are in the repository for matching the hosts names passed in the input
     * @param hosts
     * @throws SQLException
     */
    public Map<String, Set<String>> getHostNamesFromRepository(final Collection<String> hosts) throws SQLException {

	Map<String, Set<String>> hostsMap = null;
	Set<String> allHosts = new TreeSet<String>();

	// hosts names in credentials table
	Set<String> hostsFromCredentials = getHostNamesFromCredentials();

	// hosts names in operationCycle table
	Set<String> hostsFromOperationCycle = getHosts();

	allHosts.addAll(hostsFromCredentials);
	allHosts.addAll(hostsFromOperationCycle);

	hostsMap = mapHostNames(hosts, allHosts);

	return hostsMap;
    }

    /**
     * Map each host names in input list- "givenHostNames" with that of repo hostnames - "repoHostNames".
     * Criteria is if the hosts have any of their IP as duplicate then they are same.
     *
     * @param givenHostNames
     * @param repoHostNames
     * @return each given host name with the names of all matching hosts
     */
    public static Map<String, Set<String>> mapHostNames(
	    final Collection<String> givenHostNames,
	    final Collection<String> repoHostNames) {
	// Map with given hostname, all repository Hostnames that have matching IPs
	Map<String, Set<String>> allHostNames = new TreeMap<String, Set<String>>();

	Map<String, InetAddress[]> givenHostNamesMap = null;
	Map<String, InetAddress[]> repoHostNamesMap = null;
	try {
	    // getIpAddressesMap returns null for null or empty input; the emptiness check below treats
	    // that like an empty map.
	    givenHostNamesMap = getIpAddressesMap(givenHostNames);
	} catch (UnknownHostException e) {
	    throw new RepositoryException(logger.error(
		    MsgKey.REPOSITORY_SCHEMA_CANNOT_RESOLVE_GIVEN_HOSTS,
		    new Object[] { e.getLocalizedMessage() }));
	}
	try {
	    repoHostNamesMap = getIpAddressesMap(repoHostNames);
	} catch (UnknownHostException e) {
	    throw new RepositoryException(logger.error(
		    MsgKey.REPOSITORY_SCHEMA_CANNOT_RESOLVE_REPO_HOSTS,
		    new Object[] { e.getLocalizedMessage() }));
	}

	// Without resolved names on both sides there is nothing to compare, so the map stays empty.
	if (!CollectionUtils.isEmpty(givenHostNamesMap)
		&& !CollectionUtils.isEmpty(repoHostNamesMap)) {
	    for (String host : givenHostNames) {
		Set<String> foundHostNames = new TreeSet<String>();

		InetAddress[] hostAddresses = givenHostNamesMap.get(host);
		logger.internal("IP Addresses for host " + host
			+ " are " + hostAddresses);
		for (String repoHost : repoHostNames) {
		    InetAddress[] hostFromRepoAddresses = repoHostNamesMap.get(repoHost);
		    logger.internal("IP Addresses for host "
			    + repoHost + " are "
			    + hostFromRepoAddresses);
		    // Example: given name a and repository name b resolve to the same address, so a maps
		    // to a set holding all name forms of a's and b's addresses; several matching
		    // repository hosts add to one set.
		    if (isAnyIpAddressEqual(hostAddresses, hostFromRepoAddresses)) {
			logger.internal("Adding all the hostnames to the list");
			foundHostNames.addAll(getAllByName(hostAddresses));
			foundHostNames.addAll(getAllByName(hostFromRepoAddresses));
		    }
		}
		// Only hosts with at least one match are put, so a missing key means no repository host
		// matched.
		if (!CollectionUtils.isEmpty(foundHostNames)) {
		    allHostNames.put(host, foundHostNames);
		}
		logger.internal("Mappings for host " + host + " is "
			+ allHostNames.get(host));
	    }
	}
	return allHostNames;
    }

    /**
     * Get the IP addresses for the host names passed in
     *
     * @param hosts
     * @return the addresses of each host, or null when no hosts are given
     * @throws UnknownHostException
     */
    private static Map<String, InetAddress[]> getIpAddressesMap(
	    Collection<String> hosts) throws UnknownHostException {
	Set<String> unresolvedHosts = null;
	Map<String, InetAddress[]> givenHostNamesMap = null;
	if (null != hosts && !hosts.isEmpty()) {
	    givenHostNamesMap = new TreeMap<String, InetAddress[]>();
	    for (String host : hosts) {
		if (null != host) {
		    try {
			logger.internal("Getting mappings for host " + host);
			// This can be slow when hosts are not resolvable by
			// DNS etc.
			InetAddress[] hostAddresses = InetAddress
				.getAllByName(host);

			givenHostNamesMap.put(host, hostAddresses);
		    } catch (UnknownHostException e) {
			logger.error(MsgKey.SERVICES_VHI_UNKNOWN_HOST,
				new Object[] { host });
			// Keep resolving the others
			if (null == unresolvedHosts) {
			    unresolvedHosts = new TreeSet<String>();
			}
			unresolvedHosts.add(host);
		    }
		}
	    }
	    if (!CollectionUtils.isEmpty(unresolvedHosts)) {
		throw new UnknownHostException(StringUtils.collectionToString(unresolvedHosts, ","));
	    }
	}
	return givenHostNamesMap;
    }

    /**
     * Gathers three forms of each non-null address: canonical name, textual address and host name;
     * the name lookups can trigger reverse DNS. The TreeSet drops duplicates when forms coincide.
     */
    private static Set<String> getAllByName(InetAddress[] hostAddresses) {
	Set<String> foundHostNames = new TreeSet<String>();
	for (InetAddress address : hostAddresses) {
	    if (null != address) {
		foundHostNames.add(address.getCanonicalHostName());
		foundHostNames.add(address.getHostAddress());
		foundHostNames.add(address.getHostName());
	    }
	}
	return foundHostNames;
    }

    /**
     * Returns true on the first pair of non-null addresses that match by equal address, equal
     * canonical name, equal host name, or both names being local host per Utils.isLocalhost; a
     * null array on either side gives false. Address equality is tried first, before the name
     * lookups.
     */
    private static boolean isAnyIpAddressEqual(InetAddress[] hostAddresses1,
	    InetAddress[] hostAddresses2) {
	if (null == hostAddresses1 || null == hostAddresses2) {
	    return false;
	}
	for (InetAddress hostAddress1 : hostAddresses1) {
	    for (InetAddress hostAddress2 : hostAddresses2) {
		if (null != hostAddress1 && null != hostAddress2) {
		    logger.internal("Checking if " + hostAddress1
			    + " is same as " + hostAddress2);
		    if (hostAddress1.equals(hostAddress2)) {
			return true;
		    } else if (hostAddress1.getCanonicalHostName().equals(
			    hostAddress2.getCanonicalHostName())) {
			return true;
		    } else if (hostAddress1.getHostName().equals(
			    hostAddress2.getHostName())) {
			return true;
		    } else if (Utils.isLocalhost(hostAddress1.getHostName())
			    && Utils.isLocalhost(hostAddress2.getHostName())) {
			return true;
		    }
		}
	    }
	}
	return false;
    }

    /**
     * Profile names from the profile table; the HashSet drops duplicates and keeps no order. Query
     * errors escape as SQLException, while a failed close becomes RepositoryException.
     */
    public Set<String> getProfiles() throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    Set<String> result = new HashSet<String>();
	    preparedStatement = connection
		    .prepareStatement("select name from " + getTableProfile());
	    ResultSet resultSet = preparedStatement.executeQuery();
	    while (resultSet.next()) {
		result.add(resultSet.getString(1));
	    }
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    /**
     * Same pattern as getProfiles, reading names from the summary notification table.
     */
    public Set<String> getSummaryNotifiedProfiles() throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    Set<String> result = new HashSet<String>();
	    preparedStatement = connection
		    .prepareStatement("select name from " + getTableSummaryNotification());
	    ResultSet resultSet = preparedStatement.executeQuery();
	    while (resultSet.next()) {
		result.add(resultSet.getString(1));
	    }
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }
    
    /**
     * GROUP BY returns each non-null host once; it feeds the host union in
     * getHostNamesFromRepository and the host list of getRepositoryInfo.
     */
    public Set<String> getHosts() throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    Set<String> result = new HashSet<String>();
	    String sql = "select hostrunupon from " + getTableOperationCycle() + "  where hostrunupon IS NOT NULL group by hostrunupon";
	    logger.internal(sql);
	    preparedStatement = connection
		    .prepareStatement(sql);
	    ResultSet resultSet = preparedStatement.executeQuery();
	    while (resultSet.next()) {
		result.add(resultSet.getString(1));
	    }
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }
    
    /**
     * Distinct non-null host names of the credential table, the second source merged in
     * getHostNamesFromRepository.
     */
    public Set<String> getHostNamesFromCredentials() throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    Set<String> result = new HashSet<String>();
	    String sql = "SELECT HOSTNAME FROM " + getTableCredential() + " WHERE " + 
	    "HOSTNAME IS NOT NULL GROUP BY HOSTNAME";
	    logger.internal(sql);
	    preparedStatement = connection
		    .prepareStatement(sql);
	    ResultSet resultSet = preparedStatement.executeQuery();
	    while (resultSet.next()) {
		result.add(resultSet.getString(1));
	    }
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }    

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("SQL")
    public List<ScheduleStatusInfo> queryAllSchedules() throws SQLException {
	HashMap<String, String> latestOpCycles = queryLatestOperationCycleGroupBySchedule();
	// first we need to find out if the hostnames listed in the repository
	// match to local host addresses.
	PreparedStatement preparedStatement = null;
	TreeSet<String> localHosts = new TreeSet<String>();
	List<InetAddress> localHostAddresses = new ArrayList<InetAddress>();
	String hostsInConfigFile = GlobalContext.getConfigManager()
		.getConfigAsString(ConfigManager.ConfigEnum.SCHEDULE_HOSTS);
	// A non-blank setting splits on single spaces and is matched by exact name only;
	// localHostAddresses stays empty in that case, so no address comparison happens. Example:
	// "hostA hostB" gives the set {hostA, hostB}.
	if (hostsInConfigFile.trim().length() > 0) {
	    String[] allHosts = hostsInConfigFile.trim().split(" ");
	    for (String oneHost : allHosts) {
		localHosts.add(oneHost);
	    }
	    logger.internal("using host names from config file: " + localHosts);
	} else {
	    localHostAddresses = getLocalHostAddresses();
	    logger.internal("local host names are: " + localHostAddresses);
	}

	// then we need to get a list of schedules configured in the repository
	// that match those local host addresses.
	try {
	    List<ScheduleStatusInfo> result = new LinkedList<ScheduleStatusInfo>();
	    // The ID of the scheduled operation is aliased SSOID because both tables have an ID
	    // column; the other columns are read by label, and NAME comes from the profile table.
	    String query = "select sso.id as SSOID, sso.*, sp.* from "
		    + getTableScheduledOperation() + " sso, "
		    + getTableProfile() + " sp where sso.profile = sp.id";
	    preparedStatement = connection.prepareStatement(query);
	    ResultSet resultSet = preparedStatement.executeQuery();
	    // Caches names already found to be remote, while localHosts grows with names found local,
	    // so each distinct host name is compared with the addresses at most once per call.
	    TreeSet<String> remoteHosts = new TreeSet<String>();
	    while (resultSet.next()) {
		String cronString = resultSet
			.getString("CRON");
		String hostName = resultSet
			.getString("HOSTNAME");
		if (hostNameIsLocal(hostName, localHostAddresses, localHosts,
			remoteHosts)) {
		    String interval = resultSet
			    .getString("USERINTERVAL");
		    Timestamp startDate = resultSet
			    .getTimestamp("STARTDATE");
		    GregorianCalendar gc = new GregorianCalendar();
		    gc.setTime(startDate);
		    ScheduleTime scheduleTime = new ScheduleTime(cronString,
			    interval, gc);
		    String scheduleName = resultSet
			    .getString("SCHEDULENAME");
		    String scheduledOperationId = resultSet.getString("SSOID");
		    String profileName = resultSet
			    .getString("NAME");
		    ScheduleCreateInfo scheduleCreateInfo = new ScheduleCreateInfo(
			    resultSet.getString("SCHEDULECOMMENTS"),
			    scheduleName, profileName,
			    getRepositoryDescriptor()
				    .toRepositoryConnectionInfo(),
			    scheduleTime,
			    resultSet.getString("RUNASUSER"));
		    String scheduleState = resultSet
			    .getString("STATE");
		    boolean isFull = resultSet.getBoolean("ISFULL");
		    boolean tablespaces = resultSet.getBoolean("TABLESPACES");
		    List<String> backupRequests = new ArrayList<String>();
		    String partialScopeType = null;
		    // Only partial backups carry an entity list, read from the scheduled backup set; the
		    // TABLESPACES flag decides whether the entities are tablespaces or files. Full backups
		    // keep an empty list and a null scope type.
		    if( !isFull ) {
			String[] entitySet = queryPartialBackupSet(scheduledOperationId);
			backupRequests.addAll(Arrays.asList(entitySet));
			if( tablespaces ) {
			    partialScopeType = PartialScopeType.TABLESPACES.toString();
			} else {
			    partialScopeType = PartialScopeType.FILES.toString();
			}
		    }
		    ScheduledBackupCreateOperation operation = new ScheduledBackupCreateOperation(
			    resultSet.getBoolean("ISFORCE"),
			    profileName,
			    backupRequests,
			    resultSet.getString("BACKUPMODE"),
			    resultSet.getString("BACKUPRETENTIONCLASS"),
			    resultSet.getString("BACKUPCOMMENTS"),
			    isFull,
			    resultSet.getBoolean("ISPROTECT"),
			    resultSet.getBoolean("ISVERIFY"),
			    partialScopeType);
		    // A schedule that has no operation cycle has no entry, so a null id is passed into
		    // OperationId.
		    String lastRunOperationId = latestOpCycles.get(scheduledOperationId);
		    ScheduleStatusInfo ssi = new ScheduleStatusInfo(
			    new OperationId(lastRunOperationId), scheduleName,
			    null, operation, scheduleCreateInfo, scheduleState);
		    result.add(ssi);
		}
	    }
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    /**
     * If the interface scan throws SocketException, the failure is only logged and a one-element
     * list is returned. That list holds the address from com.soltevo.dlm.common.Utils.
     */
    private static List<InetAddress> getLocalHostAddresses() {
	try {
	    return Utils.getLocalHostAddresses();
	} catch (SocketException se) {
	    logger.warn(com.soltevo.common.MsgKey.UTIL_LOCAL_HOST_ADDRESSES, se);
	    List<InetAddress> addresses = new ArrayList<InetAddress>();
	    InetAddress addr = com.soltevo.dlm.common.Utils.getLocalHostAddress();
	    addresses.add(addr);
	    return addresses;
	}
    }

    /**
     * Names already cached as local or remote are answered from the sets; otherwise the name is
     * compared with each local address through Utils.hostEquals and the outcome is cached in the
     * matching set. The caller's sets are changed in place, which is how the cache lasts across
     * rows.
     */
    private static boolean hostNameIsLocal(String hostName,
	    List<InetAddress> localHostAddresses, TreeSet<String> localHosts,
	    TreeSet<String> remoteHosts) {
	if (localHosts.contains(hostName)) {
	    return true;
	}
	if (remoteHosts.contains(hostName)) {
	    return false;
	}
	for (InetAddress localHostAddress : localHostAddresses) {
	    if (Utils.hostEquals(localHostAddress, hostName)) {
		localHosts.add(hostName);
		logger.internal("host name " + hostName
			+ " represents the local host.");
		return true;
	    }
	}
	logger.internal("host name " + hostName
		+ " represents a remote host.");
	remoteHosts.add(hostName);
	return false;
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("SQL")
    public List<String[]> queryOperationStatuses(long time) throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    List<String[]> result = new ArrayList<String[]>();

	    String profileHostQuery = new StringBuilder()
		    .append("select distinct p.name profile, ph.host host from ")
		    .append(getTableProfile())
		    .append(" p, (select sc.hostname host, p.name profile ")
		    .append(" from ").append(getTableCredential())
		    .append(" sc, ").append(getTableProfileVersion())
		    .append(" pv, ").append(getTableProfile()).append(" p")
		    .append(" where sc.class = 'TargetDatabaseCredential' and sc.targetdbprofileversion = pv.id and pv.forprofile = p.id) ph")
		    .append(" where p.name = ph.profile").toString();

	    String statusQuery = new StringBuilder()
		    .append("select oc.hostrunupon host, p.name profile, oc.status status from ")
		    .append(getTableProfileVersion()).append(" pv, ")
		    .append(getTableOperationCycle()).append(" oc, ")
		    .append(getTableProfile()).append(" p")
		    .append(" where pv.id = oc.inputprofileversion and p.id = pv.forprofile and oc.startDate > ?")
		    .toString();

	    String query = new StringBuilder()
		    .append("select t1.profile, t1.host, t2.status, count(*) from (")
		    .append(profileHostQuery)
		    .append(") t1 left outer join (")
		    .append(statusQuery)
		    .append(") t2 on t1.profile = t2.profile ")
		    .append("group by t1.profile, t2.status, t1.host order by t1.host, t1.profile, t2.status")
		    .toString();

	    preparedStatement = connection.prepareStatement(query);
	    preparedStatement.setTimestamp(1, new Timestamp(time));

	    ResultSet resultSet = preparedStatement.executeQuery();

	    // Column count is taken from the result metadata, so the row size follows the select list
	    // (four columns).
	    while (resultSet.next()) {
		// there will be four columns in any case
		String[] row = new String[resultSet.getMetaData()
			.getColumnCount()];
		for (int i = 0; i < row.length; i++) {
		    row[i] = resultSet.getString(i + 1);
		}
		result.add(row);
	    }

	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("SQL")
    public List<String[]> queryOperationStatusesByType(String operationType)
	    throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    List<String[]> result = new ArrayList<String[]>();

	    String profileHostQuery = new StringBuilder()
		    .append("select distinct p.name profile, ph.host host from ")
		    .append(getTableProfile())
		    .append(" p, (select sc.hostname host, p.name profile ")
		    .append(" from ").append(getTableCredential())
		    .append(" sc, ").append(getTableProfileVersion())
		    .append(" pv, ").append(getTableProfile()).append(" p")
		    .append(" where sc.class = 'TargetDatabaseCredential' and sc.targetdbprofileversion = pv.id and pv.forprofile = p.id) ph")
		    .append(" where p.name = ph.profile").toString();

	    String statusQuery = new StringBuilder()
		    .append("select oc.hostrunupon host, p.name profile, oc.status status from ")
		    .append(getTableProfileVersion()).append(" pv, ")
		    .append(getTableOperationCycle()).append(" oc, ")
		    .append(getTableProfile()).append(" p")
		    .append(" where pv.id = oc.inputprofileversion and p.id = pv.forprofile and oc.class = ?")
		    .toString();

	    String query = new StringBuilder()
		    .append("select t1.profile, t1.host, t2.status, count(*) from (")
		    .append(profileHostQuery)
		    .append(") t1 left outer join (")
		    .append(statusQuery)
		    .append(") t2 on t1.profile = t2.profile ")
		    .append("group by t1.profile, t2.status, t1.host order by t1.host, t1.profile, t2.status")
		    .toString();

	    preparedStatement = connection.prepareStatement(query);
	    preparedStatement.setString(1, operationType);

	    ResultSet resultSet = preparedStatement.executeQuery();

	    while (resultSet.next()) {
		// there will be four columns in any case
		String[] row = new String[resultSet.getMetaData()
			.getColumnCount()];
		for (int i = 0; i < row.length; i++) {
		    row[i] = resultSet.getString(i + 1);
		}
		result.add(row);
	    }

	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("SQL")
    public List<String[]> queryScheduledOperationStatusesByType(String type)
	    throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    List<String[]> result = new ArrayList<String[]>();

	    String scheduleTypeQuery = "select id scheduleid, userinterval scheduletype from "
		    + getTableScheduledOperation();

	    // Selects the cycles whose start date equals the latest start date of some schedule,
	    // giving the last-run status and profile version.
	    String lastRunQuery = "select schedule scheduleid, status lastrunstatus, inputprofileversion profileversion from "
		    + getTableOperationCycle()
		    + " where startdate in (select max(startdate) from "
		    + getTableOperationCycle() + " group by schedule)";

	    String profileQuery = "select p.name profilename, pv.id profileversion from "
		    + getTableProfile()
		    + " p, "
		    + getTableProfileVersion()
		    + " pv where p.id = pv.forprofile";

	    String profileHostQuery = new StringBuilder()
		    .append("select distinct p.name profilename, ph.host hostname from ")
		    .append(getTableProfile())
		    .append(" p, (select sc.hostname host, p.name profile ")
		    .append(" from ").append(getTableCredential())
		    .append(" sc, ").append(getTableProfileVersion())
		    .append(" pv, ").append(getTableProfile()).append(" p")
		    .append(" where sc.class = 'TargetDatabaseCredential' and sc.targetdbprofileversion = pv.id and pv.forprofile = p.id) ph")
		    .append(" where p.name = ph.profile").toString();

	    String mainSubQuery = new StringBuilder()
		    .append("select p.profilename, lr.lastrunstatus, st.scheduletype from (")
		    .append(lastRunQuery).append(") lr, (")
		    .append(scheduleTypeQuery).append(") st, (")
		    .append(profileQuery).append(") p ")
		    .append(" where lr.scheduleid = st.scheduleid and lr.profileversion = p.profileversion and st.scheduletype = ?")
		    .toString();

	    String query = new StringBuilder()
		    .append("select t1.profilename, t1.hostname, t2.lastrunstatus, count(*) from (")
		    .append(profileHostQuery).append(") t1 left outer join (")
		    .append(mainSubQuery)
		    .append(") t2 ")
		    .append(" on t1.profilename = t2.profilename")
		    .append(" group by t1.profilename, t2.scheduletype, t2.lastrunstatus, t1.hostname order by t1.hostname, t1.profilename, t2.scheduletype, t2.lastrunstatus")
		    .toString();

	    preparedStatement = connection.prepareStatement(query);
	    preparedStatement.setString(1, type);

	    ResultSet resultSet = preparedStatement.executeQuery();

	    while (resultSet.next()) {
		// there will be four columns in any case
		String[] row = new String[resultSet.getMetaData()
			.getColumnCount()];
		for (int i = 0; i < row.length; i++) {
		    row[i] = resultSet.getString(i + 1);
		}
		result.add(row);
	    }

	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("SQL")
    public List<String[]> queryScheduledOperationStatuses() throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    List<String[]> result = new ArrayList<String[]>();

	    String scheduleTypeQuery = "select id scheduleid, userinterval scheduletype from "
		    + getTableScheduledOperation();

	    String lastRunQuery = "select schedule scheduleid, status lastrunstatus, inputprofileversion profileversion from "
		    + getTableOperationCycle()
		    + " where startdate in (select max(startdate) from "
		    + getTableOperationCycle() + " group by schedule)";

	    String profileQuery = "select p.name profilename, pv.id profileversion from "
		    + getTableProfile()
		    + " p, "
		    + getTableProfileVersion()
		    + " pv where p.id = pv.forprofile";

	    String profileHostQuery = new StringBuilder()
		    .append("select distinct p.name profilename, ph.host hostname from ")
		    .append(getTableProfile())
		    .append(" p, (select sc.hostname host, p.name profile ")
		    .append(" from ").append(getTableCredential())
		    .append(" sc, ").append(getTableProfileVersion())
		    .append(" pv, ").append(getTableProfile()).append(" p")
		    .append(" where sc.class = 'TargetDatabaseCredential' and sc.targetdbprofileversion = pv.id and pv.forprofile = p.id) ph")
		    .append(" where p.name = ph.profile").toString();

	    String mainSubQuery = new StringBuilder()
		    .append("select p.profilename, lr.lastrunstatus, st.scheduletype from (")
		    .append(lastRunQuery).append(") lr, (")
		    .append(scheduleTypeQuery).append(") st, (")
		    .append(profileQuery).append(") p ")
		    .append(" where lr.scheduleid = st.scheduleid and lr.profileversion = p.profileversion")
		    .toString();

	    String query = new StringBuilder()
		    .append("select t1.profilename, t1.hostname, t2.lastrunstatus, count(*) from (")
		    .append(profileHostQuery).append(") t1 left outer join (")
		    .append(mainSubQuery)
		    .append(") t2 ")
		    .append(" on t1.profilename = t2.profilename")
		    .append(" group by t1.profilename, t2.scheduletype, t2.lastrunstatus, t1.hostname order by t1.hostname, t1.profilename, t2.scheduletype, t2.lastrunstatus")
		    .toString();

	    preparedStatement = connection.prepareStatement(query);
	    ResultSet resultSet = preparedStatement.executeQuery();
	    
	    while (resultSet.next()) {
		// there will be four columns in any case
		String[] row = new String[resultSet.getMetaData()
			.getColumnCount()];
		for (int i = 0; i < row.length; i++) {
		    row[i] = resultSet.getString(i + 1);
		}
		result.add(row);
	    }

	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    /**
     * Maps schedule id to the id of the cycle with the latest start date; if two rows share a
     * schedule key, the later row read replaces the earlier one in the HashMap. queryAllSchedules
     * uses it to fill the last-run operation id.
     */
    protected HashMap<String, String> queryLatestOperationCycleGroupBySchedule()
	    throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    HashMap<String, String> result = new HashMap<String, String>();
	    String query = "select schedule, id from "
		    + getTableOperationCycle()
		    + " where startdate in (select max(startdate) from "
		    + getTableOperationCycle() + " group by schedule)";

	    preparedStatement = connection.prepareStatement(query);
	    ResultSet resultSet = preparedStatement.executeQuery();

	    while (resultSet.next()) {
		result.put(resultSet.getString(1), resultSet.getString(2));
	    }

	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    /**
     * The datafile names and tablespace names need to be distinguished by the
     * caller so we just return all entities in the backup set with no
     * indication of whether the entity is a tablespace or datafile.
     * 
     * @param scheduledOperationId
     * @return entity names from the scheduledbackupset with the specified
     *         scheduledoperationid
     * @throws SQLException
     */
    public String[] queryPartialBackupSet(final String scheduledOperationId)
	    throws SQLException {
	PreparedStatement preparedStatement = null;
	LinkedList<String> entities = new LinkedList<String>();
	try {
	    String query = "select entity from "
		    + getTableScheduledBackupset() + " sbs where sbs.scheduledoperation = ? ";
	    preparedStatement = connection.prepareStatement(query);
	    preparedStatement.setString(1, scheduledOperationId);
	    ResultSet resultSet = preparedStatement.executeQuery();
	    while (resultSet.next()) {
		String entity = resultSet.getString(1);
		entities.add(entity);
	    }
	    String[] result = entities.toArray(new String[0]);
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    /**
     * Rows of id, name and last modified time, with a null time replaced by an empty string so
     * callers never see null in that slot.
     */
    public List<String[]> queryLastModifiedTimeForAllProfiles() throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    List<String[]> result = new LinkedList<String[]>();
	    preparedStatement = connection
		    .prepareStatement("select id, name, lastmodifiedtime from "
			    + this.getTableProfile() + "");
	    ResultSet resultSet = preparedStatement.executeQuery();
	    while (resultSet.next()) {
		String[] row = new String[3];
		row[0] = resultSet.getString(1);
		row[1] = resultSet.getString(2);
		String lastModifiedTime = resultSet.getString(3);
		if( lastModifiedTime == null ) {
		    lastModifiedTime = "";
		}
		row[2] = lastModifiedTime;
		result.add(row);
	    }
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    /**
     * Rows of name and last modified time, ordered by name, with a null time turned into an empty
     * string.
     */
    public List<String[]> queryChangedForAllProfiles() throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    List<String[]> result = new LinkedList<String[]>();
	    preparedStatement = connection
		    .prepareStatement("select name, lastmodifiedtime from "
			    + this.getTableProfile() + " order by name");
	    ResultSet resultSet = preparedStatement.executeQuery();
	    while (resultSet.next()) {
		String[] row = new String[2];
		row[0] = resultSet.getString(1);
		String lastModifiedTime = resultSet.getString(2);
		if( lastModifiedTime == null ) {
		    lastModifiedTime = "";
		}		
		row[1] = lastModifiedTime;
		result.add(row);
	    }
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    /**
     * Returns an empty string both when no profile has that id and when its time is null, so
     * callers cannot tell the two cases apart.
     */
    public String queryLastModifiedTimeByProfileId(String profileId)
	    throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    String result = null;
	    preparedStatement = connection
		    .prepareStatement("select lastmodifiedtime from "
			    + this.getTableProfile() + " where id = ?");
	    preparedStatement.setString(1, profileId);
	    ResultSet resultSet = preparedStatement.executeQuery();
	    if (resultSet.next()) {
		result = resultSet.getString(1);
	    }
	    if( result == null )
		result = "";
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    /**
     * Same as queryLastModifiedTimeByProfileId but looks the profile up by name; only the first
     * matching row is read.
     */
    public String queryLastModifiedTimeByProfileName(String profileName)
	    throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    String result = null;
	    preparedStatement = connection
		    .prepareStatement("select lastmodifiedtime from "
			    + this.getTableProfile() + " where name = ?");
	    preparedStatement.setString(1, profileName);
	    ResultSet resultSet = preparedStatement.executeQuery();
	    if (resultSet.next()) {
		result = resultSet.getString(1);
	    }
	    if( result == null )
		result = "";
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }
    
    public List<String> queryAutoGeneratedProfiles() throws SQLException {
	PreparedStatement preparedStatement = null;
	List<String> profile = new ArrayList<String>();
	try {
	    preparedStatement = connection
		    .prepareStatement("select FORPROFILE from " + getTableAutoGenProfile());
	    ResultSet resultSet = preparedStatement.executeQuery();
	    while (resultSet.next()) {
		profile.add(resultSet.getString("FORPROFILE"));
	    }	    
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
	return profile;
    }
    
    /**
     * Resolves a profile version id to its profile's name with a subquery from the profile version
     * table to the profile table; only the first row is read.
     */
    public String queryProfileName(String profileVersion) throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    String result = null;
	    preparedStatement = connection.prepareStatement(
		    "select name from " + getTableProfile() + " where id = (select forprofile from " 
		    + getTableProfileVersion() + " where id = ? )");
	    preparedStatement.setString(1, profileVersion);
	    ResultSet resultSet = preparedStatement.executeQuery();
	    resultSet.next();
	    result = resultSet.getString(1);
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("SQL")
    private List<List<String>> getRunningOperations(
	    final MsgKey msgkeyForNull) throws SQLException {
	final String stringForNullValue = MessageBundle
		.localizeMessage(msgkeyForNull);
	PreparedStatement preparedStatement = null;
	try {
	    List<List<String>> result = new LinkedList<List<String>>();
	    StringBuffer fields = new StringBuffer(FIELDS_ALL_VERSIONS);
	    // get the hostRunUpon if the column exists
	    ResultSet resultSet = connection.getMetaData().getColumns(null,
		    repositoryDescriptor.getSchemaName(),
		    getTableOperationCycle(), HOST_RUN_UPON);
	    if (resultSet.next()) {
		fields.append(", " + HOST_RUN_UPON);
	    } else {
		logger.internal("Column " + HOST_RUN_UPON + " not found");
	    }
	    resultSet.close();
	    String fromWhereClauses = new StringBuilder().append(" from ")
		    .append(getTableOperationCycle()).append(" oc, ")
		    .append(getTableProfileVersion()).append(" pv, ")
		    .append(getTableProfile()).append(" p ")
		    .append("where oc.inputprofileversion = pv.id AND pv.forprofile = p.id AND oc.STATUS = 'RUNNING'")
		    .toString();

	    String myquery = "select " + fields + fromWhereClauses;
	    preparedStatement = connection.prepareStatement(myquery);

	    resultSet = preparedStatement.executeQuery();

	    // The column count follows the select list built above, so it reflects whether the host
	    // column was added.
	    int fieldCount = resultSet.getMetaData().getColumnCount();
	    while (resultSet.next()) {
		List<String> row = new LinkedList<String>();
		for (int i = 1; i <= fieldCount; i++) {
		    String value = resultSet.getString(i);
		    // this is done to ensure that no NULL values are being
		    // returned
		    if (value == null) {
			value = stringForNullValue;
		    }
		    row.add(value);
		}
		result.add(row);
	    }
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    /**
     * Obtain information about a repository.
     * 
     * @param msgkeyForNullValue
     *            message shown in place of null values of running operations
     * @return Information about the repository. Throws a RepositoryException
     *         if the repository does not contain our schema.
     */
    public RepositoryInfo getRepositoryInfo(MsgKey msgkeyForNullValue) {
	try {
	    final Integer returnedRepoVersion = loadExistingRepositoryVersion(); 
	    if (returnedRepoVersion == null) {
		throw new RepositoryException(logger.error(
			MsgKey.REPOSITORY_SCHEMA_NO_SCHEMA,
			new Object[] {
				repositoryDescriptor.getUsername(),
				repositoryDescriptor.getURL() }));
	    }
	    return new RepositoryInfo(repositoryDescriptor, getProfiles(),
		    getHosts(), getRunningOperations(msgkeyForNullValue), repoVersion);
	} catch (SQLException e) {
	    throw new RepositoryException(e);
	}
    }

    /**
     * Checks whether the profile table holds profiles of a product other
     * than smo.
     */
    public boolean repoContainsOtherProductData() {
	// check for product column
	try {
	    // The dictionary tells whether the profile table has a PRODUCT column. Without that
	    // column the method returns false.
	    ResultSet rs = connection.getMetaData().getColumns(null,
		    repositoryDescriptor.getSchemaName(), getTableProfile(), "PRODUCT");
	    boolean foundProductColumn = rs.next();
	    rs.close();
	    if( !foundProductColumn ) {
		return false;
	    }
	} catch (SQLException e) {
	    throw new RepositoryException(e);
	}

	// check product column for another productid
	try {
	    boolean containsOtherProductData = false;
	    // SQL comparison with a NULL product is not true, so profiles with an empty product are
	    // not counted.
	    PreparedStatement preparedStatement = connection
		    .prepareStatement("SELECT count(*) FROM "
			    + getTableProfile() + " WHERE product != ?");
	    try {
	    preparedStatement.setString(1, "smo");
	    ResultSet rs = preparedStatement.executeQuery();
	    if( rs.next() ) {
		int numOpCyclesWithAnotherProductSet = rs.getInt(1);
		if( numOpCyclesWithAnotherProductSet > 0 ) {
		    containsOtherProductData = true;
		}
	    }
	    } finally {
		preparedStatement.close();
	    }
	    return containsOtherProductData;
	} catch (SQLException e) {
	    throw new RepositoryException(e);
	}	
    }

    /**
     * Close connection
     */
    public void close() {
	if (connection != null) {
	    try {
		connection.close();
	    } catch (SQLException e) {
		throw new RepositoryException(e);
	    }
	}
    }

    /**
     * Demonstration entry point: opens a read-only repository through GlobalContext, wraps its
     * connection and prints each operation status row of one cycle class, values separated by
     * spaces. No version is loaded, so table names use the default prefix.
     */
    public static void main(String[] args) throws SQLException {
	RepositoryDescriptor descriptor = new RepositoryDescriptor("SMOREPO",
		"repo_user", "<password>", "repo-host.example", 1521);
	ReadOnlyRepository repository = GlobalContext
		.openReadOnlyRepository(descriptor);
	RawRepository rawRepository = new RawRepository(repository);
	List<String[]> results = rawRepository
		.queryOperationStatusesByType("BackupOperationCycle");
	for (String[] strings : results) {
	    for (String string : strings) {
		System.out.print(string + " ");
	    }
	    System.out.println();
	}
    }

    /**
     * Looks up the prefix for repoVersion; an unset version or one missing from TABLE_PREFIX falls
     * back to the prefix that the V3_1 entries use. Example: the number for V2_2 gives the prefix
     * shared by the versions up to V2_2.
     */
    protected String getPrefix() {
	String prefix = null;
	if( null != repoVersion ) {
	    prefix = TABLE_PREFIX.get(repoVersion);
	}
	if( null == prefix ) {
	    prefix = "SMO_31_";
	}
	return prefix;
    }

    protected Integer getRepoVersion() {
        return repoVersion;
    }

    /**
     * Changes the tables every later query reads, since the table-name helpers call getPrefix each
     * time.
     */
    protected void setRepoVersion(Integer repoVersion) {
        this.repoVersion = repoVersion;
    }

    /**
     * The table-name helpers append a fixed suffix to getPrefix on each call, so they follow
     * repoVersion changes.
     */
    private String getTableOperationCycle() {
	return getPrefix() + "OPERATIONCYCLE";
    }
    private String getTableProfileVersion() {
	return getPrefix() + "PROFILEVERSION";
    }
    private String getTableProfile() {
	return getPrefix() + "PROFILE";
    }
    private String getTableAutoGenProfile() {
	return getPrefix() + "AUTOGENPROFILE";
    }
    private String getTableScheduledOperation() {
	return getPrefix() + "SCHEDULEDOPERATION";
    }
    private String getTableCredential() {
	return getPrefix() + "CREDENTIAL";
    }
    private String getTableScheduledBackupset() {
	return getPrefix() + "SCHEDULEDBACKUPSET";
    }
    private String getTableSummaryNotification() {
	return getPrefix() + "SUMMARYNOTIFICATION";
    }
    private String getTableSummaryProfiles() {
	return getPrefix() + "SUMMARYPROFILES";
    }
    

    /**
     * Builds one SummaryNotificationInfo per row of the summary notification table. STARTDATE is
     * read with getDate here, while queryAllSchedules reads its start date with getTimestamp; the
     * same value feeds both the info object and the ScheduleTime calendar.
     */
    public List<SummaryNotificationInfo> querySummaryNotification()
	    throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    List<SummaryNotificationInfo> result = new ArrayList<SummaryNotificationInfo>();
	    String query = "select sn.isactive, sn.cron, sn.emailaddress, sn.subjectpattern, sn.startdate, sn.notificationhost, sn.name, sn.userinterval from "
		    + getTableSummaryNotification() + " sn";
	    preparedStatement = connection.prepareStatement(query);

	    ResultSet resultSet = preparedStatement.executeQuery();

	    while (resultSet.next()) {
		String hostName = resultSet
			.getString("NOTIFICATIONHOST");
		boolean isActive = resultSet
			.getBoolean("ISACTIVE");
		String cronString = resultSet
			.getString("CRON");
		String emailAddress = resultSet
			.getString("EMAILADDRESS");
		String subjectPattern = resultSet
			.getString("SUBJECTPATTERN");
		String name = resultSet
			.getString("NAME");
		Date startDate = resultSet
			.getDate("STARTDATE");
		String interval = resultSet
			.getString("USERINTERVAL");
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(startDate);
		ScheduleTime scheduleTime = new ScheduleTime(cronString,
			interval, gc);
		SummaryNotificationInfo sni = new SummaryNotificationInfo(name, startDate, 
			isActive, cronString, emailAddress, subjectPattern, hostName, scheduleTime, 
			getRepositoryDescriptor().toRepositoryConnectionInfo());
		result.add(sni);
	    }

	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("SQL")
    public List<OperationInfo> queryOpResultsForSummaryNotification(Date lastScheduledDate)
	    throws SQLException {
	PreparedStatement preparedStatement = null;
	try {
	    logger.internal("In queryOpResultsForSummaryNotification starts");
	    List<OperationInfo> result = new ArrayList<OperationInfo>();

	    String query = new StringBuilder()
		    .append("select p.name, oc.class, oc.hostrunupon, cr.databasename, oc.startdate, oc.enddate, oc.status from ")
		    .append(getTableProfile())
		    .append(" p, ")
		    .append(getTableProfileVersion()).append(" pv, ")
		    .append(getTableOperationCycle()).append(" oc, ")
		    .append(getTableCredential()).append(" cr ") 
		    .append("where oc.inputprofileversion = pv.id and cr.targetdbprofileversion = pv.id and pv.forprofile = p.id ")
		    .append("and oc.startdate > ? ")
		    .append("and p.name in (select profilename from ")
		    .append(getTableSummaryProfiles())
		    .append(") order by p.name")
		    .toString();

	    preparedStatement = connection.prepareStatement(query);

	    preparedStatement.setTimestamp(1, new Timestamp(lastScheduledDate.getTime()));

	    ResultSet resultSet = preparedStatement.executeQuery();
	    
	    while (resultSet.next()) {
		// A fresh calendar per row keeps the OperationInfo objects from sharing one.
		Calendar cal = new GregorianCalendar();
		OperationInfo operationInfo = new OperationInfo();
		operationInfo.setProfileName(resultSet
			.getString("NAME"));
		operationInfo.setOperationName(resultSet
			.getString("CLASS"));
		operationInfo.setHostRunUpon(resultSet
			.getString(HOST_RUN_UPON));
		operationInfo.setDatabaseName( resultSet.getString("DATABASENAME"));
		cal.setTime(resultSet
			.getTimestamp("STARTDATE"));
		operationInfo.setStartDate(cal);
		Timestamp endDate = resultSet.getTimestamp("ENDDATE");
		// Reset so that a null end date is passed as null instead of reusing the start calendar.
		cal = null;
		if (null != endDate) {
		    cal = new GregorianCalendar();
		    cal.setTime(endDate);
		}
		operationInfo.setEndDate(cal);
		operationInfo.setStatus(resultSet
			.getString("STATUS"));
		result.add(operationInfo);
	    }
	    return result;
	} finally {
	    if (preparedStatement != null) {
		try {
		    preparedStatement.close();
		} catch (SQLException e) {
		    throw new RepositoryException(e);
		}
	    }
	}
    }

}
