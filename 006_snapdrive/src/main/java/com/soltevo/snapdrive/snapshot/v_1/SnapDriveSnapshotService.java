/*
 * JAX-WS client service class that ties a default WSDL location and service name to proxies of the
 * SDSnapshotV10 interface. The constructors either take a location and name or fall back to the
 * static defaults. They can also pass WebServiceFeature values to the base Service. Each getter
 * picks one of two endpoints, HTTP or TCP, by port QName and returns a proxy from getPort.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SnapDriveSnapshotService", 
                  wsdlLocation = "file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDSnapshot.wsdl",
                  targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0") 
public class SnapDriveSnapshotService extends Service {

    /**
     * Assigned once in the static block below; it is null when the fixed URL string fails to
     * parse.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SnapDriveSnapshotService");
    /**
     * The local parts of these port names must match port names in the WSDL, or getPort cannot
     * find the endpoint.
     */
    public final static QName SDSnapshotHttp = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SDSnapshotHttp");
    public final static QName SDSnapshotNetTcp = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SDSnapshotNetTcp");
    static {
        // Starts as null so that the single assignment after the try still runs when parsing
        // fails, as a static final field must be assigned exactly once.
        URL url = null;
        try {
            url = new URL("file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDSnapshot.wsdl");
        } catch (MalformedURLException e) {
            // The failure is only logged, at INFO level, so class loading still succeeds with a
            // null default.
            java.util.logging.Logger.getLogger(SnapDriveSnapshotService.class.getName())
                .log(java.util.logging.Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDSnapshot.wsdl");
        }
        WSDL_LOCATION = url;
    }

    public SnapDriveSnapshotService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public SnapDriveSnapshotService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses both defaults, so it depends on WSDL_LOCATION having parsed.
     */
    public SnapDriveSnapshotService() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    /**
     * The features go to the base Service together with the default location and name.
     */
    public SnapDriveSnapshotService(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public SnapDriveSnapshotService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public SnapDriveSnapshotService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    @WebEndpoint(name = "SDSnapshotHttp")
    public SDSnapshotV10 getSDSnapshotHttp( ) {
        // The QName picks the HTTP port; the returned dynamic proxy implements SDSnapshotV10.
        return super.getPort(SDSnapshotHttp, SDSnapshotV10.class);
    }

    @WebEndpoint(name = "SDSnapshotHttp")
    public SDSnapshotV10 getSDSnapshotHttp(WebServiceFeature... features) {
        // The features configure only this proxy.
        return super.getPort(SDSnapshotHttp, SDSnapshotV10.class, features);
    }


    @WebEndpoint(name = "SDSnapshotNetTcp")
    public SDSnapshotV10 getSDSnapshotNetTcp( ) {
        // Same as the HTTP getter, but the port QName selects the TCP endpoint.
        return super.getPort(SDSnapshotNetTcp, SDSnapshotV10.class);
    }

    @WebEndpoint(name = "SDSnapshotNetTcp")
    public SDSnapshotV10 getSDSnapshotNetTcp(WebServiceFeature... features) {
        return super.getPort(SDSnapshotNetTcp, SDSnapshotV10.class, features);
    }

}
