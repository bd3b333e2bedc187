/*
 * Holds the ordered selected scripts as TaskWrapper entries and keeps them in step with the task
 * list of a TaskCollectionType. Every add, remove, clear and move edits both lists at the same
 * index. It also tracks a highlighted index, clamped so it never exceeds the last row. Change
 * events go to its own listener list, and fireDataChanged hands every event to contentsChanged
 * whatever its type. setTaskCollection must run before add, remove, clear or move, since those
 * methods use the collection.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab.script;

import com.soltevo.dlm.process.common.specs.xmlbeans.ParameterType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/*
 *
 * <p>This is a model used in the script selection panel.
 *
 * The model always contains the latest selectedScripts scripts represented as TaskWrapper objects.
 *
 * The model supports move, add, remove and query of highlighted selectedScripts group.
 */
public class ScriptModel extends javax.swing.AbstractListModel {

    /**
     * Set only by setTaskCollection and null until then.
     */
    private TaskCollectionType taskCollection;

    private List<TaskWrapper> scripts;
    /**
     * -1 means no script is highlighted.
     */
    private int selectedScriptIndex = -1;
    /**
     * Listeners are kept in this list rather than the one in AbstractListModel, because
     * addListDataListener and removeListDataListener are overridden.
     */
    private List<javax.swing.event.ListDataListener> listeners = new ArrayList<javax.swing.event.ListDataListener>();
    /** Creates a new instance of ScriptModel */

    public ScriptModel() {
        super();
        this.scripts = new ArrayList<TaskWrapper>();
    }

