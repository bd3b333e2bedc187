/*
 * Runs a command-line exercise of the admin web service. It picks a WSDL location, builds the
 * service proxy, then calls eight port operations one after another with empty or default
 * arguments and prints each result. Each call sits in its own braced block with its own locals and
 * its own handlers for the three declared faults, so a fault in one call is printed and the run
 * moves on to the next call. Results come back either as a direct return value or through Holder
 * objects that the port fills in. Any other exception leaves main through its throws clause and
 * ends the run before the remaining calls.
 */
package com.soltevo.snapdrive.admin.v_1;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Holder;

/**
 * Final with a private constructor, so the class is only ever used through its static main entry
 * point.
 */
public final class SDAdminV10_SDAdminHttp_Client {

    /**
     * Qualified name of the service element to bind to. Its namespace and local part must match a
     * service declared in whichever WSDL is loaded, or creating the service proxy fails.
     */
    private static final QName SERVICE_NAME = new QName("http://www.soltevo.com/SnapDrive/Admin/v_1.0", "SnapDriveAdminService");

    /**
     * Never called; it exists only so that no instance can be created.
     */
    private SDAdminV10_SDAdminHttp_Client() {
    }

    /**
     * The optional first argument chooses the WSDL. With no argument, or a null or empty one, the
     * default location held by the service class is kept.
     */
    public static void main(String args[]) throws java.lang.Exception {
        // Starts from the default, so every failed override below still leaves a usable location.
        URL wsdlURL = SnapDriveAdminService.WSDL_LOCATION;
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) { 
            File wsdlFile = new File(args[0]);
            try {
                // An existing local path wins and is turned into a file: URL. For example, a file
                // service.wsdl in the working directory is loaded from disk.
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    // Otherwise the argument is read as a URL string. Text without a scheme, such
                    // as abc, makes the URL constructor throw MalformedURLException.
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
              // The exception is only printed, so wsdlURL keeps the default location and the run
              // continues against it.
              e.printStackTrace();
            }
        }
      
        // Building the service reads the WSDL at wsdlURL and looks up SERVICE_NAME in it. This
        // happens before any call, so an unreadable WSDL ends main here.
        SnapDriveAdminService ss = new SnapDriveAdminService(wsdlURL, SERVICE_NAME);
        // One port proxy is shared by every block below, and the calls go over it strictly in the
        // order written.
        SDAdminV10 port = ss.getSDAdminHttp();  
        
