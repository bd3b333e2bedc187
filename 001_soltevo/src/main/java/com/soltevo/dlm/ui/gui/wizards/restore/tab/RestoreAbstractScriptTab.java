/*
 * Base class for restore tabs that show a ScriptChooserPanel for plugin scripts inside a
 * SpecificationForm. Subclasses choose which task collection the panel shows by passing it to
 * setTaskCollection.
 */
package com.soltevo.dlm.ui.gui.wizards.restore.tab;

import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationForm;
import com.soltevo.dlm.ui.gui.wizards.common.script.ScriptChooserPanel;
import com.soltevo.dlm.ui.gui.wizards.restore.RestoreWizard;

import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public abstract class RestoreAbstractScriptTab extends RestoreTab
{
  private SpecificationForm formPanel;
  private ScriptChooserPanel scriptChooserPanel;
  
  public RestoreAbstractScriptTab(RestoreWizard wizard, PluginArtifactInfo[] plugins)
  {
    super(wizard);
    
    formPanel = new SpecificationForm(20, false);
    formPanel.setOpaque(false);
    formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    // The panel gets the plugin array from the constructor and the host from the wizard settings.
    scriptChooserPanel = new ScriptChooserPanel(plugins, wizard.getSettings().getHost());    
    formPanel.setLargeComponent(scriptChooserPanel);
    formPanel.addExtraUpperComponent(createButtonComponent());
    // Called after the large and upper components are set, so the form is built with both.
    formPanel.finish();

    setMainComponent(formPanel);
  }
  
  public void setTaskCollection(TaskCollectionType taskCollection)
  {
    scriptChooserPanel.setTaskCollection(taskCollection);
    // Calls updateUI after the collection changes so the panel redraws with the new tasks.
    scriptChooserPanel.updateUI();
  }
  
  protected JComponent createButtonComponent()
  {
    // Passes an empty list to the superclass createButtonComponent.
    return createButtonComponent(new ArrayList());
  }
}
