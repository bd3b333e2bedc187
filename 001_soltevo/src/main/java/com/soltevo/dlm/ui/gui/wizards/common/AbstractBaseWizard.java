/*
 * Base for wizards that run one operation and keep its SnapManagerResult, a LogMessageCollector,
 * the log panel and the cancelled and closable flags. Progress pages fill these in: they clear the
 * result, reuse the collector and set the closable flag while the operation starts. A subclass
 * that returns a bounds name from getPanelBoundsName gets saved window bounds applied on
 * construction and stored again on dispose. The default returns null, so nothing is saved. When
 * the wizard is hidden, log listeners are detached from a progress page, and refresh runs only
 * after a successful operation.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.help.HelpTopicKeyProducer;
import com.soltevo.dlm.ui.gui.help.SMOHelpSet;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Stack;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.ProgressBarWizardPage;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * Parent class for SMO Wizards, holds the operationResult object.
 */
public abstract class AbstractBaseWizard extends Wizard implements HelpTopicKeyProducer {
    
	private SnapManagerResult result;
    /**
     * Created once per wizard. Each progress run clears it and registers it again with the
     * renderer, so it holds only the latest run's messages.
     */
    private LogMessageCollector messageCollector = new LogMessageCollector();
	private LogMessagePanel logPanel;
	private boolean cancelled;
	private boolean closable;
	
	public static final String WIZARD = "WIZARD";
		
    /**
     * Constructor
     * @param parent the parent frame
     * @param isModal if the wizard is modal.
     */
    public AbstractBaseWizard(SFrame parent, boolean isModal) {
    	this(parent, isModal, true);
    }
    
    /**
     * Constructor
     * @param parent the parent frame
     * @param isModal if the wizard is modal.
     */
    public AbstractBaseWizard(SFrame parent, boolean isModal, boolean init) {
        // A null parent falls back to the running application's parent frame.
        super(parent==null?SnapManager.getCurrentApp().getParentFrame():parent, null, true, init);
    	setName( WIZARD );
    	// This overridable method runs during construction, so overrides must not rely on the
    	// subclass's own fields, which are not yet initialised.
    	UserPreferencesManager.PanelBoundsName boundName = getPanelBoundsName();
    	if(boundName != null){
    		setBounds(UserPreferencesManager.getInstance().getWizardBounds(boundName));
    	}
    }
    
    /**
     * When a bounds name exists, the saved bounds supply the location; otherwise the superclass
     * positions the wizard.
     */
    protected Point getNextLocation(Dimension frameSize) {
    	Point retVal = null;
    	UserPreferencesManager.PanelBoundsName boundName = getPanelBoundsName();
    	if(boundName != null){
    		retVal = UserPreferencesManager.getInstance().getWizardBounds(boundName).getLocation();
    	}
    	else{
    		retVal = super.getNextLocation(frameSize);
    	}
    	return retVal;
    }

    public abstract OperationExecutor getOperationExecutor();

    /**
     * Retrieves the initial size of the wizard.
     * @return a Dimension that describes the initial wizard size
     */
    public Dimension getInitialSize() {
        return new Dimension(LAFProperties.WIZARD_WINDOW_WIDTH, LAFProperties.WIZARD_WINDOW_HEIGHT);
    }

    public LogMessageCollector getMessageCollector(){
    	return messageCollector;
    }
    

    public SnapManagerResult getResult() {
		return result;
	}

	public void setResult(SnapManagerResult result) {
		this.result = result;
	}	

	/**
	 * Pops the top of the back stack. A ProgressBarWizardPage stays off the stack before
	 * super.onBack runs; any other page is pushed back, leaving the stack unchanged.
	 */
	protected void onBack() {
		setClosable(false);
		Stack backPages = getBackPages();
        WizardPage backPage = (WizardPage)backPages.pop();
        if (backPage instanceof ProgressBarWizardPage) {
            super.onBack();
        } else {
            backPages.push(backPage);
            super.onBack();
        }
    }

	protected void handleNonExceptionalCancel() {
	    closeDown();
	}

    protected void createButtonPanel() {
        WizardHelpButtonPanel buttonPanel = new WizardHelpButtonPanel(this, getHelpTopicID());
        setButtonPanel(buttonPanel);
    }

    protected String getHelpTopicID() {
        return SMOHelpSet.getHelpTopicIDString(this);
    }

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public LogMessagePanel getLogPanel() {
		return logPanel;
	}

	public void setLogPanel(LogMessagePanel logPanel) {
		this.logPanel = logPanel;
	}
	
    /**
     * The current bounds are saved before super.dispose, so the next wizard with this name reopens
     * at the same size and place.
     */
    public void dispose() {
    	//store the current size of the wizard if the  boundName isn't null
    	UserPreferencesManager.PanelBoundsName boundName = getPanelBoundsName();
    	if(boundName != null){
    		Rectangle currentBounds = this.getBounds();
    		UserPreferencesManager.getInstance().saveWindowBounds(currentBounds, boundName);
    	}
    	super.dispose();
    }
    
    public UserPreferencesManager.PanelBoundsName getPanelBoundsName(){
    	return null;
    }
    
    /**
     * For example, a result with error code 0 and no cancel gives true. A null result, as set at
     * the start of each run, gives false.
     */
    public boolean operationSucceeded(){
    	boolean succeeded = !this.isCancelled() 
    		&& (this.getResult() != null) 
    		&& this.getResult().getErrorCode() == 0;
    	return succeeded;
    }
    
    /**
     * On hide, listeners are removed so the renderer stops feeding this wizard's panel and
     * collector.
     */
    public void setVisible(boolean visible){
    	if(!visible){
        	WizardPage currentPage = getCurrentPage();
        	if(currentPage instanceof AbstractBaseProgressPage){
        		((AbstractBaseProgressPage)currentPage).removeLogListeners();
        	}		
        	if(operationSucceeded()){
        		refresh();
        	}
    	}
    	super.setVisible(visible);
    }
    
    /**
     * Backgrounding is ignored while the wizard is not closable.
     */
    protected void onBackground() {
    	if(isClosable()){
    		super.onBackground();
    	}
    }
    
    protected void refresh(){
    	//do nothing by default
    }
    
    /**
     * Outside a progress page this always returns true. On a progress page the stored flag
     * decides, for example false when the background preference is off.
     */
    public boolean isClosable(){
    	boolean retVal = true;
    	WizardPage currentPage = getCurrentPage();
    	if(currentPage instanceof AbstractBaseProgressPage){
    		retVal = closable;
    	}
    	return retVal;
    }

	public void setClosable(boolean closable) {
		this.closable = closable;
	}
}
