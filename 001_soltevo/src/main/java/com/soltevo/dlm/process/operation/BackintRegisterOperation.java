package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.services.vdi.backint.BackintSldRegistration;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.rmi.RemoteException;

/**
 * Registers this host with the SLD without an operation cycle or repository. An HTTP status other
 * than 200 is returned as an error result, not thrown.
 */
public class BackintRegisterOperation extends NonOpCycleOperation<SnapManagerResult> {
    private static final NALogger logger = NALogger.getLogger(BackintRegisterOperation.class);
    private String sldHost;
    private Integer sldPort;
    private String sldUsername;
    private String sldPassword;
    private File sldXmlTemplate;
    private String localHost;

    /**
     * This constructor leaves all registration settings unset.
     */
    protected BackintRegisterOperation(SnapManagerSession snapManagerSession) {
        super(snapManagerSession, null);
    }

    /**
     * Create an operation that registers this host with the SLD using the given credentials and XML template
     * @param snapManagerSession
     * @param host SLD hostname or IP
     * @param port Port of SLD on host
     * @param username Username for SLD registration
     * @param password Password for SLD registration
     * @param xmlTemplate Path of the XML template used for the registration
     */
    public BackintRegisterOperation(SnapManagerSession snapManagerSession,
                               final String host,
                               Integer port,
                               final String username,
                               final String password,
                               final String xmlTemplate) {
        super(snapManagerSession, null);
        this.sldHost = host;
        this.sldPort = port;
        this.sldUsername = username;
        this.sldPassword = password;
        // A null template path stays null, so validate reports it instead of failing here.
        this.sldXmlTemplate = xmlTemplate != null ? new File(xmlTemplate) : null;
        // The local host name is read once, when the operation is created.
        this.localHost = Utils.getLocalHostName();
    }
    
    @Override
    protected SnapManagerResult doExecute() {
        // Register
        SnapManagerResult result = new SnapManagerResult();
        final BackintSldRegistration registration =
                new BackintSldRegistration(sldHost, sldPort, sldUsername, sldPassword, sldXmlTemplate, localHost);
        registration.register();

        // Display output and return to client
        logger.internal("ResponseCode   : " + registration.getResponseCode());
        logger.internal("ResponseMessage: " + registration.getResponseMessage());
        // Only 200 counts as success. Any other status becomes the error code, and the message
        // carries both the code and the server's text.
        if (registration.getResponseCode() != 200) {
            result.setErrorCode(registration.getResponseCode());
            result.setErrorString(logger.error(
                    MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_HTTP_URL_CONNECTION_ERROR,
                    "" + registration.getResponseCode(), registration.getResponseMessage()));
        } else {
            logger.info(MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_SUCCESSFULLY_REGISTERED, registration.getSimpleUrl());
            result = constructGoodResult();
        }
        return result;
    }

    @Override
    protected boolean wantsRepository() {
        return false;
    }
    
    @Override
    public String getName() {
        return BackintRegisterOperation.class.getSimpleName();
    }
    
    @Override
    public void assertRunnableOnLocalhost() throws RemoteException {
        // no-op
    }
    
    @Override
    public void validate() {
        // Perform light validation on the hostname, port, username and password
        if (StringUtils.isEmpty(sldHost)) {
            throw new OperationException(logger.error(MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_INVALID_HOST));
        }
        // The port must lie in 1..65535. A missing port is reported as invalid.
        if (sldPort == null || !com.soltevo.dlm.common.Utils.integerInRange(sldPort.intValue(), 1, 65535)) {
            throw new OperationException(logger.error(MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_INVALID_PORT, "" + sldPort));
        }
        if (StringUtils.isEmpty(sldUsername)) {
            throw new OperationException(logger.error(MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_INVALID_USERNAME));
        }
        if (StringUtils.isEmpty(sldPassword)) {
            throw new OperationException(logger.error(MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_INVALID_PASSWORD, sldUsername));
        }

        // Validate the xml template
        if (sldXmlTemplate == null ||
                !sldXmlTemplate.isFile() ||
                !sldXmlTemplate.exists() ||
                !sldXmlTemplate.canRead()) {
            // The template must be an existing, readable regular file. A missing path is reported
            // as "null".
            throw new OperationException(logger.error(MsgKey.SERVICES_VDI_BACKINT_REGISTRATION_MASTER_TEMPLATE_NOT_ACCESSIBLE,
                    sldXmlTemplate == null ? "null" : sldXmlTemplate.getAbsolutePath()));
        }
    }
}
