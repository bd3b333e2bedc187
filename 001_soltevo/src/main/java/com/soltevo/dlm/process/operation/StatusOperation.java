package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.OperationStatusResult;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.server.OperationManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class StatusOperation extends NonOpCycleOperation<OperationStatusResult> {
	/**
	 * Substituted when a failed operation has no recorded root error, so callers never see a
	 * FAILED result with error code 0.
	 */
	public static final int MISSING_ERROR_CODE = 99999;

	private static final NALogger logger = NALogger.getLogger(StatusOperation.class);

	protected OperationId targetOperationId;

	private OperationManager operationManager;

	@SuppressWarnings("SF")
	private static final String STATUS_QUERY = "select oc.status from SMO_31_OPERATIONCYCLE oc where oc.id = ?";
	@SuppressWarnings("SF")
	protected static final String ROOT_ERROR_QUERY = "select lm.messageCode, lm.localizedMessage from SMO_31_LOGMESSAGE lm where lm.rootErrorFor = ?";

	public StatusOperation(SnapManagerSession snapManagerSession, String profileName,
			OperationId targetOperationId, OperationManager operationManager) {
		super(snapManagerSession, profileName);
		this.targetOperationId = targetOperationId;
		this.operationManager = operationManager;
	}

	// This goes to the operation manager if it is one of non op cycle operations
	// If it is a op cycle operation then load it from the repository , and if repo does not
	// have the information about the operation then the operation manager is checked
	@Override
	@edu.umd.cs.findbugs.annotations.SuppressWarnings("SF")
	protected OperationStatusResult doExecute() {
		// Non-op-cycle operations exist only in the operation manager and never consult the
		// repository.
		if (targetOperationId.isNonOpCycle()) {
			OperationStatusResult opMgrOperationStatusResult = loadOperationStatusFromOperationManager();
			if (opMgrOperationStatusResult == null) {
				throw new OperationException(logger.error(MsgKey.API_SOAP_NON_OP_CYCLE_OP_NOT_IN_OP_MGR,
						targetOperationId));
			}
			return opMgrOperationStatusResult;
		} else {
			// Normal look up from repo
			OperationStatusResult repoOperationStatusResult = loadOperationStatusFromRepo(targetOperationId);

			// Check op manager if operation not found in repo
			if (repoOperationStatusResult == null) {
				logger.internal("OpCycleOperation does not exist in repository. Checking op manager.");
				OperationStatusResult opMgrOperationStatusResult = loadOperationStatusFromOperationManager();
				if (opMgrOperationStatusResult == null) {
					throw new OperationException(logger.error(MsgKey.API_SOAP_OP_NOT_IN_REPO,
							targetOperationId, getRepositoryDescriptor()));
				}
				return opMgrOperationStatusResult;
			} else {
				OperationStatus operationStatus = repoOperationStatusResult.getStatus();
				SnapManagerResult targetOperationResult = null;

				switch (operationStatus) {
				// The repository says RUNNING but the operation manager does not have it, so the
				// row is stale. It is rewritten as FAILED so later queries agree.
				case RUNNING:
					// Op cycle is running but it is not running on op manager, then it has failed
					if (!operationManager.isRunning(targetOperationId)) {
						// Job must have failed without updating the repository.
						// Update status here.
						repoOperationStatusResult.setStatus(OperationStatus.FAILED);
						logger.internal("Updating repository status for non-running operation %s from RUNNING to FAILED", targetOperationId);
						updateOperationStatusInRepo(targetOperationId, OperationCycleStatus.FAILED);
					} else {
						break;
					}
				// A stale RUNNING row, now marked FAILED, continues into this FAILED handling.
				case FAILED:
					// If the operation failed then the root error code should be populated in the
					// error status fields
					targetOperationResult = repoOperationStatusResult.getTargetOperationResult();
					// The error code is 0 when the root error query found no row. The FAILED
					// status alone would then carry no code or message.
					if (targetOperationResult.getErrorCode() == 0) {
						// In case the root error isn't recorded, set a generic
						// error code and error message
						logger.internal("Root Error code not populated correctly - setting to " + MISSING_ERROR_CODE);
						targetOperationResult.setErrorCode(MISSING_ERROR_CODE);

						String operationTerminatedString = MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_STATUS_OPERATION_TERMINATED);
						logger.internal("Root Error string not populated correctly - setting to " + operationTerminatedString);
						targetOperationResult.setErrorString(operationTerminatedString);
					}
					break;
				default:
					// No implementation
				}
			}

			return repoOperationStatusResult;
		}
	}

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_STATUS_OPERATION_NAME);
	}

	@Override
	public void validate() {
		// No implementation
	}

	public void assertRunnableOnLocalhost() throws RemoteException {
		// No implementation
	}

	@Override
	public boolean isAllowableDuringShutdown() throws RemoteException {
		return true;
	}

	/**
	 * A running operation takes precedence over any stored result. An error code of 0 maps to
	 * SUCCESS and anything else to FAILED. Returns null when neither is known.
	 */
	protected OperationStatusResult loadOperationStatusFromOperationManager() {
		if (operationManager.isRunning(targetOperationId)) {
			// The returned result carries this status operation's id; the target's id is held only
			// in the nested result.
			return new OperationStatusResult(0, null, new ArrayList<>(), getOperationId(),
					OperationStatus.RUNNING, null);
		} else if (operationManager.hasResult(targetOperationId)) {
			SnapManagerResult result = operationManager.getResult(targetOperationId);
			return new OperationStatusResult(0, null, new ArrayList<>(), getOperationId(),
					result.getErrorCode() == 0 ? OperationStatus.SUCCESS : OperationStatus.FAILED, result);
		} else {
			// Non-existent
			return null;
		}
	}

	/**
	 * Loads operation status from the repository for a given operation by requesting the status from the repository,
	 * processing it, and packaging it into an OperationStatusResult.
	 * 
	 * @param operationId
	 *            The ID of the operation whose status is being loaded
	 * @return an OperationStatusResult object containing the operation status
	 */
	protected OperationStatusResult loadOperationStatusFromRepo(OperationId operationId) {

		Connection repoConnection = null;
		PreparedStatement queryStmt = null;
		try {
			repoConnection = getRepositoryDescriptor().createRawJdbcConnection();

			queryStmt = repoConnection.prepareStatement(STATUS_QUERY);
			queryStmt.setString(1, operationId.getRawId());
			ResultSet resultSet = queryStmt.executeQuery();
			// No row means the operation is not in the repository. The caller then falls back to
			// the operation manager.
			if (!resultSet.next()) {
				return null;
			}

			String statusStr = resultSet.getString(1);
			OperationCycleStatus opCycleStatus = OperationCycleStatus.fromString(statusStr);
			// A status string the enum does not recognise is an error rather than a null result.
			if (opCycleStatus == null) {
				throw new OperationException(logger.error(MsgKey.API_SOAP_INVALID_OP_CYCLE_STATUS,
						statusStr));
			}

			int rootErrorCode = 0;
			String rootErrorMessage = null;

			// Root errors are only looked up for non-success statuses. A success keeps code 0 and
			// a null message.
			if (!opCycleStatus.isSuccess()) {
				// The first statement is closed before the variable is reused, because the finally
				// block can only close the one it still references.
				resultSet.close();
				queryStmt.close();

				queryStmt = repoConnection.prepareStatement(ROOT_ERROR_QUERY);
				queryStmt.setString(1, operationId.getRawId());
				resultSet = queryStmt.executeQuery();
				// Only the first root error row is used. With none, the code stays 0 and the
				// message stays null.
				if (resultSet.next()) {
					rootErrorCode = resultSet.getInt(1);
					rootErrorMessage = resultSet.getString(2);
				}
			}

			OperationStatus operationStatus = opCycleStatus.toSoapStatus();

			logger.internal(String.format(
					"OperationCycle status: %s, rootErrorCode: %d, rootErrorMessage: %s, opId: %s", statusStr,
					rootErrorCode, rootErrorMessage, targetOperationId));

			SnapManagerResult targetOpResult = new SnapManagerResult(rootErrorCode, rootErrorMessage,
					new ArrayList<>(), targetOperationId);

			return new OperationStatusResult(0, null, new ArrayList<>(), getOperationId(),
					operationStatus, targetOpResult);
		} catch (SQLException e) {
			throw new OperationException(e);
		} finally {
			// Close failures are logged rather than thrown, so they cannot replace the exception
			// or result already in flight.
			try {
				if (queryStmt != null) {
					queryStmt.close();
				}
			} catch (SQLException e) {
				logger.warn(MsgKey.API_SOAP_ERROR_CLOSING_REPO, e.getLocalizedMessage());
			}
			try {
				if (repoConnection != null) {
					repoConnection.close();
				}
			} catch (SQLException e) {
				logger.warn(MsgKey.API_SOAP_ERROR_CLOSING_REPO, e.getLocalizedMessage());
			}
		}
	}

	protected void updateOperationStatusInRepo(OperationId operationId, OperationCycleStatus operationCycleStatus) {
		Connection repoConnection = null;
		PreparedStatement preparedStatement = null;
		try {
			repoConnection = getRepositoryDescriptor().createRawJdbcConnection();

			preparedStatement = repoConnection.prepareStatement(" UPDATE SMO_31_OPERATIONCYCLE SET STATUS = ? " +
					" WHERE ID = ?");
			preparedStatement.setString(1, operationCycleStatus.getEnumCode());
			preparedStatement.setString(2, operationId.getRawId());
			int rowsUpdated = preparedStatement.executeUpdate();
			// Anything other than exactly one row, whether zero or several, is reported as the
			// operation not being in the repository.
			if (rowsUpdated != 1) {
				throw new OperationException(logger.error(MsgKey.API_SOAP_OP_NOT_IN_REPO,
						operationId.getRawId(), getRepositoryDescriptor()));
			}

		} catch (SQLException e) {
			throw new OperationException(e);
		} finally {
			try {
				if (preparedStatement != null) {
					preparedStatement.close();
				}
			} catch (SQLException e) {
				logger.warn(MsgKey.API_SOAP_ERROR_CLOSING_REPO, e, e.getLocalizedMessage());
			}
			try {
				if (repoConnection != null) {
					repoConnection.close();
				}
			} catch (SQLException e) {
				logger.warn(MsgKey.API_SOAP_ERROR_CLOSING_REPO, e, e.getLocalizedMessage());
			}
		}
	}

	@Override
	protected boolean wantsRepository() {
		return false;
	}

	/**
	 * doExecute needs both targetOperationId and operationManager, so both setters must run before
	 * this instance is executed.
	 */
	StatusOperation() {
		super();
	}

	void setTargetOperationId(OperationId targetOperationId) {
		this.targetOperationId = targetOperationId;
	}

	void setOperationManager(OperationManager operationManager) {
		this.operationManager = operationManager;
	}
}
