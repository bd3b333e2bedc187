/*
 * Tab showing the names of a host's profiles in a scrollable list. The constructor builds one form
 * row titled "Profiles Defined" and fills its list model once from the host's profiles. Profiles
 * added to or removed from the host afterward do not show until a new tab is built. Enabling and
 * validation do nothing here.
 */
package com.soltevo.dlm.ui.gui.host.tab;

import com.soltevo.dlm.ui.gui.common.BorderlessFormRowPanel;
import com.soltevo.dlm.ui.gui.common.FocusableList;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.host.HostProperties;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.DefaultListModel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

public class ProfilesTab extends HostTab {
	private FocusableList hostList;

	private DefaultListModel listModel;

	public ProfilesTab(HostProperties properties){
		super(properties);

		setLayout(new BorderLayout());
	
	    FormRowPanel formRowPanel = new BorderlessFormRowPanel(); 
	    formRowPanel.addFormRow(getProfilesRow());
	    formRowPanel.finish();
	    add(formRowPanel,BorderLayout.CENTER);
	}
	
	private FormRow getProfilesRow() {
		hostList = new FocusableList();

		// Must run before setModel: it replaces listModel with a new instance, so calling it after
		// this line would leave the list on the old model.
		updateDefaultListModel();
		hostList.setModel(listModel);
		FormRow row = new FormRow();

		row.setTitle("Profiles Defined");
	
		// Ten rows show before the list needs to scroll.
		hostList.setVisibleRowCount(10);
		FocusableScrollPane listScrollPane = new FocusableScrollPane(hostList);
		hostList.setScrollPane(listScrollPane);
		row.addComponent(listScrollPane);
		return row;
	}

	/**
	 * Rebuilds the list model from the names of the host's profiles
	 */
	private void updateDefaultListModel(){
		listModel = new DefaultListModel();
		List<Profile> profiles= getProperties().getHost().getProfiles();
		// A host whose profile list is null gets an empty model, so the tab shows an empty list
		// rather than failing.
		if (profiles != null){
			for(Profile profile:profiles){
				listModel.addElement(profile.getName());
			}
		}
	}
	
	@Override	
	public void setEnabledAll(boolean enabled) {
	 	
	}

	/**
	 * Accepts any state: the tab only displays names, so no ValidationException is thrown.
	 */
	public void validateInput() throws ValidationException {
	}

}
