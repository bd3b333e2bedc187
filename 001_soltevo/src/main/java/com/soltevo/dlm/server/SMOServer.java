package com.soltevo.dlm.server;

import com.soltevo.common.logging.JettyLogger;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.dlm.api.soap.common.SnapManager;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.ssl.SslSocketConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.webapp.WebAppContext;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Defines the SMOServer class which hosts the SnapManager server web applications. The server uses Jetty with an SSL
 * connector to serve the SOAP web-app, the GUI web archive and a dump file context. This class also builds the SOAP
 * endpoint locations used by clients.
 */
public class SMOServer {

    /**
     * Default host name for clients that are given no server address.
     */
    public static final String DEFAULT_HOST = "localhost";
    public static final String SERVICE_NAME = "SMO";

    /**
     * Context name of the SOAP web-app. It becomes the "/smsap_v9" context path and the first path
     * segment of every endpoint URL built below.
     */
    public static final String WEBAPP_NAME = "smsap_v9";
    public static final String FORWARD_SLASH = "/";

    public static final String DUMP_CONTEXT = "dump";
    private static final String KEYSTORE_PATH = "properties/keystore";
    private static final NALogger logger = NALogger.getLogger(SMOServer.class);
    private Server server;
    private WebAppContext smoWebAppContext;

    /**
     * Creates the server using the default web-app name
     *
     * @param serverPort
     * @param webAppRoot
     * @throws Exception
     */
    public SMOServer(final int serverPort, final File webAppRoot) throws Exception {
        this(serverPort, webAppRoot, WEBAPP_NAME);
    }

    /**
     * Configures and starts the Jetty server on the given port, hosting the web-app found at webAppRoot.
     *
     * @param serverPort
     *            the port the SSL connector listens on
     * @param webAppRoot
     *            the root directory of the web-app
     * @param webAppName
     *            the context name of the web-app
     * @throws Exception
     */
    public SMOServer(final int serverPort, final File webAppRoot, final String webAppName)
            throws Exception {

        // route Jetty logging through our logger
        System.setProperty("org.eclipse.jetty.util.log.Log.class", JettyLogger.class.getName());

        // configure Jetty
        server = new Server();
        // Handlers, connector and start must run in this order: Jetty takes handlers and
        // connectors before start(), and a failed start throws out of the constructor.
        addHandlers(webAppRoot, webAppName);
        addSslSocketConnector(serverPort);
        startServer(serverPort);

        // The OS check runs only after the server is up, so an unsupported platform produces a
        // warning and the server keeps running.
        if (!isSupportedVersionForServer()) {
            final OperatingSystem operatingSystem = GlobalContext.getOperatingSystem();
            logger.warn(MsgKey.PLATFORM_UNSUPPORTED_OPERATING_SYSTEM, operatingSystem.getPlatform(),
                    operatingSystem.getVersion(), operatingSystem.getArch());
        }
    }

    /**
     * Set up handlers for the various web-apps we host: the GUI web archive, the SMO web-app and a dump file server
     *
     * @param webAppRoot
     * @param webAppName
     * @throws IOException
     */
    private void addHandlers(final File webAppRoot, final String webAppName) throws IOException {
        // Serves static files from "<webAppRoot>/dump/" under the "/dump" context through Jetty's
        // DefaultServlet.
        final ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/" + DUMP_CONTEXT);
        context.setResourceBase(webAppRoot.getAbsolutePath() + FORWARD_SLASH + DUMP_CONTEXT + FORWARD_SLASH);
        context.addServlet(DefaultServlet.class, "/");

        // The GUI archive is looked up next to webAppRoot, in its parent directory, not inside it.
        final File guiWebArchiveFile = new File(webAppRoot.getParentFile().getAbsolutePath() + File.separator
                + "sm.war");
        WebAppContext guiContext = null;
        if (guiWebArchiveFile.exists()) {
            logger.internal("Installing web-app '/' from location '" + guiWebArchiveFile.getAbsolutePath() + "");
            guiContext = new WebAppContext(guiWebArchiveFile.getAbsolutePath(), "/");
            // With parent loader priority, classes are loaded from the server's class path before
            // the archive's own libraries.
            guiContext.setParentLoaderPriority(true);
        } else {
            // A missing sm.war only logs a warning. The SOAP web-app and the dump context are
            // still installed.
            logger.warn(MsgKey.SERVER_WEBSTART_UNAVAILABLE, guiWebArchiveFile.getCanonicalPath());
        }

        smoWebAppContext = new WebAppContext(webAppRoot.getAbsolutePath(), "/" + webAppName);

        smoWebAppContext.setParentLoaderPriority(true);
        final ContextHandlerCollection contextCol = new ContextHandlerCollection();
        // guiContext is still null here when sm.war was not found.
        contextCol.setHandlers(guiContext == null ? new Handler[] { context, smoWebAppContext }
                : new Handler[] { context, guiContext, smoWebAppContext });
        server.setHandler(contextCol);
    }

