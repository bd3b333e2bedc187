package com.soltevo.dlm.ui.gui.profile.multiple.progress;

/**
 * Implemented by MPUProgressDialog, which applies each event on the event thread.
 */
public interface ProgressListener {
    /**
     * Indicates the progress of an operation.
     * @param event
     */
    public void handleProgress(ProgressEvent event);
}
