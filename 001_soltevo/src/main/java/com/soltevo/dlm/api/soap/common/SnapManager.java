package com.soltevo.dlm.api.soap.common;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;

/**
 * Web service contract. The operation, parameter and result names in the annotations are what
 * travels on the wire, so changing them breaks existing clients, while renaming Java methods or
 * parameters does not. initiateSnapManagerSession is published as initializeSnapManagerSession.
 * Log listing runs as logListStart, then any number of logListNext calls each passing the last
 * result back, then logListEnd with that result. max and startAtSequenceNumber are primitive ints
 * and so always hold a value.
 */
public interface SnapManager {

	/**
	 * Gets the status for the requested operationId
	 * 
	 * @param profileName
	 *           The profile the operation belongs to
	 * @param operationId
	 *           The operation to get the status for
	 */
	@WebMethod(
			operationName = "getStatus",
			action = "urn:getStatus")
	@WebResult(
			name = "result")
	OperationStatusResult getStatus(@WebParam(
			name = "profileName") String profileName,
			@WebParam(
					name = "operationId") OperationId operationId);

	/**
	 * Starts listing cached log messages so that logs can be viewed over the wire.
	 * 
	 * @param profileName
	 *           The unique profile identifier for this SnapManager
	 * @param opIdToList
	 *           the operationId to list logs for
	 * @param max
	 *           max number of messages to list
	 * @param logLevelStr
	 *           severity of the logs to be listed
	 * @param startAtSequenceNumber
	 *           sequence number to start retrieving messages from
	 * @return The first entries of the logs for this operation still in the cache.
	 */
	@WebMethod(
			operationName = "logListStart",
			action = "urn:logListStart")
	@WebResult(
			name = "result")
	LogListResult logListStart(@WebParam(
			name = "profileName") String profileName,
			@WebParam(
					name = "opIdToList") OperationId opIdToList,
			@WebParam(
					name = "max") int max,
			@WebParam(
					name = "logLevelStr") String logLevelStr,
			@WebParam(
					name = "startAtSequenceNumber") int startAtSequenceNumber);

	/**
	 * Called to fetch the next set of cached log entries after a previous call to either
	 * {@link SnapManager#logListStart(String, OperationId, int, String, int)} or
	 * {@link SnapManager#logListNext(LogListResult)}.
	 * 
	 * @return The next LogListResult.
	 */
	@WebMethod(
			operationName = "logListNext",
			action = "urn:logListNext")
	@WebResult(
			name = "result")
	LogListResult logListNext(@WebParam(
			name = "listResult") LogListResult listResult);

	/**
	 * Called to signal that the client is no longer interested in the cached log entries.
	 * 
	 * @param listResult
	 *           The copy of the previously returned result, which might have been updated with subsequent calls to
	 *           {@link SnapManager#logListNext(LogListResult)}.
	 * @return The ending result.
	 */
	@WebMethod(
			operationName = "logListEnd",
			action = "urn:logListEnd")
	@WebResult(
			name = "result")
	SnapManagerResult logListEnd(@WebParam(
			name = "listResult") LogListResult listResult);

	/**
	 * Launches a JVM as described by the given request.
	 */
	@WebMethod(
			operationName = "launchJvm",
			action = "urn:launchJvm")
	@WebResult(
			name = "result")
	JvmLaunchResult
			launchJvm(@WebParam(
					name = "jvmLaunchRequest") JvmLaunchRequest jvmLaunchRequest);

	/**
	 * Starts a new SnapManager session.
	 * 
	 * @return The result holding the new session
	 */
	@WebMethod(
			operationName = "initializeSnapManagerSession",
			action = "urn:initializeSnapManagerSession")
	@WebResult(
			name = "result")
	InitiateSnapManagerSessionResult
			initiateSnapManagerSession(@WebParam(
					name = "clientDescriptor") SnapManagerClientDescriptor clientDescriptor,
					@WebParam(
							name = "effectiveUser") EffectiveUser effectiveUser,
					@WebParam(
							name = "userCredentials") UserCredentials userCredentials);

}
