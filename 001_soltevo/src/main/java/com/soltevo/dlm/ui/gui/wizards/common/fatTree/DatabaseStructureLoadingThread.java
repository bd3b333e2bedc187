/*
 * Runnable that builds a DatabaseStructure for one profile through the subclass hook
 * createDatabaseStructure, logs how long that took and then notifies every registered listener.
 * Only the first run does any work; once loaded is true, later runs return at once. On failure the
 * structure is left unset, errorOccurred becomes true and errorMessage combines explanations of
 * any Oracle error codes with the exception's own message. Listeners are called on whatever thread
 * runs this object, while the listener list is locked.
 */
package com.soltevo.dlm.ui.gui.wizards.common.fatTree;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.OracleErrorCodeHandler;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.DatabaseStructure;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.oracle.common.OracleException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class DatabaseStructureLoadingThread implements Runnable {
    private static final NALogger logger =
        NALogger.getLogger(DatabaseStructureLoadingThread.class);

    private DatabaseStructure databaseStructure;

	private String errorMessage;

    private Profile profile;

    /**
     * Set to true after a failure as well, so it means the attempt finished, not that it
     * succeeded; check isErrorOccurred or a null structure for that.
     */
    private boolean loaded;

    private boolean errorOccurred;

    private List<DatabaseStructureLoadingListener> listeners;



    public DatabaseStructureLoadingThread(Profile p) {
	this.profile = p;
	this.listeners = new ArrayList<DatabaseStructureLoadingListener>();
    }


    public void addListener(DatabaseStructureLoadingListener dll) {
	synchronized (listeners) {
	    // Adding the same listener twice has no effect, so each listener is called once per
	    // notification.
	    if (!listeners.contains(dll)) {
		listeners.add(dll);
	    }
	}
    }



    public void removeListener(DatabaseStructureLoadingListener dll) {
	synchronized (listeners) {
	    listeners.remove(dll);
	}
    }



    private void notifyLoaded() {
	// Holding the lock while calling listeners makes add and remove calls from other threads wait
	// until every listener has been called.
	synchronized (listeners) {
	    for (DatabaseStructureLoadingListener listener : listeners) {
		listener.databaseLoaded(this);
	    }
	}
    }


    public void run() {
	if (!this.loaded) {
	    logger.internal("Starting structured loading clock...");
	    long t1 = System.currentTimeMillis();
        StringBuilder errorMessageBuilder = new StringBuilder();
	    try {
            if (this.databaseStructure == null) {
                this.databaseStructure = createDatabaseStructure();
            }
	    } catch (OracleException oee) {
	    	errorMessageBuilder.append(createErrorMessage(oee.getLocalizedMessage(), oee.getErrorCodes()));
	        logger.error(GuiMsgKey.UI_GUI_CANNOT_LOAD_TREE, oee, this.profile.getName());
	        errorMessage = errorMessageBuilder.toString();
	        this.errorOccurred = true;
	    }  catch (Exception e) {
	    	// Other exceptions have no error codes, so the message holds only the fixed prompt and
	    	// the exception text.
	    	errorMessageBuilder.append(createErrorMessage(e.getLocalizedMessage(), new ArrayList()));
	    	logger.error(GuiMsgKey.UI_GUI_CANNOT_LOAD_TREE, e, this.profile.getName());
	        errorMessage = errorMessageBuilder.toString();
	        this.errorOccurred = true;
		}

	    this.loaded = true;
	    long t2 = System.currentTimeMillis();
	    logger.internal("Time to load structure: " + (t2-t1) + " millis");
	    notifyLoaded();
	}
    }

    /**
     * Adds oracle errors to the error message if they exist
     *
     * @param errorMessage
     * @param errorCodes
     * @return a formatted error message string for display
     */
    private String createErrorMessage(String errorMessage, List errorCodes) {
    	StringBuffer sb = new StringBuffer();
        Iterator iter = errorCodes.iterator();
        // Each code is turned into a line; codes with no known text (null) are skipped. The result
        // is a newline, one line per known code, a blank line, the fixed prompt, a blank line and
        // the original message; with no codes it starts with the blank line.
        if (!errorCodes.isEmpty()) {
            sb.append("\n");
            while (iter.hasNext()) {
                String line = OracleErrorCodeHandler.getInstance().produceMessage(iter.next().toString());
                if (line != null) {
                    sb.append("\n").append(line);
                }
            }
        }
        sb.append("\n\n").append("You may find the entire message useful:")
        	.append("\n\n");
        sb.append(errorMessage);
        return sb.toString();
	}

    protected abstract DatabaseStructure createDatabaseStructure();



    public boolean isLoaded() {
	return this.loaded;
    }



    public boolean isErrorOccurred() {
	return this.errorOccurred;
    }



    public Profile getProfile() {
	return this.profile;
    }



    public DatabaseStructure getDatabaseStructure() {
	return this.databaseStructure;
    }
    
    public String getErrorMessage() {
		return this.errorMessage;
	}
}