    public void setTaskCollection(TaskCollectionType taskCollection) {
        this.taskCollection = taskCollection;
        selectedScriptIndex = -1;
        scripts.clear();
        List<TaskType> taskList = this.taskCollection.getTaskList();
        // The removal event is fired after scripts has been emptied, so a listener reading getSize
        // sees 0 and clears its selection. The added event that follows lets it highlight row 0.
        this.fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, 0, taskList.size()));
        for (TaskType task : taskList) {
            scripts.add(new TaskWrapper(task));
        }
        this.fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, 0, taskList.size()));
    }

    public Object getElementAt(int i) {
        return scripts.get(i);
    }

    public TaskWrapper getSelectedScript() {
        TaskWrapper script = null;
        synchronized (scripts) {
            if (getSelectedScriptIndex() > -1) {
                script = scripts.get(getSelectedScriptIndex());
            }
        }
        return script;
    }

    public int getSelectedScriptIndex() {
        return this.selectedScriptIndex;
    }

    /**
     * Only the upper bound is clamped: 5 on a 3-row list becomes 2, and any value on an empty list
     * becomes -1. Values below -1 pass through unchanged.
     */
    public void setSelectedScriptIndex(int selectedScriptIndex) {
        synchronized (scripts) {
            if (selectedScriptIndex > scripts.size() - 1) {
                selectedScriptIndex = Math.min(selectedScriptIndex, scripts.size() - 1);
            }
            this.selectedScriptIndex = selectedScriptIndex;
        }
    }

    public void add(PluginArtifactInfoWrapper pluginArtifactInfoWrapper) {
        add(pluginArtifactInfoWrapper, true);
    }

    /**
     * Creates a task at the end of the collection and copies the plugin's name and each parameter
     * key and value into it, storing null names and values as empty strings. A wrapper for the new
     * task is then appended.
     */
    private void add(PluginArtifactInfoWrapper pluginArtifactInfoWrapper, boolean fireDataChanged) {
        int index = -1;
        synchronized (scripts) {
            TaskType task = taskCollection.addNewTask();
            String name = pluginArtifactInfoWrapper.getName();
            if (name != null) {
                task.setName(name);
            } else {
                task.setName("");
            }

            TaskWrapper taskWrapper = new TaskWrapper(task);

            for (int i = 0; i < pluginArtifactInfoWrapper.getParameterCount(); i++) {
                ParameterType parameter = task.addNewParameter();

                parameter.setName(pluginArtifactInfoWrapper.getParameterKey(i));
                String parameterValue = pluginArtifactInfoWrapper.getParameterValue(i);
                if (parameterValue != null) {
                    parameter.setValue(parameterValue);
                } else {
                    parameter.setValue("");
                }
            }

            scripts.add(taskWrapper);
            index = scripts.size() - 1;
            // The highlight stays where it was here; the listener moves it to the new row when the
            // event arrives.
            setSelectedScriptIndex(Math.min(selectedScriptIndex, scripts.size() - 1));
        }

        if (fireDataChanged) {
            // The event covers only the new row, for example 3 to 3 after a fourth script is
            // added.
            this.fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index, index));
        }
    }

    public void remove(int index) {
        remove(index, true);
    }

    /**
     * Removes the task and its wrapper at the same index. The row before it, or 0, is then
     * reported as the event index, which the panel uses as the next highlight.
     */
    private void remove(int index, boolean fireDataChanged) {
        synchronized (scripts) {
            taskCollection.removeTask(index);
            scripts.remove(index);
            index = Math.max(0, index - 1);
            setSelectedScriptIndex(Math.min(selectedScriptIndex, scripts.size() - 1));
        }

        if (fireDataChanged) {

            this.fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index, index));
        }
    }

    public void clear() {
        clear(true);
    }

    private void clear(boolean fireDataChanged) {
        int index = 0;
        synchronized (scripts) {
            List<TaskType> taskList = taskCollection.getTaskList();
            // Removing from the end backwards keeps the remaining indexes valid during the loop.
            for (int i = taskList.size() - 1; i >= 0; i--) {
                taskCollection.removeTask(i);
            }
            // Captured before clearing so the event spans 0 to the old last row; with no scripts
            // it spans 0 to -1.
            index = scripts.size() - 1;
            scripts.clear();
            setSelectedScriptIndex(Math.min(selectedScriptIndex, scripts.size() - 1));
        }

        if (fireDataChanged) {
            this.fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, 0, index));
        }
    }

    /**
     * Moves a script by inserting a copy at the target and then deleting the original, whose index
     * has shifted if the copy went before it. Moving 3 to 2 inserts at 2 and removes 4. Moving 1
     * to 2 inserts at 3 and removes 1, leaving the copy at 2. Both indexes must be valid rows.
     */
    public void move(int fromIndex, int toIndex) {
        synchronized (scripts) {
            TaskWrapper value = scripts.get(fromIndex);

            if (fromIndex > toIndex) {
                // insert before the fromIndex position
                insert(value, toIndex);
                taskCollection.removeTask(fromIndex + 1);
                scripts.remove(fromIndex + 1);
            } else {
                // insert after the toindex position
                insert(value, toIndex + 1);
                taskCollection.removeTask(fromIndex);
                scripts.remove(fromIndex);
            }

            // The first event makes the panel highlight the lower of the two rows. The model index
            // is then set to toIndex, and a second event moves the panel's highlight there too.
            this.fireDataChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, Math.min(fromIndex, toIndex), Math.max(fromIndex, toIndex)));

            setSelectedScriptIndex(toIndex);
            this.fireDataChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, toIndex, toIndex));
        }
    }

    /**
     * Builds a new task at position i that carries only the old task's name and its parameter
     * names and values. A new wrapper is inserted at the same position.
     */
    private void insert(TaskWrapper script, int i) {
        synchronized (scripts) {
            TaskType newTask = taskCollection.insertNewTask(i);
            newTask.setName(script.getName());
            for (int j = 0; j < script.parameterCount(); j++) {
                ParameterType newParameter = newTask.addNewParameter();
                ParameterType oldParameter = script.getParameter(j);
                newParameter.setName(oldParameter.getName());
                newParameter.setValue(oldParameter.getValue());
            }

            TaskWrapper newTaskWrapper = new TaskWrapper(newTask);
            scripts.add(i, newTaskWrapper);
        }
    }

    public void addListDataListener(javax.swing.event.ListDataListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public int getSize() {
        int size;

        synchronized (scripts) {
            size = scripts.size();
        }
        return size;
    }

    public void removeListDataListener(javax.swing.event.ListDataListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    public void fireDataChanged(javax.swing.event.ListDataEvent e) {
        synchronized (listeners) {
            for (javax.swing.event.ListDataListener listener : listeners) {
                listener.contentsChanged(e);
            }
        }
    }
}
