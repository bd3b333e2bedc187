package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.CloneSplitResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.OperationStatus;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.processing.CloneSplitOperationCycle;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SplitResultOperation extends NonOpCycleOperation<CloneSplitResult> {

	private static final NALogger logger = NALogger.getLogger(SplitResultOperation.class);

	private OperationId operationId;

	private String operationLabel;
	private CloneSplitOperationCycle operationCycle;

	public  SplitResultOperation(SnapManagerSession snapManagerSession, String profileName,
			String operationLabel, OperationId operationId) {
		super(snapManagerSession, profileName);
		this.operationLabel = operationLabel;
		this.operationId = operationId;
	}

	@Override
	public CloneSplitResult doExecute() {
		logger.internal("Clone Split Result operation started on server");
		// A missing cycle is logged internally and then raised as an OperationException that names
		// the requested id and the repository.
		operationCycle = lookupRequiredOperationCycle(CloneSplitOperationCycle.class, operationId, operationLabel);
		if (null == operationCycle) {
			logger.internal( MessageBundle
							.localizeMessage(MsgKey.PROCESS_OPERATION_SPLIT_OP_CYCLE_OPERATION_NOT_EXISTS));
			throw new OperationException(logger.error(MsgKey.API_SOAP_OP_NOT_IN_REPO, operationId,
					getRepositoryDescriptor()));
		}

		try (Connection repoConnection = getRepositoryDescriptor().createRawJdbcConnection()) {

			String sqlQuery = "SELECT profile.name, autoprofile.detachCloneOpCycle "
					+ "FROM SMO_31_PROFILE profile "
					+ "RIGHT JOIN SMO_31_AUTOGENPROFILE autoprofile "
					+ "ON profile.id = autoprofile.forprofile "
					+ "WHERE autoprofile.clonesplitopcycle = ?";
			PreparedStatement queryStmt = repoConnection.prepareStatement(sqlQuery);
			queryStmt.setString(1, operationCycle.getId());
			ResultSet resultSet = queryStmt.executeQuery();
			// This default message stays when no row matches, when both columns are null, or when
			// the detach cycle row is not found.
			String detailedMessage = MessageBundle
							.localizeMessage(MsgKey.PROCESS_OPERATION_SPLIT_NEW_PROFILE_NOT_CREATED);
			if (null != resultSet && resultSet.next()) {
				if (null != resultSet.getString("name")) {

					detailedMessage = MessageBundle.localizeMessage(
							MsgKey.PROCESS_OPERATION_SPLIT_NEW_PROFILE_CREATED,
							resultSet.getString("name").toUpperCase());
				} else if (null != resultSet.getString("detachCloneOpCycle")) {
					sqlQuery = "SELECT status FROM SMO_31_OPERATIONCYCLE WHERE id = ?";

					PreparedStatement stmt = repoConnection.prepareStatement(sqlQuery);
					stmt.setString(1, resultSet.getString("detachCloneOpCycle"));
					ResultSet rs = stmt.executeQuery();
					if (null != rs && rs.next()) {
						// The stored status is compared as a string with the localized SUCCESS
						// text, so any other value, null included, yields the detach failure
						// message.
						if (OperationStatus.SUCCESS.toLocalizedString().equals(rs.getString("status"))) {
							detailedMessage = MessageBundle
									.localizeMessage(MsgKey.PROCESS_OPERATION_SPLIT_CLONE_DETACH_SUCCESS);
						} else {
							detailedMessage = MessageBundle
									.localizeMessage(MsgKey.PROCESS_OPERATION_SPLIT_CLONE_DETACH_FAILURE);
						}
					}
					stmt.close();
				}
			}
			queryStmt.close();
			// The result carries error code 0 and a null error message; the cycle's status is
			// turned into a string and parsed back through OperationCycleStatus to get its SOAP
			// status.
			return new CloneSplitResult(0, null, new ArrayList<>(),
					new OperationId(operationCycle.getId()), operationCycle.getProgress(),
					OperationCycleStatus.fromString(operationCycle.getStatus().toString()).toSoapStatus(),
					detailedMessage, convertLogMessage(operationCycle.getLogMessages()));
		} catch (SQLException e) {
			// The try-with-resources block closes the connection before the SQLException is
			// rethrown wrapped in an OperationException.
			throw new OperationException(e);
		}
	}

	/**
	 * Translates a repository log message to a soap operation log message
	 *
	 * @param logMessages
	 *            the repository log message that has to be converted
	 * @return a soap log message
	 */
	private List<com.soltevo.dlm.api.soap.common.LogMessage> convertLogMessage(List<LogMessage> logMessages) {

		List<com.soltevo.dlm.api.soap.common.LogMessage> operationLogMessage = new ArrayList<com.soltevo.dlm.api.soap.common.LogMessage>();
		// Builds one SOAP message per repository message in the same order, with the log level
		// passed on by its name.
		for (LogMessage repoLogMessage : logMessages) {
			com.soltevo.dlm.api.soap.common.LogMessage logMessage = new com.soltevo.dlm.api.soap.common.LogMessage();
			logMessage.setLogLevel(repoLogMessage.getLogLevel().getName());
			logMessage.setLocalizedMessage(repoLogMessage.getLocalizedMessage());
			logMessage.setCode(repoLogMessage.getMessageCode());

			operationLogMessage.add(logMessage);
		}

		return operationLogMessage;
	}

	public void assertRunnableOnLocalhost() throws RemoteException {
	    // No implementation
	}

	@Override
	public String getName() {
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_RESULT_OPERATION_NAME);
	}

	@Override
	public void validate() {
		// Either field alone is enough, and supplying both is not rejected.
		if (operationLabel == null && operationId == null) {
			throw new OperationException(MessageBundle
							.localizeMessage(MsgKey.PROCESS_OPERATION_SPLIT_ID_OR_LABEL));
		}
	}

	@Override
	public boolean isAllowableDuringShutdown() throws RemoteException {
		return true;
	}

	@Override
	protected boolean wantsRepository() {
		return true;
	}
}
