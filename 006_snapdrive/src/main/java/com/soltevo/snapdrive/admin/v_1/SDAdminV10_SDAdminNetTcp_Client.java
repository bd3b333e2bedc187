/*
 * Command-line client that resolves a WSDL location, builds a SnapDriveAdminService and obtains
 * its SDAdminNetTcp port, then calls eight admin operations on that one port in a fixed order and
 * prints what each returns. Every call runs in its own brace block with newly built, empty inputs.
 * Each block catches the same three service faults, prints them and moves on to the next call.
 * Results come back either as a return value or through javax.xml.ws.Holder objects whose value
 * field the port fills in. After the last block the process exits with status 0.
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

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

/**
 * Sample client that invokes each operation of the SDAdminNetTcp endpoint.
 * 
 */

public final class SDAdminV10_SDAdminNetTcp_Client {
    /**
     * Qualified name of the service inside the WSDL; main passes it with the chosen WSDL URL, so
     * it must match a service element in whatever document that URL points to. It has the same
     * namespace and local name as SnapDriveAdminService.SERVICE.
     */
    private final static QName SERVICE_NAME =
            new QName("http://www.soltevo.com/SnapDrive/Admin/v_1.0", "SnapDriveAdminService");

    /**
     * Private, so the class is used only through its static main.
     */
    private SDAdminV10_SDAdminNetTcp_Client() {
    }
    /**
     * Main method.
     *
     * @param args The command line arguments.
     *
     */
    public static void main(String args[]) throws java.lang.Exception {
        // Starts from the service class's built-in WSDL URL, which stays in use when no argument
        // is given, when the first argument is empty, or when that argument can't be turned into a
        // URL.
        URL wsdlURL = SnapDriveAdminService.WSDL_LOCATION;
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) { 
            File wsdlFile = new File(args[0]);
            try {
                // An existing file path takes precedence over URL parsing: for an argument such as
                // service.wsdl that names a file in the working directory, the file's URI becomes
                // the URL; otherwise the text itself must be a full URL.
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
                // A malformed argument, such as a bare name with no protocol that is not an
                // existing file, only prints a stack trace; wsdlURL keeps the default and
                // execution continues.
                e.printStackTrace();
            }
        }
      
        // Constructing the service reads the WSDL from wsdlURL and looks up SERVICE_NAME in it, so
        // a bad location or name fails here before any operation is called.
        SnapDriveAdminService ss = new SnapDriveAdminService(wsdlURL, SERVICE_NAME);
        // Every call below goes through this single SDAdminV10 proxy bound to the SDAdminNetTcp
        // port; getSDAdminHttp returns the same interface type.
        com.soltevo.snapdrive.admin.v_1.SDAdminV10 port = ss.getSDAdminNetTcp();  
        
