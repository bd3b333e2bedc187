package com.soltevo.dlm.services.vdi.backint;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

/**
 * Utility for writing and reading the Backint SAPSWITCH file
 *
 */
public class BackintSwitchFile {
    // standard static ref to the logger
    private static final NALogger logger = NALogger.getLogger (BackintSwitchFile.class);
    
    /**
     * The wait loop polls every 2000 ms. The counter grows by 2000 per sleep and logs once it
     * passes 60000, which is on the 31st sleep, so a "waiting" message appears about every 62 s.
     */
    private static final long SEMAPHORE_WAIT_SLEEP_TIME  = 2000;
    private static final long SEMAPHORE_WAIT_LOGGER_TIME = 60000;
    /**
     * Read once when the class loads and applied in milliseconds. A config change needs a restart
     * to take effect.
     */
    private static final long BACKINT_OPERATION_TIMEOUT = 
        GlobalContext.getConfigManager().getConfigAsLong(ConfigManager.ConfigEnum.BACKINT_OPERATIONS_TIMEOUT);
    
    private File                switchListFile;
    private File                switchSemaphoreFile;
    private File                switchLogFile;
    
    private PrintStream         switchListFileStream;
    private PrintStream         backintOuputPrintStream;
    
    
    /**
     * Constructor
     * @param sessionDirectoryPath to store switch files
     * @param backintOutputStream receives the output passed on from the switch log file
     */
    public BackintSwitchFile (File sessionDirectoryPath, OutputStream backintOutputStream) {
        
        // Validated before the three fixed file names below are derived from this directory.
        BackintInterfaceValues.validatePath(sessionDirectoryPath.getAbsolutePath());
        
        // All three files sit in the session directory. The list and semaphore are written here;
        // the log is only read back and deleted.
        this.switchListFile      = new File(sessionDirectoryPath.getAbsolutePath() + File.separator + ".switch.lis");
        this.switchSemaphoreFile = new File(sessionDirectoryPath.getAbsolutePath() + File.separator + ".switch.sem");
        this.switchLogFile       = new File(sessionDirectoryPath.getAbsolutePath() + File.separator + ".switch.log");
        
        // Switch-log lines that carry no #SUCCESS/#ERROR marker are forwarded through this stream.
        this.backintOuputPrintStream  = new PrintStream(backintOutputStream);
        
        logger.internal("SwitchListFile      = " + this.switchListFile);
        logger.internal("SwitchSemaphoreFile = " + this.switchSemaphoreFile);
        logger.internal("SwitchLogFile       = " + this.switchLogFile);
        logger.internal("BackintOperationTimeout = "  + BACKINT_OPERATION_TIMEOUT + " ms");
        
    }

    /**
     * SWITCH_FILE...: {#BEGIN file1, #BEGIN file2, ... }
     * @param fileList
     * @throws FileNotFoundException 
     */
    public void begin (List<String> fileList) throws FileNotFoundException {
        // An empty list writes nothing and does not create the list file, so hasEntries() stays
        // false.
        if (fileList.size() == 0) { return; }
        
        // Opened lazily on the first non-empty call, which truncates any existing list file. Later
        // begin/end calls append to the same stream in call order.
        this.switchListFileStream = this.switchListFileStream == null ? new PrintStream(this.switchListFile) : this.switchListFileStream;
        
        for(String fileName : fileList){
            this.switchListFileStream.println("#BEGIN " + fileName);
        }
    }

    /**
     * SWITCH_FILE...: {#BEGIN file1, #BEGIN file2, ... }
     * @param fileList
     * @throws FileNotFoundException
     */
    public void begin (String[] fileList) throws FileNotFoundException {
        if (fileList.length == 0) { return; }
        
        this.switchListFileStream = this.switchListFileStream == null ? new PrintStream(this.switchListFile) : this.switchListFileStream;
        
        for(String fileName : fileList){
            this.switchListFileStream.println("#BEGIN " + fileName);
        }
    }

    /**
     *  SWITCH_FILE...: {#END file1, #END file2, ... }
     * @param fileList
     * @throws FileNotFoundException
     */
    public void end (List<String> fileList) throws FileNotFoundException {
        if (fileList.size() == 0) { return; }
        
        this.switchListFileStream = this.switchListFileStream == null ? new PrintStream(this.switchListFile) : this.switchListFileStream;
        for(String fileName : fileList){
            this.switchListFileStream.println("#END " + fileName);
        }
        
    }

    /**
     *  SWITCH_FILE...: {#END file1, #END file2, ... }
     * @param fileList
     * @throws FileNotFoundException
     */
    public void end (String[] fileList) throws FileNotFoundException {
        if (fileList.length == 0) { return; }
        
        this.switchListFileStream = this.switchListFileStream == null ? new PrintStream(this.switchListFile) : this.switchListFileStream;
        
        for(String fileName : fileList){
            this.switchListFileStream.println("#END " + fileName);
        }
    }
    
