/*
 * Builds a read-only, tabbed dialog that shows one backup's details, with General, Storage and
 * Verification tabs. The constructor only stores the repository, profile and backup. display()
 * opens the repository in the read-only cache, builds each tab from the backup and its repository
 * lookups, then packs and shows the dialog. The Verification tab uses one of two layouts,
 * depending on whether the backup has verify output. When it has output, a combo box of verify
 * runs drives a text area through actionPerformed, so getResultsRow must run before getVerifyRow.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.dlm.repository.database.TablespaceContainer;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.AbstractBaseTabbedDialog;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.tree.DefaultTreeCellRenderer;

import netapp.sumo.toolkit.gui.form.AMDButtonPanel;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.ComboBoxField;
import netapp.sumo.toolkit.gui.form.field.LabelField;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Snap Manager properties window.
 */
public class BackupProperties extends AbstractBaseTabbedDialog implements ActionListener {

	/**
	 * Supplies the status and yes/no texts through message keys, while the resource bundle below
	 * supplies the other labels.
	 */
	private final static MessageManager MESSAGE_MANAGER = MessageManager.getInstance();	

	private static final ResourceBundle resources = GlobalContext.getLogger(BackupProperties.class).getSmoLocalizedProperties();
	/**
	 * Start and end dates show as a four-digit year, month and day, then a 24-hour time to the
	 * second.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
	/**
	 * These three are set once in the constructor, and every tab builder reads them.
	 */
	private Backup backup;
	private Repository repos;
	private Profile profile;
	/**
	 * The list, tree and field members are created by the tab builders when display() runs, and
	 * hold null before that.
	 */
	private JList filesList;
	private JList tablespacesList;
	private JTree storageTree;
	private AMDButtonPanel buttonPanel;
	/**
	 * rmanTagField stays null when the backup has no RMAN tag, because that row is then skipped.
	 */
	private LabelField commentField, scopeField, modeField, rmanTagField, startDateField, endDateField;
	/**
	 * These verify fields exist only when the Verification tab with output was built, and
	 * actionPerformed relies on verifyDateField being set.
	 */
	private ComboBoxField verifyDateField;
	private LabelField verifyStatusField;
	private JTextArea verifyOutputArea;

	/**
	 * Constructor to set parent frame
	 * @param parent Frame this dialog is created from.
	 */
	public BackupProperties(Repository repos, Profile profile, Backup backup, JFrame parent) {
		super(parent);
		this.repos = repos;
		this.profile = profile;
		this.backup = backup;
		// This size is only a starting value, because display() later calls pack(), which resizes
		// the dialog to its contents.
		setSize(333,470);
	}

	/**
	 * Gets the dialog title
	 */
	protected String getDialogTitle() {
		return resources.getString("ui.gui.backup.propsTitle");		// Backup Properties
	}

	/**
	 * Displays the properties dialog 
	 */
	public void display() {

		// The repository is opened before any tab is built, and the tab builders then ask the
		// backup for tablespaces and filers using repos and profile.
		ReadOnlyRepositoryCacheManager.getInstance().openRepository(repos.getSid(), repos.getUserName(), repos.getPassword(), repos.getHost(), repos.getPort());
		addTab(resources.getString("ui.gui.backup.general"), getGeneralTab());			//General
		addTab(resources.getString("ui.gui.backup.storage"), getStorageTab());			//Storage
		// An empty or null verify output gets the placeholder tab. getVerifyRow reads entry 0 of
		// the combo box, so it needs at least one entry.
		if (backup.getVerifyOutput() != null && backup.getVerifyOutput().size() != 0) {
			addTab(resources.getString("ui.gui.backup.verifyTab"), getVerifyTab());		//Verification
		} else {
			addTab(resources.getString("ui.gui.backup.verifyTab"), getEmptyVerifyTab());	//Verification
		}
		// The title combines the backup's label with the localized properties text.
		setTitle(backup.getLabel() + " " + resources.getString("ui.gui.properties") );		
		// pack() must follow all addTab calls so the size takes in every tab's preferred size.
		pack();
		setVisible(true);

	}

	/**
	 * Used for checking values passed by the user an saving them to the backup.
	 * If values are not valid a ValidationException is thrown.
	 */
	public void saveSettings() throws ValidationException {
	}

