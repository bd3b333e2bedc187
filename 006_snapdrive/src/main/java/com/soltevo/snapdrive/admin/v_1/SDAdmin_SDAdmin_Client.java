/*
 * Command-line client that resolves a WSDL location, builds SnapDriveAdminService, takes its
 * SDAdmin port and calls sdAdminGetWebServicesInfo once. It prints the SnapDrive version and the
 * web service list that the call returns. The three service faults are caught and printed, and the
 * process then exits with status 0.
 */
package com.soltevo.snapdrive.admin.v_1;

import com.soltevo.snapdrive.common.v_1.VersionInfo;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

/**
 * Sample client that invokes the operations of the SDAdmin endpoint.
 * 
 */

public final class SDAdmin_SDAdmin_Client {
    private final static QName SERVICE_NAME =
            new QName("http://www.soltevo.com/SnapDrive/Admin/v_1.0", "SnapDriveAdminService");

    private SDAdmin_SDAdmin_Client() {
    }
    /**
     * Main method.
     *
     * @param args The command line arguments.
     *
     */
    public static void main(String args[]) throws java.lang.Exception {
        URL wsdlURL = SnapDriveAdminService.WSDL_LOCATION;
        // The argument is used only when it is present and non-empty. An existing file path
        // becomes a file URL and other text is parsed as a URL; if parsing fails, the built-in
        // default stays in place.
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) { 
            File wsdlFile = new File(args[0]);
            try {
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
      
        SnapDriveAdminService ss = new SnapDriveAdminService(wsdlURL, SERVICE_NAME);
        // getSDAdmin returns the SDAdmin type, not the SDAdminV10 type returned for the Http and
        // NetTcp ports.
        com.soltevo.snapdrive.admin.v_1.SDAdmin port = ss.getSDAdmin();  
        
        {
        System.out.println("Invoking sdAdminGetWebServicesInfo...");
        // The operation takes no inputs; both holders start empty and receive its two outputs.
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.VersionInfo> _sdAdminGetWebServicesInfo_snapDriveVersion = new javax.xml.ws.Holder<VersionInfo>();
        javax.xml.ws.Holder<ArrayOfWebServiceInfo> _sdAdminGetWebServicesInfo_webServicesInfo = new javax.xml.ws.Holder<ArrayOfWebServiceInfo>();
        try {
            port.sdAdminGetWebServicesInfo(_sdAdminGetWebServicesInfo_snapDriveVersion, _sdAdminGetWebServicesInfo_webServicesInfo);

            System.out.println("sdAdminGetWebServicesInfo._sdAdminGetWebServicesInfo_snapDriveVersion=" + _sdAdminGetWebServicesInfo_snapDriveVersion.value);
            System.out.println("sdAdminGetWebServicesInfo._sdAdminGetWebServicesInfo_webServicesInfo=" + _sdAdminGetWebServicesInfo_webServicesInfo.value);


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

        // The exit status is 0 even if a fault was caught.
        System.exit(0);
    }

}
