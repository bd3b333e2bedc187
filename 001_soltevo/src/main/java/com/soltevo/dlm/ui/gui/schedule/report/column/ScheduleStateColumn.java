/*
 * Column that shows each row's schedule state as a PresentationNode that carries the state's text
 * and an icon chosen by that state.
 */
package com.soltevo.dlm.ui.gui.schedule.report.column;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.repository.schedule.ScheduleState;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.schedule.operation.ScheduledOperationNode;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.node.PresentationNode;

import org.springframework.util.Assert;

public class ScheduleStateColumn extends ReportColumn {

    public ScheduleStateColumn()
	{
		setPreferredWidth(100);
		setHeaderValue(MessageBundle
				.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_COLUMN_SCHEDULE_STATUS));
	}

	@Override
	public Object getValueObject(final Object row)
	{
		ScheduleState state = ((ScheduledOperationNode) row).getObject().getState();
		// The label comes from the state's toString before the icon is picked, so every branch
		// uses the same text.
		PresentationNode node = new PresentationNode(state.toString());

		// ACTIVE, SUSPENDED and ENDED each map to their own status icon.
		if (ScheduleState.ACTIVE.equals(state))
        {
		    node.setSmallIcon(ImagesResourceManager.getInstance().getIcon( "OPERATION_STATUS_SUCCESS" ));
        }
		else if (ScheduleState.SUSPENDED.equals(state))
        {
		    node.setSmallIcon(ImagesResourceManager.getInstance().getIcon("OPERATION_STATUS_SUSPENDED"));
        }
		else if (ScheduleState.ENDED.equals(state))
        {
		    node.setSmallIcon(ImagesResourceManager.getInstance().getIcon( "OPERATION_STATUS_ENDED" ));
        }
		else
		{
		    // Any other state gets the incomplete icon, and Spring's Assert.isTrue(false) then
		    // throws IllegalArgumentException, so no node is returned for it.
		    node.setSmallIcon(ImagesResourceManager.getInstance().getIcon("OPERATION_STATUS_INCOMPLETE"));
			Assert.isTrue(false);
		}

		return node;
	}
}
