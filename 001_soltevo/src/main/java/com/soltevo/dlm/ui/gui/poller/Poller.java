package com.soltevo.dlm.ui.gui.poller;

/**
 * A source of data that can be polled for changes.
 *  
 */
public interface Poller
{
    /**
     * Poll the data associated with this poller. 
     */
    boolean poll();
}
