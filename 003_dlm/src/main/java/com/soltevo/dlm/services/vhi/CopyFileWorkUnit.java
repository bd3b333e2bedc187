/*
 * Copies one file to another path on the host and gives the copy a set owner, keeping enough
 * persisted state to undo it. Before overwriting, an existing output is backed up to a temporary
 * file; otherwise the absence of an output is recorded. On abort, a new output is deleted, or the
 * backup is copied back. On close, the backup is removed. The Operand constructor rebuilds the
 * file objects from the persisted path names.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.platform.OperatingSystem;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.Serializable;

public class CopyFileWorkUnit extends HostSessionWorkUnit
{
    protected static SMOLogger logger = GlobalContext.getLogger(HostSessionWorkUnit.class);
    
    private SMOFile inputSMOFile;
    private SMOFile outputSMOFile;
    private SMOFile tempSMOFile;
    private OperatingSystem operatingSystem;
    private PersistentData persistentData;
    
    protected CopyFileWorkUnit(FileContainer inputFileContainer, FileContainer outputFileContainer, HostCredential ownerCredential)
    {
        super();
        // File objects are made from the containers' names through the inherited fileFactory.
        inputSMOFile = fileFactory.createFileInstance(inputFileContainer.getName());
        outputSMOFile = fileFactory.createFileInstance(outputFileContainer.getName());
        operatingSystem = GlobalContext.getOperatingSystem();
        
        persistentData = new PersistentData();
        persistentData.inputFileName = inputSMOFile.getAbsolutePath();
        persistentData.outputFileName = outputSMOFile.getAbsolutePath();
        // The owner's username is kept so that ownership can be set again after an abort restores
        // the output.
        persistentData.owner = ownerCredential.getUsername();
        persistAbortData(persistentData);
    }
    
    public CopyFileWorkUnit(Operand operand)
    {
        super(operand);
        operatingSystem = GlobalContext.getOperatingSystem();
        persistentData = (PersistentData) loadAbortData();
        inputSMOFile = fileFactory.createFileInstance(persistentData.inputFileName);
        outputSMOFile = fileFactory.createFileInstance(persistentData.outputFileName);
        if (persistentData.tempFileName != null)
            tempSMOFile = fileFactory.createFileInstance(persistentData.tempFileName);
    }

    @Override
    protected void processBegin(WorkUnit dependantOn)
    {
        // Back up an existing output file to a temporary file so it can be restored on abort;
        // otherwise remember that the output file did not exist so it can be deleted on abort.
        
        if (outputSMOFile.exists())
        {
            tempSMOFile = outputSMOFile.createTempFile();
            
            // The temp path is persisted before copying, so a unit rebuilt after a failure midway
            // can still find and delete the temp file.
            persistentData.tempFileName = tempSMOFile.getAbsolutePath();
            persistAbortData(persistentData);
            
            operatingSystem.copyFile(outputSMOFile, tempSMOFile);
            
            // Set only after the backup copy completes; abort restores from the temp file only
            // when this is true.
            persistentData.tempFileSuccessfullyCopied = true;
            persistAbortData(persistentData);
        }
        else
        {
            // outputFileExisted defaults to true, so only this explicit false marks the output as
            // new.
            persistentData.outputFileExisted = false;
            persistAbortData(persistentData);
        }
        
        operatingSystem.copyFile(inputSMOFile, outputSMOFile);
         
        outputSMOFile.changeOwner(persistentData.owner);
    }
    
    @Override
    protected void processEnd()
    { }
    
    @Override
    protected void processAbort()
    {
        if (persistentData.outputFileExisted == false)
        {
            // The output file did not exist when the file was copied, just delete it
            if (outputSMOFile.exists())
            {
                if (outputSMOFile.delete() == false)
                {
                    String error = logger.error("services.vsi.cannotDeleteFile", outputSMOFile.getAbsolutePath());
                    // try to discover who opened it to know the cause of the failure...
                    LocalExecutor localExecutor = ExecutorFactory.getInstance().createLocalExecutor();
                    localExecutor.execute(new LocalCommand("fuser " + outputSMOFile.getAbsolutePath()));
                    localExecutor.execute(new LocalCommand("ps -ef"));
                    throw new HostSessionException(error);
                }
                logger.info("services.vsi.deletedSnapRestoredFileForAbort", outputSMOFile.getAbsolutePath());
            }
        }
        else if (tempSMOFile != null)
        {
            if (persistentData.tempFileSuccessfullyCopied == true)
            {
                operatingSystem.copyFile(tempSMOFile, outputSMOFile);
                outputSMOFile.changeOwner(persistentData.owner);
            }
            
            // The temp file is deleted even when the backup was incomplete and no restore took
            // place.
            tempSMOFile.delete();
        }
    }
    
    @Override
    protected void processClose()
    {
        if (tempSMOFile != null)
            tempSMOFile.delete();
    }

    /**
     * Defaults treat the output as existing and the backup as not yet copied, until processBegin
     * records otherwise.
     */
    public static class PersistentData implements Serializable
    {
        private String inputFileName;
        private String outputFileName;
        private String tempFileName;
        private String owner;
        private boolean outputFileExisted = true;
        private boolean tempFileSuccessfullyCopied = false;
    }
}
