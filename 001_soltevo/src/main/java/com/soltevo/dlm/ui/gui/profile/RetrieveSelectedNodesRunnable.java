/*
 * Snapshots a tree operation's focused selection nodes, and the parent of its focused node, when
 * run, so they can be read later through the getters.
 */
package com.soltevo.dlm.ui.gui.profile;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

class RetrieveSelectedNodesRunnable implements Runnable {
  private SumoTreeOperation operation;
  private PresentationNode parentNode;
  /**
   * Starts as an empty array so the getter returns an array, not null, before run; parentNode
   * stays null until then.
   */
  private PresentationNode[] focusedSelectionNodes = new PresentationNode[0];

  public RetrieveSelectedNodesRunnable(SumoTreeOperation operation) {
    this.operation = operation;
  }

  public void run() {
    this.parentNode = (PresentationNode)operation.getFocusedSelectionNode().getParent();
    this.focusedSelectionNodes = operation.getFocusedSelectionNodes();
  }

  public PresentationNode[] getFocusedSelectionNodes() {
    return focusedSelectionNodes;
  }

  public PresentationNode getParentNode() {
    return parentNode;
  }
}
