package com.soltevo.dlm.server;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.platform.FileSecurityDescriptor;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.ConfigManager.ConfigEnum;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * SmoServerDescriptor maintains all information about a running (or stopped) SMO Server. All
 * this information is gleaned from a "pid" file named by the PID of the server.
 *
 */
public class SmoServerDescriptor{
	private static final ConfigManager CONFIG_MANAGER=GlobalContext.getConfigManager();
	private static final File PID_DIR=CONFIG_MANAGER.getConfigAsFile(ConfigEnum.SERVER_PID_DIR);
	/**
	 * Evaluated once at class load from configuration. With brand "Brand" and pid 4711 the file
	 * name is "brand_smo_4711.pid".
	 */
	private static final String PID_FILE_NAME_PREFIX=CONFIG_MANAGER.getConfigAsString(ConfigEnum.APPLICATION_BRAND).toLowerCase()+"_"+"smo"+"_";
	/**
	 * Matches only names that getFileName builds: the prefix, one or more digits, then ".pid". The
	 * prefix goes into the pattern unquoted.
	 */
	private static final String PID_FILE_REGEX=PID_FILE_NAME_PREFIX+"[0-9]+\\.pid";

	/**
	 * Construct the name of the pid file for the given pid
	 * @return the full name of the pid file, given the pid
	 */
	public static String getFileName(long pid){
		return PID_FILE_NAME_PREFIX+pid+".pid";
	}

	/**
	 * Construct the name of the pid file based on my current value of pid
	 * @return the full name of the pid file
	 */
	public String getFileName(){
		return getFileName(pid);
	}

	/**
	 * Gets the file associated with the pid, inside the pid directory.
	 */
	public static File getFile(long pid){
		// Creates the pid directory as a side effect, so lookups and deletes may also create it,
		// or throw if it cannot be made.
		setupDirectoryForPidFile();
		String descriptorFileName=SmoServerDescriptor.getFileName(pid);
		return new File(PID_DIR,descriptorFileName);
	}

	// The following property names all begin with lower case letters to be consistent with Java property names
	private static final String PORT_PROPERTY="port";
	private static final String PID_PROPERTY="pid";
	private static final String USER_DIR_PROPERTY="user.dir";
	private static final String JAVA_HOME_PROPERTY="java.home";
	private static final String VERSION_PROPERTY="version";

	private long pid;
	private int port;
	private String dir;


	/**
	 * Construct a new SMO Server Descriptor
	 * @param pid the process id of the server
	 * @param port the port the server is listening on
	 */
	public SmoServerDescriptor(long pid, int port){
		this.pid=pid;
		this.port=port;
	}
	/**
	 * Read the descriptor file and populate ourselves from it
	 * @param descriptorFile the file to read
	 * @throws FileNotFoundException when the descriptor file doesn't exist
	 */
	private SmoServerDescriptor(File descriptorFile) throws FileNotFoundException {
		Properties properties = new Properties();
		FileInputStream in=null;
		try{
			in=new FileInputStream(descriptorFile);
			properties.load(in);
			// All six keys must be present, although only pid, port and install dir are read back.
			// A file missing any of them is rejected.
			if (!validate(properties)){
				throw new SmoServerException(MessageBundle.localizeMessage(MsgKey.SERVER_DESCRIPTOR_FILE_NOT_VALID,descriptorFile));
			}
			// A non-numeric pid or port raises NumberFormatException, which is reported below as
			// an unparsable file.
			pid=Long.parseLong(properties.getProperty(PID_PROPERTY));
			port=Integer.parseInt(properties.getProperty(PORT_PROPERTY));
			dir=properties.getProperty(ConfigEnum.INSTALL_DIR.getName());

		}
		catch (FileNotFoundException e){
			// This catch comes before the IOException catch because FileNotFoundException is a
			// subclass of it. A file that vanished between listing and reading therefore reaches
			// getAllDescriptors unwrapped rather than as SmoServerException.
			throw e;	//special case to allow a file not found exception to be rethrown
		}
		catch (NumberFormatException e){
			throw new SmoServerException(MessageBundle.localizeMessage(MsgKey.SERVER_CANNOT_PARSE_DESCRIPTOR_FILE,descriptorFile,e.getLocalizedMessage()),e);
		}
		catch (IOException e){
			throw new SmoServerException(MessageBundle.localizeMessage(MsgKey.SERVER_CANNOT_READ_DESCRIPTOR_FILE,descriptorFile,e.getLocalizedMessage()),e);
		}
		finally {
			 if (in!=null){
				 try {
					in.close();
				} catch (IOException e) {
					//ignore exception on close
				}
			 }
		}
	}

