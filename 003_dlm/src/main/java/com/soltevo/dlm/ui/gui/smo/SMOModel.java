package com.soltevo.dlm.ui.gui.smo;

import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.backup.BackupNode;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.ui.gui.profile.ProfileNode;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.ui.gui.repository.RepositoryNode;
import com.soltevo.dlm.ui.gui.repository.RepositoryStore;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;

/**
 * Model Builder for the data structure model for the Sumo Toolkit GUI.
 * This resembles the layout of repositories, profiles, backups, and clones in the hierarchy.
 * This utility class builds the PresentationNode based tree based structure to be
 * consumed by the Sumo Toolkit GUI.
 * Fetched data is converted to objects (Repository, Profile, Backup, Clone).
 */
public class SMOModel {
    private static final SMOLogger logger = GlobalContext.getLogger(Backup.class);
    private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();

    /**
     * This field is assigned only by refresh(). getTreeModel() sets its own root without storing
     * it here. A null node passed to fireStructureChanged or fireNodeChanged uses this field.
     */
    private static PresentationNode allRepositoriesNode;
    private static SumoTreeModel treeModel;

    /**
     * private Constructor, not to be instantiated
     */
    private SMOModel() {
        // The assert only fails when assertions are enabled. The private constructor already
        // prevents outside instantiation.
        assert false : "Shouldn't be instantiated";
    }

    /**
     * Returns the tree model, building it on first use.
     *
     * @return the tree model
     */
    public static SumoTreeModel getTreeModel() {
        // The model is built once, on the first call. The tree is read on the calling thread, and
        // only setRoot runs through SwingRunnableHandler.invokeAndWait. If that call fails, the
        // error is only logged. Because treeModel is already assigned, later calls return it
        // without retrying setRoot.
        if (treeModel == null) {
            treeModel = new SumoTreeModel();
            final TreeNode root = getTree();
            try {
                SwingRunnableHandler.invokeAndWait(new Runnable() {
                    public void run() {
                        treeModel.setRoot(root);
                    }
                });
            } catch (SwingRunnableException e) {
                logger.error("ui.gui.errorMessage.updateErrorMessage", e);
            }
        }
        return treeModel;
    }

