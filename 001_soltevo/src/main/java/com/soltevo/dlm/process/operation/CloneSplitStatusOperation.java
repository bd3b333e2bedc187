/*
 * Reports the status of a clone split by reading the operation-cycle table directly over JDBC
 * instead of through the repository objects. The cycle is matched by id when one is given,
 * otherwise by splitLabel. If the cycle's status is not success, a second query fetches the root
 * error code and message for that cycle. The outcome is returned as a SplitOperationStatusResult
 * that wraps a nested SnapManagerResult describing the target operation, or null when no cycle
 * matches.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.SplitOperationStatusResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.server.OperationManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class CloneSplitStatusOperation extends StatusOperation
{
    private static final NALogger logger =
            NALogger.getLogger( CloneSplitStatusOperation.class );

    /**
     * Used as the lookup key only when loadOperationStatusFromRepo is called with a null opId.
     */
    private String splitLabel;

    /**
     * Ends in "where " so a single condition can be appended; the column order status, progress,
     * id matches the getString indexes 1 to 3 below.
     */
    private static final String STATUS_QUERY = "select oc.status,oc.progress,oc.id from SMO_31_OPETATIONCYCLE oc where ";

    public CloneSplitStatusOperation( SnapManagerSession snapManagerSession, String profileName, String splitLabel, OperationId splitId,
                                 OperationManager operationManager )
    {
        super(snapManagerSession, profileName, splitId, operationManager);
        this.splitLabel = splitLabel;
    }

    /**
     * Package-private constructor that sets nothing, leaving splitLabel null.
     */
    CloneSplitStatusOperation()
    {
    }

    /*
     * (non-Javadoc)
     * @see com.soltevo.dlm.process.operation.StatusOperation#loadOperationStatusFromRepo(OperationId);
     */
    protected SplitOperationStatusResult loadOperationStatusFromRepo(OperationId opId)
    {
        // Each call opens its own raw JDBC connection, and the finally block closes it. The method
        // returns null when no row matches, so callers must handle a missing cycle.
        Connection connection = null;
        PreparedStatement stmt = null;
        try
        {
            connection = getRepositoryDescriptor().createRawJdbcConnection();
            // The key type decides the condition. For example, with opId null and splitLabel "s1",
            // the query ends in "oc.label = ?" and "s1" is bound to it; with an opId, its raw id
            // is bound to "oc.id = ?".
            stmt = connection.prepareStatement( STATUS_QUERY +
                                ( ( null == opId ) ? "oc.label = ?" : "oc.id = ?" ) );
            stmt.setString( 1, ( ( null == opId ) ? splitLabel : opId.getRawId()) );
            ResultSet rs = stmt.executeQuery();
            // Only the first matching row is read.
            if ( !rs.next() )
            {
                // The specified operation cycle was not found
                return null;
            }

            // Collect the status of the operation cycle and progress
            String statusStr = rs.getString(1);
            String progressStr = rs.getString( 2 );
            String cycleRawId = rs.getString( 3 );
            // fromString yields null for text it does not recognise, and that case is turned into
            // an operation error just below.
            OperationCycleStatus opCycleStatus = OperationCycleStatus.fromString( statusStr );

            // If the status specified is invalid, throw an exception
            if ( opCycleStatus == null )
            {
                throw new OperationException( logger.error( MsgKey.API_SOAP_INVALID_OP_CYCLE_STATUS, statusStr ) );
            }

            // If the status of the operation cycle is not "SUCCESS", get the root error code and message
            int rootErrorCode = 0;
            String rootErrorMessage = null;
            if ( !opCycleStatus.isSuccess() )
            {
                // The first result set and statement are closed before stmt is reassigned, so the
                // finally block is left to close only the second statement.
                rs.close();
                stmt.close();

                stmt = connection.prepareStatement( "select lm.messageCode, lm.localizedMessage " +
                                                    "from SMO_31_LOGMESSAGE lm where lm.rootErrorFor = ?" );
                stmt.setString( 1, cycleRawId );
                rs = stmt.executeQuery();
                // Only the first root-error row is used. If there is none, the code stays 0 and
                // the message stays null, even for a failed cycle.
                if (rs.next())
                {
                    rootErrorCode = rs.getInt(1);
                    rootErrorMessage = rs.getString(2);
                }
            }
            // Convert from the internal status to SnapManagerAPI type
            OperationStatus operationStatus = opCycleStatus.toSoapStatus();
            
            // The log line and the nested result use the inherited targetOperationId, not the opId
            // argument.
            logger.internal(String.format("OperationCycle status: %s, rootErrorCode: %d, rootErrorMessage: %s, opId: %s",
                                            statusStr, rootErrorCode, rootErrorMessage, targetOperationId ));
            SnapManagerResult targetOpResult = new SnapManagerResult(rootErrorCode,
                                                                 rootErrorMessage, new ArrayList(), targetOperationId);
            // Outer code 0 means the status lookup itself worked; the target operation's own
            // outcome is held in operationStatus and the nested targetOpResult, with progress
            // passed through as its raw string.
            SplitOperationStatusResult splitOperationStatusResult = new SplitOperationStatusResult(0, null, new ArrayList(),
                                   getOperationId(), operationStatus, targetOpResult, progressStr);
            return splitOperationStatusResult;
        }
        catch (SQLException e)
        {
            // SQL failures surface as an OperationException wrapping the cause.
            throw new OperationException(e);
        }
        finally
        {
            // Close failures are only logged, so they neither replace a returned result nor mask
            // an exception already in flight.
            try
            {
                if (stmt != null)
                {
                    stmt.close();
                }
                if (connection != null)
                {
                    connection.close();
                }
            }
            catch (SQLException e)
            {
                logger.warn( MsgKey.API_SOAP_ERROR_CLOSING_REPO, e.getLocalizedMessage() );
            }
        }
    }

}