	/**
	 * Returns all tabs for the backup properties.
	 * @return A JPanel object.
	 */
	private JPanel getGeneralTab() {
		// A no-argument GridLayout is one cell, so the single form panel fills the tab.
		JPanel generalPanel = new JPanel();
		generalPanel.setLayout(new GridLayout());
		FormRowPanel formRowPanel = new FormRowPanel();
		formRowPanel.addFormRow(getNameRow());
		formRowPanel.addFormRow(getGeneralRow());
		formRowPanel.addFormRow(getTablespacesRow());
		formRowPanel.addFormRow(getFilesRow());
		// finish() is called once, after the last row is added, as in every tab builder here.
		formRowPanel.finish();
		generalPanel.add(formRowPanel);
		return generalPanel;

	}

	private JPanel getStorageTab() {
		JPanel storagePanel = new JPanel();
		storagePanel.setLayout(new GridLayout());
		FormRowPanel formRowPanel = new FormRowPanel();
		formRowPanel.addFormRow(getStorageRow());
		formRowPanel.finish();
		storagePanel.add(formRowPanel);
		return storagePanel;

	}

	/**
	 * This row shows a status icon on the left and the backup label on the right.
	 */
	private FormRow getNameRow() {
		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.backup.backup")); //Backup
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		panel.setLayout(new BorderLayout());

		String key = null;
		// The failed icon is used only when the backup is neither successful nor running. For
		// example, a running backup that is not yet successful gets GOOD_BACKUP.
		if (!backup.isSuccessful() && !backup.isRunning()) {

			key = "FAILED_BACKUP";
		} else {
			key = "GOOD_BACKUP";
		}
		JLabel imgLabel = new JLabel(ImagesResourceManager.getInstance().getIcon(key));
		panel.add(BorderLayout.WEST, imgLabel);
		JLabel backupNameLabel = new JLabel(backup.getLabel());
		panel.add(BorderLayout.EAST, backupNameLabel);
		row.addComponent(panel);
		return row;
	}

