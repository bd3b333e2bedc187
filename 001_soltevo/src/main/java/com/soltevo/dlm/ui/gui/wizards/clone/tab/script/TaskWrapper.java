/*
 * Adapts a TaskType for display in the GUI: the name comes from the task, and the indexed
 * parameter lookup and the parameter count both read the task's parameter list.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab.script;

import com.soltevo.dlm.process.common.specs.xmlbeans.ParameterType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskType;

/**
 * Wrapper around a TaskType to facilitate display in the GUI
 *
 */
public class TaskWrapper {
	
	private TaskType task;
	
	public TaskWrapper(TaskType task){
		this.task = task;
	}
	
	/**
	 * Returning the task name lets Swing lists and combo boxes show each script by name.
	 */
	public String toString(){
		return task.getName();
	}
	
	public String getName(){
		return task.getName();
	}
	
	public ParameterType getParameter(int index){
		return task.getParameterList().get(index);
	}
	
	public int parameterCount(){
		return task.getParameterList().size();
	}

}
