/*
 * Service endpoint interface that JAX-WS binds to the Admin SOAP service. Its single operation,
 * SDAdminGetWebServicesInfo, takes no input and returns two results through OUT holders. The
 * operation is wrapped in the request and response bean classes named in its annotations.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.VersionInfo;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", name = "SDAdmin")
@XmlSeeAlso(
{
    // Registers these three object factories with the JAXB context. This lets the wrapper beans
    // and the common types they reference, including elements from other namespaces, be bound.
    com.soltevo.snapdrive.admin.v_1_0.imports.ObjectFactory.class,
    com.soltevo.snapdrive.admin.v_1.ObjectFactory.class,
    com.soltevo.snapdrive.common.v_1.ObjectFactory.class
})
public interface SDAdmin
{

    @Action(input = "urn:#SDAdminGetWebServicesInfo", output = "urn:#SDAdminGetWebServicesInfoResponse")
    @WebMethod(operationName = "SDAdminGetWebServicesInfo", action = "urn:#SDAdminGetWebServicesInfo")
    @RequestWrapper(localName = "SDAdminGetWebServicesInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminGetWebServicesInfo")
    @ResponseWrapper(localName = "SDAdminGetWebServicesInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", className = "com.soltevo.snapdrive.admin.v_1.SDAdminGetWebServicesInfoResponse")
    public void sdAdminGetWebServicesInfo(

    @WebParam(name = "SnapDriveVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", mode = WebParam.Mode.OUT)
    Holder<VersionInfo> snapDriveVersion,
        @WebParam(name = "WebServicesInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfWebServiceInfo> webServicesInfo
        ) throws SDAccessDeniedFault,
        SDNotSupportedFault,
        SDInvalidConfigFault
        ;
}
