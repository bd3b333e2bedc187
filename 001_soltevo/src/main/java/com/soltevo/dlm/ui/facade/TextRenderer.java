package com.soltevo.dlm.ui.facade;

import com.soltevo.dlm.utilities.MsgKey;

/**
 * Interface used to render messages to the screen.
 * <p>
 */
public interface TextRenderer {

    /**
     * Create (e.g. construct) the message and then render it to the screen.
     *
     * @param messageToCreate the message to create
     * @param params values with which to replace place holders in the localized message
     */
    public void createAndRenderMessage(MsgKey messageToCreate, Object... params);

    /**
     * Increases the local indent.
     */
    public void pushIndent();

    /**
     * Decreases the local indent.
     */
    public void popIndent();

    /**
     * Prints a line using the stream provided at construction time.
     *
     * @param string the line to print
     */
    public void printLine(String string);
}
