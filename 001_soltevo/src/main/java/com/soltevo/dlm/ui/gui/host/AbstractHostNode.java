package com.soltevo.dlm.ui.gui.host;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.auth.EffectiveUserManager;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.PopupActionProvider;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.operation.AbstractOperationsNode;
import com.soltevo.dlm.ui.gui.profile.AbstractProfileNode;
import com.soltevo.dlm.ui.gui.snapmanager.SMNode;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Host;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

/**
 * This is the abstract tree node representation for host instance, node object
 * will hold a host instance. attributes of host instance could be altered by
 * user actions.
 * 
 */
public abstract class AbstractHostNode extends PresentationNode implements
		SMNode, PopupActionProvider {

	private static final NALogger logger = NALogger.getLogger(HostNode.class);

	/**
	 * Host instance for retrieval and altering operations from GUI
	 */
	private Host host;

	private SumoTreeModel model;

	/**
	 * Initializes new host node object with viable host instance.
	 * 
	 * @param host
	 *            the host instance for which tree node need to be created
	 */
	protected AbstractHostNode(Host host, SumoTreeModel model) {
		this.model = model;
		setObject(host);
	}

	public SumoTreeModel getModel() {
		return this.model;
	}

	/**
	 * The label is the host name, plus the effective user when the host is authenticated. For
	 * example, host "hostA" with user "admin" gives "hostA (admin)". A null authentication state
	 * counts as not authenticated, and it is checked before unboxing so null never reaches the
	 * unboxing.
	 */
	@Override
	public String getName() {
		final Host host = getObject();
		String name = host.getName();

		if (host.isAuthenticatedNoSync() != null
				&& host.isAuthenticatedNoSync()) {
			try {
				EffectiveUser effectiveInfo = EffectiveUserManager.getInstance()
						.getEffectiveUser(this.host.getIpAddress());
				String user = effectiveInfo.getUsername();
				// An empty user name adds no suffix.
				if (!Utils.isEmpty(user)) {
					name += " ("+user+")";
				}
			}
			catch (Exception e) {
				// Any failure in the lookup is only logged, and the plain host name is shown. This
				// includes a null effective user.
				logger.internal("Error while getting effective username: "+
							e.getLocalizedMessage());
			}
		}
		return name;
	}

	public Host getObject() {
		return this.host;
	}

	/**
	 * Sets the host instance that is being represented by this host node, this
	 * method is used by public factory method to setup a host node.
	 * 
	 * @param host
	 *            associative host instance for host node
	 */
	protected void setObject(Host host) {
		this.host = host;
	}

	public abstract AbstractProfileNode createProfileNode(Profile profile);

	/**
	 * Returns a new list with only the profile children, in tree order. Other children, such as
	 * the operations node, are skipped. With no children the list is empty, not null.
	 */
	public List<AbstractProfileNode> getProfileNodes() {
		List<AbstractProfileNode> profileNodes = new ArrayList<AbstractProfileNode>();
		Vector childs = getChildren();

		if (childs != null) {
			for (Object object : childs) {
				if (object instanceof AbstractProfileNode) {
					profileNodes.add((AbstractProfileNode) object);
				}
			}
		}
		return profileNodes;
	}

	/**
	 * Host and name are replaced at once. The profile children are then rebuilt on the Swing
	 * thread, but only for a host that is authenticated and loaded. Failures are logged, not
	 * thrown.
	 */
	public void refreshNode(Host host) {
		setObject(host);
		setName(host.getName());

		try {
			SwingRunnableHandler.invokeAndWait(new Runnable() {
				public void run() {
					Host h = getObject();
					if (h.isAuthenticatedNoSync() != null
							&& h.isAuthenticatedNoSync() && h.isLoaded()) {
						refreshProfiles();
					}
				}
			});
		} catch (Exception e) {
			logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE,
					e);
		}
	}

	/**
	 * Refresh the profiles under the host node. this involves removal of the
	 * all the profiles that no longer present in new profile set and add all
	 * the profiles that came absent.
	 */
	private void refreshProfiles() {
		try {
			SwingRunnableHandler.invokeAndWait(new Runnable() {
				public void run() {
					boolean reload = false;

					List<Profile> profiles = getObject().getProfiles();
					// A null profile list is treated as empty, so every existing profile node is
					// removed.
					if (profiles == null) {
						profiles = new ArrayList<Profile>();
					}

					List<AbstractProfileNode> profileNodes = getProfileNodes();

					// delete profile nodes
					if (profileNodes != null) {
						// Existing nodes are matched by profile name. A matching node is kept and
						// given the new profile object, so it is updated in place rather than
						// recreated.
						for (AbstractProfileNode node : profileNodes) {
							boolean match = false;
							for (Profile profile : profiles) {
								Profile oldProfile = node.getObject();

								if (profile.getName().equals(
										oldProfile.getName())) {
									match = true;
									node.refreshNode(profile);
									break;
								}
							}
							if (!match) {
								reload = true;
								// A node already detached from the tree is not removed again, but
								// it still sets reload.
								if (node.getParent() != null) {
									getModel().removeNodeFromParent(node);
								}
							}
						}
					}

					// add profile node
					for (Profile profile : profiles) {
						boolean insert = true;

						// skip existing profiles, otherwise insert in name order
						profileNodes = getProfileNodes();
						if (profileNodes != null) {
							for (AbstractProfileNode node : profileNodes) {
								Profile oldProfile = node.getObject();
								// Profile nodes are kept in case-insensitive name order. A profile
								// equal to an existing one is skipped. Otherwise it goes before
								// the first profile node whose name sorts after it, so "beta"
								// lands before "Delta".
								if (profile.equals(oldProfile)) {
									insert = false;
									break;
								} else if (profile.getName()
										.compareToIgnoreCase(
												oldProfile.getName()) < 0) {
									insert = false;
									AbstractProfileNode profileNode = createProfileNode(profile);
									// The index counts all children, so the new node lands
									// directly before that profile node whatever other children
									// come first.
									getModel().insertNodeInto(profileNode,
											AbstractHostNode.this,
											getIndex(node));
									break;
								}
							}
						}
						// No profile node sorts after this one, or there are none yet, so it
						// becomes the last child.
						if (insert) {
							AbstractProfileNode profileNode = createProfileNode(profile);
							getModel().insertNodeInto(profileNode,
									AbstractHostNode.this, getChildCount());
						}
					}
					// reloadReport runs only when at least one profile node was removed. Additions
					// alone do not trigger it.
					if (reload) {
						reloadReport();
					}
				}
			});
		} catch (Exception e) {
			logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_UPDATE_ERROR_MESSAGE,
					e);
		}
	}

	/**
	 * Hook for subclasses, called after profile nodes were removed. It does nothing here.
	 */
	protected void reloadReport() {
	}

	/**
	 * Returns the first operations child, or null when the host has none.
	 */
	public AbstractOperationsNode getOperationsNode() {
		AbstractOperationsNode operationsNode = null;
		Vector childs = getChildren();

		if (childs != null) {
			for (Object object : childs) {
				if (object instanceof AbstractOperationsNode) {
					operationsNode = (AbstractOperationsNode) object;
					break;
				}
			}
		}
		return operationsNode;
	}

	@Override
	public ImageIcon getSmallIcon() {
		return HostImageManager.getInstance().getSmallIcon(this.host);
	}

	/**
	 * The host node offers the current application's profile actions in its popup.
	 */
	public List<ActionNode> getPopupActions(STreeComponent stree) {
		return SnapManager.getCurrentApp().getActionManager()
				.getProfileActions().getPopupActions(stree);
	}

}
