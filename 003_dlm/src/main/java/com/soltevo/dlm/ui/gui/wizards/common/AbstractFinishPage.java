package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.utilities.GlobalContext;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;

/**
 * The abstract base class for using the different types of a finish page
 *
 */
public abstract class AbstractFinishPage extends FinishWizardPage {

    private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();

    private WizardTextPanel textPanel;
    private JTextArea detailsArea;
    private JScrollPane detailsScrollPane;
    private JTabbedPane tabPane;
    private JPanel tabPanel;

    /**
     * SUCCESS and FAILURE are patterns whose {0} is filled with getOperationMessage().
     */
    protected static final String SUCCESS =
            resources.getString("ui.gui.wizards.successful");
    protected static final String FAILURE =
            resources.getString("ui.gui.wizards.failed");
    protected static final String FINISH =
            resources.getString("ui.gui.wizards.finish");
    protected static final String RESULTS =
            resources.getString("ui.gui.wizards.results");
    protected static final String DETAILS =
            resources.getString("ui.gui.wizards.details");

    /**
     * Returns a String that will be used for the title of this page, built from the wizard's title.
     *
     * @return
     */
    @Override
    public String getTitle() {
        // {0} in the "completing" pattern is the wizard's title.
        return MessageFormat.format(resources.getString("ui.gui.wizards.completing"),
                getWizard().getTitle());
    }


    /**
     * Sets the text that will be displayed in the text panel.
     *
     * @param text
     */
    protected void setTextPanelText(String text) {
        // textPanel and detailsArea exist only after getPageContent has run, so these setters must
        // not be called before it.
        textPanel.setText(text);
    }

    protected void setTextPanelHTMLText(String text) {
        textPanel.setHTMLText(text);
    }


    /**
     * Sets the text that will be displayed in the details area.
     *
     * @param text
     */
    protected void setDetailsAreaText(String text) {
        detailsArea.setText(text);
    }

    /**
     * Gets a panel with a Results tab and a Details tab that allows the user
     * to view summary information regarding the operation.
     *
     * @return
     */
    @Override
    public JPanel getPageContent() {
        textPanel = new WizardTextPanel();
        textPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());

        // Create a tabbed pane in which to place the text area
        tabPane = new JTabbedPane();
        tabPane.setBackground(LookAndFeel.getPropertyBackgroundColor());

        // Create the details text area
        detailsArea = new JTextArea();
        detailsArea.setEditable(false);

        // Container that will hold the tabbed pane
        tabPanel = new JPanel(new GridBagLayout());
        tabPanel.setBackground(LookAndFeel.getPropertyBackgroundColor());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 1.0d;
        gbc.weighty = 1.0d;
        gbc.fill = GridBagConstraints.BOTH;
        tabPanel.add(tabPane, gbc);

