package com.soltevo.dlm.ui.user;

/**
 * An exception that can occur during import.  
 */
public class ImportException extends Exception {

    /**
     * Only a message is carried; no cause is attached to the exception.
     */
    public ImportException(String message) {
        super(message);
    }
}
