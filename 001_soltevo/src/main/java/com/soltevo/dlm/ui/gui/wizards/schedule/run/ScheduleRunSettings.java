/*
 * Runs one backup schedule: ScheduleRunWizard's constructor sets the profile and schedule name,
 * and doExecuteOperation, called through the LoggingOperationExecutor base, forwards both with the
 * OperationStarter to the facade.
 */
package com.soltevo.dlm.ui.gui.wizards.schedule.run;

import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Profile;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

/**
 * The ScheduleRunSettings stores the settings for the schedule
 * run operation. It extends LoggingOperationExecutor.
 */
public class ScheduleRunSettings extends LoggingOperationExecutor 
{

    /**
     * Must be set before getOperationString, which dereferences it.
     */
    private Profile profile;
    
    private String scheduleName;
    
    public Profile getProfile() 
    {
		return profile;
	}

	public void setProfile(Profile profile) 
	{
		this.profile = profile;
	}

	public String getScheduleName() 
	{
		return scheduleName;
	}

	public void setScheduleName(String scheduleName) 
	{
		this.scheduleName = scheduleName;
	}

	public String getOperationName() 
	{
		return "Schedule Run";
	}

	public String getOperationString() 
	{		
		// No separator joins the parts, so profile P1 and schedule nightly give "Profile Name:
		// P1Schedule Name: nightly".
		return "Profile Name: " + profile.getName() +
			   "Schedule Name: " + scheduleName;
	}
	
	@Override
	protected SnapManagerResult doExecuteOperation(SMGUIFacade guiFacade,
			OperationStarter opStarter) 
	{
		// Unlike the multi-schedule settings, the OperationStarter is passed on to the facade.
		return guiFacade.runSchedule(opStarter, profile, scheduleName);		
	}
    

}
