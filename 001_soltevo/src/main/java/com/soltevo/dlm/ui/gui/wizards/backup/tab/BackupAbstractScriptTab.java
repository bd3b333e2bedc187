/*
 * Shared base for the backup wizard's script tabs. It builds a ScriptChooserPanel from the plugin
 * list and the host in the wizard settings, places it in a SpecificationForm under a button row,
 * and installs that form as the tab's main component. Subclasses choose which task collection the
 * chooser shows by calling setTaskCollection, which the shown subclasses do from onEntry and
 * reset.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.tab;

import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.ui.gui.wizards.backup.BackupWizard;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationForm;
import com.soltevo.dlm.ui.gui.wizards.common.script.ScriptChooserPanel;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;

public abstract class BackupAbstractScriptTab extends BackupTab {
	// task form panel
	private SpecificationForm formPanel = new SpecificationForm(20, false);

	private ScriptChooserPanel scriptChooserPanel;


	public BackupAbstractScriptTab(BackupWizard wizard, PluginArtifactInfo[] plugins) {
		super(wizard);

		formPanel.setOpaque(false);
		formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		// The chooser gets the plugin list and the settings' host only here, at construction;
		// neither is passed to it again later.
		this.scriptChooserPanel = new ScriptChooserPanel(plugins, wizard.getSettings().getHost());
		formPanel.setLargeComponent(scriptChooserPanel);
		formPanel.addExtraUpperComponent(createButtonComponent());
		// finish is called only after the large and upper components are added, so the form is
		// completed with both in place.
		formPanel.finish();

		setMainComponent(formPanel);
	}

	/**
	 * Sets the TaskCollection object for the tab.
	 * 
	 * @param taskCollection
	 */
	public void setTaskCollection(TaskCollectionType taskCollection) {
		this.scriptChooserPanel.setTaskCollection(taskCollection);
		// After the collection is swapped, the chooser's look is refreshed and its action state is
		// updated for the new content.
		this.scriptChooserPanel.updateUI();
		this.scriptChooserPanel.updateActionState();
	}

	/**
	 * This is called from the constructor, so an override runs before the overriding subclass's
	 * own field initializers have run.
	 */
	protected JComponent createButtonComponent() {
		// only the reset action is added (there are no actions added for other buttons)
		return createButtonComponent(new ArrayList<Action>()); 
	}
}