        {
        System.out.println("Invoking sdAdminProductSetConfig...");
        // An empty product name and an empty configuration array are sent as they are. The printed
        // result shows how the service answers that input.
        java.lang.String _sdAdminProductSetConfig_productName = "";
        com.soltevo.snapdrive.common.v_1.ArrayOfConfigurationParam _sdAdminProductSetConfig_configSets = new com.soltevo.snapdrive.common.v_1.ArrayOfConfigurationParam();
        try {
            // This operation hands back its SDMessage as a return value, unlike the Holder-based
            // operations further down.
            com.soltevo.snapdrive.common.v_1.SDMessage _sdAdminProductSetConfig__return = port.sdAdminProductSetConfig(_sdAdminProductSetConfig_productName, _sdAdminProductSetConfig_configSets);
            System.out.println("sdAdminProductSetConfig.result=" + _sdAdminProductSetConfig__return);


        } catch (SDAccessDeniedFault e) { 
            // Each of the three declared faults is caught, printed with toString and treated as
            // expected. Control then falls through to the next block instead of ending the run.
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdIsServiceLicensedOnStorageSystem...");
        StorageSystemIdentity _sdIsServiceLicensedOnStorageSystem_storageSystemIdentity = new StorageSystemIdentity();
        java.lang.String _sdIsServiceLicensedOnStorageSystem_serviceName = "";
        // Holders created without a value act as out parameters. Their value field is null until
        // the port sets it when the call returns.
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdIsServiceLicensedOnStorageSystem_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<java.lang.Boolean> _sdIsServiceLicensedOnStorageSystem_isServiceLicensed = new javax.xml.ws.Holder<java.lang.Boolean>();
        try {
            port.sdIsServiceLicensedOnStorageSystem(_sdIsServiceLicensedOnStorageSystem_storageSystemIdentity, _sdIsServiceLicensedOnStorageSystem_serviceName, _sdIsServiceLicensedOnStorageSystem_message, _sdIsServiceLicensedOnStorageSystem_isServiceLicensed);

            // If the port left a value unset, string concatenation prints it as the text null
            // rather than throwing.
            System.out.println("sdIsServiceLicensedOnStorageSystem._sdIsServiceLicensedOnStorageSystem_message=" + _sdIsServiceLicensedOnStorageSystem_message.value);
            System.out.println("sdIsServiceLicensedOnStorageSystem._sdIsServiceLicensedOnStorageSystem_isServiceLicensed=" + _sdIsServiceLicensedOnStorageSystem_isServiceLicensed.value);
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdAdminProductListInfo...");
        // An empty name array is the only input. Both the message and the product array come back
        // through Holders, not a return value.
        com.soltevo.snapdrive.common.v_1.ArrayOfName _sdAdminProductListInfo_productNames = new com.soltevo.snapdrive.common.v_1.ArrayOfName();
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdAdminProductListInfo_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDProductInfo> _sdAdminProductListInfo_products = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDProductInfo>();
        try {
            port.sdAdminProductListInfo(_sdAdminProductListInfo_productNames, _sdAdminProductListInfo_message, _sdAdminProductListInfo_products);

            System.out.println("sdAdminProductListInfo._sdAdminProductListInfo_message=" + _sdAdminProductListInfo_message.value);
            System.out.println("sdAdminProductListInfo._sdAdminProductListInfo_products=" + _sdAdminProductListInfo_products.value);
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdAdminAPIProxy...");
        // A freshly constructed request with default fields is what gets proxied. The target and
        // username are empty strings.
        APIProxyRequest _sdAdminAPIProxy_request = new APIProxyRequest();
        java.lang.String _sdAdminAPIProxy_target = "";
        // The timeout goes out as null rather than a number, so the boxed Long parameter carries
        // no value on this call.
        java.lang.Long _sdAdminAPIProxy_timeOut = null;
        java.lang.String _sdAdminAPIProxy_username = "";
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdAdminAPIProxy_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<APIProxyResponse> _sdAdminAPIProxy_apiResponse = new javax.xml.ws.Holder<APIProxyResponse>();
        try {
            // Four inputs go in and two Holders come out. The message and the API response are
            // read only after the call returns.
            port.sdAdminAPIProxy(_sdAdminAPIProxy_request, _sdAdminAPIProxy_target, _sdAdminAPIProxy_timeOut, _sdAdminAPIProxy_username, _sdAdminAPIProxy_message, _sdAdminAPIProxy_apiResponse);

            System.out.println("sdAdminAPIProxy._sdAdminAPIProxy_message=" + _sdAdminAPIProxy_message.value);
            System.out.println("sdAdminAPIProxy._sdAdminAPIProxy_apiResponse=" + _sdAdminAPIProxy_apiResponse.value);
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdAdminLicenseSet...");
        // The value that seeds the in-out Holder on the next line.
        com.soltevo.snapdrive.common.v_1.ArrayOfSDLicenseInfo _sdAdminLicenseSet_licensesVal = new com.soltevo.snapdrive.common.v_1.ArrayOfSDLicenseInfo();
        // This Holder starts with a value, so it is an in-out parameter. The empty array is sent,
        // and the port may replace value with what the service returns, which the first print
        // after the call shows.
        Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDLicenseInfo> _sdAdminLicenseSet_licenses = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDLicenseInfo>(_sdAdminLicenseSet_licensesVal);
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdAdminLicenseSet_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        try {
            port.sdAdminLicenseSet(_sdAdminLicenseSet_licenses, _sdAdminLicenseSet_message);

            System.out.println("sdAdminLicenseSet._sdAdminLicenseSet_licenses=" + _sdAdminLicenseSet_licenses.value);
            System.out.println("sdAdminLicenseSet._sdAdminLicenseSet_message=" + _sdAdminLicenseSet_message.value);
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdAdminLicenseListInfo...");
        // Same shape as the product listing call: an empty name array goes in, and a message and a
        // license array come out through Holders.
        com.soltevo.snapdrive.common.v_1.ArrayOfName _sdAdminLicenseListInfo_productNames = new com.soltevo.snapdrive.common.v_1.ArrayOfName();
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdAdminLicenseListInfo_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDLicenseInfo> _sdAdminLicenseListInfo_licenses = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDLicenseInfo>();
        try {
            port.sdAdminLicenseListInfo(_sdAdminLicenseListInfo_productNames, _sdAdminLicenseListInfo_message, _sdAdminLicenseListInfo_licenses);

            System.out.println("sdAdminLicenseListInfo._sdAdminLicenseListInfo_message=" + _sdAdminLicenseListInfo_message.value);
            System.out.println("sdAdminLicenseListInfo._sdAdminLicenseListInfo_licenses=" + _sdAdminLicenseListInfo_licenses.value);
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdAdminSendAutosupport...");
        // All three arguments are freshly constructed or empty, so their default field values are
        // what reach the service.
        com.soltevo.snapdrive.common.v_1.AutosupportMessage _sdAdminSendAutosupport_autosupportMessage = new com.soltevo.snapdrive.common.v_1.AutosupportMessage();
        java.lang.String _sdAdminSendAutosupport_storageSystemName = "";
        com.soltevo.snapdrive.common.v_1.SDStorageResource _sdAdminSendAutosupport_storageResource = new com.soltevo.snapdrive.common.v_1.SDStorageResource();
        try {
            // The result is a plain SDMessage return value, and it is printed without further
            // checks.
            com.soltevo.snapdrive.common.v_1.SDMessage _sdAdminSendAutosupport__return = port.sdAdminSendAutosupport(_sdAdminSendAutosupport_autosupportMessage, _sdAdminSendAutosupport_storageSystemName, _sdAdminSendAutosupport_storageResource);
            System.out.println("sdAdminSendAutosupport.result=" + _sdAdminSendAutosupport__return);


        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdAdminSetStorageSystemCredentials...");
        // An empty credential array is sent. The outcome is returned as an SDMessage rather than
        // placed in a Holder.
        com.soltevo.snapdrive.common.v_1.ArrayOfStorageSystemCredential _sdAdminSetStorageSystemCredentials_storageSystemCredentials = new com.soltevo.snapdrive.common.v_1.ArrayOfStorageSystemCredential();
        try {
            com.soltevo.snapdrive.common.v_1.SDMessage _sdAdminSetStorageSystemCredentials__return = port.sdAdminSetStorageSystemCredentials(_sdAdminSetStorageSystemCredentials_storageSystemCredentials);
            System.out.println("sdAdminSetStorageSystemCredentials.result=" + _sdAdminSetStorageSystemCredentials__return);


        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }

        // Reached only when no uncaught exception left an earlier block. It ends the JVM with
        // status 0, even if the web-service runtime still has non-daemon threads running.
        System.exit(0);
    }

}
