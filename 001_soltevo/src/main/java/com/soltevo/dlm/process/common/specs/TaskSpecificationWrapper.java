/*
 * Turns a task specification into plugin descriptions. The wrapped specification comes either from
 * the constructor argument or from a parsed pre/post task document, whose setter derives it. The
 * has-checks look for a non-empty pre or post task list, and each getter first calls its check,
 * returning null when it fails and otherwise one PluginArtifactInfo per task.
 */
package com.soltevo.dlm.process.common.specs;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.PluginArtifactInfo;
import com.soltevo.dlm.api.soap.PluginParameterInfo;
import com.soltevo.dlm.process.common.specs.xmlbeans.ParameterType;
import com.soltevo.dlm.process.common.specs.xmlbeans.PreposttaskSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

public class TaskSpecificationWrapper {
	
	/**
	 * Null after the no-argument constructor, or when the assigned document holds no pre/post task
	 * specification; every plugin lookup treats null as having no tasks.
	 */
	private TaskSpecificationType taskSpecification;
	private static final NALogger logger = NALogger.getLogger(TaskSpecificationWrapper.class);

	/**
	 * Set only through setTaskSpecificationDocument, so it stays null for a wrapper built from a
	 * TaskSpecificationType.
	 */
	private PreposttaskSpecificationDocument taskSpecificationDocument;

	public TaskSpecificationWrapper(TaskSpecificationType taskSpecificationType) {
		this.taskSpecification = taskSpecificationType;
	}
	
	/**
	 * An empty wrapper; the GUI sets its pre/post task specification document afterwards.
	 */
	public TaskSpecificationWrapper() {
	}

	/**
	 * Reads a pre/post task specification document (a task specification file saved by the GUI).
	 */
	public TaskSpecificationWrapper(InputStream inputStream) throws XmlException, IOException {
		// Line numbers are kept in the parsed beans; parse failures reach the caller as
		// XmlException or IOException.
		setTaskSpecificationDocument(PreposttaskSpecificationDocument.Factory.parse(inputStream,
				(new XmlOptions()).setLoadLineNumbers()));
	}

	public TaskSpecificationType getTaskSpecification() {
		return taskSpecification;
	}

	public PreposttaskSpecificationDocument getTaskSpecificationDocument() {
		return taskSpecificationDocument;
	}

	/**
	 * The wrapped task specification becomes the one in the document.
	 */
	public void setTaskSpecificationDocument(PreposttaskSpecificationDocument taskSpecificationDocument) {
		this.taskSpecificationDocument = taskSpecificationDocument;
		// Overwrites any specification passed earlier; a document without a pre/post task element
		// leaves the wrapped specification null.
		this.taskSpecification = taskSpecificationDocument.getPreposttaskSpecification() == null ? null
				: taskSpecificationDocument.getPreposttaskSpecification().getTaskSpecification();
	}
	
	private boolean isValid()
	{
		// isNil covers an element that is present but marked nil, which holds no tasks.
		if( taskSpecification == null || taskSpecification.isNil() ) {
			return false;
		}
		return true;
	}
	public PluginArtifactInfo[] getPrePlugins() {
		// Callers get null, not an empty array, when there are no pre tasks.
		if (hasPrePlugins() == false) {
			return null;
		}
		List<PluginArtifactInfo> plugins = new ArrayList<PluginArtifactInfo>();
		TaskCollectionType taskCollection = taskSpecification.getPreTasks();
		// Each task becomes one entry in list order, its parameters copied as name/value pairs; a
		// task with two parameters yields one entry holding two PluginParameterInfo objects.
		for (Iterator tasks = taskCollection.getTaskList().iterator(); tasks.hasNext();) {
			TaskType task = (TaskType) tasks.next();
			PluginArtifactInfo pa = new PluginArtifactInfo();
			pa.setName(task.getName());
			List<PluginParameterInfo> pluginParameterInfo = new ArrayList<PluginParameterInfo>();
			for (Iterator params = task.getParameterList().iterator(); params.hasNext();) {
				ParameterType pt = (ParameterType) params.next();
				PluginParameterInfo ppi = new PluginParameterInfo();
				ppi.setKey(pt.getName());
				ppi.setValue(pt.getValue());
				pluginParameterInfo.add(ppi);
			}
			pa.setParameter(pluginParameterInfo);
	        plugins.add(pa);
		}
        return plugins.toArray(new PluginArtifactInfo[0]);
	}
	
	public PluginArtifactInfo[] getPostPlugins() {
		if (hasPostPlugins() == false) {
			return null;
		}
		List<PluginArtifactInfo> plugins = new ArrayList<PluginArtifactInfo>();
		TaskCollectionType taskCollection = taskSpecification.getPostTasks();
		// Same conversion as getPrePlugins, applied to the post task collection.
		for (Iterator tasks = taskCollection.getTaskList().iterator(); tasks.hasNext();) {
			TaskType task = (TaskType) tasks.next();
			PluginArtifactInfo pa = new PluginArtifactInfo();
			pa.setName(task.getName());
			List<PluginParameterInfo> pluginParameterInfo = new ArrayList<PluginParameterInfo>();
			for (Iterator params = task.getParameterList().iterator(); params.hasNext();) {
				ParameterType pt = (ParameterType) params.next();
				PluginParameterInfo ppi = new PluginParameterInfo();
				ppi.setKey(pt.getName());
				ppi.setValue(pt.getValue());
				pluginParameterInfo.add(ppi);
			}
			pa.setParameter(pluginParameterInfo);
	        plugins.add(pa);
		}
        return plugins.toArray(new PluginArtifactInfo[0]);
	}
	
	public boolean hasPrePlugins()
	{
		if( isValid() == false ) {
			return false;
		}
		// The && chain stops at the first failing check, so later getters run only once the pre
		// task element is set and not nil; an empty task list also returns false, so getPrePlugins
		// never builds an empty array.
		if ( taskSpecification.isSetPreTasks()
			&& taskSpecification.getPreTasks() != null
			&& !taskSpecification.getPreTasks().isNil()
			&& taskSpecification.getPreTasks().getTaskList() != null
			&& !taskSpecification.getPreTasks().getTaskList().isEmpty() ) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasPostPlugins() {
		if( isValid() == false ) {
			return false;
		}

		// Mirrors hasPrePlugins for the post task element.
		if ( taskSpecification.isSetPostTasks()
			&& taskSpecification.getPostTasks() != null
			&& !taskSpecification.getPostTasks().isNil()
			&& taskSpecification.getPostTasks().getTaskList() != null
			&& !taskSpecification.getPostTasks().getTaskList().isEmpty() ) {
			return true;
		} else {
			return false;
		}
	}
}
