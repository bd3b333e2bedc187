/*
 * Gives an ASM path byte streams by reaching the same file over an FTP connection, under /sys/asm
 * followed by the path without its leading '+'. Both stream getters go through retrySafeCommand.
 * It connects if needed and runs the request; on a closed connection it disconnects, reconnects
 * and tries once more, and any other I/O failure becomes a HostSessionException. After a stream
 * has been read or written, completePendingCommand finishes the transfer, and if the server
 * reports failure it logs out and disconnects before throwing.
 */
package com.soltevo.dlm.services.vhi.asm;

import com.soltevo.dlm.repository.profile.ASMInstanceCredential;
import com.soltevo.dlm.services.vhi.FTPConnection;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPConnectionClosedException;

public class ASMFtpFile extends ASMFile {

    private FTPConnection ftpConnection;

    private String fileName;

    private SMOLogger logger = GlobalContext.getLogger(ASMFtpFile.class);

    public ASMFtpFile(ASMInstanceCredential asmCredentials, FTPConnection ftpConnection, FileFactory fileFactory, String fileName) throws IOException {
        super(asmCredentials, fileFactory, fileName);
        this.fileName = fileName;
        this.ftpConnection = ftpConnection;
    }

    /**
     * Converts the ASM path to the path under which the file is reachable over FTP.
     * 
     * @return the FTP path of this file
     */
    public String getFtpPath() {
        // '+DATA/db/f.1.2' maps to '/sys/asm/DATA/db/f.1.2'; the first character is dropped
        // without being checked.
        return "/sys/asm/" + getAbsolutePath().substring(1);
    }

    private void connectIfNeeded() {
        ftpConnection.connectIfNeeded();
    }

    private void resetConnection() {
        ftpConnection.disconnect();
        ftpConnection.connect();
    }

    /**
     * Wraps one FTP call so retrySafeCommand can run it a second time; run returns Object, so
     * callers cast the result to the stream type.
     */
    abstract static class RetryableCommand {
        abstract Object run() throws IOException;
    }

    @Override
    public InputStream getInputStream() {
        return (InputStream) retrySafeCommand("getInputStream '" + getFtpPath() + "'", new RetryableCommand() {
            @Override
            Object run() throws IOException {
                // A null stream means the server refused the transfer. It becomes a plain
                // IOException carrying the server reply, which is not a closed-connection failure
                // and so is not retried.
                InputStream inputStream = ftpConnection.retrieveFileStream(getFtpPath());
                if (inputStream == null) {
                    throw new IOException(logger.error("services.vhi.getFtpInputStream", getFileFactory().getASMHostName() + ": '" + getAbsolutePath() + "' - "
                            + ftpConnection.getReplyString()));
                }
                return inputStream;
            }
        });
    }

    @Override
    public OutputStream getOutputStream() {
        return (OutputStream) retrySafeCommand("getInputStream '" + getFtpPath() + "'", new RetryableCommand() {
            @Override
            Object run() throws IOException {
                // Opens an upload stream, with the same null check and error handling as the
                // download.
                OutputStream outputStream = ftpConnection.storeFileStream(getFtpPath());
                if (outputStream == null) {
                    throw new IOException(logger.error("services.vhi.getFtpOutputStream", getFileFactory().getASMHostName() + ": '" + getAbsolutePath() + "' - "
                            + ftpConnection.getReplyString()));
                }
                return outputStream;
            }
        });
    }

    public void completePendingCommand() {
        try {
            if (!ftpConnection.completePendingCommand()) {
                // The reply is read before logout and disconnect, because those send commands of
                // their own.
                String replyString = ftpConnection.getReplyString();
                ftpConnection.logout();
                ftpConnection.disconnect();
                throw new HostSessionException(logger.error("services.vhi.ftpCompletePendingCommand", this.toString() + " - " + replyString));
            }
        } catch (IOException e) {
            // An I/O failure here is reported but, unlike a refused completion, leaves the
            // connection open.
            throw new HostSessionException(logger.error("services.vhi.ftpCompletePendingCommand", this.toString() + " - "
                    + ftpConnection.getReplyString()));
        }

        logger.internal("Complete pending command for ' " + this.toString() + "' succeeded.");
    }

    /**
     * Runs the command, reconnecting and retrying once if the FTP connection was closed.
     * 
     * @param commandDescription
     *            description of the command, just for logging purposes.
     * @param retryableCommand
     *            a command that can be retried in case of commons net FTP failures.
     * @return the result of the command
     */
    private Object retrySafeCommand(String commandDescription, RetryableCommand retryableCommand) {
        // Allows only one retry: if the second run fails for any I/O reason, including another
        // closed connection, the failure becomes a HostSessionException that keeps the cause.
        logger.internal("Running " + commandDescription);
        connectIfNeeded();
        try {
            return retryableCommand.run();
        } catch (FTPConnectionClosedException e) {
            try {
                // retry since the FTP connection was closed
                logger.internal("FTP connection '" + ftpConnection + "' closed, retrying.");
                resetConnection();
                return retryableCommand.run();
            } catch (IOException e1) {
                throw new HostSessionException(logger.error("services.vhi.ftpCommandFailed", new Object[] { commandDescription, ftpConnection,
                        ftpConnection.getReplyString() }), e1);
            }
        } catch (IOException e) {
            throw new HostSessionException(logger.error("services.vhi.ftpCommandFailed", new Object[] { commandDescription, ftpConnection,
                    ftpConnection.getReplyString() }), e);
        }
    }

    protected FTPConnection getFTPConnection() {
        return ftpConnection;
    }

    public String getOwner() {
        // No owner is reported for ASM files.
        return "";
    }

}
