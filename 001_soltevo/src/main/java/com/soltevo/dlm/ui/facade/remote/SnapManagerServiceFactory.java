package com.soltevo.dlm.ui.facade.remote;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.SnapManager;
import com.soltevo.dlm.api.soap.restore.DatabaseForeignFilesVolumeRestoreMechanismRequirement;
import com.soltevo.dlm.api.soap.restore.NewBackupsVolumeRestoreMechanismRequirement;
import com.soltevo.dlm.api.soap.restore.NewClonedBackupsVolumeRestoreMechanismRequirement;
import com.soltevo.dlm.api.soap.restore.NewMountedBackupsVolumeRestoreMechanismRequirement;
import com.soltevo.dlm.api.soap.restore.VolumeRestoreDisabledWithReasonRestoreMechanismRequirement;
import com.soltevo.dlm.utilities.ConfigManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.xml.ws.BindingProvider;

import org.apache.cxf.bus.extension.ExtensionManagerBus;
import org.apache.cxf.configuration.jsse.TLSClientParameters;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;

/**
 * Creates SOAP client proxies to a SnapManager server.
 */
public class SnapManagerServiceFactory<TSnapManager extends SnapManager> {

	/** Common logger for this class and its subclasses. */
	static final NALogger logger = NALogger.getLogger(SnapManagerServiceFactory.class);

	/**
	 * The interface for the SOAP server. {@link SnapManager} is the base interface, and
	 * clients must fit all required (and may fit optional and aliased) interfaces in
	 * the {@link SnapManager} hierarchy.
	 */
	private final Class<TSnapManager> soapInterfaceClass;

	/**
	 * The server end point as referenced from the client.
	 */
	private final URL serverEndpoint;
	
	/** The keystore whose certificate the server presents (see SMOServer). */
	private static final String KEYSTORE_PATH = "properties/keystore";

	/**
	 * Only the certificate of the bundled keystore is trusted. It is loaded here rather than taken
	 * from javax.net.ssl.trustStore, which the server's own scheduler calls do not set.
	 */
	private static final TrustManager[] TRUST_MANAGERS = keystoreTrustManagers();

	private static TrustManager[] keystoreTrustManagers() {
		try {
			KeyStore keyStore = KeyStore.getInstance("JKS");
			InputStream in = SnapManagerServiceFactory.class.getClassLoader().getResourceAsStream(KEYSTORE_PATH);
			if (in == null) {
				throw new IllegalStateException("Keystore not found on the class path: " + KEYSTORE_PATH);
			}
			try {
				keyStore.load(in, null);
			} finally {
				in.close();
			}
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(keyStore);
			return tmf.getTrustManagers();
		} catch (GeneralSecurityException | IOException e) {
			throw new IllegalStateException("Unable to initialize trust managers", e);
		}
	}

    private final String clientUserName;

	/**
	 * Construct a SnapManagerServiceFactory (i.e. constructor)
	 * 
	 * @param soapInterfaceClass
	 * @param serverEndpoint
	 * @param clientUserName 
	 */
    @SuppressWarnings("javadoc")
    public SnapManagerServiceFactory(Class<TSnapManager> soapInterfaceClass, URL serverEndpoint,
	        String clientUserName) {
        
            this.soapInterfaceClass = soapInterfaceClass;
            this.serverEndpoint = serverEndpoint;
            this.clientUserName = clientUserName; 
    }

	/**
	 * Creates a proxy to the remote SnapManager service.
	 * 
	 * @return an {@link SnapManager} proxy that invokes the server through web services,
	 *         with session maintenance, timeouts and TLS settings configured.
	 */
	@SuppressWarnings("unchecked")
	public TSnapManager getService() {
		
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		
		factory.setServiceClass(soapInterfaceClass);
		factory.setAddress(serverEndpoint.toExternalForm());
		factory.setUsername(clientUserName);
		
		Map<String, Object> props = factory.getProperties();
		if (props == null) {
			props = new HashMap<String, Object>();
		}
		props.put("jaxb.additionalContextClasses", new Class[] {
			NewClonedBackupsVolumeRestoreMechanismRequirement.class,
                        NewMountedBackupsVolumeRestoreMechanismRequirement.class,
                        NewBackupsVolumeRestoreMechanismRequirement.class,
                        DatabaseForeignFilesVolumeRestoreMechanismRequirement.class,
                        VolumeRestoreDisabledWithReasonRestoreMechanismRequirement.class
		});
		factory.setProperties(props);
		
		// Each proxy gets its own bus.
		factory.setBus(new ExtensionManagerBus());
		
		TSnapManager service;
		
		// Proxy creation is serialized across all factories.
		synchronized (SnapManagerServiceFactory.class) {
			service = (TSnapManager) factory.create();
		}
		
		BindingProvider bindingProvider = (BindingProvider) service;
		bindingProvider.getRequestContext().put(BindingProvider.SESSION_MAINTAIN_PROPERTY,true);
		
        //set the timeout for clients
        Client client = ClientProxy.getClient(service);
        HTTPConduit conduit = (HTTPConduit) client.getConduit();
        conduit.getClient().setConnectionTimeout(ConfigManager.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.WEB_SERVICE_TIMEOUT)*1000);
        conduit.getClient().setReceiveTimeout(ConfigManager.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.WEB_SERVICE_TIMEOUT)*1000);
        
        //trust manager;
        TLSClientParameters tlsClientParameters=new TLSClientParameters();
        tlsClientParameters.setSecureSocketProtocol("TLSv1.2"); // the only protocol SMOServer accepts
        tlsClientParameters.setTrustManagers(TRUST_MANAGERS);
        tlsClientParameters.setDisableCNCheck(true);
        conduit.setTlsClientParameters(tlsClientParameters);

		return service;
	}

} // end of SnapManagerServiceFactory class
