/*
 * Manages a repeating sequence of sql-command child elements, giving indexed array-style access
 * and a java.util.List view. Each array method locks the store's monitor, checks that the object
 * is still attached, and works on the store by element name and position. The list view holds no
 * data of its own and forwards every call to those methods. It therefore always reflects the
 * current children, and each call takes the lock separately.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand;
import com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType;

import java.util.AbstractList;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * XmlBeans implementation of a list of "sql-command" elements.
 */
public class SqlCommandListTypeImpl extends XmlComplexContentImpl implements SqlCommandListType
{
    
    public SqlCommandListTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Children with this qualified name are counted and indexed among themselves, and positions
     * passed to the store refer only to them.
     */
    private static final QName SQLCOMMAND$0 = 
        new QName("http://www.soltevo.com", "sql-command");
    
    
    /**
     * Gets a List of "sql-command" elements
     */
    public java.util.List<SqlCommand> getSqlCommandList()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Builds a new view object on each call, backed by this instance, so edits made
            // through it change the document directly.
            return new SqlCommandList();
        }
    }
    
    /**
     * Gets array of all "sql-command" elements
     */
    public SqlCommand[] getSqlCommandArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            // Gathers every matching child into a snapshot; the array holds those element objects
            // but does not grow or shrink when children are added or removed later.
            get_store().find_all_element_users(SQLCOMMAND$0, targetList);
            SqlCommand[] result = new SqlCommand[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "sql-command" element
     */
    public SqlCommand getSqlCommandArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SqlCommand target = null;
            // A null from the store means there is no child at position i, for example i equal to
            // 3 when there are three children, and it is turned into IndexOutOfBoundsException.
            target = (SqlCommand)get_store().find_element_user(SQLCOMMAND$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "sql-command" element
     */
    public int sizeOfSqlCommandArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(SQLCOMMAND$0);
        }
    }
    
    /**
     * Sets array of all "sql-command" element
     */
    public void setSqlCommandArray(SqlCommand[] sqlCommandArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces the whole run of sql-command children with the array's contents, so the
            // child count ends up equal to the array length.
            arraySetterHelper(sqlCommandArray, SQLCOMMAND$0);
        }
    }
    
    /**
     * Sets ith "sql-command" element
     */
    public void setSqlCommandArray(int i, SqlCommand sqlCommand)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SqlCommand target = null;
            target = (SqlCommand)get_store().find_element_user(SQLCOMMAND$0, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Writes into the existing child at i; unlike insert or add, this never changes the
            // child count.
            target.set(sqlCommand);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "sql-command" element
     */
    public SqlCommand insertNewSqlCommand(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SqlCommand target = null;
            // The new empty element goes before the child that was at i, moving that child and the
            // ones after it up by one.
            target = (SqlCommand)get_store().insert_element_user(SQLCOMMAND$0, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "sql-command" element
     */
    public SqlCommand addNewSqlCommand()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SqlCommand target = null;
            target = (SqlCommand)get_store().add_element_user(SQLCOMMAND$0);
            return target;
        }
    }
    
    /**
     * Removes the ith "sql-command" element
     */
    public void removeSqlCommand(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later children shift down one place after the removal.
            get_store().remove_element(SQLCOMMAND$0, i);
        }
    }
    /**
     * Live list view backed by the "sql-command" elements of this instance.
     */
    private final class SqlCommandList extends AbstractList<SqlCommand>
    {
        @Override
        public SqlCommand get(int i)
            { return SqlCommandListTypeImpl.this.getSqlCommandArray(i); }
        
        /**
         * Reads position i first, so an out-of-range index throws before anything is written.
         */
        public SqlCommand set(int i, SqlCommand o)
        {
            SqlCommand old = SqlCommandListTypeImpl.this.getSqlCommandArray(i);
            SqlCommandListTypeImpl.this.setSqlCommandArray(i, o);
            return old;
        }
        
        /**
         * Inserts an empty element at i and then copies o into it; AbstractList.add(o) calls this
         * with i equal to size(), which appends.
         */
        @Override
        public void add(int i, SqlCommand o)
            { SqlCommandListTypeImpl.this.insertNewSqlCommand(i).set(o); }
        
        /**
         * Captures the element before removing it, so the returned object refers to an element
         * that is no longer in this document.
         */
        public SqlCommand remove(int i)
        {
            SqlCommand old = SqlCommandListTypeImpl.this.getSqlCommandArray(i);
            SqlCommandListTypeImpl.this.removeSqlCommand(i);
            return old;
        }
        
        /**
         * Recounts from the store on each call, and AbstractList iteration depends on this count
         * to know when to stop.
         */
        @Override
        public int size()
            { return SqlCommandListTypeImpl.this.sizeOfSqlCommandArray(); }
        
    }
}
