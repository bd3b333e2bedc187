package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.OracleLocalExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;

/**
 * Work unit that creates a symbolic link to a raw device file
 */
public class SymLinkRawDeviceWorkUnit extends HostSessionWorkUnit {

    private SMOLogger logger = GlobalContext.getLogger(SymLinkRawDeviceWorkUnit.class);

    /* Data set at work-splits time; the link is used to roll back in case of failure */
    private String rawDevicePath;
    private File symLink;

    /**
     * Initializing constructor
     * @param rawDevicePath - The path to the raw device for which to create
     *  a symbolic link.
     * @param symLink - The absolute path to the symbolic link to create
     */
    protected SymLinkRawDeviceWorkUnit(String rawDevicePath, File symLink) {
        this.rawDevicePath = rawDevicePath;
        this.symLink = symLink;
        // Persist abort data at work split time
        persistAbortData(this.symLink);
    }

    public SymLinkRawDeviceWorkUnit(Operand operand) {
        super(operand);

        this.symLink = (File) loadAbortData();
    }

    @Override
    protected void processBegin(WorkUnit dependantOn) {
        // Validate that the SMO mount-dir exists.
        if (!symLink.getParentFile().exists()) {
            String message = logger.error(
                    "services.vhi.smoMountDirDoesntExist",
                    symLink.getParentFile().getAbsolutePath());
            throw new HostSessionException(message);
        }

        // Use local executor under Oracle credentials
        OracleLocalExecutor localExecutor = executorFactory
            .createOracleLocalExecutor(
                GlobalContext.getOperationCycle().
                    getInputProfileVersion().getOracleHostCredential(),
                GlobalContext.getOperationCycle().
                    getInputProfileVersion().getTargetDatabaseCredential());

        // Create the symbolic link using the ln tool
        LocalCommand cmd =
            new LocalCommand("ln -s " + rawDevicePath + " " +
                    symLink.getAbsolutePath());
        LocalResult result =
            (LocalResult) localExecutor.execute(cmd);
        // Include the command's error output in the logged error
        if (!result.getErrOutput().isEmpty()) {
            String message = logger.error("services.vhi.cannotCreateSymLink",
                    new Object[]{rawDevicePath, symLink.getAbsolutePath(), result.getErrOutput()});
            throw new HostSessionException(message);
        }

        logger.info("services.vhi.createdSymLink", new Object[]{symLink.getAbsolutePath(), rawDevicePath});
    }

    @Override
    protected void processEnd() {
        // Nothing to do here.
    }

    @Override
    protected void processAbort() {
        // If the symbolic link had been created, remove it back
        if (symLink != null && symLink.exists() && !symLink.delete()) {
            String message = logger.error("services.vhi.cannotRemoveSymLink",
                    symLink.getAbsolutePath());
            throw new HostSessionException(message);
        }
    }

    /**
     * Marks the symbolic link as removed and updates the abort-data, so that
     * an abort no longer tries to delete it.
     */
    public void markSymLinkRemoved() {
        symLink = null;
        persistAbortData(null);
    }
}
