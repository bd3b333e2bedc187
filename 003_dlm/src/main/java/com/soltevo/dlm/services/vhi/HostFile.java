package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Encapsulates a generic file that resides on a host, providing implementations for both common and host-specific file
 * operations, such as getting an input stream to a file or listing child files in a directory.
 */
public class HostFile extends File implements SMOFile {

   private FileFactory fileFactory;

   /** The SMOLogger instance. */
   private static final SMOLogger logger = GlobalContext.getLogger(HostFile.class);

   private static final RawDeviceMapper RAW_DEVICE_MAPPER =
      GlobalContext.getOperatingSystem().createRawDeviceMapper();

   /**
    * Default constructor. Creates an instance with an empty path and no file factory.
    */
   protected HostFile() {
      super("");
   }

   /**
    * Instantiates a new host file.
    * @param fileFactory the file factory
    * @param fileName the file name
    */
   public HostFile(FileFactory fileFactory, String fileName) {
      super(fileName);
      this.fileFactory = fileFactory;
   }

   /**
    * Lists the files in this directory.
    * @return the list of files in this directory
    */
   public List listSMOFiles() {
      File[] files = this.listFiles();
      ArrayList<SMOFile> hostFiles = new ArrayList<SMOFile>();
      if (files != null) {
         for (int i = 0; i < files.length; i++) {
            SMOFile file = fileFactory.createFileInstance(files[i].getAbsolutePath());
            hostFiles.add(file);
         }
      }
      return hostFiles;
   }

   /**
    * Gets an <code>InputStream</code> that reads from the underlying file.
    * @return the input stream
    * @exception IOException if an I/O error occurs
    */
   public InputStream getInputStream() throws IOException {
      return new FileInputStream(this.getAbsolutePath());
   }

   /**
    * Gets an <code>OutputStream</code> that writes to the underlying file.
    * @return the output stream
    * @exception IOException if an I/O error occurs
    */
   public OutputStream getOutputStream() throws IOException {
      return new FileOutputStream(this.getAbsolutePath());
   }

   /**
    * Completes any pending commands that are running against this <code>LSE</code> concurrently.
    */
   public void completePendingCommand() {
      // This is a no-op on hosts
   }

   public String toString() {
      return this.getAbsolutePath();
   }

   /**
    * Creates a safe-copy temporary file named after this one.
    * @return <code>SMOFile</code> for created temporary file
    */
   public SMOFile createTempFile() {
      File safeCopyFile = SafeCopyFileManager.createSafeCopyFile("SMO_SAFECOPY_" + this.getName() + "_");
      return fileFactory.createFileInstance(safeCopyFile.getAbsolutePath());
   }

   /* (non-Javadoc)
    * @see com.soltevo.dlm.services.vhi.SMOFile#changeOwner(String)
    */
   public void changeOwner(String newOwner) {
      //Only change the owner if need be.
      if (Utils.isEmpty(newOwner)) {
         return; //Nothing to do			
      }
      LocalExecutor localExecutor = ExecutorFactory.getInstance().createLocalExecutor();

      LocalResult localResult = (LocalResult)localExecutor.execute(new LocalCommand("chown -R " + newOwner + " " + this.getAbsolutePath()));
      if (localResult.hasErrors()) {
         String error =
            logger.error("services.vhi.cannotChown", new Object[] { this.getAbsolutePath(), newOwner, localResult.getErrOutput() });
         throw new HostSessionException(error);
      }
   }

   public SMOFile getDirectory() {
      return fileFactory.createFileInstance(this.getParentFile().getAbsolutePath());
   }

   public boolean isRawDevice() {
      return RAW_DEVICE_MAPPER.pathIsRawDevicePath(this.getAbsolutePath());
   }

   /* (non-Javadoc)
    * @see com.soltevo.dlm.services.vhi.SMOFile#toJavaFile()
    */
   public File toJavaFile() {
      return this;
   }

   /* (non-Javadoc)
    * @see com.soltevo.dlm.services.vhi.SMOFile#isAsmFile()
    */
   public boolean isAsmFile() {
      return false;
   }

   /**
    * Returns the canonical path, wrapping I/O errors in a <code>HostSessionException</code>.
    */
   public String getCanonicalPath() {
      try {
         return super.getCanonicalPath();
      }
      catch (IOException e) {
         // Highly unlikely, but...
         throw new HostSessionException(logger.error("services.vhi.canonicalPathError", this.getAbsolutePath(), e), e);
      }
   }

   public String getOwner() {
      //local executor
      LocalExecutor localExecutor = ExecutorFactory.getInstance().createLocalExecutor();
      LocalResult localResult = (LocalResult)localExecutor.execute(new LocalCommand("ls -ld " + getCanonicalPath()));
      //parse result output
      //drwxrwxrwx   1 root root    500396 Mar 26 22:02 512.dbf

      if (localResult.hasErrors()) {
         String error = logger.error(MsgKey.SERVICES_VHI_UNABLE_TO_STAT_FILE, new Object[] { getAbsolutePath(), localResult.getErrOutput()});
         throw new HostSessionException(error);         
      }

      // could be some warnings at the beginning.

      List<String> outputList = localResult.getStdOutput();

      for (String line : outputList) {
         if (line.matches("^.*\\S.*$")) { // line contains non-whitespace characters
            String[] fields = line.split("\\s+");
            if (fields.length < 3) {
               String error = logger.error(MsgKey.SERVICES_VHI_UNABLE_TO_STAT_FILE, new Object[] { getAbsolutePath(), localResult.getAllOutput() });
               throw new HostSessionException(error);
            }
            return fields[2];
         }
      }

      String error = logger.error(MsgKey.SERVICES_VHI_UNABLE_TO_STAT_FILE, new Object[] { getAbsolutePath(), localResult.getAllOutput() });
      throw new HostSessionException(error);
   }

}