	/**
	 * Writes the descriptor file
	 */
	public void toFile(){
		// The install dir is stored in canonical form. getCanonicalPath can throw IOException,
		// which is wrapped like a write failure.
		File installDir = (File)GlobalContext.getConfigManager().getConfig(ConfigEnum.INSTALL_DIR);
		File descriptorFile=getFile(pid);
		FileOutputStream outputStream=null;
		try {
			Properties properties=new Properties();
			properties.setProperty(PID_PROPERTY,Long.toString(pid));
			properties.setProperty(PORT_PROPERTY,Integer.toString(port));
			properties.setProperty(ConfigEnum.INSTALL_DIR.getName(),installDir.getCanonicalPath());
			properties.setProperty(USER_DIR_PROPERTY,System.getProperty("user.dir"));
			properties.setProperty(JAVA_HOME_PROPERTY,System.getProperty("java.home"));
			properties.setProperty(VERSION_PROPERTY,SmoVersionInfo.VERSION);
			// Overwrites any existing file for the same pid.
			outputStream = new FileOutputStream(descriptorFile);
			properties.store(outputStream,"SMO Server Descriptor File");
		}
		catch (IOException e){
			throw new SmoServerException(MessageBundle.localizeMessage(MsgKey.SERVER_CANNOT_WRITE_DESCRIPTOR_FILE,descriptorFile,e.getLocalizedMessage()),e);
		}
		finally {
			if (outputStream!=null){
				try {
					outputStream.close();
				}
				catch (IOException e){
					//ignore exception on close
				}
			}
		}

	}

	/**
	 * deletes the descriptor file of the instance
	 */
	public boolean deleteFile(){
		File f=getFile(pid);
		// Returns false when the file was absent or could not be removed. Only this instance's pid
		// file is touched.
		return f.delete();
	}

	/**
	 * Get the process id (PID) of the server
	 * @return the process id (PID)
	 */
	public long getPid(){
		return pid;
	}
	/**
	 * Get the port that the server is listening on
	 * @return the port the server is listening on
	 */
	public int getPort(){
		return port;
	}

	/**
	 * Get the installation directory of the server
	 * @return the installation directory of the server
	 */
	public String getDir(){
		// dir is set only when the descriptor was read from a file. A descriptor built from pid
		// and port returns null here and in toString.
		return dir;
	}

	private static File[] getAllFiles(){
		File varDir = setupDirectoryForPidFile();
		File[] files = varDir.listFiles(new FilenameFilter(){
				public boolean accept(File dir, String name){
					return name.matches(PID_FILE_REGEX);
				}
			}
		);
		return files;
	}

	/**
	 * Returns descriptors for all known running and stopped servers
	 * @return descriptors for all known running and stopped servers
	 */
	public static List<SmoServerDescriptor> getAllDescriptors(){
		File[] allFiles = getAllFiles();
		List<SmoServerDescriptor> result=new ArrayList<SmoServerDescriptor>();
		for (File file : allFiles){
			try {
				// Only a vanished file is skipped. An unreadable or malformed file throws
				// SmoServerException, which ends the whole listing.
				result.add(new SmoServerDescriptor(file));
			}
			catch (FileNotFoundException fnfe){
				//ignore any file not found exceptions
			}
		}
		return result;
	}

	/**
	 * Creates the pid directory if it doesn't exist yet, writable only by its owner
	 */
	private static File setupDirectoryForPidFile(){
		// Permissions are applied only when this call creates the directory. An existing directory
		// keeps whatever permissions it already has.
		if (!PID_DIR.exists()){
			// mkdir creates a single level, so the parent of the pid directory must already exist.
			if (!PID_DIR.mkdir()){
				throw new SmoServerException(MessageBundle.localizeMessage(MsgKey.COMMON_CANNOT_CREATE_DIRECTORY,PID_DIR));
			}
			// The owner gets read, write and execute. Group and everyone else get read and execute
			// but no write.
			FileSecurityDescriptor fsd = GlobalContext.getOperatingSystem().createFileSecurityDescriptor(null, null,
					new FileSecurityDescriptor.AccessControl[]{FileSecurityDescriptor.AccessControl.OWNER_READ,
					FileSecurityDescriptor.AccessControl.OWNER_WRITE,FileSecurityDescriptor.AccessControl.OWNER_EXECUTE,
					FileSecurityDescriptor.AccessControl.GROUP_READ,FileSecurityDescriptor.AccessControl.GROUP_EXECUTE,
					FileSecurityDescriptor.AccessControl.ALL_READ,FileSecurityDescriptor.AccessControl.ALL_EXECUTE
					});
			GlobalContext.getOperatingSystem().changeFileSecurity(PID_DIR,fsd);
		}
		return PID_DIR;
	}
	@Override
	/**
	 * In case anyone wants to see what the descriptor has
	 */
	public String toString(){
		return " pid "+pid+" port "+port+" dir "+dir;
	}

	/**
	 * check that the properties in the descriptor file all exist
	 */
	private boolean validate(Properties properties){
		if (properties.containsKey(PID_PROPERTY)
				&&	properties.containsKey(PORT_PROPERTY)
				&&	properties.containsKey(ConfigEnum.INSTALL_DIR.getName())
				&&	properties.containsKey(USER_DIR_PROPERTY)
				&&	properties.containsKey(JAVA_HOME_PROPERTY)
				&&	properties.containsKey(VERSION_PROPERTY)){
			return true;
		}
		return false;
	}
}
