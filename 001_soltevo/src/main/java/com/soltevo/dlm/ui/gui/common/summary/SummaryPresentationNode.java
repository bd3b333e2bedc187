package com.soltevo.dlm.ui.gui.common.summary;

import java.util.List;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Presentation node holding the rows of a summary table
 *
 */
@SuppressWarnings("serial")
public class SummaryPresentationNode extends PresentationNode {
   
   private List<StatusRow> summary;

   /**
    * Default constructor
    */
   public SummaryPresentationNode(List<StatusRow> summary) {
      super();
      
      // The list is stored as given and not copied, so later changes by the caller show through
      // getSummary.
      this.summary = summary;
   }

   /**
    * @return the summary
    */
   public List<StatusRow> getSummary() {
      return this.summary;
   }
}
