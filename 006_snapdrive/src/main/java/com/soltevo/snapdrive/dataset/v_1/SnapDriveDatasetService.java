package com.soltevo.snapdrive.dataset.v_1;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "SnapDriveDatasetService",
		wsdlLocation = "file:/opt/example/wsdl/service.wsdl",
		targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
public class SnapDriveDatasetService extends Service {

	/**
	 * Null if the fixed WSDL path could not be turned into a URL; the no-argument and
	 * features-only constructors pass it on as it is.
	 */
	public final static URL WSDL_LOCATION;

	public final static QName SERVICE = new QName("http://www.soltevo.com/SnapDrive/Dataset/v_1.0", "SnapDriveDatasetService");
	/**
	 * These port names must match the port entries in the WSDL, since getPort looks them up by
	 * QName.
	 */
	public final static QName SDDatasetHttp = new QName("http://www.soltevo.com/SnapDrive/Dataset/v_1.0", "SDDatasetHttp");
	public final static QName SDDatasetNetTcp = new QName("http://www.soltevo.com/SnapDrive/Dataset/v_1.0", "SDDatasetNetTcp");
	static {
		// Starts as null so the final field below is assigned exactly once, whether or not the URL
		// parses.
		URL url = null;
		try {
			url = new URL("file:/opt/example/wsdl/service.wsdl");
		} catch (MalformedURLException e) {
			// Logged at INFO and not rethrown, so loading this class never fails on a bad path.
			Logger.getLogger(SnapDriveDatasetService.class.getName()).log(Level.INFO,
					"Can not initialize the default wsdl from {0}", "file:/opt/example/wsdl/service.wsdl");
		}
		WSDL_LOCATION = url;
	}

	public SnapDriveDatasetService(URL wsdlLocation) {
		super(wsdlLocation, SERVICE);
	}

	public SnapDriveDatasetService(URL wsdlLocation, QName serviceName) {
		super(wsdlLocation, serviceName);
	}

	public SnapDriveDatasetService() {
		super(WSDL_LOCATION, SERVICE);
	}

	public SnapDriveDatasetService(WebServiceFeature... features) {
		super(WSDL_LOCATION, SERVICE, features);
	}

	public SnapDriveDatasetService(URL wsdlLocation, WebServiceFeature... features) {
		super(wsdlLocation, SERVICE, features);
	}

	public SnapDriveDatasetService(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
		super(wsdlLocation, serviceName, features);
	}

	/**
	 * 
	 * @return returns SDDatasetV10
	 */
	@WebEndpoint(name = "SDDatasetHttp")
	public SDDatasetV10 getSDDatasetHttp() {
		// Both ports return the same SDDatasetV10 interface; only the port looked up in the WSDL
		// differs.
		return super.getPort(SDDatasetHttp, SDDatasetV10.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the <code>features</code> parameter will have their default
	 *            values.
	 * @return returns SDDatasetV10
	 */
	@WebEndpoint(name = "SDDatasetHttp")
	public SDDatasetV10 getSDDatasetHttp(WebServiceFeature... features) {
		return super.getPort(SDDatasetHttp, SDDatasetV10.class, features);
	}

	/**
	 * 
	 * @return returns SDDatasetV10
	 */
	@WebEndpoint(name = "SDDatasetNetTcp")
	public SDDatasetV10 getSDDatasetNetTcp() {
		return super.getPort(SDDatasetNetTcp, SDDatasetV10.class);
	}

	/**
	 * 
	 * @param features
	 *            A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy. Supported features not in the <code>features</code> parameter will have their default
	 *            values.
	 * @return returns SDDatasetV10
	 */
	@WebEndpoint(name = "SDDatasetNetTcp")
	public SDDatasetV10 getSDDatasetNetTcp(WebServiceFeature... features) {
		return super.getPort(SDDatasetNetTcp, SDDatasetV10.class, features);
	}

}
