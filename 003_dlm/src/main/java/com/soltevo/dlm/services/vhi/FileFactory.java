package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.profile.ASMInstanceCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.vhi.asm.ASMFtpFile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.IOException;

/**
 * Creates host or ASM file objects. All ASM files from one factory share a single lazily created
 * FTP connection.
 */
public class FileFactory
{
	private Profile profile; 
	private FTPConnection ftpConnection;
	private static final SMOLogger logger = GlobalContext.getLogger(FileFactory.class);
	
	public FileFactory(Profile profile)
	{
		this.profile = profile;
	}
	
	/**
	 * Disconnect the FTP connection if it exists and is connected. Called from finalize().
	 */
	protected void doFinalize()
	{
		if (this.ftpConnection != null && this.ftpConnection.isConnected())
		{
			logger.internal("FileFactory: closing ftp connection.");
			this.ftpConnection.disconnect();
			// Cleared so a later ASM file opens a new connection.
			this.ftpConnection = null;
		}
	}
	
	protected void finalize() throws Throwable
	{  
        try
        {  
        	doFinalize();
        }  
        finally
        {  
            super.finalize();  
        }  
	}
	
	/**
	 * Create an SMOFile, which could be a direct filesystem file or ASM (in which
	 * case it will connect to an FTP host).
	 * @param absoluteFilePath Absolute path of file, used to generate filename for file object.
	 * @return SMOFile
	 */
	public SMOFile createFileInstance(String absoluteFilePath)
	{
		if (isAsmFile(absoluteFilePath))
		{
			ASMInstanceCredential asm = profile.lookupASMInstanceCredential();
			if (asm == null)
				throw new HostSessionException(logger.error("services.vhi.asmFileNoAsmCredentials", absoluteFilePath));

			// Credentials are read only when the connection is first created. Later calls reuse
			// it.
			if (ftpConnection == null)
				ftpConnection = new FTPConnection(asm.getHostName(), asm.getFtpPort(), asm.getFtpUsername(), asm.getFtpPassword());
			try {
                return new ASMFtpFile(asm, ftpConnection, this, absoluteFilePath);
            } 
            catch (IOException e) {
                throw new HostSessionException(e);
            }
		}
        return new HostFile(this, absoluteFilePath);
	}
	
	public String getASMHostName()
	{
		// Assumes the profile has an ASM credential, since this method does not check for null.
		return profile.lookupASMInstanceCredential().getHostName();
	}
	
    public static boolean isAsmFile(String absoluteFilePath)
    {
        // ASM paths are recognized by a leading '+', for example "+x/y". Any other path is treated
        // as a host file.
        return absoluteFilePath.startsWith("+");
    }
}
