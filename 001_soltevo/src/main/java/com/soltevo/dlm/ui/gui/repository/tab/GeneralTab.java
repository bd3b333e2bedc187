/*
 * Builds a read-only tab that shows a repository's icon and name, followed by its database
 * connection details. The constructor adds two form rows in order, the name row and then the
 * database row, and calls finish() once both are added. The panel fills the centre of a
 * BorderLayout. Both rows read their data through getProperties(): the repository object supplies
 * the name and icon, and the repository info and its descriptor supply user name, host, database
 * name, port and version.
 */
package com.soltevo.dlm.ui.gui.repository.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.RepositoryInfo;
import com.soltevo.dlm.ui.gui.repository.RepositoryImageManager;
import com.soltevo.dlm.ui.gui.repository.RepositoryProperties;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.LabelField;

public class GeneralTab extends RepositoryTab {
    
    /**
     * These label fields are assigned once, when getGeneralRow builds the database row, and hold
     * the descriptor values as text.
     */
    private LabelField userNameField;
    private LabelField hostField;
    private LabelField sidField;
    private LabelField portField;
    private LabelField versionField;
    
    /**
     * Creates the general tab
     * 
     * @param properties
     *            the {@link RepositoryProperties}
     */
    public GeneralTab(RepositoryProperties properties) {
        super(properties);
        
        // BorderLayout makes the form panel, added at CENTER, take the whole tab area.
        setLayout(new BorderLayout());

        FormRowPanel formRowPanel = new FormRowPanel();
        formRowPanel.addFormRow(getNameRow());
        formRowPanel.addFormRow(getGeneralRow());
        // finish() comes after all rows are added, and rows appear in the order they were added.
        formRowPanel.finish();
        add(formRowPanel, BorderLayout.CENTER);
    }
    
    /**
     * Creates the FormRow which is displayed the name of this repository
     * 
     * @return the FormRow
     */
    private FormRow getNameRow() {
        // The same repository object supplies both the icon and the displayed name.
        Repository repository = getProperties().getRepository();
        
        FormRow formRow = new FormRow();

        formRow.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_REPOS));
        
        JPanel namePanel = new JPanel();
        // A non-opaque panel lets the form row's background show through behind the icon and name.
        namePanel.setOpaque(false);
        namePanel.setLayout(new BorderLayout());

        // The icon goes WEST and the name EAST in one BorderLayout panel, so they sit at opposite
        // edges of the row.
        JLabel imgLabel = new JLabel(RepositoryImageManager.getInstance().getSmallIcon(repository));
        namePanel.add(BorderLayout.WEST, imgLabel);

        JLabel reposNameLabel = new JLabel(repository.getName());
        namePanel.add(BorderLayout.EAST, reposNameLabel);

        formRow.addComponent(namePanel);
        
        return formRow;
    }
    
    /**
     * Create the FormRow containing general information about the repository
     * 
     * @return the FormRow
     */
    private FormRow getGeneralRow() {
        // A null repository info or descriptor here would throw a NullPointerException, because
        // both are dereferenced without checks.
        RepositoryInfo repositoryInfo = getProperties().getRepositoryInfo();
        RepositoryDescriptor repositoryDescriptor = repositoryInfo.getRepositoryDescriptor();
        
        FormRow generalRow = new FormRow();
        generalRow.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_DATABASE));
        
        userNameField = new LabelField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_USER_NAME), 
                repositoryDescriptor.getUsername());
        generalRow.addComponent(userNameField);
        
        hostField = new LabelField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_HOST), repositoryDescriptor.getHost());
        generalRow.addComponent(hostField);

        sidField = new LabelField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_SID), repositoryDescriptor.getDatabaseName());
        generalRow.addComponent(sidField);

        // The port is an object turned to text with toString(), so a null port throws a
        // NullPointerException.
        portField = new LabelField(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_PORT), repositoryDescriptor.getPort().toString());
        generalRow.addComponent(portField);

        // The version is an int converted to its decimal text; this caption is a literal and is
        // not localized.
        versionField = new LabelField("Version", Integer.toString(repositoryInfo.getVersion()));
        generalRow.addComponent(versionField);

        return generalRow;
    }

}
