/*
 * Pages through operation-history rows in the repository with one prepared JDBC statement. On the
 * first doExecute, initialize resolves the profiles, gathers their version ids, opens a raw
 * connection and prepares a query that numbers matching rows by start time and keeps one window of
 * them. Each doExecute binds the window from nextSequenceNumber, turns its rows into
 * HistoryOpsInfo objects, advances the counter and asks isMoreResults whether the next window
 * holds a row. The statement, connection and counter are shared across calls, so initialize must
 * run before isMoreResults, and doEnd closes the statement and connection.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.HistoryListResult;
import com.soltevo.dlm.api.soap.HistoryOpsInfo;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ListOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryListOperation extends ListOperation<HistoryListResult>
{
    static final NALogger          logger           = NALogger.getLogger(HistorySetOperation.class);

    protected boolean              isInitialized;

    private List<String>           profileNames;

    private boolean                allProfiles;

    private RepositoryConnectionInfo repoInfo;

    private String[]               operationNames;

    /**
     * Version ids of the profiles loaded in initialize; as a set, a version seen twice is bound
     * only once.
     */
    private Set<String>            profileVersions  = new HashSet<String>();

    private Connection             repoConnection;
    private PreparedStatement      queryStmt;
    /**
     * Count of rows already returned, which is the row number after which the next window starts;
     * it starts at 0.
     */
    private int                    nextSequenceNumber;
    /**
     * Index of the lower range parameter; initialize moves it past the version and operation-name
     * parameters.
     */
    private int                    rangeParameterIndex = 1;

    public HistoryListOperation(SnapManagerSession snapManagerSession, String[] profileNames, boolean allProfiles,
                                RepositoryConnectionInfo repoInfo, String[] operationNames, int maxPerCall)
    {
        super(snapManagerSession, maxPerCall);

        // A null array stays null; when allProfiles is set, initialize replaces the list with the
        // names read from the repository.
        this.profileNames = (profileNames == null ? null : Arrays.asList(profileNames));
        this.allProfiles = allProfiles;
        this.repoInfo = repoInfo;
        this.operationNames = operationNames;
    }

    @Override
    public void validate()
    {
    }

    /**
     * Runs the query for the window just after nextSequenceNumber without advancing the counter,
     * so it reports whether at least one more row exists. It needs queryStmt from initialize and
     * is called at the end of doExecute, after the counter already points past the rows returned.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("DLS")
    public boolean isMoreResults()
    {
        ResultSet resultSet = null;

        try
        {
            queryStmt.setInt(rangeParameterIndex, nextSequenceNumber);
            queryStmt.setInt(rangeParameterIndex + 1, nextSequenceNumber + getMaxElementsToReturn());

            resultSet = queryStmt.executeQuery();

            // If there is atleast one record more in the table, return true
            boolean isMore = resultSet.next();

            return isMore;
        }
        catch (SQLException e)
        {
            throw new OperationException(e);
        }
        finally
        {
            try
            {
                // Close the result set
                if (null != resultSet)
                    resultSet.close();
            }
            catch (SQLException e)
            {
                logger.internal("Closing result set failed" + e);
            }
        }
    }

    @Override
    protected HistoryListResult doExecute()
    {
        ResultSet resultSet;

        // The lock and flag keep initialize from running again once it has succeeded, so later
        // calls reuse the prepared statement.
        synchronized (this)
        {
            // Initialize the internal variables
            if (!isInitialized)
            {
                initialize();
            }

            resultSet = null;
        }

        try
        {
            // The window covers row numbers nextSequenceNumber+1 through nextSequenceNumber+max;
            // for example, with max 10 and counter 20, rows 21 to 30 are read.
            queryStmt.setInt(rangeParameterIndex, nextSequenceNumber);
            queryStmt.setInt(rangeParameterIndex + 1, nextSequenceNumber + getMaxElementsToReturn());

            resultSet = queryStmt.executeQuery();

            // Create the list of history operations
            List<HistoryOpsInfo> historiesForIteration = new ArrayList<HistoryOpsInfo>();
            int numMessages = 0;
            // The query already limits the window to max rows, so the counter check only bounds
            // the loop; nextSequenceNumber grows by one per returned row, for example from 20 to
            // 30 after a full page.
            while (resultSet.next() && numMessages++ < getMaxElementsToReturn())
            {
                nextSequenceNumber++;

                HistoryOpsInfo hoi = createHistoryOpsInfo(resultSet);
                historiesForIteration.add(hoi);
            }

            // isMoreResults runs here, after the counter has moved, so it probes the following
            // window; operation names go back as a set, or null when none were given.
            return new HistoryListResult(0, null, new ArrayList<>(), getOperationId(),
                    operationNames == null ? null : new HashSet<String>(Arrays.asList(operationNames)),
                    isMoreResults(), historiesForIteration);
        }
        catch (SQLException e)
        {
            throw new OperationException(e);
        }
        finally
        {
            // wrap in a try-catch as this a finally block
            try
            {
                // Close the result set
                if (null != resultSet)
                    resultSet.close();
            }
            catch (SQLException e)
            {
            }
        }
    }

    /**
     * Builds one comma-separated JDBC placeholder per element; three elements give ?,?,? and a
     * null array gives an empty string.
     */
    private String placeholders(String[] array)
    {
        StringBuffer result = new StringBuffer();

        if (null != array)
        {
            for (int i = 0; i < array.length; i++)
            {
                if (i != 0)
                {
                    result.append(",");
                }

                result.append("?");
            }
        }

        return result.toString();
    }

    /**
     * Resolves the profiles, collects their version ids and prepares the paged history query. It
     * binds every parameter except the two range bounds and records the index of the first bound
     * in rangeParameterIndex.
     */
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("SQL")
    protected void initialize()
    {
        // If a repoInfo is specified in the params, use.
        if (null != repoInfo)
        {
            // With explicit connection info, the repository is built and set once here and reused
            // for every profile.
            Repository repository = new Repository(new RepositoryDescriptor(repoInfo));
            setRepository(repository);
        }

        if (allProfiles)
        {
            // query for the complete list of profiles in the repository.
            profileNames = getRepositoryManager().profileQuery.queryAllProfilesNames();
        }

        // Loop over the profiles and get the profile versions
        for (String profileString : profileNames)
        {
            profileName = profileString;

            // Without separate connection info, open the repository of each profile in turn
            if (null == repoInfo)
            {
                // Without connection info, each profile's own repository is opened before that
                // profile is loaded.
                openRepository();
            }

            logger.internal("Loading profile : " + profileString);

            Profile profile = loadProfile(profileName);

            for (ProfileVersion pv : profile.getVersions())
            {
                // Null versions are skipped so that no null id enters the set.
                if (null == pv)
                {
                    continue;
                }

                profileVersions.add(pv.getId());
            }
        }

        // Establish a raw JDBC connection to the repository
        try
        {
            // The connection comes from whichever repository is current at this point.
            repoConnection = getRepository().getRepositoryDescriptor().createRawJdbcConnection();

            // Build the query as a prepared statement
            StringBuffer query = new StringBuffer();

            // Rows are numbered by ascending start time inside the subquery, and the filters sit
            // there too, so the numbering counts only matching rows and the outer WHERE can take a
            // contiguous window of them.
            query.append("SELECT * FROM ");

            // Select rows for numbers
            query.append("(SELECT OH.*, ROW_NUMBER() OVER (ORDER BY OH.starttime ASC) RN FROM SMO_33_OPERATIONHISTORY OH WHERE 1=1");

            // Unless all profiles are requested, search for history only on
            // the versions of the given profiles
            String[] versionArray = profileVersions.toArray(new String[profileVersions.size()]);
            if (!allProfiles)
            {
                // An IN list cannot be empty, so an empty version list becomes an always-false
                // condition and the query returns no rows.
                query.append(versionArray.length == 0 ? " AND 1=0"
                        : " AND profileversion in (" + placeholders(versionArray) + ")");
            }

            // Then, if operation names is specified, limit these only
            boolean filterOperationNames = null != operationNames && operationNames.length > 0;
            if (filterOperationNames)
            {
                query.append(" AND operationname in (" + placeholders(operationNames) + ")");
            }

            query.append(")");

            // Finally, restrict to a range
            query.append(" WHERE RN > ? AND RN <= ?");

            logger.internal(query.toString());

            queryStmt = repoConnection.prepareStatement(query.toString());

            // Parameters are bound in the order their placeholders were appended: versions, then
            // operation names, then the two range bounds. With two versions and one operation
            // name, indexes 1 to 3 are filled here and the range bounds go at 4 and 5.
            int parameterIndex = 1;
            if (!allProfiles)
            {
                for (String version : versionArray)
                {
                    queryStmt.setString(parameterIndex++, version);
                }
            }
            if (filterOperationNames)
            {
                for (String operationName : operationNames)
                {
                    queryStmt.setString(parameterIndex++, operationName);
                }
            }
            rangeParameterIndex = parameterIndex;

            // Mark this as true
            isInitialized = true;
        }
        catch (SQLException e)
        {
            throw new OperationException(e);
        }
    }

    /**
     * Closes the statement before its connection; either may be null if initialize never ran or
     * failed early.
     */
    @Override
    public void doEnd()
    {
        try
        {
            if (queryStmt != null)
            {
                queryStmt.close();
            }

            if (repoConnection != null)
            {
                repoConnection.close();
            }
        }
        catch (SQLException e)
        {
            throw new OperationException(e);
        }
    }

    /**
     * Copies the current row's columns by name into a new HistoryOpsInfo, so the caller must have
     * the cursor on a row. Start and end dates go through Utils.calendarFromDate, and the
     * operation-specific values column is parsed by HistoryArtifactCreateOrUpdateOperation.
     */
    protected static HistoryOpsInfo createHistoryOpsInfo(ResultSet rs) throws SQLException
    {
        HistoryOpsInfo historyOpsInfo = new HistoryOpsInfo();
        historyOpsInfo.setClientUser((rs.getString("clientuser")));
        historyOpsInfo.setLabel(rs.getString("label"));
        historyOpsInfo.setDbSID(rs.getString("dbsid"));
        historyOpsInfo.setEffectiveUser(rs.getString("effectiveuser"));
        historyOpsInfo.setEndDate(Utils.calendarFromDate(rs.getDate("endtime")));
        historyOpsInfo.setOriginalOperationId((rs.getString("operationid")));
        historyOpsInfo.setOperationName(rs.getString("operationname"));
        historyOpsInfo.setProfileRunAgainst((rs.getString("profilerunagainst")));
        historyOpsInfo.setRepoConnection((rs.getString("repoconnection")));
        historyOpsInfo.setRepoVersion((rs.getInt("repoversion")));
        historyOpsInfo.setSmoVersion(rs.getString("smoversion"));
        historyOpsInfo.setStartDate(Utils.calendarFromDate(rs.getDate("starttime")));
        historyOpsInfo.setStatus(rs.getString("status"));
        historyOpsInfo.setHostRunUpon(rs.getString("hostrunupon"));
        historyOpsInfo.setOperationSpecificData(HistoryArtifactCreateOrUpdateOperation
                .getOperationSpecificData(rs.getString("operationspecificvalues")));

        return historyOpsInfo;
    }

    @Override
    public String getName()
    {
        return "History List";
    }

    @Override
    protected boolean wantsRepository()
    {
        // Returns false to the base class; initialize sets or opens the repository itself.
        return false;
    }

    @Override
    public void assertRunnableOnLocalhost() throws RemoteException
    {
        // ok to call from the same host SnapManager for Oracle is installed on
    }
}
