/*
 * Report tree node that carries the NodeFilter to apply and a saved name alongside the display
 * name passed to ReportNode. Both extra values are fixed at construction and only read afterwards.
 */
package com.soltevo.dlm.ui.gui.monitor.report;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class OperationReportNode
		extends ReportNode
{
	private NodeFilter filter;

	private String savedName;

   public OperationReportNode(String name, String savedName, NodeFilter filter )
   {
      super( name );
	  this.filter = filter;
	   this.savedName = savedName;
   }

	public NodeFilter getFilter()
	{
		return filter;
	}

	public String getSavedName()
	{
		return savedName;
	}
}
