package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;

import org.springframework.util.Assert;

/**
 * This class represents an abstract base class for all finish wizard pages.
 */

public abstract class AbstractFinishPage extends FinishWizardPage {

    /**
     * All three fields are created in getPageContent; onEntry and initPage use them, so
     * getPageContent must run before the page is entered.
     */
    private WizardTextPanel textPanel;
    private JTabbedPane tabPane;
    private JPanel mainPanel;

    protected static final GuiMsgKey SUCCESS = GuiMsgKey.UI_GUI_WIZARDS_SUCCESSFUL;
    protected static final GuiMsgKey WARNINGS_NOTE = GuiMsgKey.UI_GUI_WIZARDS_WARNINGS_NOTE;    
    protected static final GuiMsgKey FAILURE = GuiMsgKey.UI_GUI_WIZARDS_FAILED;
    protected static final GuiMsgKey DETAILS_PROMPT = GuiMsgKey.UI_GUI_WIZARDS_DETAILS_PROMPT;
    protected static final GuiMsgKey FINISH_PROMPT = GuiMsgKey.UI_GUI_WIZARDS_FINISH_PROMPT;
    protected static final GuiMsgKey RESULTS = GuiMsgKey.UI_GUI_WIZARDS_RESULTS;
    protected static final GuiMsgKey DETAILS = GuiMsgKey.UI_GUI_WIZARDS_DETAILS;
    protected static final String WARNING_COLOR_HEX = "#dd0000";
    public static final String FINISH_PAGE = "FINISH_PAGE";

    /**
     * Constructor
     *
     */
    public AbstractFinishPage() {
        super();
        setName(FINISH_PAGE);
    }

