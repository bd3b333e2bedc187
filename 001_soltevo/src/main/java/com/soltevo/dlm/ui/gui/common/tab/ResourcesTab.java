/*
 * Builds a read-only tab that lists the resources of an operation as indented text lines in a
 * scrolling list. The tab hands itself to a ResourcesRenderer as its TextRenderer and asks it to
 * render the dialog's OperationInfo, once at construction and again on each refreshGUI. Text
 * reaches the shared list model through printLine, createAndRenderMessage and render, each line
 * prefixed by the current indent. pushIndent and popIndent move that indent in four-space steps
 * and must be called in matching pairs. formatLogMessage turns a LogMessage into display text and
 * is static, so it can be used without a tab.
 */
package com.soltevo.dlm.ui.gui.common.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.ui.facade.ResourcesRenderer;
import com.soltevo.dlm.ui.facade.TextRenderer;
import com.soltevo.dlm.ui.gui.common.AbstractTabbedOperationDialog;
import com.soltevo.dlm.ui.gui.common.FocusableList;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.BorderLayout;
import java.util.Calendar;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JPanel;

import netapp.sumo.toolkit.validate.ValidationException;

public class ResourcesTab extends AbstractOperationTab implements TextRenderer {

    /**
     * Width used for both the numeric code and the level string in formatLogMessage.
     */
    private static final int MESSAGE_CODE_LENGTH = 5;
    private static final String INDENT_SPACES = "    ";
    /**
     * Every added line starts with this prefix, so nesting depth shows as leading spaces: two
     * pushIndent calls give eight spaces.
     */
    private String indent = "";

    public static final String RESOURCES_TAB = "RESOURCES_TAB";
    /**
     * Created in getSnapPointGroupRow, and cleared and refilled by refreshGUI, so every text
     * method writes to whatever model is current.
     */
    private DefaultListModel snapPointGroupListModel;
    private ResourcesRenderer resourcesRenderer;

    public ResourcesTab(AbstractTabbedOperationDialog propertiesDialog, Operation operation) {
        super(propertiesDialog, operation);

        OperationInfo opInfo = propertiesDialog.getOperationInfo();

        setName(RESOURCES_TAB);
        setLayout(new BorderLayout());

        // The renderer must exist before getSnapPointGroupRow runs, because that method calls it;
        // building the row first would dereference a null field.
        resourcesRenderer = new ResourcesRenderer(this);

        add(getSnapPointGroupRow(opInfo), BorderLayout.CENTER);
    }

    private JComponent getSnapPointGroupRow(OperationInfo opInfo) {

        JPanel panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);

        snapPointGroupListModel = new DefaultListModel();

        FocusableList systemStorageList = new FocusableList();
        systemStorageList.setVisibleRowCount(8);
        FocusableScrollPane jsp = new FocusableScrollPane(systemStorageList);
        systemStorageList.setScrollPane(jsp);
        // Pins the preferred size computed from the eight visible rows, so later entries don't
        // change how much room the pane asks for.
        jsp.setPreferredSize(jsp.getPreferredSize());
        jsp.setOpaque(false);

        // The model is created above this call, so any text routed through this tab during
        // rendering is stored in it.
        this.resourcesRenderer.renderResourcesFromOperationInfo (opInfo);

        // The placeholder line is only added here; refreshGUI leaves the list empty when nothing
        // is rendered.
        if (snapPointGroupListModel.isEmpty()) {
            printLine (snapPointGroupListModel, "There are no resources associated with this operation");
        }

        systemStorageList.setModel(snapPointGroupListModel);

        panel.add(jsp, BorderLayout.CENTER);
        return panel;
    }

    private void render(DefaultListModel listModel, String text) {
        listModel.addElement(indent + text);
    }

    /**
     * Messages with a null localized text are dropped; error or fatal levels go to printErrorLine,
     * and all other levels go to printLine.
     */
    public void render(DefaultListModel listModel, LogMessage logMessage) {

        if (logMessage.getLocalizedMessage() != null) {

            String levelString = logMessage.getLogLevel();
            LogLevel level = LogLevel.fromString(levelString);
            if (level.isError() || level.isFatal()) {
                printErrorLine (listModel, formatLogMessage(logMessage));
            } else {
                printLine (listModel, formatLogMessage(logMessage));
            }
        }
    }

    protected void printErrorLine (DefaultListModel listModel, String line) {
        // TODO: Support changing color of the text
        listModel.addElement(indent + line);
    }

    protected void printLine (DefaultListModel listModel, String line) {
        // TODO: Support changing color of the text
        listModel.addElement(indent + line);
    }

    /**
     * A null code is shown as 0. OUTPUT-level messages are shown as raw text; any other level is
     * formatted as prefix, code and level, each padded to width five, followed by the text (for
     * example, code 42 with level WARN).
     */
    public static String formatLogMessage(LogMessage logMessage) {
        int smoCode = (logMessage.getCode() == null) ? 0 : logMessage.getCode();

        if (logMessage.getLogLevel().equals(LogLevel.OUTPUT.toString())) {
            return MessageBundle.localizeMessage(MsgKey.RENDER_CLI_RAW_OUTPUT, logMessage.getLocalizedMessage());
        } else {
            return MessageBundle.localizeMessage(MsgKey.RENDER_CLI_LOG_MESSAGE,
                    "smo".toUpperCase(),
                    Utils.paddedToString(smoCode, MESSAGE_CODE_LENGTH),
                    Utils.paddedToString(logMessage.getLogLevel(), MESSAGE_CODE_LENGTH),
                    logMessage.getLocalizedMessage());
        }
    }

    public void validateInput() throws ValidationException {
        // List is write-only from GUI
    }

    @Override
    public void setEnabledAll(boolean enabled) {
        // List is write-only from GUI
    }

    @Override
    public void refreshGUI(Operation operation) {
        OperationInfo opInfo = getPropertiesDialog().getOperationInfo();
        snapPointGroupListModel.clear();
        this.resourcesRenderer.renderResourcesFromOperationInfo (opInfo);
        updateUI();
    }

    /**
     * Each call adds one four-space step and must be undone by a later popIndent.
     */
    public void pushIndent() {
        indent += INDENT_SPACES;
    }

    public void popIndent() {
        // Removes one four-space step; on an empty indent, substring(4) throws
        // StringIndexOutOfBoundsException.
        indent = indent.substring(INDENT_SPACES.length());
    }

    public void createAndRenderMessage(MsgKey msgKey, Object... params) {
        // Localizes the key, wraps it in LOCALIZED_MESSAGE, then builds an OUTPUT-level message
        // with code 0 and no timestamp, so formatLogMessage takes its raw-output branch.
        String formatted = MessageBundle.localizeMessage(msgKey, params);
        String wrapped = MessageBundle.localizeMessage(MsgKey.LOCALIZED_MESSAGE, formatted);
        LogMessage logMessage = new LogMessage(0, wrapped, LogLevel.OUTPUT.toString(), (Calendar)null);
        render (snapPointGroupListModel, logMessage);
    }

    public void printLine(String s) {
        // Adds the indented text as is, with no localization or level formatting.
        render (snapPointGroupListModel, s);
    }
}
