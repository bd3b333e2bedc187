/*
 * Wizard page in the clone flow that asks whether to load a task specification file. On Next it
 * flags whether the choice or file name changed, stores the name, loads the file if chosen, then
 * picks the next page: a tabbed task page, or the execute page when no task is wanted.
 */
package com.soltevo.dlm.ui.gui.wizards.clone;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.wizards.common.SpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.common.TaskEnablePage;
import com.soltevo.dlm.utilities.GlobalContext;

import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class CloneTaskEnablePage extends TaskEnablePage {

    private static final NALogger logger = NALogger.getLogger(CloneTaskEnablePage.class);

    public CloneTaskEnablePage(CloneWizard wizard) {

        setWizard(wizard);
    }

    @Override
    public WizardPage setupNextPage() {

        CloneWizard wizard = (CloneWizard) getWizard();
        CloneSettings settings = wizard.getSettings();
        String fileName = filenameTF.getText().trim();
        SpecificationModel model = ((CloneWizard) getWizard()).getSettings().getTaskSpecificationModel();
        // The change check runs before the model's loaded flag is overwritten below, so it
        // compares against the previous choice.
        if ((loadRadioButton.isSelected() != model.isLoaded()) || (!fileName.equals(settings.getFileName()))) {
            settings.setLoadedChanged(true);
        }
        // A blank name is not stored, so the earlier name is kept.
        if (loadRadioButton.isSelected() && fileName.length() != 0) {
            settings.setTaskSpecfileName(fileName);
        }
        model.setLoaded(loadRadioButton.isSelected());
        if (model.isLoaded()) {
            loadTaskSpecXMLFileIfRequired(fileName, model);
        }
        return getNextPage();
    }

    protected WizardPage getNewNextPage() {

        // Choosing no clears any previously set specification and file name.
        if (noRadioButton.isSelected()) {
            CloneWizard wizard = (CloneWizard) getWizard();
            CloneSettings settings = wizard.getSettings();
            settings.setTaskSpecificationModel(null);
            settings.setTaskSpecfileName(null);
            return new NewExecutePage();
        }
        else {
            return new TabbedCloneTaskPage((CloneWizard) getWizard());
        }
    }

    public String getTopicKey() {

        return GlobalContext.getGUIConfigManager().getProperties().getProperty(
                "ui.gui.clone.task.enable.help.key");
    }

    @Override
    public WizardPage onNext() throws ValidationException {

        return super.onNext();
    }

}
