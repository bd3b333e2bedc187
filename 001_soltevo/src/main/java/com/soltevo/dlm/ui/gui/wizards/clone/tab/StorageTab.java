/*
 * Shows the storage part of the clone specification as an editable tree of mountpoints and ASM
 * disk groups, next to a sorted list of the original datafile sources. The tree widget is created
 * once in the constructor, while its StorageDatabaseTreeModel is rebuilt from the specification in
 * onEntry, but only when the SID or loaded state changed. The originals text, by contrast, is
 * recomputed on every entry. reset clears the storage specification and rebuilds the tree from it,
 * so it needs a treeModel that onEntry has already created.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationForm;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.storage.CloneStorageDatabaseTree;
import com.soltevo.dlm.ui.gui.wizards.clone.storage.StorageDatabaseTreeModel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class StorageTab extends CloneTab
{
    // Variables Declaration
    private static final String TAB_NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_STORAGE);
    private CloneSpecificationForm formPanel;
    private CloneStorageDatabaseTree tree;
    /**
     * Stays null until onEntry first sees a changed SID or loaded state.
     */
    private StorageDatabaseTreeModel treeModel;

    private static final String PAGE_DESC =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_STORAGE_SPEC_DESC);

    private static final String ACTION_LABEL_RESET =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_RESET_LABEL);

    private static String messageErrorInvalidClonemap;
    private static String messageDialogPrereset;

    private static final String WARNING =
        MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_MESSAGE_WARNING);

    public StorageTab(CloneWizard wizard)
    {
        super(wizard);

        tree = new CloneStorageDatabaseTree(wizard.getSettings().getCloneSpecificationModel());

        formPanel = new CloneSpecificationForm(20, true);
        formPanel.setOpaque(false);
        formPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        formPanel.setLargeComponent(tree);
        formPanel.addExtraUpperComponent(createButtonComponent());
        formPanel.finish();

        setMainComponent(formPanel);
        addMessage(new String[] {"Double-click mountpoints and ASM disk groups to enable editing"});
    }

    private JComponent createButtonComponent()
    {
        List<Action> actions = new ArrayList<Action>();
        // The button row is built from an empty action list, so this tab adds no buttons of its
        // own.
        return createButtonComponent(actions);
    }

    public void onEntry()
    {
        CloneSettings settings = getWizard().getSettings();
        if(settings.isSidChanged() || settings.isLoadedChanged())
        {
            // A new model is built from the current specification and linked to the tree both
            // ways: the model gets the tree and the tree gets the model.
            treeModel = new StorageDatabaseTreeModel();
            treeModel.buildTree(getWizard().getSettings().getCloneSpecificationModel());
            treeModel.setTree(tree);
            tree.setModel(treeModel);
        }
        // Runs on every entry, even when the tree is kept, so the list follows the current
        // datafile mapping.
        setOriginalsText(createOriginalsText());
    }

    /**
     * Collects the datafile map's keys, sorts them by source using compareTo, and writes one
     * source per line, each ending in a newline. Two mappings give two lines with a trailing
     * newline; an empty map gives an empty string.
     */
    private String createOriginalsText()
    {
        StringBuilder sb = new StringBuilder();
        Set<MappingType> keySet = getWizard().getSettings().getCloneSpecificationModel().getDatafilesMap().keySet();

        // Copied into a list because a key set cannot be sorted in place.
        List<MappingType> list = new ArrayList<MappingType>();
        for (MappingType mappingType : keySet)
        {
            list.add(mappingType);
        }
        Collections.sort(list, new Comparator<MappingType>(){
            public int compare(MappingType o1, MappingType o2)
            {
                return o1.getSource().compareTo(o2.getSource());
            }
        });

        for (MappingType mappingType : list)
        {
            sb.append(mappingType.getSource()).append("\n");
        }
        return sb.toString();
    }

    public String getTabName()
    {
        return TAB_NAME;
    }

    public void reset()
    {
        getWizard().getSettings().getCloneSpecificationModel().resetStorageSpecification();
        // The same model object is rebuilt and linked again rather than replaced, so treeModel
        // must already exist from onEntry.
        treeModel.buildTree(getWizard().getSettings().getCloneSpecificationModel());
        treeModel.setTree(tree);
        tree.setModel(treeModel);
    }

}
