/*
 * Builds the shared body of the backup script tabs: a form whose large area holds a script
 * chooser, with a button row above it. The chooser is built from the given plugins and from the
 * host in the wizard settings. Subclasses choose which task collection to show and pass it to
 * setTaskCollection, which hands it to the chooser and refreshes the chooser's look.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick.tab;

import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.ui.gui.wizards.clone.oneclick.OneClickCloneWizard;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationForm;
import com.soltevo.dlm.ui.gui.wizards.common.script.ScriptChooserPanel;

import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;

public abstract class OneClickBackupAbstractScriptTab extends OneClickBackupTab {
    private SpecificationForm formPanel = new SpecificationForm(20, false);
    private ScriptChooserPanel scriptChooserPanel;

    public OneClickBackupAbstractScriptTab(OneClickCloneWizard wizard, PluginArtifactInfo[] plugins) {
        super(wizard);

        formPanel.setOpaque(false);
        formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        scriptChooserPanel = new ScriptChooserPanel(plugins, wizard.getSettings().getHost());
        formPanel.setLargeComponent(scriptChooserPanel);
        formPanel.addExtraUpperComponent(createButtonComponent());
        // Both components are handed to the form before finish() runs, and the finished form then
        // becomes the tab's main component.
        formPanel.finish();

        setMainComponent(formPanel);
    }

    public void setTaskCollection(TaskCollectionType taskCollection) {
        scriptChooserPanel.setTaskCollection(taskCollection);
        scriptChooserPanel.updateUI();
    }

    // No extra actions; only the reset button is shown.
    protected JComponent createButtonComponent() {
        return createButtonComponent(new ArrayList<Action>());
    }
}