    /**
     * @see WizardPage#getTitle()
     */
    public String getTitle() {
        return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_COMPLETING,
            new Object[] { getWizard().getTitle() });
    }

    /**
     * sets the text for display on this page.
     * 
     * @param text
     */
    protected void setTextPanelText(String text) {
        textPanel.setText(text);
    }
    
    /**
     * sets the text for display on this page.
     * 
     * @param text
     */
    protected void setTextPanelHTMLText(String text) {
        textPanel.setHTMLText(text);
    }

    /**
     * @see netapp.sumo.toolkit.gui.wizard.WizardPage#getPageContent()
     */
    public JPanel getPageContent() {
        textPanel = new WizardTextPanel(true);
        textPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
        tabPane = new JTabbedPane();
        tabPane.setBackground(LookAndFeel.getPropertyBackgroundColor());
        mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0,0,0,0);
        gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.BOTH;
        mainPanel.add(tabPane, gbc);

        JScrollPane scroll = new JScrollPane(textPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Set the scroll pane size so we'll get a horizontal slider
        // when log messages contain long console output lines
        scroll.setPreferredSize(mainPanel.getPreferredSize());
        tabPane.addTab(MessageBundle.localizeMessage(RESULTS), scroll);
        return mainPanel;
    }

    /**
     * @see netapp.sumo.toolkit.gui.wizard.WizardPage#isBackEnabled()
     */
    @Override
    protected boolean isBackEnabled() { 
        // After a failure, or when there is no result at all, Back is always enabled so the user
        // can return and retry. After a success the superclass decides.
        boolean retVal = false;
        SnapManagerResult result = ((AbstractBaseWizard)getWizard()).getResult();
        if(result != null && result.getErrorCode() == 0){
            retVal = super.isBackEnabled();
        } else {
            retVal = true;
        }
        return retVal;
    }
    
    /**
     * @see WizardPage#onEntry()
     */
    public void onEntry() {
        // initPage must run first. It adds the Details tab and selects the Results tab before the
        // text is written.
        this.initPage();
        AbstractBaseWizard wizard = (AbstractBaseWizard)getWizard();
        StringBuffer sb = new StringBuffer();
        SnapManagerResult result = wizard.getResult();
        wizard.setTitle(this.getTitle());
        sb.append("<p>");
        // A null result is reported as a failure.
        if(result != null && result.getErrorCode() == 0) {
            this.handleSuccess(sb, this.hasWarningMessages(result));
        } else {
            this.handleFailure(sb);
        }
        sb.append(this.getExtraMessage());
        addFinishHTML(sb, result);
        textPanel.setHTMLText(sb.toString());
    }

    /**
     * Adds HTML which covers the different finish messages
     * @param sb
     * @param result
     */
    protected void addFinishHTML(StringBuffer sb, SnapManagerResult result) {
        // This defaults to true, so a null result still shows the details prompt.
        boolean hasMessages = true;
        if(result != null) {
            hasMessages = this.hasMessages(result);       
         }
        if(hasMessages) {
            sb.append("<p><p>").append(
                    MessageBundle.localizeMessage(DETAILS_PROMPT)).append(
                    MessageBundle.localizeMessage(FINISH_PROMPT));
        } else {
            sb.append("<p><p>").append(MessageBundle.localizeMessage(FINISH_PROMPT));
        }    
    }

    protected void handleSuccess(StringBuffer sb, boolean hasWarnings) {
        sb.append("<b>").append(
            MessageBundle.localizeMessage(SUCCESS, new Object[] { getOperationMessage() }))
            .append("</b>");
        if(hasWarnings){
            String localizeMessage = MessageBundle.localizeMessage(WARNINGS_NOTE);
            sb.append("<p>").append(localizeMessage);
        }
    }

    protected void handleFailure(StringBuffer sb) {
        // The color attribute on the bold tag renders the failure line in WARNING_COLOR_HEX.
        sb.append("<b color='").append(WARNING_COLOR_HEX).append("'>")
            .append(
                MessageBundle.localizeMessage(FAILURE, new Object[] { getOperationMessage() }))
            .append("</b>");
    }
    
    
    /**
     * Determines if there were warnings displayed
     * @param result
     * @return
     */
    protected boolean hasWarningMessages(SnapManagerResult result) {
        // The result must be non-null; onEntry calls this only on the success path. A log level
        // matching "warn" in any case counts, and so do warnings held by the wizard's message
        // collector.
        boolean hasWarnings = false;
        List<LogMessage> logMessages = result.getLogMessages();
       
        if(logMessages != null) {
            for (LogMessage logMessage : logMessages) {
                if(logMessage.getLogLevel().equalsIgnoreCase("warn")) {
                    hasWarnings = true;
                    break;
                }
            }
        }
        if(this.getWizard() instanceof AbstractBaseWizard){
            AbstractBaseWizard baseWizard = (AbstractBaseWizard)this.getWizard();
            if(baseWizard.getMessageCollector() != null && 
                baseWizard.getMessageCollector().containsWarnings()){
                hasWarnings = true;
            }
        }
        
        return hasWarnings;
    }

    /**
     * Determines if there were messages displayed
     * @param result
     * @return
     */
    protected boolean hasMessages(SnapManagerResult result) {
        return result != null && result.getLogMessages() != null
            && !result.getLogMessages().isEmpty();
    }

    /**
     * initializes the page: gets the LogMessagePanel, sets the size, then
     * adds a tab to display it if needed.
     *
     */
    protected void initPage() {
        LogMessagePanel logPanel = ((AbstractBaseWizard) getWizard()).getLogPanel();
        logPanel.setPreferredSize(mainPanel.getPreferredSize());
        // The tab is looked up by its localized title, so re-entering the page never adds a second
        // Details tab.
        if (!containsTab(MessageBundle.localizeMessage(DETAILS))) {
            tabPane.addTab(MessageBundle.localizeMessage(DETAILS), logPanel);
        }
        // Index 0 is the Results tab added in getPageContent.
        tabPane.setSelectedIndex(0);
    }

    /**
     * Determines if the tab pane already contains a tab by name supplied.
     *
     * @param tabName
     *            name of the tab.
     * @return true if the tab already exists.
     */
    protected boolean containsTab(String tabName) {
        return tabPane.indexOfTab(tabName) >= 0;
    }

    /**
     * allows for additional text to be included in the text panel.
     *
     * @return the text. The default is an empty string.
     */
    protected String getExtraMessage() {
        return "";
    }

    /**
     * the operation text inserted into the success or failure message.
     *
     * @return
     */
    protected abstract String getOperationMessage();
    
    /**
     * Creates a message using html
     * @param messages
     * @param isFixed
     * @return
     */
    public String createHTML(List<String> messages, boolean isFixed){
        // The list must be non-null, but null entries are skipped. Every line is prefixed with a
        // line break, so the output starts with one. Lines of 80 or more characters are wrapped
        // only when isFixed is true.
        StringBuffer htmlSB = new StringBuffer();
        for (String message : messages) {
            if (message != null) {
                String[] lines = message.split("\n");
                for (String line : lines) {
                    htmlSB.append("<br>");
                    if(isFixed && line.length() >= 80) {
                        wrapHTMLLine(htmlSB, line);
                    } else {
                        htmlSB.append(line);
                    }
                }
            }
        }
        String results = htmlSB.toString();
        // This replacement runs after wrapping, so runs of spaces survive rendering; "a  b"
        // becomes "a&nbsp;&nbsp;b". The tags added here contain no spaces, so they are unaffected.
        results = results.replace(" ", "&nbsp;");
        return results;
    }

    /**
     * Splits on spaces, which collapses runs of spaces, and packs tokens into rows of at most 80
     * counted characters, unless a single token alone is longer. Each token is followed by one
     * non-breaking space counted as 1.
     * Continuation rows start with three non-breaking spaces, and length restarts at token length
     * plus 4.
     */
    private void wrapHTMLLine(StringBuffer sb, String line) {
        StringTokenizer spacedTokens = new StringTokenizer(line, " ");
        String spacedToken = null;
        StringBuffer lineSB = new StringBuffer();
        int length = 0;
        while (spacedTokens.hasMoreTokens()) {
            spacedToken = spacedTokens.nextToken();
            if (spacedToken != null) {
                if(length + spacedToken.length() <= 80) {
                    lineSB.append(spacedToken);
                    length += spacedToken.length();
                } else {
                    sb.append(lineSB).append("<br>");
                    lineSB = new StringBuffer();
                    lineSB.append("&nbsp;&nbsp;&nbsp;").append(spacedToken);
                    length = spacedToken.length() + 4;
                }
                lineSB.append("&nbsp;");
                length++;
            }
            // A token of 80 or more characters, or one longer than 75 that starts a continuation
            // row, pushes length past 80. Such a token stands alone on its row.
            Assert.isTrue(length <= Math.max(80, spacedToken.length() + 5));
        }
        sb.append(lineSB);
    }
    
    /**
     * @see netapp.sumo.toolkit.gui.wizard.WizardPage#getImageIcon()
     */ 
    protected ImageIcon getImageIcon() {
        ImagesResourceManager manager = ImagesResourceManager.getInstance();
        return manager.getIcon("EDGE_WIZARD_PAGE");
    }

}
