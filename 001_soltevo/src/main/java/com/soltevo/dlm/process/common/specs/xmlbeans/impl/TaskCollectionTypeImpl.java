/*
 * Holds an ordered run of task child elements and offers them through indexed accessors and as a
 * List. The array methods take the store's monitor, confirm the object is still attached, and then
 * read or change the store by the task name and a position. TaskList keeps no elements itself;
 * each of its operations calls back into these methods, so it follows the live children.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskType;

import java.util.AbstractList;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * XmlBeans implementation of a collection of "task" elements.
 */
public class TaskCollectionTypeImpl extends XmlComplexContentImpl implements TaskCollectionType
{
    
    public TaskCollectionTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * All task children share this qualified name, and positions passed to the store count only
     * these children.
     */
    private static final QName TASK$0 = 
        new QName("http://www.soltevo.com", "task");
    
    
    /**
     * Gets a List of "task" elements
     */
    public java.util.List<TaskType> getTaskList()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Each call builds a fresh view over this instance rather than a copy of the children.
            return new TaskList();
        }
    }
    
    /**
     * Gets array of all "task" elements
     */
    public TaskType[] getTaskArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // The returned array is a snapshot of the children that exist at this moment, and its
            // length stays fixed afterwards.
            get_store().find_all_element_users(TASK$0, targetList);
            TaskType[] result = new TaskType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "task" element
     */
    public TaskType getTaskArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskType target = null;
            // A null from the store means position i holds no task, for example i of 0 on an empty
            // collection, and it becomes IndexOutOfBoundsException.
            target = (TaskType)get_store().find_element_user(TASK$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "task" element
     */
    public int sizeOfTaskArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(TASK$0);
        }
    }
    
    /**
     * Sets array of all "task" element
     */
    public void setTaskArray(TaskType[] taskArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Resizes the task children to the array length and fills them from it, so an empty
            // array leaves no task children.
            arraySetterHelper(taskArray, TASK$0);
        }
    }
    
    /**
     * Sets ith "task" element
     */
    public void setTaskArray(int i, TaskType task)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskType target = null;
            target = (TaskType)get_store().find_element_user(TASK$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the content of the existing task at i; the number of tasks stays the
            // same.
            target.set(task);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "task" element
     */
    public TaskType insertNewTask(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskType target = null;
            // The new blank task takes position i and pushes the task that was there, and every
            // task after it, one place on.
            target = (TaskType)get_store().insert_element_user(TASK$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "task" element
     */
    public TaskType addNewTask()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskType target = null;
            // Appends after the last task, so with n tasks the new one sits at index n.
            target = (TaskType)get_store().add_element_user(TASK$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "task" element
     */
    public void removeTask(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tasks after i move back one place.
            get_store().remove_element(TASK$0, i);
        }
    }
    /**
     * Live list view backed by the "task" elements of this instance.
     */
    private final class TaskList extends AbstractList<TaskType>
    {
        @Override
        public TaskType get(int i)
            { return TaskCollectionTypeImpl.this.getTaskArray(i); }
        
        public TaskType set(int i, TaskType o)
        {
            // Fetching first means an invalid i fails here, before setTaskArray runs.
            TaskType old = TaskCollectionTypeImpl.this.getTaskArray(i);
            TaskCollectionTypeImpl.this.setTaskArray(i, o);
            return old;
        }
        
        @Override
        public void add(int i, TaskType o)
            { TaskCollectionTypeImpl.this.insertNewTask(i).set(o); }
        
        public TaskType remove(int i)
        {
            // The task is read before removal so it can be returned, and it is then no longer part
            // of this collection.
            TaskType old = TaskCollectionTypeImpl.this.getTaskArray(i);
            TaskCollectionTypeImpl.this.removeTask(i);
            return old;
        }
        
        @Override
        public int size()
            { return TaskCollectionTypeImpl.this.sizeOfTaskArray(); }
    }
}
