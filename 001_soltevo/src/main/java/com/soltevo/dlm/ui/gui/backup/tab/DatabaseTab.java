/*
 * Builds a read-only tab that lists the database pieces of one backup: tablespaces, data files
 * gathered from every tablespace, control files and archived logs. Each list is copied from an
 * unordered Set into a List, sorted by its toString text and loaded into a list model inside a
 * scroll pane. All content is read once, in the constructor, from the backup returned by the
 * inherited getBackup. The overridden refresh, update, validate and enable methods have empty
 * bodies, so the lists stay as first built for the life of the tab.
 */
package com.soltevo.dlm.ui.gui.backup.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.ui.gui.backup.BackupProperties;
import com.soltevo.dlm.ui.gui.backup.BackupUpdateSettings;
import com.soltevo.dlm.ui.gui.backup.ValidatableBackupTab;
import com.soltevo.dlm.ui.gui.common.BorderlessFormRowPanel;
import com.soltevo.dlm.ui.gui.common.FocusableList;
import com.soltevo.dlm.ui.gui.common.FocusableScrollPane;
import com.soltevo.dlm.ui.gui.snapmanager.model.Backup;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListModel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This tab displays database details of a backup.
 *
 */
public class DatabaseTab extends ValidatableBackupTab {

    /** The tab ID. */
    public final static String DATABASE_TAB = "DATABASE_TAB";

    /**
     * Creates a new <code>DatabaseTab</code>.
     *
     * @param properties
     *            The backup properties.
     */
    public DatabaseTab(final BackupProperties properties) {
        // The row builders below read the backup through the inherited getBackup, so they run only
        // after the base class has received the properties.
        super(properties);
        // The component name is set to the public DATABASE_TAB ID, so the tab can be matched by
        // that ID.
        setName(DATABASE_TAB);

        setLayout(new BorderLayout());

        FormRowPanel formRowPanel = new BorderlessFormRowPanel();

        formRowPanel.addFormRow(getTablespacesRow());
        formRowPanel.addFormRow(getFilesRow());
        formRowPanel.addFormRow(getControlFilesRow());
        formRowPanel.addFormRow(getArchiveLogsRow());
        formRowPanel.finish();

        add(formRowPanel, BorderLayout.CENTER);
    }

