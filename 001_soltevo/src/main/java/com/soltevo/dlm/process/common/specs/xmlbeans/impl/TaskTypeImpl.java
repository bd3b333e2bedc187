/*
 * Binds a task element to Java: it has one optional "name" text child and a repeating "parameter"
 * child, both in the same namespace. Both are read from and written to the underlying XMLBeans
 * store on every call rather than kept in fields. Each accessor takes the store's monitor lock and
 * checks that this object is still attached to its document before touching the store. The list
 * view from getParameterList forwards every operation to the indexed parameter methods, so those
 * methods are the single path to the stored elements.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.ParameterType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class TaskTypeImpl extends XmlComplexContentImpl implements com.soltevo.dlm.process.common.specs.xmlbeans.TaskType
{
	public TaskTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * These two qualified names are the keys into the store; every name and parameter lookup,
     * insertion and removal goes through them.
     */
    private static final javax.xml.namespace.QName NAME$0 = new javax.xml.namespace.QName("http://www.soltevo.com", "name");
    private static final javax.xml.namespace.QName PARAMETER$2 = new javax.xml.namespace.QName("http://www.soltevo.com", "parameter");

    /**
     * Gets the "name" element
     */
    public java.lang.String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 selects the first "name" child; when none is present the result is null,
            // which is passed on to the caller rather than treated as an error.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "name" element
     */
    public org.apache.xmlbeans.XmlString xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Unlike getName there is no presence check here, but a missing element still comes
            // back as null.
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME$0, 0);
            return target;
        }
    }

    /**
     * Sets the "name" element
     */
    public void setName(java.lang.String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME$0, 0);
            // The element is created on first write, so setName works on a task with no name yet;
            // later calls overwrite that same first element instead of adding another.
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NAME$0);
            }
            target.setStringValue(name);
        }
    }

    /**
     * Sets (as xml) the "name" element
     */
    public void xsetName(org.apache.xmlbeans.XmlString name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME$0, 0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(NAME$0);
            }
            // set copies the given value into the stored element; the argument object itself is
            // not attached to the document.
            target.set(name);
        }
    }

    /**
     * Gets a List of "parameter" elements
     */
    public java.util.List<ParameterType> getParameterList()
    {
        // This is a live view, not a snapshot: get, set, add, remove and size all go back to the
        // store, so the list reflects changes made through other methods. Each call locks
        // separately, so a sequence of list calls is not atomic.
        final class ParameterList extends java.util.AbstractList<ParameterType>
        {
            public ParameterType get(int i)
            {
                return TaskTypeImpl.this.getParameterArray(i);
            }

            public ParameterType set(int i, ParameterType o)
            {
                ParameterType old = TaskTypeImpl.this.getParameterArray(i);
                TaskTypeImpl.this.setParameterArray(i, o);
                return old;
            }

            public void add(int i, ParameterType o)
            {
                // Adding inserts an empty element at index i and then copies o into it; with three
                // parameters, add(1, p) moves the former elements 1 and 2 to indexes 2 and 3 and
                // makes size 4.
                TaskTypeImpl.this.insertNewParameter(i).set(o);
            }

            public ParameterType remove(int i)
            {
                // The element is fetched before removal because, once it is removed, index i names
                // the next parameter.
                ParameterType old = TaskTypeImpl.this.getParameterArray(i);
                TaskTypeImpl.this.removeParameter(i);
                return old;
            }

            public int size()
            {
                return TaskTypeImpl.this.sizeOfParameterArray();
            }
        }

        synchronized (monitor())
        {
            check_orphaned();
            return new ParameterList();
        }
    }

    /**
     * Gets array of all "parameter" elements
     */
    public ParameterType[] getParameterArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Collects all parameter children in document order into a fresh array; with none
            // present the result is an empty array, not null.
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(PARAMETER$2, targetList);
            ParameterType[] result = new ParameterType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "parameter" element
     */
    public ParameterType getParameterArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterType target = null;
            target = (ParameterType)get_store().find_element_user(PARAMETER$2, i);
            // An index with no parameter is reported as IndexOutOfBoundsException, unlike getName,
            // which returns null.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "parameter" element
     */
    public int sizeOfParameterArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(PARAMETER$2);
        }
    }

    /**
     * Sets array of all "parameter" element
     */
    public void setParameterArray(ParameterType[] parameterArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(parameterArray, PARAMETER$2);
        }
    }

    /**
     * Sets ith "parameter" element
     */
    public void setParameterArray(int i, ParameterType parameter)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterType target = null;
            target = (ParameterType)get_store().find_element_user(PARAMETER$2, i);
            // Only existing positions can be overwritten; to grow the sequence use
            // insertNewParameter or addNewParameter.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(parameter);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "parameter" element
     */
    public ParameterType insertNewParameter(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterType target = null;
            target = (ParameterType)get_store().insert_element_user(PARAMETER$2, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "parameter" element
     */
    public ParameterType addNewParameter()
    {
        synchronized (monitor())
        {
            check_orphaned();
            ParameterType target = null;
            target = (ParameterType)get_store().add_element_user(PARAMETER$2);
            return target;
        }
    }

    /**
     * Removes the ith "parameter" element
     */
    public void removeParameter(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(PARAMETER$2, i);
        }
    }
}
