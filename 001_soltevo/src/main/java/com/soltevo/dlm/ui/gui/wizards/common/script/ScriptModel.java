/*
 * Keeps a list of tasks, each shown as a script, in step with an XML task collection so a Swing
 * list can display and edit them. Each change is made to the task collection and to the wrapper
 * list at the same index, which keeps both in the same order. The wrapper list also serves as the
 * lock for all reads and writes. After most changes, listeners get a ListDataEvent. The selected
 * index is clamped to the list's bounds, and the parameter table reads it to know which task to
 * show.
 */
package com.soltevo.dlm.ui.gui.wizards.common.script;

import com.soltevo.dlm.process.common.specs.xmlbeans.ParameterType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskType;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class ScriptModel extends AbstractListModel {
    /**
     * Backing collection that is edited in place. It must be set through setTaskCollection before
     * add, remove, clear or move are called.
     */
    private TaskCollectionType taskCollection;
    /**
     * One wrapper per task, in the same order as the collection. It also serves as the monitor
     * that guards the selection.
     */
    private List<TaskWrapper> scripts;
    /**
     * -1 means nothing is selected. getSelectedScript then returns null.
     */
    private int selectedScriptIndex = -1;
    private List<ListDataListener> listeners = new ArrayList<ListDataListener>();
    private String selectedFileName;
    private String selectedFilePath;


    public ScriptModel() {
        scripts = new ArrayList<TaskWrapper>();
    }

    public String getSelectedFileName() {
        return selectedFileName;
    }

    public void setSelectedFileName( String s ) {
        selectedFileName = s;
    }

    public String getSelectedFilePath() {
        return selectedFilePath;
    }

    public void setSelectedFilePath(String filePath) {
        this.selectedFilePath = filePath;
    }

    /**
     * Replaces the whole list and clears the selection. It first reports a removal over 0..n and
     * then an addition over 0..n, where n is the size of the new list.
     */
    public void setTaskCollection( TaskCollectionType taskCollection ) {
        this.taskCollection = taskCollection;
        selectedScriptIndex = -1;
        scripts.clear();
        List<TaskType> taskList = this.taskCollection.getTaskList();
        
        fireDataChanged( new ListDataEvent( this, ListDataEvent.INTERVAL_REMOVED, 0, taskList.size() ) );
        for ( TaskType task : taskList ) {
            scripts.add( new TaskWrapper( task ) );
        }
        fireDataChanged( new ListDataEvent( this, ListDataEvent.INTERVAL_ADDED, 0, taskList.size() ) );
    }

    public Object getElementAt(int index) {
        return scripts.get(index);
    }

    public TaskWrapper getSelectedScript() {
        TaskWrapper script = null;
        synchronized (scripts) {
            if (getSelectedScriptIndex() > -1) {
                script = scripts.get( getSelectedScriptIndex() );
            }
        }
        return script;
    }

    public int getSelectedScriptIndex() {
        return selectedScriptIndex;
    }

    /**
     * Lowers an index past the end to the last position, so 5 on a three-item list becomes 2. On
     * an empty list this gives -1.
     */
    public void setSelectedScriptIndex(int selectedScriptIndex) {
        synchronized (scripts) {
            if (selectedScriptIndex > scripts.size() - 1) {
                selectedScriptIndex = Math.min( selectedScriptIndex, scripts.size() - 1 );
            }
            this.selectedScriptIndex = selectedScriptIndex;
        }
    }
    
    public void add( PluginArtifactInfoWrapper pluginArtifactInfoWrapper ) {
        add( pluginArtifactInfoWrapper, true );
    }

    public void view( PluginArtifactInfoWrapper pluginArtificatInfoWrapper ) {
        view( pluginArtificatInfoWrapper, true );
    }
    
    /**
     * Appends a new task to the collection and copies each parameter key and value into it,
     * storing an empty string for any null name or value. The wrapper then goes at the end of the
     * list. The clamp keeps the old selection, since it is already within the larger list.
     */
    private void add( PluginArtifactInfoWrapper pluginArtifactInfoWrapper, boolean fireDataChanged ) {
        int index = -1;
        synchronized (scripts) {
            TaskType task = taskCollection.addNewTask();
            String name = pluginArtifactInfoWrapper.getName();
            if (name != null) task.setName(name);
            else task.setName("");
            TaskWrapper taskWrapper = new TaskWrapper( task );
            for ( int i = 0; i < pluginArtifactInfoWrapper.getParameterCount(); i++ ) {
                ParameterType parameter = task.addNewParameter();
                parameter.setName( pluginArtifactInfoWrapper.getParameterKey( i ) );
                String parameterValue = pluginArtifactInfoWrapper.getParameterValue( i );
                if (parameterValue != null) parameter.setValue( parameterValue );
                else parameter.setValue("");
            }

            scripts.add( taskWrapper );
            index = scripts.size() - 1;
            setSelectedScriptIndex( Math.min( selectedScriptIndex, scripts.size() - 1 ) );
            
        }
        if (fireDataChanged) {
            fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index, index));
        }
    }
    
    /**
     * Only records the artifact's path and name and clamps the selection. No task is added, yet an
     * INTERVAL_ADDED event still names the last index.
     */
    private void view( PluginArtifactInfoWrapper pluginArtifactInfoWrapper, boolean fireDataChanged ) {
        int index = -1;
        synchronized (scripts) {
            selectedFilePath = pluginArtifactInfoWrapper.getPath();
            selectedFileName = pluginArtifactInfoWrapper.getName();
        
            index = scripts.size() - 1;
            setSelectedScriptIndex( Math.min( selectedScriptIndex, scripts.size() - 1 ) );
        }
        if (fireDataChanged) {
            fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index, index));
        }
    }
    
    public void remove( int index ) {
        remove( index, true );
    }

    /**
     * Removes at the same index from both lists to keep them aligned. The event reports index-1,
     * floored at 0, so removing index 2 reports 1..1 and removing index 0 reports 0..0.
     */
    private void remove( int index, boolean fireDataChanged ) {
        synchronized (scripts) {
            taskCollection.removeTask( index );
            scripts.remove( index );
            index = Math.max( 0, index - 1 );
            setSelectedScriptIndex( Math.min( selectedScriptIndex, scripts.size() - 1 ) );
        }
        if (fireDataChanged) {
            fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index, index));
        }
    }
    
    public void clear() {
        clear(true);
    }
    
    /**
     * Removes tasks from the last index down to 0, so the indices still to be removed do not
     * shift. The event spans 0 to the old last index, so four scripts give 0..3.
     */
    private void clear( boolean fireDataChanged ) {
        int index = 0;
        synchronized (scripts) {
            List<TaskType> taskList = taskCollection.getTaskList();
            for ( int i = taskList.size() - 1; i >= 0; i-- ) {
                taskCollection.removeTask( i );
            }
            index = scripts.size() - 1;
            scripts.clear();
            setSelectedScriptIndex( Math.min( selectedScriptIndex, scripts.size() - 1 ) );
        }
        if (fireDataChanged) {
            fireDataChanged(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, 0, index));
        }
    }

    /**
     * Moves a task by inserting a copy and then deleting the original. Moving up from 4 to 1
     * inserts at 1, which pushes the original to 5, and 5 is deleted. Moving down from 1 to 3
     * inserts at 4 and deletes 1, so the copy ends up at 3. Afterward, toIndex becomes the
     * selection.
     */
    public void move( int fromIndex, int toIndex ) {
     synchronized (scripts) {
        TaskWrapper value = scripts.get(fromIndex);
        if (fromIndex > toIndex) {
            insert( value, toIndex );
            taskCollection.removeTask( fromIndex + 1 );
            scripts.remove( fromIndex + 1 );
        } else {
            insert( value, toIndex + 1 );
            taskCollection.removeTask( fromIndex );
            scripts.remove( fromIndex );
        }
        fireDataChanged( new ListDataEvent( this, ListDataEvent.CONTENTS_CHANGED, Math.min( fromIndex, toIndex ), Math.max( fromIndex, toIndex ) ) );
        setSelectedScriptIndex( toIndex );
        fireDataChanged( new ListDataEvent( this, ListDataEvent.CONTENTS_CHANGED, toIndex, toIndex ) );
     }
    }
    
    /**
     * Makes a new task at position i in the collection with the script's name and copies of its
     * parameters. It wraps that new task, not the old wrapper.
     */
    private void insert( TaskWrapper script, int i ) {
        synchronized (scripts) {
            TaskType newTask = taskCollection.insertNewTask( i );
            newTask.setName( script.getName() );
            for ( int j = 0; j < script.parameterCount(); j++ ) {
                ParameterType newParameter = newTask.addNewParameter();
                ParameterType oldParameter = script.getParameter( j );
                newParameter.setName( oldParameter.getName() );
                newParameter.setValue( oldParameter.getValue() );
            }
            TaskWrapper newTaskWrapper = new TaskWrapper( newTask );
            scripts.add( i, newTaskWrapper );
        }
    }
    
    public void addListDataListener( ListDataListener l ) {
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

    public void removeListDataListener( ListDataListener l ) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }
    
    /**
     * Every event reaches each listener through contentsChanged, whatever its type.
     */
    public void fireDataChanged( ListDataEvent e ) {
        synchronized (listeners) {
            for ( ListDataListener listener : listeners ) {
                listener.contentsChanged(e);
            }
        }
    }
}
