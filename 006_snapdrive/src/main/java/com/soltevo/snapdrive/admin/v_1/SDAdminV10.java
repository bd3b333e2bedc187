/*
 * Declares a JAX-WS SOAP endpoint interface for administration operations: setting product
 * configuration, checking and listing licenses, listing product info, relaying API requests to a
 * named target, sending autosupport messages and storing storage-system credentials. A JAX-WS
 * runtime reads the annotations either to build a client proxy or to bind a server implementation.
 * Each operation is wrapped, so its arguments travel inside the request wrapper class and its
 * results come back in the response wrapper class. Operations with several results return void and
 * hand values back through Holder parameters. All eight operations declare the same three checked
 * faults.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfConfigurationParam;
import com.soltevo.snapdrive.common.v_1.ArrayOfName;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDLicenseInfo;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDProductInfo;
import com.soltevo.snapdrive.common.v_1.ArrayOfStorageSystemCredential;
import com.soltevo.snapdrive.common.v_1.AutosupportMessage;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The service name and targetNamespace set the WSDL port type and the namespace that qualifies
 * every request and response element. Changing either string stops this interface from exchanging
 * messages with peers built against the current contract.
 */
@WebService(name = "SDAdmin_v1.0", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
@XmlSeeAlso({
	// These ObjectFactory classes add the types of all three packages to the JAXB context. That
	// includes types no method signature names directly. If one is removed, elements of those
	// types can no longer be marshalled or unmarshalled.
	com.soltevo.snapdrive.admin.v_1_0.imports.ObjectFactory.class,
	com.soltevo.snapdrive.admin.v_1.ObjectFactory.class,
	com.soltevo.snapdrive.common.v_1.ObjectFactory.class
})
public interface SDAdminV10 {


	// Returns one value, which @WebResult maps to the "Message" element of the response wrapper.
	// The action URN has to match the SOAPAction the peer sends. The empty fault array sets no
	// explicit fault action URIs, so the runtime's defaults apply to the three declared faults.
	@WebMethod(operationName = "SDAdminProductSetConfig", action = "urn:#SDAdminProductSetConfig")
	@WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
	@RequestWrapper(localName = "SDAdminProductSetConfig", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminProductSetConfig")
	@ResponseWrapper(localName = "SDAdminProductSetConfigResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminProductSetConfigResponse")
	@Action(input = "urn:#SDAdminProductSetConfig", output = "urn:#SDAdminProductSetConfigResponse", fault = {
		
	})
	public SDMessage sdAdminProductSetConfig(
			@WebParam(name = "ProductName", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			String productName,
			@WebParam(name = "ConfigSets", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			ArrayOfConfigurationParam configSets)
			throws SDAccessDeniedFault, SDNotSupportedFault, SDInvalidConfigFault
	;

	// Returns void because the response carries two values. The runtime puts the message and the
	// licensed flag into the value fields of the two OUT holders. Callers pass Holder instances
	// and read their values once the call returns. Boolean is boxed, so callers should be ready
	// for a null value.
	@WebMethod(operationName = "SDIsServiceLicensedOnStorageSystem", action = "urn:#SDIsServiceLicensedOnStorageSystem")
	@RequestWrapper(localName = "SDIsServiceLicensedOnStorageSystem", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDIsServiceLicensedOnStorageSystem")
	@ResponseWrapper(localName = "SDIsServiceLicensedOnStorageSystemResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDIsServiceLicensedOnStorageSystemResponse")
	@Action(input = "urn:#SDIsServiceLicensedOnStorageSystem", output = "urn:#SDIsServiceLicensedOnStorageSystemResponse", fault = {
		
	})
	public void sdIsServiceLicensedOnStorageSystem(
			@WebParam(name = "StorageSystemIdentity", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			StorageSystemIdentity storageSystemIdentity,
			@WebParam(name = "ServiceName", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			String serviceName,
			@WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", mode = WebParam.Mode.OUT)
			Holder<SDMessage> message,
			@WebParam(name = "IsServiceLicensed", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", mode = WebParam.Mode.OUT)
			Holder<Boolean> isServiceLicensed)
			throws SDAccessDeniedFault, SDNotSupportedFault, SDInvalidConfigFault
	;

	// Same request and response shape as the license listing below: a list of product names goes
	// in, and a message plus an array of product info records come back through OUT holders. Only
	// the wrapper class names and the action URNs differ.
	@WebMethod(operationName = "SDAdminProductListInfo", action = "urn:#SDAdminProductListInfo")
	@RequestWrapper(localName = "SDAdminProductListInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminProductListInfo")
	@ResponseWrapper(localName = "SDAdminProductListInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminProductListInfoResponse")
	@Action(input = "urn:#SDAdminProductListInfo", output = "urn:#SDAdminProductListInfoResponse", fault = {
		
	})
	public void sdAdminProductListInfo(
			@WebParam(name = "ProductNames", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			ArrayOfName productNames,
			@WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", mode = WebParam.Mode.OUT)
			Holder<SDMessage> message,
			@WebParam(name = "Products", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", mode = WebParam.Mode.OUT)
			Holder<ArrayOfSDProductInfo> products)
			throws SDAccessDeniedFault, SDNotSupportedFault, SDInvalidConfigFault
	;

	// Sends a request object together with a target string, a timeout and a username. Because
	// timeOut is a boxed Long, a caller may pass null. Two results come back through OUT holders:
	// the status message and the relayed APIProxyResponse. The interface itself declares no unit
	// for the timeout.
	@WebMethod(operationName = "SDAdminAPIProxy", action = "urn:#SDAdminAPIProxy")
	@RequestWrapper(localName = "SDAdminAPIProxy", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminAPIProxy")
	@ResponseWrapper(localName = "SDAdminAPIProxyResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminAPIProxyResponse")
	@Action(input = "urn:#SDAdminAPIProxy", output = "urn:#SDAdminAPIProxyResponse", fault = {
		
	})
	public void sdAdminAPIProxy(
			@WebParam(name = "Request", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			APIProxyRequest request,
			@WebParam(name = "Target", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			String target,
			@WebParam(name = "TimeOut", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			Long timeOut,
			@WebParam(name = "Username", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			String username,
			@WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", mode = WebParam.Mode.OUT)
			Holder<SDMessage> message,
			@WebParam(name = "APIResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", mode = WebParam.Mode.OUT)
			Holder<APIProxyResponse> apiResponse)
			throws SDAccessDeniedFault, SDNotSupportedFault, SDInvalidConfigFault
	;

	// Licenses is an INOUT holder. The caller sets its value before the call, and that value is
	// marshalled into the request. After the call the runtime overwrites it with the Licenses
	// element of the response, so the caller's original reference is replaced. The status message
	// arrives separately through an OUT holder.
	@WebMethod(operationName = "SDAdminLicenseSet", action = "urn:#SDAdminLicenseSet")
	@RequestWrapper(localName = "SDAdminLicenseSet", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminLicenseSet")
	@ResponseWrapper(localName = "SDAdminLicenseSetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminLicenseSetResponse")
	@Action(input = "urn:#SDAdminLicenseSet", output = "urn:#SDAdminLicenseSetResponse", fault = {
		
	})
	public void sdAdminLicenseSet(
			@WebParam(name = "Licenses", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", mode = WebParam.Mode.INOUT)
			Holder<ArrayOfSDLicenseInfo> licenses,
			@WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", mode = WebParam.Mode.OUT)
			Holder<SDMessage> message)
			throws SDAccessDeniedFault, SDNotSupportedFault, SDInvalidConfigFault
	;

	// Takes product names and returns both a message and a license array through OUT holders. It
	// uses the same ArrayOfSDLicenseInfo type as the INOUT parameter of the license-set operation,
	// so a listed result can be passed straight back as input to that call.
	@WebMethod(operationName = "SDAdminLicenseListInfo", action = "urn:#SDAdminLicenseListInfo")
	@RequestWrapper(localName = "SDAdminLicenseListInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminLicenseListInfo")
	@ResponseWrapper(localName = "SDAdminLicenseListInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminLicenseListInfoResponse")
	@Action(input = "urn:#SDAdminLicenseListInfo", output = "urn:#SDAdminLicenseListInfoResponse", fault = {
		
	})
	public void sdAdminLicenseListInfo(
			@WebParam(name = "ProductNames", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			ArrayOfName productNames,
			@WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", mode = WebParam.Mode.OUT)
			Holder<SDMessage> message,
			@WebParam(name = "Licenses", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", mode = WebParam.Mode.OUT)
			Holder<ArrayOfSDLicenseInfo> licenses)
			throws SDAccessDeniedFault, SDNotSupportedFault, SDInvalidConfigFault
	;

	// Needs three inputs: the autosupport message, a storage system name and a storage resource.
	// Its only result is the "Message" element, returned directly and not through a holder.
	@WebMethod(operationName = "SDAdminSendAutosupport", action = "urn:#SDAdminSendAutosupport")
	@WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
	@RequestWrapper(localName = "SDAdminSendAutosupport", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminSendAutosupport")
	@ResponseWrapper(localName = "SDAdminSendAutosupportResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminSendAutosupportResponse")
	@Action(input = "urn:#SDAdminSendAutosupport", output = "urn:#SDAdminSendAutosupportResponse", fault = {
		
	})
	public SDMessage sdAdminSendAutosupport(
			@WebParam(name = "AutosupportMessage", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			AutosupportMessage autosupportMessage,
			@WebParam(name = "StorageSystemName", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			String storageSystemName,
			@WebParam(name = "StorageResource", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			SDStorageResource storageResource)
			throws SDAccessDeniedFault, SDNotSupportedFault, SDInvalidConfigFault
	;

	// Sends every credential in one array inside a single request and returns just the status
	// message. A failure at any point surfaces as one of the three declared faults, raised for the
	// call as a whole.
	@WebMethod(operationName = "SDAdminSetStorageSystemCredentials", action = "urn:#SDAdminSetStorageSystemCredentials")
	@WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
	@RequestWrapper(localName = "SDAdminSetStorageSystemCredentials", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminSetStorageSystemCredentials")
	@ResponseWrapper(localName = "SDAdminSetStorageSystemCredentialsResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminSetStorageSystemCredentialsResponse")
	@Action(input = "urn:#SDAdminSetStorageSystemCredentials", output = "urn:#SDAdminSetStorageSystemCredentialsResponse", fault = {
		
	})
	public SDMessage sdAdminSetStorageSystemCredentials(
			@WebParam(name = "StorageSystemCredentials", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0")
			ArrayOfStorageSystemCredential storageSystemCredentials)
			throws SDAccessDeniedFault, SDNotSupportedFault, SDInvalidConfigFault
	;

}
