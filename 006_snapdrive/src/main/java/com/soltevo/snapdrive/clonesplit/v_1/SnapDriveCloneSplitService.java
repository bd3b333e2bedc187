/*
 * Provides the JAX-WS service object for the clone-split service. It fixes a default WSDL URL and
 * the qualified names of the service and its two ports. It hands out proxies of the same
 * SDCloneSplitV10 interface for either port. Constructors that take no URL fall back to
 * WSDL_LOCATION, and constructors that take no name fall back to SERVICE. Each getter asks the
 * base Service for the port by its qualified name, optionally passing WebServiceFeatures.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * The annotation ties this class to the service name, namespace and default WSDL location it
 * serves.
 */
@WebServiceClient(name = "SnapDriveCloneSplitService", 
                  wsdlLocation = "file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDCloneSplit.wsdl",
                  targetNamespace = "http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0") 
public class SnapDriveCloneSplitService extends Service {

    /**
     * Set once by the static block below, and null if that URL could not be parsed; the no-URL
     * constructors pass it on as it is.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", "SnapDriveCloneSplitService");
    /**
     * Port names must match port elements in the loaded WSDL, or getPort cannot resolve the
     * endpoint.
     */
    public final static QName SDCloneSplitHttp = new QName("http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", "SDCloneSplitHttp");
    public final static QName SDCloneSplitNetTcp = new QName("http://www.soltevo.com/SnapDrive/CloneSplit/v_1.0", "SDCloneSplitNetTcp");
    static {
        URL url = null;
        try {
            url = new URL("file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDCloneSplit.wsdl");
        } catch (MalformedURLException e) {
            // A parse failure is only logged at INFO level, which leaves url null and therefore
            // WSDL_LOCATION null.
            java.util.logging.Logger.getLogger(SnapDriveCloneSplitService.class.getName())
                .log(java.util.logging.Level.INFO, 
                     "Can not initialize the default wsdl from {0}", "file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDCloneSplit.wsdl");
        }
        WSDL_LOCATION = url;
    }

    public SnapDriveCloneSplitService(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    /**
     * Lets a caller pick a service element other than SERVICE, as both clients do with an equal
     * name.
     */
    public SnapDriveCloneSplitService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public SnapDriveCloneSplitService() {
        super(WSDL_LOCATION, SERVICE);
    }
    
    public SnapDriveCloneSplitService(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public SnapDriveCloneSplitService(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public SnapDriveCloneSplitService(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }




    /**
     *
     * @return
     *     returns SDCloneSplitV10
     */
    @WebEndpoint(name = "SDCloneSplitHttp")
    public SDCloneSplitV10 getSDCloneSplitHttp() {
        // Resolves the HTTP port by qualified name and returns it typed as SDCloneSplitV10.
        return super.getPort(SDCloneSplitHttp, SDCloneSplitV10.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SDCloneSplitV10
     */
    @WebEndpoint(name = "SDCloneSplitHttp")
    public SDCloneSplitV10 getSDCloneSplitHttp(WebServiceFeature... features) {
        return super.getPort(SDCloneSplitHttp, SDCloneSplitV10.class, features);
    }


    /**
     *
     * @return
     *     returns SDCloneSplitV10
     */
    @WebEndpoint(name = "SDCloneSplitNetTcp")
    public SDCloneSplitV10 getSDCloneSplitNetTcp() {
        // Returns the same interface as the HTTP getter, bound to the NetTcp port instead, so
        // callers change transport only by choosing the getter.
        return super.getPort(SDCloneSplitNetTcp, SDCloneSplitV10.class);
    }

    /**
     *
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns SDCloneSplitV10
     */
    @WebEndpoint(name = "SDCloneSplitNetTcp")
    public SDCloneSplitV10 getSDCloneSplitNetTcp(WebServiceFeature... features) {
        // Passes the given features through to the base Service for the NetTcp port.
        return super.getPort(SDCloneSplitNetTcp, SDCloneSplitV10.class, features);
    }

}