    /**
     * The Spring context of the SOAP web-app (WEB-INF/smo-services.xml): its services and their operation manager.
     */
    public WebApplicationContext getApplicationContext() {
        return WebApplicationContextUtils.getWebApplicationContext(smoWebAppContext.getServletContext());
    }

    /**
     * Stops the Jetty server and its web-apps.
     */
    public void stop() throws Exception {
        server.stop();
    }

    String[] weakCiphers = new String[] {
            "SSL_DHE_RSA_WITH_DES_CBC_SHA",
            "SSL_DHE_DSS_WITH_DES_CBC_SHA", "SSL_RSA_WITH_DES_CBC_SHA",
            "SSL_RSA_EXPORT_WITH_RC4_40_MD5", "SSL_RSA_EXPORT_WITH_DES40_CBC_SHA",
            "SSL_DHE_RSA_EXPORT_WITH_DES40_CBC_SHA", "SSL_DHE_DSS_EXPORT_WITH_DES40_CBC_SHA",
            "SSL_RSA_WITH_NULL_MD5", "SSL_RSA_WITH_NULL_SHA", "SSL_DH_anon_WITH_DES_CBC_SHA",
            "SSL_DH_anon_EXPORT_WITH_RC4_40_MD5", "SSL_DH_anon_EXPORT_WITH_DES40_CBC_SHA",
            "EDH-DSS-DES-CBC-SHA", "EXP-EDH-DSS-DES-CBC-SHA", "EDH-DSS-DES-CBC-SHA",
            "EXP-EDH-DSS-DES-CBC-SHA", "EDH-RSA-DES-CBC-SHA", "EXP-EDH-RSA-DES-CBC-SHA" ,
            "DES-CBC-SHA", "EXP-DES-CBC-SHA", "EDH-RSA-DES-CBC-SHA",
            "EXP-EDH-RSA-DES-CBC-SHA", "EXP-DES-CBC-SHA", "EXP-RC4-MD5", "DHE_EXPORT", "DHE"
    };

    /**
     * Builds the TLS listener on serverPort using the keystore and the protocol and cipher
     * exclusions below.
     */
    private void addSslSocketConnector(final int serverPort) throws UnsupportedEncodingException {

        final SslSocketConnector connector = new SslSocketConnector();
        connector.setPort(serverPort);
        // the address to listen on, e.g. 127.0.0.1; all addresses when SMOServer.host is not set
        connector.setHost(GlobalContext.getProperties().getProperty("SMOServer.host"));
        GlobalContext.getConfigManager();

        final SslContextFactory contextFactory = connector.getSslContextFactory();

        // We will exclude all old SSL protocol versions, leaving only the latest: TLSv1.2
        contextFactory.setExcludeProtocols("SSLv3", "TLSv1", "TLSv1.1");
        contextFactory.setProtocol("TLSv1.2");
        logger.internal("TLSv1.2 protocol is being used");
        contextFactory.setKeyStorePath(getKeyToolFile().getAbsolutePath());

        // This replaces the factory's exclusion list with weakCiphers rather than adding to it.
        contextFactory.setExcludeCipherSuites(weakCiphers);

        // Passwords needed to load the certificate from the keystore file
        contextFactory.setKeyStorePassword("KEYSTORE_PASSWORD_PLACEHOLDER");
        contextFactory.setKeyManagerPassword("KEY_MANAGER_PASSWORD_PLACEHOLDER");

        // Reads the exclusions back from the factory, so the log shows what Jetty will actually
        // apply.
        final ArrayList<String> excludedCiphers = new ArrayList<>(Arrays.asList(contextFactory.getExcludeCipherSuites()));
        logger.internal("All Excluded CipherSuites:" + excludedCiphers);

        server.addConnector(connector);
    }

    /**
     * Wraps every startup failure, including an interrupted wait, in SmoServerException after
     * logging the port.
     */
    private void startServer(final int serverPort) {
        try {

            server.start();

            // poll until Jetty reports that it has started
            while (!server.isStarted()) {
                // Polls once a second with no upper bound. If the server never reports started,
                // the constructor never returns.
                Thread.sleep(1000);
            }

        } catch (final Exception e) {
            logger.error(com.soltevo.common.MsgKey.SERVER_JETTY_SERVER_FAILED, serverPort);
            throw new SmoServerException(e);
        }
    }