        {
        // The braces give each operation its own scope, so its locals stay out of the next block.
        // An exception other than the three caught faults propagates out of main and skips the
        // remaining calls and the exit.
        System.out.println("Invoking sdAdminProductSetConfig...");
        java.lang.String _sdAdminProductSetConfig_productName = "";
        com.soltevo.snapdrive.common.v_1.ArrayOfConfigurationParam _sdAdminProductSetConfig_configSets = new ArrayOfConfigurationParam();
        try {
            // Single-result operation: the SDMessage is the return value. The inputs are an empty
            // string and a newly built, empty configuration array.
            SDMessage _sdAdminProductSetConfig__return = port.sdAdminProductSetConfig(_sdAdminProductSetConfig_productName, _sdAdminProductSetConfig_configSets);
            System.out.println("sdAdminProductSetConfig.result=" + _sdAdminProductSetConfig__return);


        } catch (SDAccessDeniedFault e) { 
            // The three fault classes extend RuntimeException, so the compiler does not require
            // these catches. Each one prints the fault's toString, which shows the class name and
            // message but not the SDMessage held by getFaultInfo.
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
        // Output parameters are passed as empty Holders. Their value is null until the call
        // assigns it, so a printed null means no value was assigned.
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdIsServiceLicensedOnStorageSystem_message = new javax.xml.ws.Holder<SDMessage>();
        javax.xml.ws.Holder<java.lang.Boolean> _sdIsServiceLicensedOnStorageSystem_isServiceLicensed = new javax.xml.ws.Holder<java.lang.Boolean>();
        try {
            // The operation returns nothing directly; its results arrive in the message and
            // isServiceLicensed holders passed as the last two arguments.
            port.sdIsServiceLicensedOnStorageSystem(_sdIsServiceLicensedOnStorageSystem_storageSystemIdentity, _sdIsServiceLicensedOnStorageSystem_serviceName, _sdIsServiceLicensedOnStorageSystem_message, _sdIsServiceLicensedOnStorageSystem_isServiceLicensed);

            System.out.println("sdIsServiceLicensedOnStorageSystem._sdIsServiceLicensedOnStorageSystem_message=" + _sdIsServiceLicensedOnStorageSystem_message.value);
            // The holder's value is a Boolean object, so it prints null rather than false if it
            // was never set.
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
        // An empty ArrayOfName is sent as the productNames input; the message and the product list
        // come back through the two holders.
        com.soltevo.snapdrive.common.v_1.ArrayOfName _sdAdminProductListInfo_productNames = new ArrayOfName();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdAdminProductListInfo_message = new javax.xml.ws.Holder<SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDProductInfo> _sdAdminProductListInfo_products = new javax.xml.ws.Holder<ArrayOfSDProductInfo>();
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
        APIProxyRequest _sdAdminAPIProxy_request = new APIProxyRequest();
        java.lang.String _sdAdminAPIProxy_target = "";
        // The other inputs are empty objects or strings, but the timeout is passed as null.
        java.lang.Long _sdAdminAPIProxy_timeOut = null;
        java.lang.String _sdAdminAPIProxy_username = "";
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdAdminAPIProxy_message = new javax.xml.ws.Holder<SDMessage>();
        // The APIProxyResponse comes back in a holder alongside the SDMessage; the request, target
        // and username go in as an empty request object and empty strings.
        javax.xml.ws.Holder<APIProxyResponse> _sdAdminAPIProxy_apiResponse = new javax.xml.ws.Holder<APIProxyResponse>();
        try {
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
        com.soltevo.snapdrive.common.v_1.ArrayOfSDLicenseInfo _sdAdminLicenseSet_licensesVal = new ArrayOfSDLicenseInfo();
        // Unlike the other holders, this one starts with a value, because licenses is passed both
        // ways: the empty array is sent, and the port may replace holder.value with what comes
        // back.
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDLicenseInfo> _sdAdminLicenseSet_licenses = new javax.xml.ws.Holder<ArrayOfSDLicenseInfo>(_sdAdminLicenseSet_licensesVal);
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdAdminLicenseSet_message = new javax.xml.ws.Holder<SDMessage>();
        try {
            port.sdAdminLicenseSet(_sdAdminLicenseSet_licenses, _sdAdminLicenseSet_message);

            // Printed after the call, so it shows the returned licenses if the port replaced the
            // value, otherwise the array that was sent.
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
        // Same shape as the product listing call: an empty ArrayOfName goes in, and a message and
        // a license array come out through holders.
        com.soltevo.snapdrive.common.v_1.ArrayOfName _sdAdminLicenseListInfo_productNames = new ArrayOfName();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdAdminLicenseListInfo_message = new javax.xml.ws.Holder<SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDLicenseInfo> _sdAdminLicenseListInfo_licenses = new javax.xml.ws.Holder<ArrayOfSDLicenseInfo>();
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
        com.soltevo.snapdrive.common.v_1.AutosupportMessage _sdAdminSendAutosupport_autosupportMessage = new AutosupportMessage();
        java.lang.String _sdAdminSendAutosupport_storageSystemName = "";
        com.soltevo.snapdrive.common.v_1.SDStorageResource _sdAdminSendAutosupport_storageResource = new SDStorageResource();
        try {
            // Takes an empty AutosupportMessage, an empty storage system name and an empty
            // SDStorageResource, and returns the SDMessage directly.
            SDMessage _sdAdminSendAutosupport__return = port.sdAdminSendAutosupport(_sdAdminSendAutosupport_autosupportMessage, _sdAdminSendAutosupport_storageSystemName, _sdAdminSendAutosupport_storageResource);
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
        com.soltevo.snapdrive.common.v_1.ArrayOfStorageSystemCredential _sdAdminSetStorageSystemCredentials_storageSystemCredentials = new ArrayOfStorageSystemCredential();
        try {
            // Sends an empty credential array and prints the SDMessage it returns.
            SDMessage _sdAdminSetStorageSystemCredentials__return = port.sdAdminSetStorageSystemCredentials(_sdAdminSetStorageSystemCredentials_storageSystemCredentials);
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

        // Ends the JVM with status 0 whether or not any call ended in a caught fault, so the exit
        // code does not report which operations failed.
        System.exit(0);
    }

}
