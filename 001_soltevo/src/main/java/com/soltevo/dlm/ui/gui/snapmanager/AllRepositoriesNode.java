/*
 * Single root node of the main repositories tree, labelled with a localized name and a root icon.
 * It takes its tree model from SMModel, builds each repository child with
 * createRepositoryNodeForMain, and uses the third view of the current browser.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public class AllRepositoriesNode extends RootNode {

	public static final String			REPOSITORIES_NODE	= MessageBundle.localizeMessage (GuiMsgKey.UI_GUI_ALL_REPOSITORIES);
	/**
	 * Created when the class loads, so getInstance usually just returns it.
	 */
	private static AllRepositoriesNode	instance			= new AllRepositoriesNode ();

	/**
	 * Constructs a <code>AllRepositoriesNode</code> instance
	 */
	private AllRepositoriesNode() {
		setName (REPOSITORIES_NODE);
		setSmallIcon (ImagesResourceManager.getInstance ().getIcon ("REPOSITORY_ROOT"));
	}

	public static synchronized AllRepositoriesNode getInstance () {
		if (instance == null)
			instance = new AllRepositoriesNode ();
		return instance;
	}

	@Override
	protected SumoTreeModel getTreeModel () {
		return SMModel.getInstance ().getTreeModel ();
	}

	@Override
	protected AbstractRepositoryNode createRepositoryNode (Repository repository) {
		return repository.createRepositoryNodeForMain ();
	}
	
	@Override
	protected BaseViewer getView () {
		// Index 2 selects the third entry in the browser's list of views.
		return SnapManager.getCurrentApp ().getBrowser ().getViews ().get (2);
	}
	
}
