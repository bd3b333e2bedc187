/*
 * Narrows the base filter to one interval: isType accepts a node only when its parsed interval
 * equals the one given to the constructor, so a DAILY filter keeps daily operations and drops
 * hourly ones.
 */
package com.soltevo.dlm.ui.gui.schedule.report;

import com.soltevo.dlm.repository.schedule.UserInterval;

public class TypedScheduledOperationNodeFilter extends ScheduledOperationNodeFilter
{
    private UserInterval userInterval;
    
    public TypedScheduledOperationNodeFilter(UserInterval userInterval)
    {
        this.userInterval = userInterval;
    }
    
    @Override
    protected boolean isType(UserInterval userInterval)
    {
        return userInterval.equals(this.userInterval);
    }
}
