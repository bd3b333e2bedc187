/*
 * Shows the profile names from the repository info as a scrollable list, or only an empty-state
 * title when there are none. The constructor builds one row through getProfilesRow. In the
 * non-empty case that method creates the list and then calls updateDefaultListModel to fill it.
 * That order is required because updateDefaultListModel sets the model on profilesList, which is
 * null until created.
 */
package com.soltevo.dlm.ui.gui.repository.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.BorderlessFormRowPanel;
import com.soltevo.dlm.ui.gui.common.FocusableList;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.repository.RepositoryProperties;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.util.Set;

import javax.swing.DefaultListModel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;

public class ProfilesTab extends RepositoryTab {

    private FocusableList profilesList;
    private DefaultListModel listModel;
    
    public ProfilesTab(RepositoryProperties properties) {
        super(properties);
        
        setLayout(new BorderLayout());
        
        FormRowPanel formRowPanel = new BorderlessFormRowPanel();
        formRowPanel.addFormRow(getProfilesRow());
        formRowPanel.finish();
        add(formRowPanel, BorderLayout.CENTER);
    }
    
    private FormRow getProfilesRow() {
        FormRow profilesRow = new FormRow();
        
        // A null set and an empty set both pick the empty title and leave profilesList null, with
        // no list added to the row.
        Set<String> profiles = getProperties().getRepositoryInfo().getProfiles();
        String title = null;
        if (profiles == null || profiles.isEmpty()) {
            title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_PROFILES_EMPTY); 
        } else {
            title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_PROFILES);
            profilesList = new FocusableList();
            // Up to 10 profile names are visible before scrolling.
            profilesList.setVisibleRowCount(10);
            FocusableScrollPane listScrollPane = new FocusableScrollPane(profilesList); 
            profilesList.setScrollPane(listScrollPane);
            // This must follow the creation of profilesList, since updateDefaultListModel calls
            // setModel on it.
            updateDefaultListModel();
            profilesRow.addComponent(listScrollPane);
        }
        
        profilesRow.setTitle(title);
        
        return profilesRow;
    }
    
    private void updateDefaultListModel() {
        // A new model replaces any previous one on each call. The profiles are read again, and a
        // null set leaves the model empty.
        listModel = new DefaultListModel();
        
        Set<String> profiles = getProperties().getRepositoryInfo().getProfiles();
        if (profiles != null) {
            for (String profile : profiles) {
                // Names are added in the set's iteration order.
                listModel.addElement(profile);
            }
        }
        
        profilesList.setModel(listModel);
    }

}