    /**
     * Locate the keystore used for SSL key information
     *
     * @return key tool file location
     * @throws UnsupportedEncodingException
     */
    private File getKeyToolFile() throws UnsupportedEncodingException {
        // Resolved through the system class loader, so "properties/keystore" must be on the JVM
        // class path. If it is not found, keyToolUrl is null and getPath() throws
        // NullPointerException.
        final URL keyToolUrl = ClassLoader.getSystemResource(KEYSTORE_PATH);
        final String keyToolPath = keyToolUrl.getPath();
        // URL paths escape characters such as spaces ("%20"). Decoding is needed so File gets a
        // real file-system path.
        final String keyToolPathDecoded = URLDecoder.decode(keyToolPath, "UTF-8");

        final File keyToolFile = new File(keyToolPathDecoded);
        return keyToolFile;
    }

    /**
     * Verify whether the OS is supported for the Server
     *
     * @return a boolean value indicating support for that OS
     */
    private boolean isSupportedVersionForServer() {
        // The rules come from the properties "versions.<platform>.accept" and
        // "versions.<platform>.reject". Both are regular expressions matched against the whole
        // version string.
        final OperatingSystem operatingSystem = GlobalContext.getOperatingSystem();
        final String osAccept = GlobalContext.getProperties().getProperty("versions." + operatingSystem.getPlatform()
                + ".accept");
        // With no accept pattern, every version of the platform counts as unsupported.
        if (osAccept == null || osAccept.length() == 0) {
            return false;
        }

        final Pattern accept = Pattern.compile(osAccept);
        if (!accept.matcher(operatingSystem.getVersion()).matches()) {
            return false;
        }

        // Reject is consulted only after accept matches. For example, accept "6\..*" with reject
        // "6\.0" passes "6.1" but fails "6.0".
        final String osReject = GlobalContext.getProperties().getProperty(
                "versions." + operatingSystem.getPlatform() + ".reject");
        // An absent or empty reject pattern rejects nothing.
        if (osReject != null && osReject.length() > 0) {
            final Pattern reject = Pattern.compile(osReject);
            if (reject.matcher(operatingSystem.getVersion()).matches()) {
                return false;
            }
        }

        return true;
    }

    public static String getEndPointUrlString(final String serviceName, final String hostName, final int port) {
        return String.format("https://%s:%d/%s/services/" + serviceName, hostName, port, WEBAPP_NAME);
    }

    public static <TSnapManager extends SnapManager> URL getServerEndpoint(
            final Class<TSnapManager> soapInterfaceClass, final InetAddress serverAddress, final int serverPort) {
        try {
            final String soapInterfaceName = soapInterfaceClass.getSimpleName();

            // The result of getBracketEnclosedHostname is used as the URL host part as it is.
            final String hostName = Utils.getBracketEnclosedHostname(serverAddress);
            return new URL(getEndPointUrlString(soapInterfaceName, hostName, serverPort));
        } catch (final MalformedURLException e) {
            throw new SmoException(e);
        }
    }

    /**
     * Turns known root causes into SmoException with a user-facing message. For any other cause
     * the method returns normally and the caller keeps handling t.
     */
    public static <TSnapManager extends SnapManager> void checkForConnectException(final Throwable t,
            final Class<TSnapManager> soapInterfaceClass, final InetAddress serverAddress, final int serverPort) {
        final Throwable rootCause = ExceptionUtils.getRootCause(t);
        if (rootCause instanceof ConnectException) {
            final URL serverEndpoint = getServerEndpoint(soapInterfaceClass, serverAddress, serverPort);
            final String msg = logger.debug(MsgKey.UI_CLI_CONNECT_EXCEPTION, serverEndpoint, serverAddress,
                    serverPort, "smsap");
            throw new SmoException(msg, true);
        } else if (rootCause instanceof IOException && "Not Found".equals(rootCause.getMessage())) {
            final String msg = logger.debug(MsgKey.UI_CLI_INCORRECT_VERSION, serverAddress,
                    serverPort, SmoVersionInfo.VERSION);
            throw new SmoException(msg, false);
        } else if (rootCause instanceof SocketTimeoutException) {
            final String msg = logger.error(MsgKey.UI_FACADE_WEB_SERVICE_TIMEOUT);
            throw new SmoException(msg, t);
        }
    }
}
