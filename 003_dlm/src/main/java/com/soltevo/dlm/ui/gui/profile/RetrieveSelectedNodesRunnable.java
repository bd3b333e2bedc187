/*
 * Records the focused selection and the parent of the focused node during run, for use after the
 * tree changes. focusedSelectionNodes starts as an empty array, so it is non-null before run.
 */
package com.soltevo.dlm.ui.gui.profile;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoTreeOperation;

class RetrieveSelectedNodesRunnable implements Runnable {
  
  private SumoTreeOperation operation;
  private PresentationNode parentNode;
  private PresentationNode[] focusedSelectionNodes = new PresentationNode[0];

  public RetrieveSelectedNodesRunnable(SumoTreeOperation _operation) { 
	  operation = _operation; 
  }
  
  public void run() {
    // Requires a focused node to exist. Its parent must be a PresentationNode or the cast fails.
    parentNode = (PresentationNode) operation.getFocusedSelectionNode().getParent();
    focusedSelectionNodes = operation.getFocusedSelectionNodes();
  }
  
  public PresentationNode[] getFocusedSelectionNodes() { return focusedSelectionNodes; }
  public PresentationNode getParentNode() { return parentNode; }
}
