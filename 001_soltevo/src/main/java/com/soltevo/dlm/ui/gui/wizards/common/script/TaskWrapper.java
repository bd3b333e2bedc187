/*
 * Wraps a task so a list can show it: toString returns the task's name. It also gives indexed
 * access to the task's parameters, which the table and move logic use.
 */
package com.soltevo.dlm.ui.gui.wizards.common.script;

import com.soltevo.dlm.process.common.specs.xmlbeans.ParameterType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskType;

public class TaskWrapper {
    private TaskType task;

    public TaskWrapper( TaskType task ) {
        this.task = task;
    }
    
    public String toString() {
        return task.getName();
    }
    
    public String getName() {
        return task.getName();
    }
    
    public ParameterType getParameter( int index ) {
        return task.getParameterList().get( index );
    }

    public int parameterCount() {
        return task.getParameterList().size();
    }
}
