package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.util.GlassPane;
import netapp.sumo.toolkit.gui.wizard.ProgressBarWizardPage;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.validate.ValidationHandledException;

/**
 * A bridge page used to shown progress of a task.
 */
public abstract class AbstractBaseProgressPage extends ProgressBarWizardPage implements OperationStarter {
	
    private static final NALogger logger = NALogger.getLogger(AbstractBaseProgressPage.class);

    private JPanel mainPanel;
    private LogMessagePanel logArea;
    private WizardPage nextPage;
	private GuiResultRenderer renderer;
	private boolean nextEnabled;
	protected static final String MESSAGE_DISPLAY_TITLE;
	public static final String PROGRESS_PAGE = "PROGRESS_PAGE";
	private LogMessageCollector collector;

	static {
		MESSAGE_DISPLAY_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_MESSAGE_DISPLAY_TITLE);
	}
	
	/**
	 * Constructor to create a new AbstractBaseProgressPage
	 * @param wizard to be used with this page
	 */
	public AbstractBaseProgressPage(Wizard wizard) {
		// The wizard and its pages can find this page by this fixed name.
		setName( PROGRESS_PAGE );
		setWizard(wizard);
	}
	
	protected boolean isNextEnabled(){
		return nextEnabled;
	}

	/**
	 * Retrieve the panel for display on the page
	 */
	public JPanel getPageContent() {
		// A new panel is built on every call. It must exist before onEntry, which adds the log
		// area and label to it.
		mainPanel = new JPanel(new BorderLayout());
		mainPanel.setOpaque(false);
        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        progressBar.setOpaque(false);
        mainPanel.add(progressBar,BorderLayout.NORTH);
        return mainPanel;
	}
	
	/**
	 * Retrieve the GuiResultRenderer, creating it on first use.
	 * @return the renderer
	 */
	public GuiResultRenderer getRenderer(){
		if(renderer == null){
			renderer = new GuiResultRenderer();
		}
		return renderer;
	}
	
	/**
	 * Set a new renderer
	 * @param r the new renderer
	 */
	public void setRenderer(GuiResultRenderer r){
		renderer = r;
	}

	/**
	 * When the user presses Next, start the operation
	 */
	public WizardPage onNext() throws ValidationException {
		// A SmoException is rendered and the page still advances. A RepositoryException becomes a
		// ValidationException that keeps the wizard on this page. In every case the log area is
		// saved, so onEntry must have run first.
		try {
			handleNext();
		} catch(SmoException e) {
			// The renderer was assigned in handleNext before the operation started.
			renderer.render(e);
		} catch (RepositoryException e) {
			throw handleRepositoryExcpetion(e);
		}
		finally {
			logArea.saveBean();
		}
		// The next page is created once and then reused on later presses.
		if (nextPage == null)
			nextPage = getNewNextPage();
		return nextPage;
	}

	/**
	 * Handle repository exception, and set the exception to the proper state in the readonlyrepository cache.
	 * @param e exception to handle
	 * @return a validation exception to prevent moving to the next wizard page.
	 * @throws ValidationHandledException
	 */
	protected ValidationException handleRepositoryExcpetion(RepositoryException e) throws ValidationHandledException {
		// Figure out the repository and call repoManager.handleRepositoryException(err);
		AbstractRPWizard wizard = (AbstractRPWizard)getWizard();
		// Profile and repository are looked up the same way as in handleNext.
		RepositoryDescriptor desc = null;
		Repository guiRepo = wizard.getRepository();
		Profile guiProfile = wizard.getProfile();
		// A profile's descriptor is preferred. Without a profile, the wizard must have a
		// repository.
		if(guiProfile != null){
			desc = guiProfile.getRepositoryDescriptor();
		}
		else{
			desc = guiRepo.getRepositoryDescriptorWithAuthentication();
		}
		// The repository's entry in the shared read-only cache is updated from the error.
		ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager( desc ).handleRepositoryException(e);
		// The exception is returned, not thrown, so onNext can throw it and block the move.
		return new ValidationHandledException(Utils.niceThrowableMessage(e));
	}
	
	/**
	 * Handle the next step of the wizard process
	 */
	protected void handleNext(){

		try{
			// Whether the wizard can be backgrounded while running is user configurable.
			AbstractRPWizard wizard = (AbstractRPWizard)getWizard();
			// If backgrounding is allowed, the wizard stays closable while running and Next acts
			// as the Background button. Otherwise both are off until setOperationID is called.
			if(UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.BACKGROUND_ALLOW)){
				wizard.setClosable(true);
				wizard.getButtonPanel().setNextEnabled(true);
			} else {
				wizard.setClosable(false);		
				wizard.getButtonPanel().setNextEnabled(false);			
			}

			// Any earlier result is cleared so that a failed run leaves null, which makes
			// operationSucceeded false.
			wizard.setResult(null);
			collector = wizard.getMessageCollector();
			// The collector is shared with the wizard, so messages from an earlier run are
			// dropped.
			collector.clearLogMessages();
			renderer = getRenderer();
			// These three listeners are removed again in removeLogListeners when the wizard is
			// hidden.
			renderer.addLogMessageListener(collector);
			renderer.addMessageListener(collector);
			renderer.addLogMessageListener(logArea);
			RepositoryDescriptor desc = null;
			Repository guiRepo = wizard.getRepository();
			Profile guiProfile = wizard.getProfile();
			if(guiProfile != null){
				desc = guiProfile.getRepositoryDescriptor();
			}
			else{
				desc = guiRepo.getRepositoryDescriptorWithAuthentication();
			}
			ReadOnlyRepositoryCacheManager rocm = ReadOnlyRepositoryCacheManager.getInstance();			
			// The facade sends its output through this renderer, so the collector and log area
			// receive it.
			SMGUIFacade facade = SnapManager.createFacade(renderer, rocm.openRepository(desc));
			// This page is passed as the OperationStarter, so the executor can call setOperationID
			// back.
			wizard.setResult((wizard.getOperationExecutor() ).executeOperation(facade, this));
			refresh();
		}finally{
			// The wait cursor is hidden even when the operation throws. Subclasses show it with
			// showWaitCursor before starting.
			hideWaitCursor();			
		}
	}

	/**
	 * Retrieve a new next page.  Usually shows details about a create process 
	 * @return a wizard page
	 */
	protected abstract WizardPage getNewNextPage();

    /**
     * Show the wait cursor.  The classes that extend this abstract class should call this method prior to actually doing the call to start the process. 
     */
    protected void showWaitCursor(){
    	((GlassPane)getWizard().getGlassPane()).setWaitCursorVisible(getWizard(), true);
    }
    
    /**
     * Hide the wait cursor
     */
    protected void hideWaitCursor(){
    	((GlassPane)getWizard().getGlassPane()).setWaitCursorVisible(getWizard(), false);
    }
	
	/**
	 * This is a hook that runs after a successful executeOperation call. It does nothing unless
	 * overridden.
	 */
	protected void refresh()
	{
		//do nothing by default
	}

	protected LogMessagePanel getLogArea(){
		return logArea;
	}
	
    protected ImageIcon getImageIcon() {
        return ImagesResourceManager.getInstance().getIcon("MIDDLE_WIZARD_PAGE");
    }

	/**
	 * Run when page is entered. 
	 * It displays the message log area and waits until the operation is finished to re-enable the wizard panel.
	 */
	public void onEntry() {
		super.onEntry();

		// This flag stays false until the user backgrounds the operation.
		nextEnabled = false;
		// The log panel is created once and kept for later entries to this page.
		if(logArea == null){
			logArea = new LogMessagePanel(MESSAGE_DISPLAY_TITLE, true, true, true, true);	
		}
		((AbstractBaseWizard)getWizard()).setLogPanel(logArea);
		//add to the layout
		mainPanel.add(logArea, BorderLayout.CENTER);

		//add the label about background
		JLabel label = new JLabel("<html>"+getInstructionsForBackgroundButton()+"</html>", SwingConstants.RIGHT);
		// The instruction text depends on isMonitorable, which is why it is built per entry.
		mainPanel.add(label, BorderLayout.SOUTH);

		// Messages shown on a previous entry are cleared.
		logArea.clearMessagesNow();
	}
	
	/**
	 * Any dialog answer other than 0 throws a ValidationException with an empty message, which
	 * keeps the wizard where it is.
	 */
	public void onBackground() throws ValidationException {
		nextEnabled = true;
		//get window configuration
		if (isMonitorable()) {
			// The confirmation appears only while the PROGRESS_WINDOW_MESSAGE preference is on.
			if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.PROGRESS_WINDOW_MESSAGE))
			{
				String title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BUTTON_BACKGROUND_MONITOR_TITLE);
				String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BUTTON_BACKGROUND_MONITOR_MESSAGE);
				String checkbox = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BUTTON_BACKGROUND_MONITOR_CHECKBOX);
				WizardDialog dialog = WizardDialog.showDialog(AbstractBaseProgressPage.this, title, message, checkbox, 1, 2);
				if ( dialog.getResult() != 0 ) 
				{
					throw new ValidationException("");
				}
				// Ticking the checkbox turns that preference off, so later backgrounding skips
				// this dialog.
				if (dialog.isCheckboxOn()) 
				{
					UserPreferencesConfigManager.getInstance().setConfig(UserPreferencesConfigManager.ConfigEnum.PROGRESS_WINDOW_MESSAGE, false, true);
				}
			}
		} 
		else {
			String title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BUTTON_BACKGROUND_NOMONITOR_TITLE);
			String message = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BUTTON_BACKGROUND_NOMONITOR_MESSAGE);
			WizardDialog dialog = WizardDialog.showDialog(AbstractBaseProgressPage.this, title, message, null, 1, 2);
			if ( dialog.getResult() != 0 ) 
			{
				throw new ValidationException("");
			}
		}
	}	

	/**
	 * Used to disable the ability for an operation to run in the background. Derived classes can override this if they cannot be put into the background.
	 * 
	 * @return true if this operation can be put into the background
	 */
	public boolean isMonitorable(){
		// Subclasses override this with false for operations that cannot be backgrounded. That
		// also changes the label and the Next handling in setOperationID.
		return true;
	}
	
	/**
	 * Used to disable the Cancel button. Derived classes can override this if the operation cannot be canceled.
	 * 
	 * @return true if Cancel is enabled
	 */
	protected boolean isCancelEnabled() {
		return false;
	}
	
	/**
	 * On this page the Next button serves as the Background button.
	 */
	protected String getNextButtonLabel(){
		return "Background";
	}
	
	protected String getNextButtonToolTip(){
		return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BUTTON_BACKGROUND_TIP);
	}
	
	/**
	 * This undoes the listener registration from handleNext so the renderer stops feeding this
	 * page. It does nothing if no renderer was ever created.
	 */
	public void removeLogListeners() {
		if(renderer != null){
			logger.internal("Removing log listeners...");
			renderer.removeLogMessageListener(logArea);  
			renderer.removeLogMessageListener(collector); 
			renderer.removeMessageListener(collector);
		}
	}
	
	/**
	 * Called with the operationId from backgrounding
	 */
	public void setOperationID(OperationId id){
		// Once the operation has an id, the wizard may close. Next (Background) is enabled only
		// for monitorable operations.
		AbstractBaseWizard wizard = (AbstractBaseWizard)getWizard();
		wizard.setClosable(true);		
		if(isMonitorable()){
			wizard.getButtonPanel().setNextEnabled(true);
		}
	}
	
	/**
	 * Return the message that tells the user how to background the operation.
	 * @return the message.
	 */
	protected String getInstructionsForBackgroundButton(){
		String label = "";
		if(isMonitorable()){ //Operation can be backgrounded
			label = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BUTTON_BACKGROUND_INSTRUCTIONS);
		}
		else{
			label = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BUTTON_BACKGROUND_NOT_ALLOWED);
		}
		return label;
	}
}
