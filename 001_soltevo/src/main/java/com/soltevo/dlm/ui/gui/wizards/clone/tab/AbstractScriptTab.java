/*
 * Base for clone-wizard tabs whose body is a script chooser built from the given plugins. The
 * constructor places the chooser inside a form with a button strip above it, and setTaskCollection
 * later passes a task collection to that chooser.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab;

import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationForm;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.script.ScriptChooserPanel;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;

public abstract class AbstractScriptTab extends CloneTab {
	private CloneSpecificationForm formPanel;
	private ScriptChooserPanel scriptChooserPanel;
	
	public AbstractScriptTab(CloneWizard wizard, PluginArtifactInfo[] plugins) {
		super(wizard);
		formPanel = new CloneSpecificationForm(20, false);
		formPanel.setOpaque(false);
		formPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		scriptChooserPanel = new ScriptChooserPanel(plugins);
		formPanel.setLargeComponent(scriptChooserPanel);
		// Inherits the protected createButtonComponent from CloneTab, so a subclass override
		// changes the buttons shown here.
		formPanel.addExtraUpperComponent(createButtonComponent());
		formPanel.finish();

		setMainComponent(formPanel);
	}

	public void setTaskCollection(TaskCollectionType taskCollection) {
		scriptChooserPanel.setTaskCollection(taskCollection);
		// updateUI resets the chooser's look-and-feel delegate after its content has changed.
		scriptChooserPanel.updateUI();
	}

	/**
	 * Passes an empty action list, so the strip holds only the inherited Reset button.
	 */
	protected JComponent createButtonComponent() {
		//no actions required yet
		return createButtonComponent(new ArrayList<Action>());
	}

}
