/*
 * JAX-WS client service for the discovery contract. It resolves a default WSDL location once, when
 * the class loads, and then hands out SDDiscoveryV10 proxies for either of two ports,
 * SDDiscoveryHttp and SDDiscoveryNetTcp. The constructors choose the WSDL URL, the service name
 * and any features, and fall back to the static values when these are omitted. The port getters
 * pass the matching port QName to Service.getPort.
 */
package com.soltevo.snapdrive.discovery.v_1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SnapDriveDiscoveryService", 
                  wsdlLocation = "file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDDiscovery.wsdl",
                  targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0") 
public class SnapDriveDiscoveryService extends Service {

    /**
     * Set once by the static block; it is null when the built-in URL could not be parsed, and in
     * that case the constructors without a URL argument pass null to Service.
     */
    public final static URL WSDL_LOCATION;

    /**
     * Service name used by the constructors that take no serviceName argument; it must match the
     * service named in the WSDL.
     */
    public final static QName SERVICE = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "SnapDriveDiscoveryService");
    public final static QName SDDiscoveryHttp = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "SDDiscoveryHttp");
    public final static QName SDDiscoveryNetTcp = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "SDDiscoveryNetTcp");
    static {
        URL url = null;
        try {
            url = new URL("file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDDiscovery.wsdl");
        } catch (MalformedURLException e) {
            java.util.logging.Logger.getLogger(SnapDriveDiscoveryService.class.getName())
                .log(java.util.logging.Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDDiscovery.wsdl");
        }
        WSDL_LOCATION = url;
    }

    public SnapDriveDiscoveryService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public SnapDriveDiscoveryService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SnapDriveDiscoveryService() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    /**
     * Features given here apply to the service as a whole, while features given to a port getter
     * apply only to that proxy.
     */
    public SnapDriveDiscoveryService(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public SnapDriveDiscoveryService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public SnapDriveDiscoveryService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    @WebEndpoint(name = "SDDiscoveryHttp")
    public SDDiscoveryV10 getSDDiscoveryHttp() {
        // Nothing here caches the proxy; each call goes back to Service.getPort.
        return super.getPort(SDDiscoveryHttp, SDDiscoveryV10.class);
    }

    @WebEndpoint(name = "SDDiscoveryHttp")
    public SDDiscoveryV10 getSDDiscoveryHttp(WebServiceFeature... features) {
        return super.getPort(SDDiscoveryHttp, SDDiscoveryV10.class, features);
    }

    @WebEndpoint(name = "SDDiscoveryNetTcp")
    public SDDiscoveryV10 getSDDiscoveryNetTcp() {
        return super.getPort(SDDiscoveryNetTcp, SDDiscoveryV10.class);
    }

    @WebEndpoint(name = "SDDiscoveryNetTcp")
    public SDDiscoveryV10 getSDDiscoveryNetTcp(WebServiceFeature... features) {
        return super.getPort(SDDiscoveryNetTcp, SDDiscoveryV10.class, features);
    }

}
