/*
 * Service subclass that hands out typed proxies for two endpoints, TCP and HTTP, of one snapshot
 * service. A static initializer fixes the default WSDL URL. Each constructor forwards to Service
 * with either that default or the caller's location, and with either SERVICE or the caller's name.
 * Each getter asks Service.getPort for one port by qualified name, optionally with features.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SnapDriveSnapshotService_1_1", 
                  wsdlLocation = "file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDSnapshot_1_1.wsdl",
                  targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1") 
public class SnapDriveSnapshotService11 extends Service {

    /**
     * Set once in the static block below; it stays null if the fixed string cannot be parsed, and
     * the no-location constructors then pass null to Service.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", "SnapDriveSnapshotService_1_1");
    /**
     * The two port names the getters choose between; both share the service's namespace.
     */
    public final static QName SDSnapshotNetTcp11 = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", "SDSnapshotNetTcp_1_1");
    public final static QName SDSnapshotHttp11 = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", "SDSnapshotHttp_1_1");
    static {
        // Assigned through a local so that the final field is set exactly once on both the success
        // and the failure path.
        URL url = null;
        try {
            url = new URL("file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDSnapshot_1_1.wsdl");
        } catch (MalformedURLException e) {
            // A parse failure is only logged at INFO with the string as parameter {0}; class
            // loading still completes.
            java.util.logging.Logger.getLogger(SnapDriveSnapshotService11.class.getName())
                .log(java.util.logging.Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDSnapshot_1_1.wsdl");
        }
        WSDL_LOCATION = url;
    }

    /**
     * Caller's location with the default SERVICE name; the next constructor lets the caller choose
     * both.
     */
    public SnapDriveSnapshotService11(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public SnapDriveSnapshotService11(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Uses both defaults, so it depends on WSDL_LOCATION having been built by the static block.
     */
    public SnapDriveSnapshotService11() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    public SnapDriveSnapshotService11(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public SnapDriveSnapshotService11(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public SnapDriveSnapshotService11(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }    




    /**
     *
     * @return
     *     returns SDSnapshotV11
     */
    @WebEndpoint(name = "SDSnapshotNetTcp_1_1")
    public SDSnapshotV11 getSDSnapshotNetTcp11() {
        // Both TCP getters use the SDSnapshotNetTcp11 name and differ only in whether features are
        // passed.
        return super.getPort(SDSnapshotNetTcp11, SDSnapshotV11.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SDSnapshotV11
     */
    @WebEndpoint(name = "SDSnapshotNetTcp_1_1")
    public SDSnapshotV11 getSDSnapshotNetTcp11(WebServiceFeature... features) {
        return super.getPort(SDSnapshotNetTcp11, SDSnapshotV11.class, features);
    }


    /**
     *
     * @return
     *     returns SDSnapshotV11
     */
    @WebEndpoint(name = "SDSnapshotHttp_1_1")
    public SDSnapshotV11 getSDSnapshotHttp11() {
        // Returns the same interface type as the TCP getters, so a caller switches transport by
        // changing only which getter it calls.
        return super.getPort(SDSnapshotHttp11, SDSnapshotV11.class);
    }

    /**
     * 
     * @param features
     *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SDSnapshotV11
     */
    @WebEndpoint(name = "SDSnapshotHttp_1_1")
    public SDSnapshotV11 getSDSnapshotHttp11(WebServiceFeature... features) {
        return super.getPort(SDSnapshotHttp11, SDSnapshotV11.class, features);
    }

}
