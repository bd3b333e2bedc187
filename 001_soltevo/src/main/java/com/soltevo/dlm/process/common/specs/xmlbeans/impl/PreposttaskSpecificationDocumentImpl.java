/*
 * An XML document type.
 * Localname: preposttask-specification
 * Namespace: http://www.soltevo.com
 * Java type: com.soltevo.dlm.process.common.specs.xmlbeans.PreposttaskSpecificationDocument
 *
 * Automatically generated - do not modify.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.PreposttaskSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType;

/**
 * A document containing one preposttask-specification(@http://www.soltevo.com) element.
 *
 * This is a complex type.
 */
public class PreposttaskSpecificationDocumentImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl
    implements PreposttaskSpecificationDocument
{
    
    /**
     * Called by the XmlBeans runtime with the schema type of the document; the element content
     * lives in the store that the superclass manages.
     */
    public PreposttaskSpecificationDocumentImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Children are matched by this namespace together with the local name, so an element of the
     * same name in another namespace is not found.
     */
    private static final javax.xml.namespace.QName PREPOSTTASKSPECIFICATION$0 = 
        new javax.xml.namespace.QName("http://www.soltevo.com", "preposttask-specification");
    
    
    /**
     * Gets the "preposttask-specification" element
     */
    public PreposttaskSpecificationDocument.PreposttaskSpecification getPreposttaskSpecification()
    {
        // Each accessor locks the object's monitor before touching the store, so reads and edits
        // from different threads do not interleave.
        synchronized (monitor())
        {
            // Fails here, before the store is touched, if this object is no longer attached to a
            // document.
            check_orphaned();
            PreposttaskSpecificationDocument.PreposttaskSpecification target = null;
            // Index 0 picks the first matching child; when there is none the store yields null,
            // and the caller gets null back.
            target = (PreposttaskSpecificationDocument.PreposttaskSpecification)get_store().find_element_user(PREPOSTTASKSPECIFICATION$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "preposttask-specification" element
     */
    public void setPreposttaskSpecification(PreposttaskSpecificationDocument.PreposttaskSpecification preposttaskSpecification)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PreposttaskSpecificationDocument.PreposttaskSpecification target = null;
            // Reuses the first existing element and appends a new one only when none exists, so
            // repeated calls replace content instead of adding elements.
            target = (PreposttaskSpecificationDocument.PreposttaskSpecification)get_store().find_element_user(PREPOSTTASKSPECIFICATION$0, 0);
            if (target == null)
            {
                target = (PreposttaskSpecificationDocument.PreposttaskSpecification)get_store().add_element_user(PREPOSTTASKSPECIFICATION$0);
            }
            // set copies the argument's content into the stored element; the argument itself is
            // not attached to this document.
            target.set(preposttaskSpecification);
        }
    }
    
    /**
     * Appends and returns a new empty "preposttask-specification" element
     */
    public PreposttaskSpecificationDocument.PreposttaskSpecification addNewPreposttaskSpecification()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PreposttaskSpecificationDocument.PreposttaskSpecification target = null;
            // Unlike the setter, this always appends, so calling it while an element exists leaves
            // two children, and the getter keeps returning the first.
            target = (PreposttaskSpecificationDocument.PreposttaskSpecification)get_store().add_element_user(PREPOSTTASKSPECIFICATION$0);
            return target;
        }
    }
    /**
     * An XML preposttask-specification(@http://www.soltevo.com).
     *
     * This is a complex type.
     */
    public static class PreposttaskSpecificationImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl
        implements PreposttaskSpecificationDocument.PreposttaskSpecification
    {
        
        /**
         * Follows the same pattern as the document for its single task-specification child: find
         * the first match, reuse or append it, and lock the monitor on every access.
         */
        public PreposttaskSpecificationImpl(org.apache.xmlbeans.SchemaType sType)
        {
            super(sType);
        }
        
        private static final javax.xml.namespace.QName TASKSPECIFICATION$0 = 
            new javax.xml.namespace.QName("http://www.soltevo.com", "task-specification");
        
        
        /**
         * Gets the "task-specification" element
         */
        public TaskSpecificationType getTaskSpecification()
        {
            synchronized (monitor())
            {
                check_orphaned();
                TaskSpecificationType target = null;
                // Returns the first task-specification child, or null when the element has none.
                target = (TaskSpecificationType)get_store().find_element_user(TASKSPECIFICATION$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "task-specification" element
         */
        public void setTaskSpecification(TaskSpecificationType taskSpecification)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TaskSpecificationType target = null;
                target = (TaskSpecificationType)get_store().find_element_user(TASKSPECIFICATION$0, 0);
                // When there is no child yet, one is appended, so the copy below always has a
                // target element.
                if (target == null)
                {
                    target = (TaskSpecificationType)get_store().add_element_user(TASKSPECIFICATION$0);
                }
                target.set(taskSpecification);
            }
        }
        
        /**
         * Appends and returns a new empty "task-specification" element
         */
        public TaskSpecificationType addNewTaskSpecification()
        {
            synchronized (monitor())
            {
                check_orphaned();
                TaskSpecificationType target = null;
                // Appends unconditionally, so any existing task-specification child stays in place
                // and remains the one the getter returns.
                target = (TaskSpecificationType)get_store().add_element_user(TASKSPECIFICATION$0);
                return target;
            }
        }
    }
}
