/*
 * Keeps a Swing tree model of repositories, hosts, profiles and operations in step with the model
 * objects behind it. The model is created lazily from the root that a subclass supplies through
 * getTree. Each refresh method walks down the levels from the root (repository, host, profile,
 * operations group, operation) on the thread used by SwingRunnableHandler.invokeAndWait. It
 * refreshes the first node whose backing object matches and then fires a node-changed event. The
 * unauthenticate methods clear a node's children on the calling thread and fire a
 * structure-changed event. Failures of invokeAndWait are logged and not rethrown.
 */
package com.soltevo.dlm.ui.gui.snapmanager;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.ui.gui.host.AbstractHostNode;
import com.soltevo.dlm.ui.gui.operation.AbstractOperationsNode;
import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.repository.AbstractRepositoryNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operations;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.snapmanager.model.Root;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Enumeration;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

public abstract class AbstractTreeModel {
	private static final NALogger	logger	= NALogger.getLogger (AbstractTreeModel.class);
	/**
	 * Root that refresh installed last; it is set only by refresh. fireStructureChanged and
	 * fireNodeChanged fall back to it when they are passed null.
	 */
	private PresentationNode		rootNode;

	protected AbstractTreeModel() {
		// These are singletons !!
	}

	/**
	 * Builds the root to show; getTreeModel calls it on first use and refresh calls it again each
	 * time.
	 */
	protected abstract PresentationNode getTree ();

	/**
	 * Created on the first getTreeModel call; refresh and the fire methods read this field
	 * directly, so getTreeModel must have run before them.
	 */
	private SumoTreeModel	treeModel;

