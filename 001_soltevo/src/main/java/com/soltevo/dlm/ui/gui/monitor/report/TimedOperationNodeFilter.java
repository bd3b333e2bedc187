/*
 * Keeps only operations that are running, or whose start or end time falls after now minus a fixed
 * span in milliseconds. This test plugs into the tree walk inherited from OperationNodeFilter. The
 * clock is read fresh for each node and remembered for getCurrentMillis.
 */
package com.soltevo.dlm.ui.gui.monitor.report;

import com.soltevo.dlm.ui.gui.operation.OperationNode;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;

import java.util.Date;

public class TimedOperationNodeFilter
		extends
			OperationNodeFilter
{
	private long millis;

	/**
	 * Time of the latest isSince call, 0 before any call. Each node gets its own reading, so the
	 * cutoff shifts slightly during one walk.
	 */
	private long currentMillis;

	public TimedOperationNodeFilter( long millis )
	{
		super();
		this.millis = millis;
	}

	/**
	 * With a one-hour span at 10:00, the cutoff is 9:00: an operation that ended at 9:30 stays,
	 * and one run from 8:00 to 8:50 is dropped. A missing date leaves its diff at -1, and a time
	 * exactly at the cutoff gives 0; both fail the strict > 0 test.
	 */
	protected boolean isSince( OperationNode node )
	{
		Operation operation = node.getObject();

		//
		// Only display within the time range, or running
		//
		this.currentMillis = System.currentTimeMillis();
		long cutoff = this.currentMillis - this.millis;
		long startDiff = -1;
		long endDiff = -1;

		Date startDate = operation.getStartDate();
		if( startDate != null )
			startDiff = (startDate.getTime() - cutoff);

		Date endDate = operation.getEndDate();
		if( endDate != null )
			endDiff = (endDate.getTime() - cutoff);

		return (operation.isRunning() || (startDiff > 0) || (endDiff > 0));
	}

	public long getCurrentMillis()
	{
		return this.currentMillis;
	}

	public long getMillis()
	{
		return this.millis;
	}
}
