/*
 * Finds the Repository behind a tree operation's focused selection. run() reads the focused nodes,
 * and if the first one is an AbstractRepositoryNode, it stores that node's object for
 * getRepository() to return. The result stays null before run() executes, when the selection is
 * null or empty, or when the first node is of another type.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

class RetrieveObjectsRunnable implements Runnable {
  private SumoTreeOperation operation = null;

  private Repository repository = null;

  public RetrieveObjectsRunnable(SumoTreeOperation operation) {
    this.operation = operation;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  public void run() {
    repository = getRepositoryObject(operation);
  }

  private Repository getRepositoryObject(SumoTreeOperation op) {
    Repository retVal = null;
    AbstractRepositoryNode node = getRepositoryNode(op);
    if (node != null) {
      retVal = node.getObject();
    }
    return retVal;
  }

  private AbstractRepositoryNode getRepositoryNode(SumoTreeOperation op) {
    AbstractRepositoryNode retVal = null;
    // Only element 0 is checked, so with a multiple selection every node after the first is
    // ignored.
    PresentationNode[] selection = op.getFocusedSelectionNodes();
    if (selection != null && selection.length > 0 &&
        selection[0] instanceof AbstractRepositoryNode) {
      retVal = (AbstractRepositoryNode)selection[0];
    }
    return retVal;
  }

  /**
   * @return the repository
   */
  public Repository getRepository() {
    return repository;
  }

}
