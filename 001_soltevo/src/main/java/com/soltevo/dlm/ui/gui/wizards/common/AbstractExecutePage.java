package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.CommitWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The execute page provides a summary of information the user entered to confirm correctness.
 *
 */
public abstract class AbstractExecutePage extends CommitWizardPage {
    
	private WizardTextPanel textPanel;
    private WizardPage nextPage;
    
    private static final String PAGE_SUMMARY;
    
    public static final String NBSP = "&nbsp;";
 	/**
 	 * Summaries are HTML, so indents are made of non-breaking spaces: five for the main level and
 	 * two for a tab.
 	 */
 	public static final String MAIN_INDENTION = NBSP + NBSP + NBSP + NBSP + NBSP;
 	public static final String TAB_INDENTION = NBSP + NBSP;
 	public static final String ASTERISKED_PASSWORD = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PASSWORD_MASK);
 	public static final String COLON_SPACE = ": ";
 	public static final String EXECUTE_PAGE = "EXECUTE_PAGE";
 	
    static {
    	PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CHANGE_SUMMARY);
    }
    
    /**
     * Constructor used to create a new AbstractExecutePage
     */
    public AbstractExecutePage() {
    	super();
    	setName( EXECUTE_PAGE );
    }
    
    /**
     * Gets the panel to display on the page
     * @returns a JPanel for display
     */
	public JPanel getPageContent() {
		// The panel is created once and reused. onEntry writes into it, so this must run first.
		if (textPanel == null) 
            textPanel = new WizardTextPanel();
        return textPanel;
	}
	
    /**
     * Run when page is entered
     */
	public void onEntry() {
		// The summary is rebuilt on every entry so it reflects the latest input. The order is
		// header, then subclass summary, then footer.
		StringBuffer sb = new StringBuffer();
		createHeader(sb);
		getSummary(sb);
		createFooter(sb);

		textPanel.setHTMLText(sb.toString());
	}
	
	private void createHeader(StringBuffer sb){
		sb.append(PAGE_SUMMARY);
	}
	
	private void createFooter(StringBuffer sb){
	}
	
	/**
	 * Get the summary to be displayed on this page
	 */
	protected abstract void getSummary(StringBuffer sb);

	/**
	 * Handles when the next button is pressed
	 */
	public WizardPage onNext() throws ValidationException {
		// The next page is created once and reused on later presses.
		if (nextPage == null) {
			nextPage = getNewNextPage();
		}
		return nextPage;
	}
	
	protected abstract WizardPage getNewNextPage();
	 
	public String getTitle() {
		// The title is built from the wizard's operation name, so getOperationExecutor must not
		// return null.
		return "Perform " + ((AbstractBaseWizard)getWizard()).getOperationExecutor().getOperationName() + " Operation"; 
	}
	
	protected String getNextButtonLabel(){
		return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_EXECUTE);
	}
	
    protected ImageIcon getImageIcon() {
        return ImagesResourceManager.getInstance().getIcon("MIDDLE_WIZARD_PAGE");
    }

}
