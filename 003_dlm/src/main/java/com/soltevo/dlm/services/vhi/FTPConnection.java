package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.common.logging.NALogger;

import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

/**
 * An FTPClient that stores its own host parameters, so connect() takes no arguments and can be
 * repeated.
 */
public class FTPConnection extends FTPClient
{
	private String ftpServer;
	private int port;
	private String login;
	private String password;
	private boolean haveWeCalledConnect;
	private NALogger logger = GlobalContext.getLogger(FTPConnection.class);

	/**
	 * Create a new FTP Connection object, which stores the host parameters. Disconnected
	 * until connect() is called.
	 * @param ftpServer FTP host name
	 * @param port Port on FTP host. A null port is stored as the default FTP port
	 * @param login User to log in as
	 * @param password Password to use for authentication
	 */
	public FTPConnection(String ftpServer, Integer port, String login, String password)
	{
		super();
		this.ftpServer = ftpServer;
		this.port = (port == null ? FTP.DEFAULT_PORT : port);
		this.login = login;
		this.password = password;
		this.haveWeCalledConnect = false;
	}

	/**
	 * Connect and log in to the FTP host
	 * @throws HostSessionException if the connect or login fails.
	 */
	public void connect()
	{		
		try {
			super.connect(this.ftpServer, this.port);
		    logger.internal(getReplyString());

		    // login's return value is ignored. The reply code of the last command decides success.
		    login(this.login, this.password);
		    logger.internal(getReplyString());

		    // Examine the reply code, not the return value.
		    int reply = getReplyCode();
		    if(!FTPReply.isPositiveCompletion(reply))
		    {
		    	// The reply text is read before disconnect so the error keeps the server's
		    	// message.
		    	String replyString = getReplyString();
		    	disconnect();
		    	throw new HostSessionException(
		    			logger.error(MsgKey.SERVICES_VHI_FTP_CONNECT_FAILED, 
		    					this.toString() + ": " + replyString)
		    	);
		    }
		    // Always transfer in BINARY mode.
		    this.haveWeCalledConnect = true;
		    this.setFileType(FTP.BINARY_FILE_TYPE);
		    logger.internal(getReplyString());
		} catch (IOException e2) {
			int replyCode = this.getReplyCode();
			try {
				disconnect();
			} catch (HostSessionException e3) {}
			throw new HostSessionException(
					logger.error(MsgKey.SERVICES_VHI_FTP_CONNECT_FAILED, 
    					this.toString() + ": " + replyCode), e2
			);
		}
		logger.debug(MsgKey.SERVICES_VHI_FTP_CONNECTED, this.toString());
	}

	/**
	 * Connect (log in) only if we haven't already connected OR we have connected and calls to 
	 * isConnected() returns false.
	 * @throws HostSessionException if the connect fails.
	 */
	public void connectIfNeeded()
	{
		// isConnected reflects only the socket state. A connection the server dropped without
		// closing the socket is assumed usable.
		if(this.haveWeCalledConnect == false || this.isConnected() == false)
			this.connect();
		// else assume we're OK
	}

	/**
	 * Disconnect from the host
	 * @throws HostSessionException if the disconnect fails.
	 */
	public void disconnect()
	{
		try {
			super.disconnect();
		} catch (IOException e) {
			throw new HostSessionException(
					logger.error(MsgKey.SERVICES_VHI_FTP_DISCONNECT_FAILED, 
							this.toString() + ": " + this.getReplyCode()), e
			);
		} finally {
			// Cleared even when disconnect throws, so the next connectIfNeeded reconnects.
			this.haveWeCalledConnect = false;
		}
	}

	/**
	 * Attempt to connect, and disconnect only if successful
	 * @return true if connection succeeds, false if not
	 */
	public boolean check() {
		// This always ends disconnected, even if a connection was already open before the call.
		try {
			connectIfNeeded();
			disconnect();
			return true;
		} catch (HostSessionException e) {}
		return false;
	}

	/**
	 *  @return something like "user@hostname:port"
	 */
	public String toString()
	{
		return this.login + "@" + this.ftpServer + ":" + this.port;
	}

}