        // Add the text panel to the Results tab
        JScrollPane scroll = new JScrollPane(textPanel,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Takes tabPanel's preferred size at this moment, after tabPane has been added.
        scroll.setPreferredSize(tabPanel.getPreferredSize());

        tabPane.addTab(RESULTS, scroll);

        // Add the details area to the Details tab
        detailsScrollPane = new JScrollPane(detailsArea,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        detailsScrollPane.setPreferredSize(tabPanel.getPreferredSize());

        tabPane.addTab(DETAILS, detailsScrollPane);

        return tabPanel;
    }

    /**
     * Only allow Back based on error code
     *
     * @return
     */
    @Override
    protected boolean isBackEnabled() {
        boolean retVal = false;

        SMOResult result = ((AbstractBaseWizard) getWizard()).getResult();
        // Back stays available when there is no result or the result has a non-zero error code.
        // Only a clean result defers to the default rule.
        if (result == null || result.getErrorCode() != 0) {
            retVal = true; // Allow Back if there was no SMOResult or an error
        } else {
            retVal = super.isBackEnabled();
        }

        return retVal;
    }


    /**
     * Displays a status message about the success or failure of the operation.
     */
    public void onEntry() {
        // Resets scroll positions and selects the Results tab before the new content is shown.
        initPage();

        AbstractBaseWizard wizard = (AbstractBaseWizard) getWizard();

        StringBuffer sb = new StringBuffer();
        StringBuffer logs = new StringBuffer();
        SMOResult result = wizard.getResult();

        wizard.setTitle(getTitle());

        // Success requires a non-null result with error code 0; a missing result is reported as a
        // failure.
        if (result != null && result.getErrorCode() == 0) {

            sb.append("<b>").append(MessageFormat.format(SUCCESS, getOperationMessage())).append("</b>");
        } else {

            sb.append("<b color='#dd0000'>").append(MessageFormat.format(FAILURE, getOperationMessage())).append("</b>");
        }


        // Subclass text goes between the status line and FINISH, all as HTML.
        sb.append(getExtraMessage()); //All info added to additional message to be added to Results TAB.
        sb.append(FINISH);

        textPanel.setHTMLText(sb.toString());


        // Store the log messages in the Details TAB.
        for (String message : wizard.getMessageCollector().getLogMessages()) {

            // Each collected log message becomes one line in the Details tab.
            logs.append(message).append("\n");

        }

        detailsArea.setText(logs.toString());

    }


    protected void initPage() {
        // Values of 0 put the vertical bar at the top and the horizontal bar at the left.
        detailsScrollPane.getVerticalScrollBar().getModel().setValue(0); // scroll the vertical scrollbar back to top
        detailsScrollPane.getHorizontalScrollBar().getModel().setValue(0); // scroll the horizontal scrollbar back to left
        tabPane.setSelectedIndex(0); // select the first tab
    }


    /**
     * Subclasses may return extra HTML for the Results tab; the default adds nothing.
     */
    protected String getExtraMessage() {
        //Template design pattern do nothing in base class in case it is needed in derived classes.
        return "";
    }

    /**
     * Returns the specific operation message that is inserted into the success
     * or failure message of the page content. This method is abstract so each
     * derived class can provide its own operation message.
     *
     * @return the operation message
     */
    protected abstract String getOperationMessage();


    /**
     * Converts the given list into an html formatted string. Each string in the given list
     * will be parsed into a list of raw lines
     *
     * @param messages a list of strings that will be converted into an html formatted string
     * @return the html formatted version of the given list
     */
    public String createHTML(List<String> messages, boolean wrapped) {

        StringBuffer htmlSB = new StringBuffer();


        // Null entries are skipped. Every line, including the first, is preceded by <br>, so
        // non-empty output starts with <br>.
        for (String message : messages) {

            if (message != null) {
                String[] lines = message.split("\n");

                for (String line : lines) {
                    htmlSB.append("<br>");
                    // Only lines of 80 or more characters are wrapped, and only when wrapped is
                    // true.
                    if (wrapped && line.length() >= 80) {
                        wrapHTMLLine(htmlSB, line);
                    } else {

                        htmlSB.append(line);
                    }
                }
            }

        }

        String results = htmlSB.toString();
        // Each remaining literal space becomes &nbsp;. Wrapped lines already use &nbsp;, so they
        // break only at their inserted <br> tags.
        results = results.replace(" ", "&nbsp;");
        return results;
    }


    /**
     * Makes sure that the given line will wrap around by wrapping the line with HTML.
     * This is needed because HTML wrapping only works on spaces. Therefore a line
     * with a really large token of text in it will go all the way to the right and
     * will bleed off of the wizard. This method breaks the line so that it does not
     * get past 80 characters.
     *
     * @param sb   the buffer that will be updated with the lines of HTML text
     * @param line the raw line that will be wrapped
     */
    private void wrapHTMLLine(StringBuffer sb, String line) {
        // Splits on single spaces, so a run of spaces collapses into one separator.
        StringTokenizer spacedTokens = new StringTokenizer(line, " ");
        String spacedToken = null;
        StringBuffer lineSB = new StringBuffer();
        int length = 0;
        while (spacedTokens.hasMoreTokens()) {
            spacedToken = spacedTokens.nextToken();

            if (spacedToken != null) {

                // Each token is counted with one trailing &nbsp;, and a continuation line starts
                // with an indent counted as 4. Example: at length 75, a 10-character token gives
                // 85 > 80. The buffer is flushed with <br>, and the new line's length becomes 14,
                // then 15 after its trailing space. A single token longer than 80 characters is
                // still kept whole.
                if (length + spacedToken.length() <= 80) {
                    lineSB.append(spacedToken);
                    length += spacedToken.length();
                } else {
                    sb.append(lineSB).append("<br>");
                    lineSB = new StringBuffer();
                    lineSB.append("&nbsp;&nbsp;&nbsp;").append(spacedToken);
                    length = spacedToken.length() + 4;
                }

                lineSB.append("&nbsp;");
                ++length;
            }

            assert (length <= 80);
        }

        sb.append(lineSB);
    }


    protected ImageIcon getImageIcon() {
        return ImagesResourceManager.getInstance().getIcon("EDGE_WIZARD_PAGE");
    }

}
