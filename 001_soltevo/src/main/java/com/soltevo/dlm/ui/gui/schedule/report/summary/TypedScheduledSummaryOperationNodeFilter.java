/*
 * Narrows the summary query to one interval by returning, from the getUserInterval hook, the
 * interval fixed at construction.
 */
package com.soltevo.dlm.ui.gui.schedule.report.summary;

import com.soltevo.dlm.repository.schedule.UserInterval;

public class TypedScheduledSummaryOperationNodeFilter extends ScheduledSummaryOperationNodeFilter
{
	private UserInterval userInterval;

	/**
	 * A null interval makes this behave like the base filter and list every operation type.
	 */
	public TypedScheduledSummaryOperationNodeFilter(UserInterval userInterval)
	{
		this.userInterval = userInterval;
	}

	@Override
	public UserInterval getUserInterval()
	{
		return userInterval;
	}
}
