/*
 * Provides the single root node of the history tree, labelled with the localized all-repositories
 * name and the repository-root icon, and links it to the history tree model, to history repository
 * nodes and to the browser's history view.
 */
package com.soltevo.dlm.ui.gui.history;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.BaseViewer;
import com.soltevo.dlm.ui.gui.snapmanager.RootNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class HistoryNode extends RootNode {
	
	public static final String REPOSITORIES_NODE=MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ALL_REPOSITORIES);

	/**
	 * Created when the class loads, so getInstance returns this object and does not build another.
	 */
	private static HistoryNode instance = new HistoryNode();

	private HistoryNode() {
		super();
		setName(REPOSITORIES_NODE);
		setSmallIcon(ImagesResourceManager.getInstance().getIcon("REPOSITORY_ROOT"));
	}

	public static synchronized HistoryNode getInstance() {
		if(instance == null) {
			instance = new HistoryNode();
		}
		return instance;
	}
	
	protected SumoTreeModel getTreeModel() {
		return HistoryTreeModel.getInstance().getTreeModel();
	}
	
	protected AbstractRepositoryNode createRepositoryNode(Repository repository) {
		return repository.createRepositoryNodeForHistory();
	}
	
	protected BaseViewer getView() {
		// Takes the view at index 3, so this depends on the order in which the browser registers
		// its views.
		return SnapManager.getCurrentApp().getBrowser().getViews().get(3);
		
	}
	
}