    /**
     * @return true if any entries have been written to the switch list file
     */
    public boolean hasEntries() {
        // True from the first non-empty begin/end until blockForResponse() closes the list. Empty
        // calls leave it false.
        return this.switchListFileStream != null;
    }

    /**
     * Writes the switch list and semaphore files, waits for the semaphore to be removed
     * and then evaluates the switch log file.
     */
    public void blockForResponse() {
        // Calling this with no entries, or twice without new entries in between, throws.
        if (this.switchListFileStream == null) { 
            throw new BackintVdiException(logger.error(MsgKey.SERVICES_VDI_BACKINT_SWITCH_LIST_FILE_EMPTY));
        }
        
        
        // write the switch file
        this.switchListFileStream.close();
        // Clearing the stream lets the next begin/end start a fresh list file for the next round.
        this.switchListFileStream = null;
        
        logger.info(MsgKey.SERVICES_VDI_BACKINT_SWITCH_LIST_FILE_WRITTEN);
        
                
        // write the sem file
        try {
            // The semaphore is created only after the list file is closed, so the complete list
            // exists once the semaphore appears.
            FileUtils.touch(this.switchSemaphoreFile);
        } catch (IOException e) {
            throw new BackintVdiException(logger.error(MsgKey.SERVICES_VDI_BACKINT_SWITCH_SEMAPHORE_FILE_PROCESSING_ERROR, e));
        }
        
        logger.info(MsgKey.SERVICES_VDI_BACKINT_SWITCH_SEMAPHORE_FILE_WRITTEN);
        
        long loopStartTime  = System.currentTimeMillis();
        long loopLoggerTime = 0;
        
        // now wait for for the sem file to be removed
        while(this.switchSemaphoreFile.exists()){
            
            // have we waited too long for the response?
            if (System.currentTimeMillis() - loopStartTime > BACKINT_OPERATION_TIMEOUT ) {
                throw new BackintVdiException(logger.error(MsgKey.SERVICES_VDI_BACKINT_SWITCH_SEMAPHORE_WAIT_EXCEEDED));
            }
            
            try {
                 loopLoggerTime = loopLoggerTime + SEMAPHORE_WAIT_SLEEP_TIME;
                 Thread.sleep(SEMAPHORE_WAIT_SLEEP_TIME);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new BackintVdiException(logger.error(MsgKey.SERVICES_VDI_BACKINT_SWITCH_SEMAPHORE_FILE_PROCESSING_ERROR, e));
            }
            
            // The counter is reset on each message, so messages repeat at a fixed interval for as
            // long as the wait lasts.
            if (loopLoggerTime > SEMAPHORE_WAIT_LOGGER_TIME) {
                loopLoggerTime = 0;
                logger.info(MsgKey.SERVICES_VDI_BACKINT_SWITCH_SEMAPHORE_FILE_WAITING);
            }
        }
        
        LineIterator  logLines     = null;
        boolean       success      = false;
        boolean       error        = false;
        
        
        // now read the response in the log file
        try {
            // A null encoding makes commons-io use the platform default charset.
            logLines = FileUtils.lineIterator(this.switchLogFile, null);
        }  catch (IOException e) {
            throw new BackintVdiException(logger.error(MsgKey.SERVICES_VDI_BACKINT_SWITCH_LOG_FILE_PROCESSING_ERROR, e));
        }
        
        // parse the entries in the log file
        while (logLines.hasNext()) {
            
            String line = logLines.nextLine();
            
            // also note that some output may go to the log file, that we also want to pass to backint STDOUT
            if (line.startsWith("#SUCCESS")) {
                success = true;
            } else if (line.startsWith("#ERROR")) {
                error = true;
            } else {
                
                this.backintOuputPrintStream.println(line);
                this.backintOuputPrintStream.flush();
            }
        } 
        
        // Closed before the delete so the file is no longer held open.
        LineIterator.closeQuietly(logLines);
        
        // try and delete the log file
        if (!this.switchLogFile.delete()) {
            logger.internal("Could not delete switch log file " + this.switchLogFile);
        }
        
        // either must have reported a success or one (or more) failures
        if ((!success && !error) || (success && error) || error){
            throw new BackintVdiException(logger.error(MsgKey.SERVICES_VDI_BACKINT_SWITCH_LOG_FILE_PROCESSED_ERROR));
        }
        
        logger.info(MsgKey.SERVICES_VDI_BACKINT_SWITCH_LOG_FILE_PROCESSED_SUCCESS);
    }

}