    /**
     * Rebuilds the whole tree and sets it as the root of the tree model.
     */
    public static void refresh() {
        // The whole tree is rebuilt from the repository store on the calling thread before the
        // root is swapped. treeModel is used directly, so getTreeModel() must have run first.
        allRepositoriesNode = getTree();
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    treeModel.setRoot(allRepositoriesNode);
                }
            });
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.updateErrorMessage", e);
        }
    }

    /**
     * Refreshes the tree node of the given repository.
     *
     * @param repository the repository to refresh
     */
    public static void refreshRepository(final Repository repository) {
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    // Only direct children of the root are searched. The first node whose object
                    // equals the given repository takes the passed instance, is refreshed and is
                    // reported as changed. If none matches, nothing happens.
                    Enumeration rootEnum = getTreeModel().getRootNode().children();
                    while (rootEnum.hasMoreElements()) {
                        Object node = rootEnum.nextElement();
                        if (node instanceof RepositoryNode) {
                            RepositoryNode reposNode = (RepositoryNode) node;
                            if (reposNode.getObject().equals(repository)) {
                                reposNode.setObject(repository);
                                reposNode.refresh();
                                fireNodeChanged(reposNode);
                                return;
                            }
                        }
                    }
                }
            });
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.updateErrorMessage", e);
        }
    }

    /**
     * Refreshes the tree model from profile level.
     *
     * @param profile the profile to refresh
     */
    public static void refreshProfile(final Profile profile) {
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    // Profiles are searched one level below each repository node. The first equal
                    // profile is updated and the search stops.
                    Enumeration rootEnum = getTreeModel().getRootNode().children();
                    while (rootEnum.hasMoreElements()) {
                        Object node = rootEnum.nextElement();
                        if (node instanceof RepositoryNode) {
                            RepositoryNode reposNode = (RepositoryNode) node;
                            Enumeration profileEnum = reposNode.children();
                            while (profileEnum.hasMoreElements()) {
                                Object node2 = profileEnum.nextElement();
                                if (node2 instanceof ProfileNode) {
                                    ProfileNode pNode = (ProfileNode) node2;
                                    if (pNode.getObject().equals(profile)) {
                                        pNode.setObject(profile);
                                        pNode.refresh();
                                        fireNodeChanged(pNode);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.updateErrorMessage", e);
        }
    }

    /**
     * Refreshes the tree model from backup level.
     *
     * @param backup the backup to refresh
     */
    public static void refreshBackup(final Backup backup) {
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    // Backups are searched under every profile of every repository, three levels
                    // deep. Only the first equal backup is updated.
                    Enumeration rootEnum = getTreeModel().getRootNode().children();
                    while (rootEnum.hasMoreElements()) {
                        Object node = rootEnum.nextElement();
                        if (node instanceof RepositoryNode) {
                            RepositoryNode reposNode = (RepositoryNode) node;
                            Enumeration profileEnum = reposNode.children();
                            while (profileEnum.hasMoreElements()) {
                                Object node2 = profileEnum.nextElement();
                                if (node2 instanceof ProfileNode) {
                                    ProfileNode pNode = (ProfileNode) node2;
                                    Enumeration backupEnum = pNode.children();
                                    while (backupEnum.hasMoreElements()) {
                                        Object node3 = backupEnum.nextElement();
                                        if (node3 instanceof BackupNode) {
                                            BackupNode bNode = (BackupNode) node3;
                                            if (bNode.getObject().equals(backup)) {
                                                bNode.setObject(backup);
                                                bNode.refresh();
                                                fireNodeChanged(bNode);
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
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.updateErrorMessage", e);
        }
    }

    /**
     * Retrieves the entire tree from the data layer - all repositories, all profiles, all backups and all clones
     *
     * @return the root node of the tree
     */
    private static PresentationNode getTree() {
        /*
        Repositories loaded from the repository store. Then, objects and GUI nodes are created for
        repository, profile, backup and clone in top to bottom approach.
         */
        final PresentationNode all = new AllRepositoriesNode();
        List<Repository> repositories = RepositoryStore.getRepositories();
        for (Repository repository : repositories) {
            // Each repository gets a node even when its profiles are not loaded below, so it still
            // shows in the tree, just without children.
            RepositoryNode reposNode = new RepositoryNode(repository);
            //If the repository is not authenticated, or if the repository doesn't support this client's version, don't
            //access the repository
            if ((repository.getPassword() != null) && (repository.hasValidVersion()) && (!repository.isNeedsUpgrade())) {
                List profiles = repository.getProfilesFromRepository(false);
                for (Iterator pi = profiles.iterator(); pi.hasNext();) {
                    Profile p = (Profile) pi.next();
                    ProfileNode pn = new ProfileNode(p);
                    // A profile that is not authenticated is still shown, but its backups are not
                    // loaded.
                    if (p.isAuthenticated()) {
                        List backups = p.getBackups();
                        for (Iterator bi = backups.iterator(); bi.hasNext();) {
                            Backup b = (Backup) bi.next();
                            BackupNode bn = new BackupNode(b);
                            // Clone nodes are attached to the backup node before it is added to
                            // the profile node.
                            bn.addCloneNodes(b.getClones());
                            pn.add(bn);
                        }
                    }
                    reposNode.add(pn);
                }
            }
            all.add(reposNode);
        }
        return all;
    }

    /**
     * Notifies the tree model that the structure below the node changed.
     *
     * @param node the changed node, or null for the all repositories node
     */
    public static void fireStructureChanged(final TreeNode node) {
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    // A null node stands for the root stored in allRepositoriesNode.
                    if (node == null) {
                        treeModel.nodeStructureChanged(allRepositoriesNode);
                    } else {
                        treeModel.nodeStructureChanged(node);
                    }
                }
            });
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.updateErrorMessage", e);
        }
    }

    /**
     * Notifies the tree model that the node changed.
     *
     * @param node the changed node, or null for the all repositories node
     */
    public static void fireNodeChanged(final TreeNode node) {
        try {
            SwingRunnableHandler.invokeAndWait(new Runnable() {
                public void run() {
                    // The same null rule applies as in fireStructureChanged.
                    if (node == null) {
                        treeModel.nodeChanged(allRepositoriesNode);
                    } else {
                        treeModel.nodeChanged(node);
                    }
                }
            });
        } catch (SwingRunnableException e) {
            logger.error("ui.gui.errorMessage.updateErrorMessage", e);
        }
    }

    /**
     * Root node holding all repositories.
     */
    static class AllRepositoriesNode extends PresentationNode
    {
        public AllRepositoriesNode()
        {
            // The root's label comes from the localized key ui.gui.allRepositories.
            setName(logger.getSmoLocalizedProperties().getString("ui.gui.allRepositories"));
            setSmallIcon(ImagesResourceManager.getInstance().getIcon("REPOSITORY_ROOT"));
        }
    }
}
