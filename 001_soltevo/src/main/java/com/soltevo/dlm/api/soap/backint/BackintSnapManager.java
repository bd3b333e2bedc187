/*
 * Declares the SOAP operations for backint backup, restore, listing existing backups and SLD
 * registration, on top of the shared SnapManager interface. JAX-WS maps each method to an
 * operation and each parameter to an XML element using the names in the annotations. Renaming a
 * Java parameter changes nothing on the wire, but changing an annotation name breaks existing
 * clients. An inquiry is spread over three calls that pass an InquireResult back and forth.
 */
package com.soltevo.dlm.api.soap.backint;

import com.soltevo.dlm.api.soap.common.SnapManager;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * Webservice interface
 *
 */
@WebService(name = "BackintSnapManagerService", targetNamespace = "http://www.soltevo.com/smai/BackintSnapManager")
public interface BackintSnapManager extends SnapManager {

	/**
	 * Returns only the base SnapManagerResult, so callers read success from its error code and
	 * string. isProtect and isNoProtect are separate booleans, and a caller can send both as true.
	 */
	@WebMethod(operationName = "backup", action = "urn:backup")
	@WebResult(name = "result")
	public SnapManagerResult backup(
			@WebParam(name = "profileName") String profileName,
			@WebParam(name = "type") String type,
			@WebParam(name = "isUnattended") boolean isUnattended,
			@WebParam(name = "infileLines") String[] infileLines,
			@WebParam(name = "biCaller") String biCaller,
			@WebParam(name = "biBackup") String biBackup,
			@WebParam(name = "biRequest") String biRequest,
			@WebParam(name = "brBackupLogFilePath") String brBackupLogFilePath,
			@WebParam(name = "backupLabel") String backupLabel,
			@WebParam(name = "oracleHome") String oracleHome,
			@WebParam(name = "excludeIfSymlinks") String[] excludeIfSymlinks,
			@WebParam(name = "retentionClass") String retentionClass,
			@WebParam(name = "isProtect") boolean isProtect,
			@WebParam(name = "isNoProtect") boolean isNoProtect);

	/**
	 * Takes the preferred backup locations as an array, alongside a flag for restoring from the
	 * nearest location. Unlike backup, no backup log path or label is passed.
	 */
	@WebMethod(operationName = "restore", action = "urn:backup")
	@WebResult(name = "result")
	public SnapManagerResult restore(
			@WebParam(name = "profileName") String profileName,
			@WebParam(name = "type") String type,
			@WebParam(name = "isUnattended") boolean isUnattended,
			@WebParam(name = "infileLines") String[] infileLines,
			@WebParam(name = "biCaller") String biCaller,
			@WebParam(name = "biBackup") String biBackup,
			@WebParam(name = "biRequest") String biRequest,
			@WebParam(name = "oracleHome") String oracleHome,
			@WebParam(name = "fastRestore") String fastRestore,
			@WebParam(name = "preferredBackupLocations") String[] preferredBackupLocations,
			@WebParam(name = "restoreFromNearestBackupLocation") boolean restoreFromNearestBackupLocation);

	/**
	 * Opens an inquiry and returns an InquireResult, with maxResultBuffering sent to the server as
	 * a plain int. inquireNext and inquireEnd accept only a previous InquireResult, so every
	 * inquiry has to begin here.
	 */
	@WebMethod(operationName = "inquireStart", action = "urn:inquireStart")
	@WebResult(name = "result")
	public InquireResult inquireStart(
			@WebParam(name = "profileName") String profileName,
			@WebParam(name = "type") String type,
			@WebParam(name = "isUnattended") boolean isUnattended,
			@WebParam(name = "infileLines") String[] infileLines,
			@WebParam(name = "biCaller") String biCaller,
			@WebParam(name = "biBackup") String biBackup,
			@WebParam(name = "biRequest") String biRequest,
			@WebParam(name = "maxResultBuffering") int maxResultBuffering);

	/**
	 * Takes the last result received rather than an id, so the client must keep the previous
	 * object in order to send it back.
	 */
	@WebMethod(operationName = "inquireNext", action = "urn:inquireNext")
	@WebResult(name = "result")
	public InquireResult inquireNext(@WebParam(name = "lastResult") InquireResult lastResult);

	/**
	 * Also takes the last result, so the same object from inquireStart or inquireNext closes the
	 * inquiry.
	 */
	@WebMethod(operationName = "inquireEnd", action = "urn:inquireEnd")
	@WebResult(name = "result")
	public SnapManagerResult inquireEnd(@WebParam(name = "lastResult") InquireResult lastResult);

    @WebMethod(operationName = "registerSld", action = "urn:registerSld")
	@WebResult(name = "result")
	public SnapManagerResult registerSld(
			@WebParam(name = "host") String host,
            @WebParam(name = "port") int port,
			@WebParam(name = "username") String username,
			@WebParam(name = "password") String password,
			@WebParam(name = "xmlTemplate") String xmlTemplate);

}
