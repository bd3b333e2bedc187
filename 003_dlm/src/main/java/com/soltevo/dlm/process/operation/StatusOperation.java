/*
 * Answers a status query for another operation by reading that operation's cycle status and, when
 * the cycle did not succeed, its root error from the repository database, then adjusting the
 * result before returning it. doExecute calls loadOperationStatusFromRepo, which opens a raw JDBC
 * connection from the profile's repository descriptor, runs one or two queries and closes
 * everything in its finally block. doExecute then changes status 3 to 2 when the operation manager
 * still has the target running. It also fills in a placeholder error code and localized message
 * when a status 3 or 1 result carries error code 0.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.OperationStatus;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.RepositoryDescriptorFile;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.server.OperationManager;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class StatusOperation extends NonOpCycleOperation<OperationStatus> {
  /**
   * Placeholder error code that doExecute writes when a status 3 or 1 result arrives with root
   * error code 0.
   */
  public static final int MISSING_ERROR_CODE = 99999;

  private static SMOLogger logger = SMOLogger.getLogger(StatusOperation.class);

  /**
   * Operation being asked about; doExecute passes it both to the repository load and to
   * operationManager.isRunning.
   */
  private OperationId targetOperationId;
  private OperationManager operationManager;

  private static final String STATUS_QUERY =
      "select oc.status from SMO_OperationCycle oc where oc.id = ?";
  private static final String ROOT_ERROR_QUERY =
      "select lm.messageCode, lm.localizedMessage from SMO_LogMessage lm where lm.rootErrorFor = ?";

  public StatusOperation(String profileName, OperationId targetOperationId, OperationManager operationManager) {
    super(profileName);
    this.targetOperationId = targetOperationId;
    this.operationManager = operationManager;
  }

  @Override
  protected OperationStatus doExecute() {
    OperationStatus operationStatus = loadOperationStatusFromRepo(profileName, targetOperationId);

    // The repository may report the operation as incomplete while its thread is still running;
    // in that case report it as running.
    if (operationStatus.getStatus() == 3 &&
        operationManager.isRunning(targetOperationId)) {
      // This runs before the placeholder check, so a still-running operation ends with status 2,
      // which that check ignores, and its error code stays 0.
      operationStatus.setStatus(2);
      logger.internal("Operation still running, setting status to RUNNING");
    }

    // An incomplete or failed operation without a recorded root error gets a placeholder
    // error code and message.
    if (operationStatus.getTargetOperationResult().getErrorCode() == 0) {
      // Only statuses 3 and 1 are patched. For example, status 1 with code 0 becomes code 99999
      // plus the unknown-error message, status 3 gets 99999 plus the terminated message, and any
      // other status keeps code 0.
      if (operationStatus.getStatus() == 3 ||
          operationStatus.getStatus() == 1) {
        logger.internal("Root Error code not populated correctly - setting to " + MISSING_ERROR_CODE);
        operationStatus.getTargetOperationResult().setErrorCode(MISSING_ERROR_CODE);
        if (operationStatus.getStatus() == 3) {
          String operationTerminatedString = logger.localizeMessage(
              MsgKey.PROCESS_OPERATION_STATUS_OPERATION_TERMINATED);
          logger.internal(
              "Root Error string not populated correctly - setting to " + operationTerminatedString);
          operationStatus.getTargetOperationResult().setErrorString(
              operationTerminatedString);
        }
        else if (operationStatus.getStatus() == 1) {
          String unknownErrorString = logger.localizeMessage(MsgKey.PROCESS_OPERATION_STATUS_UNKNOWN_ERROR);
          logger.internal("Root Error string not populated correctly - setting to "+unknownErrorString);
          operationStatus.getTargetOperationResult().setErrorString(
              unknownErrorString);
        }
      }
    }

    return operationStatus;
  }


  @Override
  public String getName() {
    return logger.getSmoLocalizedProperties()
        .getString(MsgKey.PROCESS_OPERATION_STATUS_OPERATION_NAME.toString());
  }

  @Override
  public void validate() {
    // no-op
  }

  @Override
  public boolean isAllowableDuringShutdown() throws RemoteException {
    // Status queries are accepted while the server is shutting down.
    return true;
  }


  /**
   * Returns a new OperationStatus carrying this operation's own id, with an SMOResult for the
   * target nested inside. Throws OperationException when the id has no cycle row, when
   * OperationCycleStatus.fromString does not recognise the stored status string, or when any
   * SQLException occurs.
   */
  protected OperationStatus loadOperationStatusFromRepo(String profileName, OperationId operationId) {
    Connection repoConnection = null;
    PreparedStatement queryStmt = null;
    ResultSet resultSet = null;

    try {
      // The descriptor is read anew on each call, and the connection it yields is closed in the
      // finally block, so no connection is held between status queries.
      RepositoryDescriptorFile descFile = newRepositoryDescriptorFile(profileName);
      RepositoryDescriptor repositoryDescriptor = descFile.read();
      repoConnection = repositoryDescriptor.getRawJdbcConnection();

      queryStmt = repoConnection.prepareStatement(STATUS_QUERY);
      queryStmt.setString(1, operationId.getRawId());
      resultSet = queryStmt.executeQuery();
      if (!resultSet.next()) {
        throw new OperationException(
            logger.error(MsgKey.API_SOAP_OP_NOT_IN_REPO, operationId, profileName));
      }
      String statusStr = resultSet.getString(1);
      OperationCycleStatus opCycleStatus = OperationCycleStatus.fromString(statusStr);
      if (opCycleStatus == null) {
        throw new OperationException(logger.error(MsgKey.API_SOAP_INVALID_OP_CYCLE_STATUS, statusStr));
      }

      int rootErrorCode = 0;
      String rootErrorMessage = null;
      if (!opCycleStatus.isSuccess()) {
        // The first result set and statement are closed before the variables are reused, because
        // the finally block only sees and closes the last ones assigned.
        resultSet.close();
        queryStmt.close();

        queryStmt = repoConnection.prepareStatement(ROOT_ERROR_QUERY);
        queryStmt.setString(1, operationId.getRawId());
        resultSet = queryStmt.executeQuery();

        // When no log message is marked as the root error, the code stays 0 and the message null,
        // which doExecute later replaces with the placeholder for status 3 or 1.
        if (resultSet.next()) {
          rootErrorCode = resultSet.getInt(1);
          rootErrorMessage = resultSet.getString(2);
        }
      }

      int statusInt = opCycleStatus.toSoapStatus();
      logger.internal(String.format("OperationCycle status: %s, rootErrorCode: %d, rootErrorMessage: %s, opId: %s",
          statusStr, rootErrorCode, rootErrorMessage, targetOperationId));
      SMOResult targetOpResult = new SMOResult(rootErrorCode, rootErrorMessage, null, targetOperationId);
      return new OperationStatus(0, null, null, getOperationId(), statusInt, targetOpResult);
    } catch (SQLException e) {
      throw new OperationException(e);
    }
    finally {
      // Each close has its own try, so a failure closing one resource is logged as a warning and
      // the others still close; these failures never replace the method's result or exception.
      try {
        if (resultSet != null) {
          resultSet.close();
        }
      }
      catch (SQLException e) {
        logger.warning(MsgKey.API_SOAP_ERROR_CLOSING_REPO, e.getLocalizedMessage());
      }
      try {
        if (queryStmt != null) {
          queryStmt.close();
        }
      }
      catch (SQLException e) {
        logger.warning(MsgKey.API_SOAP_ERROR_CLOSING_REPO, e.getLocalizedMessage());
      }
      try {
        if (repoConnection != null) {
          repoConnection.close();
        }
      }
      catch (SQLException e) {
        logger.warning(MsgKey.API_SOAP_ERROR_CLOSING_REPO, e.getLocalizedMessage());
      }
    }
  }
}