	private FormRow getGeneralRow() {
		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.backup.general"));			//General
		commentField = new LabelField(resources.getString("ui.gui.backup.commentColumn"), backup.getComment());	//Comment
		row.addComponent(commentField);
		// The scope shows as its display text in upper case, so PARTIAL gives "Partial", which
		// becomes "PARTIAL".
		scopeField = new LabelField(resources.getString("ui.gui.backup.scopeColumn"), backup.getScope().toString().toUpperCase());	//Scope
		row.addComponent(scopeField);
		modeField = new LabelField(resources.getString("ui.gui.backup.modeColumn"), backup.getMode().toString().toUpperCase());	//Mode
		row.addComponent(modeField);
		if (backup.getRmanTag() != null) {
			rmanTagField = new LabelField(resources.getString("ui.gui.backup.rmanTagLabel"), backup.getRmanTag());	//RMAN Tag
			row.addComponent(rmanTagField);
		}
		// A null start or end date shows as an empty field instead of being formatted.
		startDateField = new LabelField(resources.getString("ui.gui.backup.startColumn"), backup.getStartDate() != null ? FORMAT.format(backup.getStartDate()) : "" );	//Start Date
		row.addComponent(startDateField);
		endDateField = new LabelField(resources.getString("ui.gui.backup.endColumn"), backup.getEndDate() != null ? FORMAT.format(backup.getEndDate()) : "" );		//End Date
		row.addComponent(endDateField);
		String text = "";
		// Running is tested first, so a running backup shows the incomplete text whatever
		// isSuccessful returns.
		if (backup.isRunning()) {
			text = MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_INCOMPLETE);

		} else if (backup.isSuccessful()) {
			text = MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_SUCCESS);
			
		} else {
			text = MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_FAILED);
			
		}
		// The status text is upper-cased after localization, like the scope and mode values.
		LabelField label = new LabelField(MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_BACKUP_STATUS_COLUMN), text.toUpperCase());
		row.addComponent(label);
		if (backup.isMounted()) {
			
			text = MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_YES);
		} else {
			text = MESSAGE_MANAGER.getLocalizedMessage(MsgKey.UI_GUI_NO);
			
		}
		label = new LabelField("Mounted", text.toUpperCase());
		row.addComponent(label);
		
		return row;
	}

	/**
	 * If the repository returns no iterator, the list keeps the default empty model that JList
	 * creates.
	 */
	private FormRow getTablespacesRow() {
		tablespacesList = new JList();
		DefaultListModel listModel = new DefaultListModel();
		// This call consumes its iterator, so getFilesRow asks for a fresh one to walk the same
		// tablespaces.
		Iterator tI = backup.getTablespacesFromRepository(repos, profile);
		if (tI != null) {
			while (tI.hasNext()) {
				listModel.addElement(tI.next());
			}
			tablespacesList.setModel(listModel);
		}
		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.backup.tablespaces"));	//Tablespaces
		// Three rows stay visible, and the scroll pane scrolls any further ones.
		tablespacesList.setVisibleRowCount(3);
		JScrollPane listScrollPane = new JScrollPane(tablespacesList);
		row.addComponent(listScrollPane);
		return row;
	}

	private FormRow getFilesRow() {
		filesList = new JList();
		filesList.setVisibleRowCount(4);
		JScrollPane listScrollPane = new JScrollPane(filesList);
		// The preferred size is fixed before the model is filled, so it follows the four-row
		// setting and not the file names loaded below.
		listScrollPane.setPreferredSize(listScrollPane.getPreferredSize());
		DefaultListModel listModel = new DefaultListModel();
		Iterator tI = backup.getTablespacesFromRepository(repos, profile);
		if (tI != null) {
			while (tI.hasNext()) {
				// Each tablespace element is cast to TablespaceContainer, and its files are added
				// in tablespace order, giving one flat list.
				final Iterator filesIt = ((TablespaceContainer)tI.next()).filesIterator();
				while (filesIt.hasNext()) {
						listModel.addElement(filesIt.next());
				}
			}
			filesList.setModel(listModel);
		}
		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.backup.files"));		//Files
		row.addComponent(listScrollPane);
		return row;
	}

	/**
	 * Builds a four-level tree: the backup at the root, then filers, their volumes, and the
	 * snapshots that have each volume.
	 */
	private FormRow getStorageRow() {
		Set filerSet = backup.getFilersFromRepository(repos, profile);
		BackupNode root = new BackupNode(backup);
		Iterator i = filerSet.iterator();
		while (i.hasNext()) {
			final Filer filer = (Filer) i.next();
			FilerNode fnode = new FilerNode(filer.getName());

			Iterator j = filer.getVolumes().iterator();
			while (j.hasNext()) {
				final Volume volume = (Volume) j.next();
				VolumeNode vnode = new VolumeNode(volume.getName());
				// getSnappedBy gives the snapshots listed under each volume node. A volume with
				// none becomes a leaf.
				Iterator k = volume.getSnappedBy().iterator();
				while (k.hasNext()) {
					final Snapshot snapshot = (Snapshot) k.next();
					SnapshotNode snode = new SnapshotNode(snapshot.getName());
					vnode.add(snode);
				}
				fnode.add(vnode);
			}
			root.add(fnode);
		}
		storageTree = new JTree(root);
		// The custom renderer picks each node's icon from its node class.
		storageTree.setCellRenderer(new StorageTreeCellRenderer());
		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.backup.storageUse"));		//Storage in use
		JScrollPane storageScrollPane = new JScrollPane(storageTree);
		// The scroll pane's size is fixed as it stands now, so later tree expansion scrolls
		// instead of growing the row.
		storageScrollPane.setPreferredSize(storageScrollPane.getPreferredSize());
		row.addComponent(storageScrollPane);
		return row;
	}

	private JPanel getVerifyTab() {
		JPanel verifyPanel = new JPanel();
		verifyPanel.setLayout(new GridLayout());
		FormRowPanel formRowPanel = new FormRowPanel();
		formRowPanel.addFormRow(getResultsRow());
		formRowPanel.addFormRow(getVerifyRow());
		formRowPanel.finish();
		verifyPanel.add(formRowPanel);
		return verifyPanel;

	}

	/**
	 * This placeholder tab holds two localized lines of text and has no combo box or output area.
	 */
	private JPanel getEmptyVerifyTab() {
		JPanel verifyPanel = new JPanel();
		verifyPanel.setLayout(new GridLayout());
		FormRowPanel formRowPanel = new FormRowPanel();
		final FormRow row = new FormRow();
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		// A grid of two rows and one column stacks the two labels.
		panel.setLayout(new GridLayout(2,1));
		JLabel label = new JLabel(resources.getString("ui.gui.backup.noVerifies1"));
		panel.add(label);
		JLabel label2 = new JLabel(resources.getString("ui.gui.backup.noVerifies2"));
		panel.add(label2);
		row.addComponent(panel);
		formRowPanel.addFormRow(row);
		formRowPanel.finish();
		verifyPanel.add(formRowPanel);
		return verifyPanel;

	}

	/**
	 * The combo lists every verify output entry, and the dialog registers as its action listener
	 * so that a new selection updates the output area.
	 */
	private FormRow getResultsRow() {
		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.backup.verifyInfo"));		//Verify Information
		verifyDateField = new ComboBoxField(resources.getString("ui.gui.backup.verifyDate"), backup.getVerifyOutput().toArray(), null);	//Verify Date
		((JComboBox)verifyDateField.getComponent()).addActionListener(this);
		row.addComponent(verifyDateField);
		// The status field shows the backup's overall verify status, which stays the same
		// whichever entry is selected.
		verifyStatusField = new LabelField(resources.getString("ui.gui.backup.verifyStatus"), backup.getVerifyStatus().toString());		//Verify Status
		row.addComponent(verifyStatusField);
		return row;
	}

	private FormRow getVerifyRow() {

		FormRow row = new FormRow();
		row.setTitle(resources.getString("ui.gui.backup.verifyOutput"));	//Verify Output
		// The first combo entry gives the starting text. This needs verifyDateField, which
		// getResultsRow creates earlier in getVerifyTab.
		String text = ((Backup.VerifyOutput)((JComboBox)verifyDateField.getComponent()).getItemAt(0)).getVerifyOutString();
		verifyOutputArea = new JTextArea(text);
		verifyOutputArea.setEditable(false);
		((JComboBox)verifyDateField.getComponent()).setSelectedIndex(0);
		JScrollPane verifyScrollPane = new JScrollPane(verifyOutputArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		// A preferred height of 300 pixels sets the output viewport, and scroll bars appear for
		// longer or wider text.
		verifyScrollPane.setPreferredSize(new Dimension(100,300));

		row.addComponent(verifyScrollPane);
		return row;
	}

	/**
	 * Only events from the verify combo are handled. The selected VerifyOutput's text replaces
	 * what the area shows.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(verifyDateField.getComponent())) {
			verifyOutputArea.setText(((Backup.VerifyOutput)verifyDateField.getSelectedItem()).getVerifyOutString());
		}
	}

	/**
	 * No icon is set on volume nodes, so StorageTreeCellRenderer supplies theirs.
	 */
	private class VolumeNode extends PresentationNode {
		public VolumeNode(final String name) {
			super(name);
		}
	}

	private class FilerNode extends PresentationNode {
		public FilerNode(final String name) {
			super(name);
			// The renderer below also sets this icon while painting each filer node.
			setSmallIcon(ImagesResourceManager.getInstance().getIcon("FILER"));
		}
	}

	private class SnapshotNode extends PresentationNode {
		public SnapshotNode(final String name) {
			super(name);
			setSmallIcon(ImagesResourceManager.getInstance().getIcon("SNAPSHOT"));

		}
	}

	/**
	 * This cell renderer lets you have a tree with different icons per node type.
	 * 
	 */
	private class StorageTreeCellRenderer extends DefaultTreeCellRenderer {

		/**
		 * The default renderer runs first to set text and selection colours, and then only the
		 * icon is replaced by node class. Other node types keep the default icon. The backup root
		 * always gets GOOD_BACKUP here, whatever the backup's status.
		 */
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

			if (value instanceof VolumeNode) {
				setIcon(ImagesResourceManager.getInstance().getIcon("VOLUME"));
			} else if (value instanceof BackupNode) {
				setIcon(ImagesResourceManager.getInstance().getIcon("GOOD_BACKUP"));
			} else if (value instanceof FilerNode) {
				setIcon(ImagesResourceManager.getInstance().getIcon("FILER"));
			} else if (value instanceof SnapshotNode) {
				setIcon(ImagesResourceManager.getInstance().getIcon("SNAPSHOT"));
			}
			return this;
		}
	}


}