    /**
     * Creates the tablespaces row.
     *
     * @return The form row.
     */
    private FormRow getTablespacesRow() {
        FocusableList tablespacesList = new FocusableList();
        DefaultListModel listModel = new DefaultListModel();
        // A Set has no usable order, so its elements are copied into a List that Collections.sort
        // can order.
        Set<TablespaceContainer> tablespaces = getBackup().getTablespacesFromRepository();      
        List<TablespaceContainer> list = new ArrayList<TablespaceContainer>();
        for (TablespaceContainer tablespaceContainer : tablespaces) {
            list.add(tablespaceContainer);
        }
        //Sort the tablespaces
       Collections.sort(list, 
                  new Comparator<TablespaceContainer>()  {
                        // String.compareTo compares UTF-16 code values and is case-sensitive, so
                        // "SYSTEM" sorts before "USERS", and "Zeta" sorts before "alpha".
                        // Collections.sort is stable, so entries with the same text keep their
                        // copied order.
                        public int compare(TablespaceContainer o1, TablespaceContainer o2) {
                            return o1.toString().compareTo(o2.toString());
                        }
                  }
        );
       for (TablespaceContainer tablespaceContainer : list) {
           listModel.addElement(tablespaceContainer);
       }      
        tablespacesList.setModel(listModel);

        FormRow row = new FormRow();
        row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_TABLESPACES));

        // The scroll pane's viewport is sized to show four rows at a time; longer lists scroll.
        tablespacesList.setVisibleRowCount(4);
        FocusableScrollPane listScrollPane = new FocusableScrollPane(tablespacesList);
        tablespacesList.setScrollPane(listScrollPane);
        row.addComponent(listScrollPane);

        return row;
    }

    /**
     * Creates the files row.
     *
     * @return The form row.
     */
    private FormRow getFilesRow() {
        FocusableList filesList = new FocusableList();

        filesList.setVisibleRowCount(4);
        FocusableScrollPane listScrollPane = new FocusableScrollPane(filesList);
        filesList.setScrollPane(listScrollPane);
        // Pins the pane's preferred size as computed while the list is still empty, so filling the
        // model below does not make the pane grow for many or long entries. The tablespaces row
        // skips this step, so its pane size follows its content.
        listScrollPane.setPreferredSize(listScrollPane.getPreferredSize());

        DefaultListModel listModel = new DefaultListModel();
        // Flattens the data files of every tablespace into one list; an empty tablespace set gives
        // an empty list. The list, unlike a Set, keeps any entry that shows up under more than one
        // tablespace.
        Set<TablespaceContainer> tablespaces = getBackup().getTablespacesFromRepository();
        List<FileContainer> list = new ArrayList<FileContainer>();
        for (TablespaceContainer tablespaceContainer : tablespaces) {
            Set<FileContainer> datafiles = tablespaceContainer.filesSet();
            for (FileContainer datafileContainer : datafiles) {
                list.add(datafileContainer);
            }
        }

        //Sort the datafiles
       Collections.sort(list, 
                  new Comparator<FileContainer>()  {
                        // The sort runs over the whole flattened list, so files are ordered by
                        // text alone and not grouped by tablespace.
                        public int compare(FileContainer o1, FileContainer o2) {
                            return o1.toString().compareTo(o2.toString());
                        }
                  }
        );
       for (FileContainer fileContainer: list) {
           listModel.addElement(fileContainer);
       }        
        
        filesList.setModel(listModel);

        FormRow row = new FormRow();
        row.setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_FILES));
        row.addComponent(listScrollPane);

        return row;
    }

    /**
     * Creates the control files row.
     *
     * @return The form row.
     */
    private FormRow getControlFilesRow() {
        FocusableList filesList = new FocusableList();

        filesList.setVisibleRowCount(4);
        FocusableScrollPane listScrollPane = new FocusableScrollPane(filesList);
        filesList.setScrollPane(listScrollPane);
        listScrollPane.setPreferredSize(listScrollPane.getPreferredSize());

        DefaultListModel listModel = new DefaultListModel();
        // Control files come straight from the backup, not from the tablespace sets.
        Set<FileContainer> controlFiles = getBackup().getControlFiles();
        List<FileContainer> list = new ArrayList<FileContainer>();
        for (FileContainer fileContainer : controlFiles) {
            list.add(fileContainer);
        }
        //Sort the control files
       Collections.sort(list, 
                  new Comparator<FileContainer>()  {
                        public int compare(FileContainer o1, FileContainer o2) {
                            return o1.toString().compareTo(o2.toString());
                        }
                  }
        );
       for (FileContainer fileContainer: list) {
           listModel.addElement(fileContainer);
       }        
       
        filesList.setModel(listModel);

        FormRow row = new FormRow();
        // This title is fixed English text, not looked up through MessageBundle like the first two
        // rows.
        row.setTitle("Control Files");
        row.addComponent(listScrollPane);

        return row;
    }

    /**
     * Creates the archive logs row.
     *
     * @return The form row.
     */
    private FormRow getArchiveLogsRow() {
        FocusableList filesList = new FocusableList();

        filesList.setVisibleRowCount(4);
        FocusableScrollPane listScrollPane = new FocusableScrollPane(filesList);
        filesList.setScrollPane(listScrollPane);
        listScrollPane.setPreferredSize(listScrollPane.getPreferredSize());

        DefaultListModel listModel = new DefaultListModel();
        // Archived log files come straight from the backup and are sorted by the same text order
        // as the other lists.
        Set<FileContainer> archiveLogs = getBackup().getArchivedLogFiles();
        List<FileContainer> list = new ArrayList<FileContainer>();
        for (FileContainer fileContainer : archiveLogs) {
            list.add(fileContainer);
        }
        //Sort the archive logs
       Collections.sort(list, 
                  new Comparator<FileContainer>()  {
                        public int compare(FileContainer o1, FileContainer o2) {
                            return o1.toString().compareTo(o2.toString());
                        }
                  }
        );
       for (FileContainer fileContainer: list) {
           listModel.addElement(fileContainer);
       }        
        filesList.setModel(listModel);

        FormRow row = new FormRow();
        row.setTitle("Archive Logs");
        row.addComponent(listScrollPane);

        return row;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void refreshGUI(Backup backup) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateSettings(BackupUpdateSettings settings) throws ValidationException {
    }

    /**
     * {@inheritDoc}
     */
    public void validateInput() throws ValidationException {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabledAll(boolean enabled) {
    }

}
