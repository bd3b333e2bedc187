/*
 * Builds a diagnostic dump archive from the client. execute first asks the server for a remote
 * dump. If no server on the local host could be reached, it falls back to a local dump covering
 * both client and server data; otherwise it dumps client data only. The server's dump file is
 * downloaded into the user application directory, and the local dump file is found from its file
 * URL. Both are packed there into one jar, named from the dumped operation ID or from the profile
 * and host. The server address field starts as given and is replaced by the address the remote
 * invocation resolves, which later picks the download host and the jar name, so the remote step
 * must run first. Instances are Spring prototypes whose application context is injected into a
 * field that the local-dump runners need.
 */
package com.soltevo.dlm.ui.cli.dump;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.common.JarFileCreator;
import com.soltevo.common.util.Wrapper;
import com.soltevo.dlm.process.common.OperationRunner;
import com.soltevo.dlm.process.operation.DumpOperation;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.server.Operable;
import com.soltevo.dlm.ui.facade.ClientOperationRunner;
import com.soltevo.dlm.ui.facade.ResultRenderer;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.facade.remote.RemoteResult;
import com.soltevo.dlm.ui.facade.remote.SmoRemoteCommandInvocation;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class ClientSideDump {

    private static final NALogger logger = NALogger.getLogger(ClientSideDump.class);
    private static final String FILE_PREFIX = "smo_dump_";
    private static final String JAR_EXTENSION = ".jar";

    protected UserCredentials userCredentials;
    protected ResultRenderer resultRenderer;
    protected Repository repository;
    protected InetAddress serverAddress;
    protected File userDirectory;
    /**
     * Field injection leaves this null until Spring wires the bean; both local-dump methods pass
     * it to ClientOperationRunner.
     */
    @Autowired
    private ApplicationContext applicationContext;

    public ClientSideDump(UserCredentials userCredentials, ResultRenderer resultRenderer, Repository repository,
            InetAddress serverAddress) {
        this.userCredentials = userCredentials;
        this.resultRenderer = resultRenderer;
        this.repository = repository;
        this.serverAddress = serverAddress;

        // Initialize the user directory.
        this.userDirectory = new UserPersistenceManager().getUserApplicationDirectory().getDirectory();
    }

    /**
     * Keeps null as null, so the dump calls receive no operation ID when none was given.
     */
    protected OperationId operationIdFromString(String rawId) {
        return rawId == null ? null : new OperationId(rawId);
    }

    /*
     * Perform the dump operation. The dump output is written to the
     * user's application directory.
     */
    public DumpResult execute(String profileName, String operationId, String operationLabel) {
        // Delegates with localOnly false, so a remote dump is attempted first.
        return execute(profileName, operationId, operationLabel, false);
    }

    public DumpResult execute(String profileName, String operationId, String operationLabel, boolean localOnly) {
        logger.internal("starting dump operation");
        // Dump the server side.
        DumpResult serverDumpResult = null;
        // With localOnly, the server is never contacted and serverDumpResult stays null.
        if (!localOnly) {
            logger.internal("performing remote dump");
            serverDumpResult = performRemoteDump(profileName, operationLabel, operationId);
            logger.internal("completed remote dump");
        }
        // Dump the client side.
        DumpResult clientDumpResult = null;
        // A null server result without localOnly means performRemoteDump swallowed a connection
        // failure to a local server, so the local dump must also gather the server-side data.
        if (serverDumpResult == null && !localOnly) {
            // Dump the client and server side data into the client side
            // dump result, since no connection could be made to the server.
            logger.internal("performing local dump for client and server info");
            clientDumpResult = performLocalDumpGetClientAndServerInfo(profileName, operationLabel, operationId);
        } else {
            // Dump the client data only. The server data has already been
            // dumped into the server dump result.
            logger.internal("performing local dump for client info");
            clientDumpResult = performLocalDumpGetClientInfo();
        }
        // Handle the server dump file.
        File serverDumpFile = null;
        // A server result without a URL yields no download, and the jar then holds only the client
        // file.
        if (serverDumpResult != null && serverDumpResult.getUrl() != null) {
            // Get the dump file from the server.
            logger.internal("retrieving dump file from server");
            serverDumpFile = retrieveDumpFileFromServer(serverDumpResult, userDirectory);
            logger.internal("completed retrieval of dump file from server");
        }
        // Handle the clients dump file.
        File clientDumpFile = null;
        if (clientDumpResult != null && clientDumpResult.getUrl() != null) {
            try {
                // The client dump URL is a file URL, so its path names the local dump file
                // directly; e.g. file:/dir/a.jar gives /dir/a.jar.
                URL url = new URL(clientDumpResult.getUrl());
                clientDumpFile = new File(url.getPath());
            } catch (MalformedURLException mue) {
                throw new SmoException(mue.getLocalizedMessage(), mue);
            }
        }
        logger.internal("creating combined jar file");
        // Must run before naming the jar, since an operation ID, when present, takes precedence in
        // getCombinedJarFileName.
        OperationId dumpedOperationId = getDumpedOperationId(clientDumpResult, serverDumpResult);
        String jarFileName = getCombinedJarFileName(dumpedOperationId, profileName, serverAddress);
        File jarFile = null;
        // In local-only mode no jar is built: the client dump file itself is returned, and
        // jarFileName goes unused.
        if (localOnly) {
            jarFile = clientDumpFile;
        } else {
            jarFile = createCombinedDumpFile(clientDumpFile, serverDumpFile, userDirectory, jarFileName);
        }
        String urlString = "file:" + jarFile.getAbsolutePath();
        logger.internal("returning dump result");
        // The result carries only status 0, the dumped operation ID and the file URL of the final
        // archive; log messages were already rendered by the dump steps.
        return new DumpResult(0, null, null, null, dumpedOperationId, urlString);
    }

    /**
     * Perform the dump operation remotely on the server indicated by
     * the given operation, profile name or server address. If none of
     * them is provided, the local server is dumped.
     * 
     * @param profileName the profile name to dump
     * @param operationLabel the label identifying the operation to dump
     * @param operationId the id identifying a spawned operation to dump
     * @return the dump result or null if a connection couldn't be made to
     *         the server
     */
    protected DumpResult performRemoteDump(final String profileName, final String operationLabel, final String operationId) {
        DumpResult serverDumpResult = null;
        // The anonymous subclass cannot assign a local variable, so the resolved address goes
        // through this holder, which the catch block also reads for its warning.
        final Wrapper<InetAddress> serverAddressWrapper = new Wrapper<InetAddress>();
        try {
            SmoRemoteCommandInvocation<DumpResult> smoRemoteCommandRunner = new SmoRemoteCommandInvocation<DumpResult>(
                    userCredentials, resultRenderer, profileName, repository, serverAddress) {
                @Override
                protected DumpResult doRun() {
                    return getService().dump(profileName, operationLabel, ClientSideDump.this.operationIdFromString(operationId));
                }

                @Override
                protected InetAddress determineServerAddress() {
                    // Precedence: an operation ID or label selects the host that operation ran on,
                    // then a profile selects its target database host, then the address given to
                    // the constructor, and finally the local host.
                    if (operationId != null || operationLabel != null) {
                        serverAddressWrapper.setWrapped(getHostRunUpon(operationId, operationLabel));
                    } else if (profileName != null) {
                        serverAddressWrapper.setWrapped(getTargetDbHost());
                    } else if (ClientSideDump.this.serverAddress != null) {
                        serverAddressWrapper.setWrapped(ClientSideDump.this.serverAddress);
                    } else {
                        try {
                            serverAddressWrapper.setWrapped(InetAddress.getLocalHost());
                        } catch (UnknownHostException e) {
                            String msg = ClientSideDump.logger.error(MsgKey.SERVICES_VHI_UNKNOWN_HOST, e, e.getLocalizedMessage());
                            throw new SmoException(msg, e);
                        }
                    }
                    // Storing the resolved address on the outer instance makes the later https
                    // download and the jar naming use the same host.
                    ClientSideDump.this.serverAddress = serverAddressWrapper.getWrapped();
                    return serverAddressWrapper.getWrapped();
                }
            };
            RemoteResult<DumpResult> rr = smoRemoteCommandRunner.run();
            serverDumpResult = rr.getSnapManagerResult();
            // Server-side log messages are shown to the user before any download begins.
            resultRenderer.render(serverDumpResult.getLogMessages());
        } catch (SmoException e) {
            // Only a connection failure with no address or a local-host address becomes a null
            // result for the local fallback; any other failure, including an unreachable remote
            // host, propagates to the caller. The check reads the field, which
            // determineServerAddress may already have updated.
            if (e.isCausedByConnectException()
                    && (serverAddress == null || Utils.isLocalhost(serverAddress.getHostName()))) {
                // No server could be reached; the caller does a local dump
                // instead.
                logger.warn(MsgKey.UI_FACADE_RUNNING_DUMP_LOCALLY,
                        serverAddressWrapper.getWrapped(),
                        e.getLocalizedMessage());
            } else {
                throw e;
            }
        }
        return serverDumpResult;
    }

    protected DumpResult performLocalDumpGetClientAndServerInfo(final String profileName, final String operationLabel, final String operationId) {
        OperationRunner<DumpResult, Operable<DumpResult>> operationRunner = new ClientOperationRunner<DumpResult, Operable<DumpResult>>(
                applicationContext, DumpResult.class) {
            @Override
            protected Operable<DumpResult> createOperable() throws RemoteException {
                SnapManagerSession snapManagerSession = new SnapManagerSession(ClientSideDump.this.userCredentials);
                return new DumpOperation(snapManagerSession, profileName, operationLabel, ClientSideDump.this.operationIdFromString(operationId), true, true, ClientSideDump.this.userDirectory);
            }
        };
        DumpResult result = operationRunner.runOperation();
        resultRenderer.renderLocalMessages(result.getLogMessages());
        return result;
    }

    protected DumpResult performLocalDumpGetClientInfo() {
        OperationRunner<DumpResult, Operable<DumpResult>> operationRunner = new ClientOperationRunner<DumpResult, Operable<DumpResult>>(
                applicationContext, DumpResult.class) {
            @Override
            protected Operable<DumpResult> createOperable() throws RemoteException {
                SnapManagerSession snapManagerSession = new SnapManagerSession(ClientSideDump.this.userCredentials);
                // Same as the combined variant, but with no profile, label or ID and false as the
                // second flag, leaving server data to the remote dump.
                return new DumpOperation(snapManagerSession, null, null, null, true, false, ClientSideDump.this.userDirectory);
            }
        };
        DumpResult result = operationRunner.runOperation();
        resultRenderer.renderLocalMessages(result.getLogMessages());
        return result;
    }

    protected File retrieveDumpFileFromServer(DumpResult serverDumpResult, File clientOutputDirectory) {
        try {
            logger.internal("URL returned from server dump result: " + serverDumpResult.getUrl());
            logger.internal("existing truststore: " + System.getProperty("javax.net.ssl.trustStore"));
            URL urlFromServer = new URL(serverDumpResult.getUrl());
            URL url = urlFromServer;
            if (urlFromServer.getProtocol().equals("https")) {
                url = new URL(urlFromServer.getProtocol(), serverAddress.getHostName(), urlFromServer.getPort(),
                        urlFromServer.getFile());
            }
            logger.internal("URL for retrieving server dump file: " + url);
            URLConnection conn = url.openConnection();
            HttpsURLConnection urlConn = (HttpsURLConnection) conn;
            // As for the server's SOAP service (SnapManagerServiceFactory: CN check disabled), the host name the
            // server is reached by need not be the one in its certificate.
            urlConn.setHostnameVerifier(new HostnameVerifier() {
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });
            InputStream in = urlConn.getInputStream();
            try {
                // The saved file takes the last path element of the URL, so x.jar in the example
                // lands in clientOutputDirectory as x.jar, replacing any file of that name.
                String retrievedFileName = new File(url.getFile()).getName();
                File retrievedFile = new File(clientOutputDirectory, retrievedFileName);
                OutputStream out = new FileOutputStream(retrievedFile);
                try {
                    // Copies in 1 KiB chunks until read reports end of stream; the nested finally
                    // blocks close the output before the input, even on failure.
                    byte buf[] = new byte[1024];
                    int len;
                    while ((len = in.read(buf)) > 0)
                        out.write(buf, 0, len);
                } finally {
                    out.close();
                }
                return retrievedFile;
            } finally {
                in.close();
            }
        } catch (IOException ex) {
            StringWriter out = new StringWriter();
            ex.printStackTrace(new PrintWriter(out));
            logger.internal(com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(ex));
            logger.internal("retrieveDumpFileFromServer caught Exception: " + ex);
            // Every I/O failure, from URL parsing to copying, is logged with its stack trace and
            // rethrown as SmoException.
            throw new SmoException(ex.getLocalizedMessage(), ex);
        }
    }

    protected File createCombinedDumpFile(File clientDumpFile, File serverDumpFile, File clientOutputDirectory, String jarFileName) {
        try {
            // The jar is created in the output directory; the server entry is added first, then
            // the client entry, each without its directory path.
            File combinedJarFile = new File(clientOutputDirectory, jarFileName);
            JarFileCreator jarFileCreator = new JarFileCreator(combinedJarFile);
            if (serverDumpFile != null) {
                jarFileCreator.addFileWithoutPath(serverDumpFile, true);
            }
            if (clientDumpFile != null) {
                jarFileCreator.addFileWithoutPath(clientDumpFile, true);
            }
            jarFileCreator.create();
            //clean up
            if (serverDumpFile != null) {
                if (!serverDumpFile.delete()) {
                    logger.internal("Could not delete server dump file " + serverDumpFile);
                }
            }
            if (clientDumpFile != null) {
                if (!clientDumpFile.delete()) {
                    logger.internal("Could not delete client dump file " + clientDumpFile);
                }
            }
            return combinedJarFile;
        } catch (IOException ioe) {
            throw new SmoException(ioe.getLocalizedMessage(), ioe);
        }
    }

    /**
     * Determine the dumped operation ID.
     * 
     * @param clientDumpResult
     *            the client dump result.
     * @param serverDumpResult
     *            the server dump result.
     * @return the dumped operation ID.
     */
    protected OperationId getDumpedOperationId(DumpResult clientDumpResult, DumpResult serverDumpResult) {
        // The server's ID wins over the client's; the result is null when neither names one.
        if (serverDumpResult != null && serverDumpResult.getDumpedOperationId() != null) {
            return serverDumpResult.getDumpedOperationId();
        } else if (clientDumpResult != null && clientDumpResult.getDumpedOperationId() != null) {
            return clientDumpResult.getDumpedOperationId();
        } else {
            return null;
        }
    }

    protected static String getCombinedJarFileName(OperationId operationId, String profileName, InetAddress serverAddress) {
        // Example: ID abc gives smo_dump_abc.jar; without an ID, profile P on host h gives
        // smo_dump_P_h.jar, and no profile gives smo_dump_h.jar. The local host name is used when
        // no server address is known.
        String fileType = null;
        if (operationId != null) {
            fileType = operationId.getRawId();
        } else {
            String hostName;
            if (serverAddress == null) {
                hostName = Utils.getLocalHostName();
            } else {
                hostName = serverAddress.getHostName();
            }
            if (profileName != null) {
                fileType = profileName + "_" + hostName;
            } else {
                fileType = hostName;
            }
        }
        return FILE_PREFIX + fileType + JAR_EXTENSION;
    }
}
