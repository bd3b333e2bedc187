/*
 * Keeps the server password as a one-way hash in a single file and checks plaintext attempts
 * against it. The constructor loads the file's whole content into memory, and matches compares
 * against that copy, so a change to the file by another instance is seen only after read runs
 * again. write replaces both the in-memory hash and the file, then limits the file to owner read
 * and write.
 */
package com.soltevo.dlm.auth;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.FileSecurityDescriptor;
import com.soltevo.common.platform.OperatingSystem;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.common.encryption.OneWayHash;
import com.soltevo.dlm.server.SmoServerException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

import org.apache.commons.io.IOUtils;

/**
 * Provides an interface to read, write, and compare hashed server passwords.  
 * The hashed server password is stored persistently in a file.
 */
public class ServerPassword {
    private static final NALogger logger = NALogger.getLogger(ServerPassword.class);
    private static final OneWayHash ONE_WAY_HASH = new OneWayHash();
    /**
     * Resolved once when the class is loaded, as .server_password inside the configured install
     * directory.
     */
    private static final File DEFAULT_PASSWORD_FILE = new File(
    		GlobalContext.getConfigManager().getConfigAsFile(ConfigManager.ConfigEnum.INSTALL_DIR), ".server_password");
    /**
     * Null exactly when the file was absent at the last read and nothing has been written since.
     */
    private String hashedPassword;
    private File passwordFile;
	private OperatingSystem operatingSystem;
	
	public ServerPassword() {
		this(DEFAULT_PASSWORD_FILE, GlobalContext.getOperatingSystem());
	}

	/**
	 * Package-private so that a different file and operating system can be supplied; it reads the
	 * file immediately.
	 */
	ServerPassword(File passwordFile, OperatingSystem operatingSystem) {
		this.passwordFile = passwordFile;
		this.operatingSystem = operatingSystem;
		read();
	}
    
	protected void read() {
		if (passwordFile.exists()) {
			FileReader fileReader = null;
			try {
				fileReader = new FileReader(passwordFile);
				hashedPassword = IOUtils.toString(fileReader);
			} catch (IOException e) {
				throw new SmoServerException(MessageBundle.localizeMessage(MsgKey.SERVER_CANNOT_READ_PASSWORD_FILE, 
					passwordFile.getAbsolutePath(), e.getLocalizedMessage()), e);
			} finally {
				if (fileReader != null) {
					try {
						fileReader.close();
					} catch (IOException e) {}
				}
			}
		} else {
			hashedPassword = null;
		}
	}
	
	/**
	 * Raises an AuthorizationException naming the local host when no hash is loaded; matches calls
	 * this first.
	 */
	public void assertExists() {
		if (hashedPassword == null) {
			throw new AuthorizationException(MessageBundle.localizeMessage(MsgKey.AUTH_SERVER_PASSWORD_NOT_SET, Utils.getLocalHostName(), "smo"));
		}
	}
	
	public boolean matches(String plaintextPassword) {
    	assertExists();
    	// The plaintext is hashed and compared as a string, so the file must hold exactly the hash
    	// text, with nothing after it.
    	return hashedPassword.equals(ONE_WAY_HASH.hash(plaintextPassword));
    }
    
    public void write(String newPlaintextPassword) {
        hashedPassword = ONE_WAY_HASH.hash(newPlaintextPassword);
        try {
            // PrintStream creates the file or truncates an existing one; only
            // FileNotFoundException is caught, and it is rethrown as a SmoServerException.
            PrintStream printStream = new PrintStream(passwordFile);
            printStream.print(hashedPassword);
            printStream.close();
            
            FileSecurityDescriptor descriptor = operatingSystem.createFileSecurityDescriptor(
            		null, null, FileSecurityDescriptor.AccessControl.OWNER_READ, FileSecurityDescriptor.AccessControl.OWNER_WRITE);
            operatingSystem.changeFileSecurity(passwordFile, descriptor );
        } catch (FileNotFoundException e) {
           throw new SmoServerException(MessageBundle.localizeMessage(MsgKey.SERVER_CANNOT_WRITE_PASSWORD_FILE, 
        		   passwordFile.getAbsolutePath(), e.getLocalizedMessage()), e);
        }
        logger.info(MsgKey.AUTH_SET_CREDENTIAL_SERVER, Utils.getLocalHostName() + ":" +passwordFile.getParentFile().getAbsolutePath());
    }
    
}
