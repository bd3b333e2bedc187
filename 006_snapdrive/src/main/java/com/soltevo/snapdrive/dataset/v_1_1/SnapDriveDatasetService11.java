package com.soltevo.snapdrive.dataset.v_1_1;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

/**
 * Client for the SnapDriveDatasetService_1_1 web service.
 * <p>
 * An example of how this class may be used:
 *
 * <pre>
 * SnapDriveDatasetService11 service = new SnapDriveDatasetService11();
 * SDDatasetV11 port = service.getSDDatasetHttp11();
 * </pre>
 * <p>
 * Or:
 *
 * <pre>
 * SDDatasetV11 port = service.getPort(SDDatasetV11.class);
 * </pre>
 *
 */
@WebServiceClient(name = "SnapDriveDatasetService_1_1", wsdlLocation = "file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDDataset_1_1.wsdl", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1")
public class SnapDriveDatasetService11 extends Service {

    public static final URL WSDL_LOCATION;
    public static final QName SERVICE = new QName("http://www.soltevo.com/SnapDrive/Dataset/v_1_1", "SnapDriveDatasetService_1_1");
    public static final QName SDDatasetHttp11 = new QName("http://www.soltevo.com/SnapDrive/Dataset/v_1_1", "SDDatasetHttp_1_1");
    public static final QName SDDatasetNetTcp11 = new QName("http://www.soltevo.com/SnapDrive/Dataset/v_1_1", "SDDatasetNetTcp_1_1");
    static {
        // Stays null if the fixed location cannot be parsed. That failure is only logged at INFO,
        // so class loading continues with a null WSDL_LOCATION.
        URL url = null;
        try {
            url = new URL("file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDDataset_1_1.wsdl");
        } catch (MalformedURLException e) {
            Logger.getLogger(SnapDriveDatasetService11.class.getName()).log(Level.INFO, "Can not initialize the default wsdl from {0}", "file:/x/eng/rlse23/capstan/nightly/RCapstan_Hudson.1PN_161201_0143/agora/wsdl/SDDataset_1_1.wsdl");
        }
        // Assigned once after the try, so the final field is set on both the success and the
        // failure path.
        WSDL_LOCATION = url;
    }

    /**
     * Uses SERVICE as the service name; the constructors taking a QName let callers target another
     * service.
     */
    public SnapDriveDatasetService11(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public SnapDriveDatasetService11(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    /**
     * Relies on the fixed file location above. Where that file is not reachable, pass a
     * wsdlLocation through one of the URL constructors.
     */
    public SnapDriveDatasetService11() {
        super(WSDL_LOCATION, SERVICE);
    }

    public SnapDriveDatasetService11(WebServiceFeature ... features) {
        super(WSDL_LOCATION, SERVICE, features);
    }

    public SnapDriveDatasetService11(URL wsdlLocation, WebServiceFeature ... features) {
        super(wsdlLocation, SERVICE, features);
    }

    public SnapDriveDatasetService11(URL wsdlLocation, QName serviceName, WebServiceFeature ... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * @return returns SDDatasetV11
     */
    @WebEndpoint(name = "SDDatasetHttp_1_1")
    public SDDatasetV11 getSDDatasetHttp11() {
        // Both port getters return the same SDDatasetV11 interface; only the port QName decides
        // which endpoint is bound.
        return super.getPort(SDDatasetHttp11, SDDatasetV11.class);
    }

    /**
     *
     * @param features A list of {@link WebServiceFeature} to configure on the
     * proxy. Supported features not in the <code>features</code> parameter will
     * have their default values. @return returns SDDatasetV11
     */
    @WebEndpoint(name = "SDDatasetHttp_1_1")
    public SDDatasetV11 getSDDatasetHttp11(WebServiceFeature ... features) {
        return super.getPort(SDDatasetHttp11, SDDatasetV11.class, features);
    }

    /**
     * @return returns SDDatasetV11
     */
    @WebEndpoint(name = "SDDatasetNetTcp_1_1")
    public SDDatasetV11 getSDDatasetNetTcp11() {
        // Selects the SDDatasetNetTcp_1_1 port. It can only be used if the WSDL in use declares
        // that port.
        return super.getPort(SDDatasetNetTcp11, SDDatasetV11.class);
    }

    /**
     *
     * @param features A list of {@link WebServiceFeature} to configure on the
     * proxy. Supported features not in the <code>features</code> parameter will
     * have their default values. @return returns SDDatasetV11
     */
    @WebEndpoint(name = "SDDatasetNetTcp_1_1")
    public SDDatasetV11 getSDDatasetNetTcp11(WebServiceFeature ... features) {
        return super.getPort(SDDatasetNetTcp11, SDDatasetV11.class, features);
    }

}
