/*
 * Models a task specification with up to two optional children, pre-tasks and post-tasks, each a
 * task collection. Every accessor locks the store's monitor, checks that the object is still
 * attached, and then works on the first child of the matching name in the type store. Getters
 * return null when a child is absent, and setters reuse the child or create it. The unset methods
 * remove the first such child.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.TaskCollectionType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * XmlBeans implementation of a task specification with optional "pre-tasks" and "post-tasks" elements.
 */
public class TaskSpecificationTypeImpl extends XmlComplexContentImpl implements TaskSpecificationType
{
    
    public TaskSpecificationTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * These namespace-qualified names tell the two collections apart; both children share the
     * TaskCollectionType shape.
     */
    private static final QName PRETASKS$0 = 
        new QName("http://www.soltevo.com", "pre-tasks");
    private static final QName POSTTASKS$2 = 
        new QName("http://www.soltevo.com", "post-tasks");
    
    
    /**
     * Gets the "pre-tasks" element
     */
    public TaskCollectionType getPreTasks()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskCollectionType target = null;
            // Position 0 picks the first pre-tasks child; if there is none the result is null, not
            // an empty collection.
            target = (TaskCollectionType)get_store().find_element_user(PRETASKS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "pre-tasks" element
     */
    public boolean isSetPreTasks()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True when at least one pre-tasks child exists, which agrees with getPreTasks
            // returning a non-null value.
            return get_store().count_elements(PRETASKS$0) != 0;
        }
    }
    
    /**
     * Sets the "pre-tasks" element
     */
    public void setPreTasks(TaskCollectionType preTasks)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskCollectionType target = null;
            target = (TaskCollectionType)get_store().find_element_user(PRETASKS$0, 0);
            if (target == null)
            {
                // Reached only when no pre-tasks child exists yet; after that the same child is
                // overwritten with preTasks's content.
                target = (TaskCollectionType)get_store().add_element_user(PRETASKS$0);
            }
            target.set(preTasks);
        }
    }
    
    /**
     * Appends and returns a new empty "pre-tasks" element
     */
    public TaskCollectionType addNewPreTasks()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskCollectionType target = null;
            // Appends without checking, so after setPreTasks this creates a second pre-tasks child
            // that getPreTasks does not return.
            target = (TaskCollectionType)get_store().add_element_user(PRETASKS$0);
            return target;
        }
    }
    
    /**
     * Unsets the "pre-tasks" element
     */
    public void unsetPreTasks()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Deletes index 0 only; when there was a single pre-tasks child, isSetPreTasks is
            // false afterwards.
            get_store().remove_element(PRETASKS$0, 0);
        }
    }
    
    /**
     * Gets the "post-tasks" element
     */
    public TaskCollectionType getPostTasks()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskCollectionType target = null;
            // Uses the same first-child lookup as for pre-tasks, under the post-tasks name.
            target = (TaskCollectionType)get_store().find_element_user(POSTTASKS$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "post-tasks" element
     */
    public boolean isSetPostTasks()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(POSTTASKS$2) != 0;
        }
    }
    
    /**
     * Sets the "post-tasks" element
     */
    public void setPostTasks(TaskCollectionType postTasks)
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskCollectionType target = null;
            target = (TaskCollectionType)get_store().find_element_user(POSTTASKS$2, 0);
            if (target == null)
            {
                // Creates post-tasks when it is absent, so the copy below always has a target.
                target = (TaskCollectionType)get_store().add_element_user(POSTTASKS$2);
            }
            target.set(postTasks);
        }
    }
    
    /**
     * Appends and returns a new empty "post-tasks" element
     */
    public TaskCollectionType addNewPostTasks()
    {
        synchronized (monitor())
        {
            check_orphaned();
            TaskCollectionType target = null;
            // Adds a new empty post-tasks child even if one already exists.
            target = (TaskCollectionType)get_store().add_element_user(POSTTASKS$2);
            return target;
        }
    }
    
    /**
     * Unsets the "post-tasks" element
     */
    public void unsetPostTasks()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first post-tasks child; getPostTasks then returns the next one if any
            // remains, and null otherwise.
            get_store().remove_element(POSTTASKS$2, 0);
        }
    }
}
