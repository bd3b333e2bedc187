/*
 * Plugs schedule suspension into MultipleSettings by supplying its display name, the phrase that
 * describes it in messages, and the action for one profile and schedule name, which the facade
 * carries out.
 */
package com.soltevo.dlm.ui.gui.wizards.schedule.suspend;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.MultipleSettings;

public class ScheduleSuspendSettings extends MultipleSettings
{

	public String getOperationName()
	{
		return "Schedule Suspend";
	}

	protected SnapManagerResult performOperation(SMGUIFacade smguiFacade, Profile profile, String scheduleName)
	{
		// The facade's result is returned as is, with no handling here.
		return smguiFacade.suspendSchedule(profile,scheduleName); 
	}

	protected String getOperationMessage()
	{
		return "suspension of scheduled backup";  
	}



}