	/**
	 * Creates the model only once and returns the same instance afterwards. If installing the root
	 * fails, the error is logged and the model is still returned.
	 */
	public SumoTreeModel getTreeModel() {
		if (treeModel == null) {
			treeModel = new SumoTreeModel ();
			// The root is built on the calling thread and held in a final local so the runnable
			// can hand it to setRoot.
			final TreeNode root = getTree ();
			try {
				SwingRunnableHandler.invokeAndWait (new Runnable () {
					public void run () {
						treeModel.setRoot (root);
					}
				});
			}
			catch (SwingRunnableException e) {
				logger.error (GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
			}
		}
		return treeModel;
	}

	/**
	 * Replaces the whole tree with a freshly built root and remembers that root for the null
	 * fallback in the fire methods; treeModel must already exist.
	 */
	public void refresh () {
		rootNode = getTree ();
		try {
			SwingRunnableHandler.invokeAndWait (new Runnable () {
				public void run () {
					treeModel.setRoot (rootNode);
				}
			});
		}
		catch (SwingRunnableException e) {
			logger.error (GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
		}
	}

	/**
	 * The root must be a RootNode, since the cast happens inside the runnable. The node refreshes
	 * itself and then a change event is fired for it.
	 */
	public void refreshRootNode () {
		try {
			SwingRunnableHandler.invokeAndWait (new Runnable () {
				public void run () {
					RootNode rNode = (RootNode)getTreeModel ().getRootNode ();
					rNode.refreshNode ();
					fireNodeChanged (rNode);
				}
			});
		}
		catch (SwingRunnableException e) {
			logger.error (GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
		}
	}

	/**
	 * Matches by the repository's descriptor, so equal descriptors select the same node.
	 */
	public void refreshRepository (Repository repository,final boolean setCheck) {
		refreshRepository (repository.getRepositoryDescriptor (), setCheck);
	}

	/**
	 * Searches only the direct children of the root and stops at the first repository whose
	 * descriptor equals desc, whatever happens next. A valid, authenticated and loaded repository
	 * is refreshed. One with an invalid schema gets an error dialog instead. Any other state, for
	 * example not authenticated but with a valid schema, does nothing. desc must not be null
	 * because equals is called on it.
	 */
	public void refreshRepository (final RepositoryDescriptor desc, final boolean setCheck) {
		try {
			SwingRunnableHandler.invokeAndWait (new Runnable () {
				public void run () {
					for (Enumeration rootEnum = getTreeModel ().getRootNode ().children (); rootEnum.hasMoreElements ();) {
						Object node = rootEnum.nextElement ();
						if (node instanceof AbstractRepositoryNode) {
							AbstractRepositoryNode repositoryNode = (AbstractRepositoryNode)node;
							Repository repository = repositoryNode.getObject ();
							if (desc.equals (repository.getRepositoryDescriptorNoSync ())) {
								// The three check flags are raised only when setCheck is true, and
								// before the authentication, load and schema tests below read the
								// repository.
								if(setCheck){
									repository.setCheckSchema (true);
									repository.setCheckAuthentication (true);
									repository.setCheckIfNeedsUpgrade (true);
								}
								if (repository.isAuthenticated () && repository.isLoaded () && repository.isValidSchema ()) {
									repositoryNode.refreshNode (repository);
									fireNodeChanged (repositoryNode);
								} else if (!repository.isValidSchema ()) {
									// showMessageDialog is modal, so this runnable does not finish
									// until the user closes the error dialog.
									JFrame parentFrame = SnapManager.getCurrentApp ().getParentFrame ();
									String message = Utils.wrapString (MessageBundle
									        .localizeMessage (GuiMsgKey.UI_GUI_ERROR_MESSAGE_ERROR_LOADING_REPOSITORY),
									        60);
									JOptionPane.showMessageDialog (parentFrame, message, MessageBundle
									        .localizeMessage (GuiMsgKey.UI_GUI_ERROR_MESSAGE_LOAD_REPOSITORY_ERROR_TITLE),
									        JOptionPane.ERROR_MESSAGE);
								}
								// Ends the search after the first matching repository, including
								// when neither branch above ran.
								return;
							}
						}
					}
				}
			});
		}
		catch (SwingRunnableException e) {
			logger.error (GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
		}
	}

	/**
	 * Drops the descriptor down to database name, host, user name and port, then looks the profile
	 * up by name.
	 */
	public void refreshProfile (final RepositoryDescriptor repositoryDesc, final String profileName) {
		refreshProfile (new PasswordlessConnectionInfo (repositoryDesc.getDatabaseName (), repositoryDesc.getHost (), repositoryDesc
		        .getUsername (), repositoryDesc.getPort ()), profileName);
	}

	/**
	 * Same lookup as the other overloads, built from separate connection fields; the port is
	 * passed through as given.
	 */
	public void refreshProfile (final String repostoryDBName, final String repostoryHostName, final String repostoryUserName,
	        final Integer repostoryPort, final String profileName) {
		refreshProfile (new PasswordlessConnectionInfo (repostoryDBName, repostoryHostName, repostoryUserName, repostoryPort),
		        profileName);
	}

	/**
	 * Finds the repository whose connection info equals repositoryInfo, then the first profile
	 * with that name under any of its hosts. It refreshes that node with the profile object the
	 * node already holds, not with a new one.
	 */
	public void refreshProfile (final PasswordlessConnectionInfo repositoryInfo, final String profileName) {
		try {
			SwingRunnableHandler.invokeAndWait (new Runnable () {
				public void run () {
					for (Enumeration rootEnum = getTreeModel ().getRootNode ().children (); rootEnum.hasMoreElements ();) {
						Object o = rootEnum.nextElement ();
						if (o instanceof AbstractRepositoryNode) {
							AbstractRepositoryNode rNode = (AbstractRepositoryNode)o;
							if (rNode.getObject ().getRepoInfo ().equals (repositoryInfo)) {
								for (Enumeration hEnum = rNode.children (); hEnum.hasMoreElements ();) {
									o = hEnum.nextElement ();
									if (o instanceof AbstractHostNode) {
										AbstractHostNode hNode = (AbstractHostNode)o;
										for (Enumeration pEnum = hNode.children (); pEnum.hasMoreElements ();) {
											o = pEnum.nextElement ();
											if (o instanceof AbstractProfileNode) {
												AbstractProfileNode pNode = (AbstractProfileNode)o;
												// The name comparison is an exact, case-sensitive
												// String.equals. If two hosts hold a profile of that
												// name, only the first one found is refreshed.
												if (pNode.getObject ().getName ().equals (profileName)) {
													pNode.refreshNode (pNode.getObject ());
													fireNodeChanged (pNode);
													return;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			});
		}
		catch (SwingRunnableException e) {
			logger.error (GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
		}
	}

	/**
	 * Searches the hosts under every repository. A matching node is refreshed only when the host
	 * is authenticated and loaded. Otherwise the condition fails for each node and the walk ends
	 * without a refresh.
	 */
	public void refreshHost (final Host host) {
		try {
			SwingRunnableHandler.invokeAndWait (new Runnable () {
				public void run () {
					for (Enumeration rootEnum = getTreeModel ().getRootNode ().children (); rootEnum.hasMoreElements ();) {
						Object o = rootEnum.nextElement ();
						if (o instanceof AbstractRepositoryNode) {
							AbstractRepositoryNode rNode = (AbstractRepositoryNode)o;
							for (Enumeration hEnum = rNode.children (); hEnum.hasMoreElements ();) {
								o = hEnum.nextElement ();
								if (o instanceof AbstractHostNode) {
									AbstractHostNode hNode = (AbstractHostNode)o;
									if (hNode.getObject ().equals (host) && host.isAuthenticated () && host.isLoaded ()) {
										hNode.refreshNode (host);
										fireNodeChanged (hNode);
										return;
									}
								}
							}
						}
					}
				}
			});
		}
		catch (SwingRunnableException e) {
			logger.error (GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
		}
	}

	/**
	 * Matches the profile node by equals on its backing object and refreshes it with the argument;
	 * only the first match across all repositories and hosts is refreshed.
	 */
	public void refreshProfile (final Profile profile) {
		try {
			SwingRunnableHandler.invokeAndWait (new Runnable () {
				public void run () {
					for (Enumeration rootEnum = getTreeModel ().getRootNode ().children (); rootEnum.hasMoreElements ();) {
						Object o = rootEnum.nextElement ();
						if (o instanceof AbstractRepositoryNode) {
							AbstractRepositoryNode rNode = (AbstractRepositoryNode)o;
							for (Enumeration hEnum = rNode.children (); hEnum.hasMoreElements ();) {
								o = hEnum.nextElement ();
								if (o instanceof AbstractHostNode) {
									AbstractHostNode hNode = (AbstractHostNode)o;
									for (Enumeration pEnum = hNode.children (); pEnum.hasMoreElements ();) {
										o = pEnum.nextElement ();
										if (o instanceof AbstractProfileNode) {
											AbstractProfileNode pNode = (AbstractProfileNode)o;
											if (pNode.getObject ().equals (profile)) {
												pNode.refreshNode (profile);
												fireNodeChanged (pNode);
												return;
											}
										}
									}
								}
							}
						}
					}
				}
			});
		}
		catch (SwingRunnableException e) {
			logger.error (GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
		}
	}

	/**
	 * Walks four levels deep and refreshes the first operations group whose object equals the
	 * argument.
	 */
	public void refreshOperations (final Operations operations) {
		try {
			SwingRunnableHandler.invokeAndWait (new Runnable () {
				public void run () {
					for (Enumeration rootEnum = getTreeModel ().getRootNode ().children (); rootEnum.hasMoreElements ();) {
						Object o = rootEnum.nextElement ();
						if (o instanceof AbstractRepositoryNode) {
							AbstractRepositoryNode rNode = (AbstractRepositoryNode)o;
							for (Enumeration hEnum = rNode.children (); hEnum.hasMoreElements ();) {
								o = hEnum.nextElement ();
								if (o instanceof AbstractHostNode) {
									AbstractHostNode hNode = (AbstractHostNode)o;
									for (Enumeration pEnum = hNode.children (); pEnum.hasMoreElements ();) {
										o = pEnum.nextElement ();
										if (o instanceof AbstractProfileNode) {
											AbstractProfileNode pNode = (AbstractProfileNode)o;
											for (Enumeration oEnum = pNode.children (); oEnum.hasMoreElements ();) {
												o = oEnum.nextElement ();
												if (o instanceof AbstractOperationsNode) {
													AbstractOperationsNode oNode = (AbstractOperationsNode)o;
													if (oNode.getObject ().equals (operations)) {
														oNode.refreshNode (operations);
														fireNodeChanged (oNode);
														return;
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			});
		}
		catch (SwingRunnableException e) {
			logger.error (GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
		}
	}

	/**
	 * Refreshes the first single operation node that equals the argument; the walk goes five
	 * levels deep.
	 */
	public void refreshOperation (final Operation operation) {
		try {
			SwingRunnableHandler.invokeAndWait (new Runnable () {
				public void run () {
					for (Enumeration rootEnum = getTreeModel ().getRootNode ().children (); rootEnum.hasMoreElements ();) {
						Object o = rootEnum.nextElement ();
						if (o instanceof AbstractRepositoryNode) {
							AbstractRepositoryNode rNode = (AbstractRepositoryNode)o;
							for (Enumeration hEnum = rNode.children (); hEnum.hasMoreElements ();) {
								o = hEnum.nextElement ();
								if (o instanceof AbstractHostNode) {
									AbstractHostNode hNode = (AbstractHostNode)o;
									for (Enumeration pEnum = hNode.children (); pEnum.hasMoreElements ();) {
										o = pEnum.nextElement ();
										if (o instanceof AbstractProfileNode) {
											AbstractProfileNode pNode = (AbstractProfileNode)o;
											// Operation nodes sit two levels deep: AbstractOperationsNode
											// children of a profile, then OperationNode children
											// of those. Only the inner level is compared against
											// the operation.
											for (Enumeration opsEnum = pNode.children (); opsEnum.hasMoreElements ();) {
												o = opsEnum.nextElement ();
												if (o instanceof AbstractOperationsNode) {
													AbstractOperationsNode opsNode = (AbstractOperationsNode)o;
													for (Enumeration opEnum = opsNode.children (); opEnum.hasMoreElements ();) {
														o = opEnum.nextElement ();
														if (o instanceof OperationNode) {
															OperationNode opNode = (OperationNode)o;
															if (opNode.getObject ().equals (operation)) {
																opNode.refreshNode (operation);
																fireNodeChanged (opNode);
																return;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			});
		}
		catch (SwingRunnableException e) {
			logger.error (GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
		}
	}

	/**
	 * Removes all the children of the root node and adds the repository
	 * nodes back.
	 */
	public void unauthenticateTree () {
		// The root must be a RootNode. This runs on the calling thread and fires no event itself.
		RootNode rNode = (RootNode)getTreeModel ().getRootNode ();
		rNode.removeAllChildren ();
		// add unload repository's back
		List<Repository> repositories = Root.getRepositories ();
		// Nodes are added in the order that Root.getRepositories returns them; an empty list
		// leaves the root with no children.
		for (Repository repository : repositories) {
			rNode.add (createRepositoryNode (repository));
		}
	}

	/**
	 * Factory that unauthenticateTree uses to rebuild each repository node.
	 */
	protected abstract AbstractRepositoryNode createRepositoryNode (Repository repository);

	/**
	 * Removes all the children of the given repository's node.
	 */
	public void unauthenticateRepository (Repository repository) {
		for (Enumeration rootEnum = getTreeModel ().getRootNode ().children (); rootEnum.hasMoreElements ();) {
			// Casts without an instanceof check, so every child of the root must be an
			// AbstractRepositoryNode; the other walks skip nodes of other types instead.
			AbstractRepositoryNode repositoryNode = (AbstractRepositoryNode)rootEnum.nextElement ();
			Repository repository2 = repositoryNode.getObject ();
			if (repository.equals (repository2)) {
				// remove all its children
				repositoryNode.removeAllChildren ();
				// A structure-changed event is fired rather than a node-changed event, because the
				// node's children were removed.
				fireStructureChanged (repositoryNode);
				break;
			}
		}
	}

	/**
	 * Clears the children of the first host node equal to host, searching all repositories, and
	 * fires a structure change for that node.
	 */
	public void unauthenticateHost (Host host) {
		for (Enumeration rootEnum = getTreeModel ().getRootNode ().children (); rootEnum.hasMoreElements ();) {
			Object o = rootEnum.nextElement ();
			if (o instanceof AbstractRepositoryNode) {
				AbstractRepositoryNode rNode = (AbstractRepositoryNode)o;
				for (Enumeration hEnum = rNode.children (); hEnum.hasMoreElements ();) {
					o = hEnum.nextElement ();
					if (o instanceof AbstractHostNode) {
						AbstractHostNode hNode = (AbstractHostNode)o;
						if (hNode.getObject ().equals (host)) {
							hNode.removeAllChildren ();
							fireStructureChanged (hNode);
							return;

						}
					}
				}
			}
		}
	}

	/**
	 * Clears the children of the first profile node equal to profile, searching every repository
	 * and host, and fires a structure change for it.
	 */
	public void unauthenticateProfile (Profile profile) {
		for (Enumeration rootEnum = getTreeModel ().getRootNode ().children (); rootEnum.hasMoreElements ();) {
			Object o = rootEnum.nextElement ();
			if (o instanceof AbstractRepositoryNode) {
				AbstractRepositoryNode rNode = (AbstractRepositoryNode)o;
				for (Enumeration hEnum = rNode.children (); hEnum.hasMoreElements ();) {
					o = hEnum.nextElement ();
					if (o instanceof AbstractHostNode) {
						AbstractHostNode hNode = (AbstractHostNode)o;
						for (Enumeration pEnum = hNode.children (); pEnum.hasMoreElements ();) {
							o = pEnum.nextElement ();
							if (o instanceof AbstractProfileNode) {
								AbstractProfileNode pNode = (AbstractProfileNode)o;
								if (pNode.getObject ().equals (profile)) {
									pNode.removeAllChildren ();
									fireStructureChanged (pNode);
									return;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * This method will fire the tree structure changed event in the browser
	 */
	public void fireStructureChanged (final TreeNode node) {
		// A null node falls back to rootNode, which holds a value only after refresh has run.
		try {
			SwingRunnableHandler.invokeAndWait (new Runnable () {
				public void run () {
					if (node == null) {
						treeModel.nodeStructureChanged (rootNode);
					}
					else {
						treeModel.nodeStructureChanged (node);
					}
				}
			});
		}
		catch (SwingRunnableException e) {
			logger.error (GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
		}
	}

	/**
	 * This method will fire the node changed event in the browser
	 */
	public void fireNodeChanged (final TreeNode node) {
		// As in fireStructureChanged, a null node falls back to rootNode, but only that node's own
		// display is reported as changed.
		try {
			SwingRunnableHandler.invokeAndWait (new Runnable () {
				public void run () {
					if (node == null) {
						treeModel.nodeChanged (rootNode);
					}
					else {
						treeModel.nodeChanged (node);
					}
				}
			});
		}
		catch (SwingRunnableException e) {
			logger.error (GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE, e);
		}
	}
}
