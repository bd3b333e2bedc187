/*
 * Shows the host names from the repository info as a scrollable list, or only an empty-state title
 * when there are none. The constructor builds a single row through getHostsRow. In the non-empty
 * case that method creates the list and then calls updateDefaultListModel to fill it. The order
 * matters because updateDefaultListModel sets the model on hostsList, which exists only after that
 * branch has run.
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

public class HostsTab extends RepositoryTab {

    private FocusableList hostsList;
    private DefaultListModel listModel;
    
    public HostsTab(RepositoryProperties properties) {
        super(properties);
        
        setLayout(new BorderLayout());
        
        FormRowPanel formRowPanel = new BorderlessFormRowPanel();
        formRowPanel.addFormRow(getHostsRow());
        formRowPanel.finish();
        add(formRowPanel, BorderLayout.CENTER);
    }
    
    private FormRow getHostsRow() {
        FormRow hostsRow = new FormRow();
        
        // A null set and an empty set are treated alike. Both choose the empty title, add no list,
        // and leave hostsList null.
        Set<String> hosts = getProperties().getRepositoryInfo().getHosts();
        String title = null;
        if (hosts == null || hosts.isEmpty()) {
            title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_HOSTS_EMPTY); 
        } else {
            title = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_HOSTS);
            hostsList = new FocusableList();
            // Up to 10 host names are visible before the list scrolls.
            hostsList.setVisibleRowCount(10);
            FocusableScrollPane listScrollPane = new FocusableScrollPane(hostsList); 
            hostsList.setScrollPane(listScrollPane);
            // This must follow the creation of hostsList, since updateDefaultListModel calls
            // setModel on it.
            updateDefaultListModel();
            hostsRow.addComponent(listScrollPane);
        }
        
        // The title is set after the branch so that whichever text was chosen is applied.
        hostsRow.setTitle(title);
        
        return hostsRow;
    }
    
    private void updateDefaultListModel() {
        // Each call builds a fresh model and replaces the previous one rather than appending to
        // it.
        listModel = new DefaultListModel();
        
        // The hosts are read again here, and a null set yields an empty model. Entries appear in
        // the set's iteration order.
        Set<String> hosts = getProperties().getRepositoryInfo().getHosts();
        if (hosts != null) {
            for (String host : hosts) {
                listModel.addElement(host);
            }
        }
        
        hostsList.setModel(listModel);
    }
}
