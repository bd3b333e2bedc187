package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.services.vhi.FileSystemType;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract class for parsing POSIX file system data
 * 
 *
 */
public abstract class DFResult extends LocalResult {
	
	/**
	 * A class which collects all filesystem information
	 * we need for a particular File (mount point)
	 * 
	 *
	 */
	public class FileInfo {
		private String fileSystem;
		private File mountPoint;
		private String filer;
		private String export;
		private FileSystemType fileSystemType;
		
		/**
		 * Create a FileInfo object
		 * @param fileSystem The file system
		 * @param mountPoint The mount path
		 * @param filer The realy NFS filer
		 * @param export The exported filesystem on the filer
		 * @param fileSystemType The filesystem type
		 */
		protected FileInfo(String fileSystem, File mountPoint,
				String filer, String export, FileSystemType fileSystemType) {
			super();
			this.fileSystem = fileSystem;
			this.mountPoint = mountPoint;
			this.filer = filer;
			this.export = export;
			this.fileSystemType = fileSystemType;
		}
		
		/**
		 * @return the fileSystem
		 */
		public String getFileSystem() {
			return fileSystem;
		}
		
		/**
		 * @return the fileSystemType 
		 */
		public FileSystemType getFileSystemType() {
			return fileSystemType;
		}
		
		/**
		 * @return the mountPoint
		 */
		public File getMountPoint() {
			return mountPoint;
		}
		
		/**
		 * @return the export
		 */
		public String getExport() {
			return export;
		}
		
		/**
		 * @return the filer
		 */
		public String getFiler() {
			return filer;
		}
		
		
	}
	
	private final static SMOLogger logger = GlobalContext.getLogger(DFResult.class);
    private Map<File, FileInfo> results = new HashMap<File, FileInfo>();
    protected List<File> fileList;
	protected int filesStartIndex;
	protected int linesPerFile;
    
	/**
	 * Create a new DFResult
	 * @param fileList The list of files for which we want data
	 * @param filesStartIndex Where in the std output should we start looking at
	 * @param linesPerFile How many lines are output fore each file in a list
	 */
	public DFResult(List<File> fileList, int filesStartIndex, int linesPerFile) {
		super();
		this.fileList = fileList;
		this.filesStartIndex = filesStartIndex;
		this.linesPerFile = linesPerFile;
	}
	
	
	/**
	 * Get the <code>FileInfo</code> for one of the files
	 * in the list given to this result.
	 * @param f The file
	 * @return The <code>FileInfo</code>
	 */
	public FileInfo getFileInfo(File f) {
		return results.get(f);
	}
	
	
	/**
	 * @return the results
	 */
	protected Map<File, FileInfo> getResults() {
		return results;
	}


	/**
	 * @see com.soltevo.dlm.services.execution.LocalResult#postProcess()
	 */
	@Override
	protected void postProcess() {
		if (hasErrors()) {
		    String msg = logger.error(MsgKey.SERVICES_EXECUTION_ERROR_EXECUTING_D_F_COMMAND,getErrOutput());
		    throw new ExecutionException(msg);
		}
		if (getStdOutput().size() - filesStartIndex < fileList.size() * linesPerFile) {
			String msg = logger.error(MsgKey.SERVICES_EXECUTION_MISSING_DF_RECORDS,
					  new Object[] {fileList.size(),(getStdOutput().size() - filesStartIndex)/linesPerFile});
			throw new ExecutionException(msg);
		}
	}

}
