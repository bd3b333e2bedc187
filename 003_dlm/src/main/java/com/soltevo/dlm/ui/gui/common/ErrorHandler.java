package com.soltevo.dlm.ui.gui.common;

/**
 * Any class that will handle special error codes should
 * implement this interface.
 *
 */
public interface ErrorHandler {

    /**
     * Maps an error code to the message shown to the user.
     */
    String produceMessage(String errorCode);

}
