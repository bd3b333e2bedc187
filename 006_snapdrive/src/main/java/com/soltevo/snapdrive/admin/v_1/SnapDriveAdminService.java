/*
 * JAX-WS service class for SnapDriveAdminService that builds a fixed default WSDL URL in a static
 * initializer and hands out typed proxies for three named ports. Every constructor passes a WSDL
 * URL and a service name, plus any features, to javax.xml.ws.Service. Constructors without a URL
 * use WSDL_LOCATION, and those without a name use SERVICE. Each getter asks the base class for the
 * port named by its QName constant, typed as SDAdminV10 for the Http and NetTcp ports and as
 * SDAdmin for the SDAdmin port.
 */
package com.soltevo.snapdrive.admin.v_1;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SnapDriveAdminService", 
                  wsdlLocation = "file:/opt/example/wsdl/SDAdmin.wsdl",
                  targetNamespace = "http://www.soltevo.com/SnapDrive/Admin/v_1.0") 
public class SnapDriveAdminService extends Service {

    /**
     * Assigned exactly once, in the static block; it is null if the default URL could not be
     * built.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://www.soltevo.com/SnapDrive/Admin/v_1.0", "SnapDriveAdminService");
    public final static QName SDAdminHttp = new QName("http://www.soltevo.com/SnapDrive/Admin/v_1.0", "SDAdminHttp");
    public final static QName SDAdminNetTcp = new QName("http://www.soltevo.com/SnapDrive/Admin/v_1.0", "SDAdminNetTcp");
    public final static QName SDAdmin = new QName("http://www.soltevo.com/SnapDrive/Admin/v_1.0", "SDAdmin");
    static {
        // The URL is built in a local variable first because a final static field must be assigned
        // exactly once, and the catch path still has to reach the assignment below.
        URL url = null;
        try {
            url = new URL("file:/opt/example/wsdl/SDAdmin.wsdl");
        } catch (MalformedURLException e) {
            // A failure is logged at INFO rather than thrown, so class loading still succeeds and
            // WSDL_LOCATION is left null.
            Logger.getLogger(SnapDriveAdminService.class.getName())
                .log(Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "file:/opt/example/wsdl/SDAdmin.wsdl");
        }
        WSDL_LOCATION = url;
    }

    public SnapDriveAdminService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * The service name must match a service in the WSDL at wsdlLocation; both clients pass a QName
     * equal to SERVICE.
     */
    public SnapDriveAdminService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SnapDriveAdminService() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    public SnapDriveAdminService(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public SnapDriveAdminService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public SnapDriveAdminService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }
    
    @WebEndpoint(name = "SDAdminHttp")
    public SDAdminV10 getSDAdminHttp() {
        return super.getPort(SDAdminHttp, SDAdminV10.class);
    }

    @WebEndpoint(name = "SDAdminHttp")
    public SDAdminV10 getSDAdminHttp(WebServiceFeature... features) {
        return super.getPort(SDAdminHttp, SDAdminV10.class, features);
    } 

    /**
     * Returns the same SDAdminV10 interface as getSDAdminHttp, but bound to the SDAdminNetTcp port
     * name.
     */
    @WebEndpoint(name = "SDAdminNetTcp")
    public SDAdminV10 getSDAdminNetTcp() {
        return super.getPort(SDAdminNetTcp, SDAdminV10.class);
    }

    @WebEndpoint(name = "SDAdminNetTcp")
    public SDAdminV10 getSDAdminNetTcp(WebServiceFeature... features) {
        return super.getPort(SDAdminNetTcp, SDAdminV10.class, features);
    } 

    @WebEndpoint(name = "SDAdmin")
    public SDAdmin getSDAdmin() {
        return super.getPort(SDAdmin, SDAdmin.class);
    }

    /**
     * The feature variants pass the given WebServiceFeature objects on to getPort.
     */
    @WebEndpoint(name = "SDAdmin")
    public SDAdmin getSDAdmin(WebServiceFeature... features) {
        return super.getPort(SDAdmin, SDAdmin.class, features);
    } 
}
