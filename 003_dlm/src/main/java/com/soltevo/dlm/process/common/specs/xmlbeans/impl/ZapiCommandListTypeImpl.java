/*
 * Holds a list of "zapi-command" child elements and exposes them through Apache XMLBeans as a
 * copied array, index-based get, set, insert, add and remove, and a live java.util.List. Each
 * method locks the instance's monitor, checks that the object is still attached to its document,
 * and then works directly on the underlying store, keyed by one QName. Nothing is cached, so every
 * call sees the current XML. The List view forwards each of its operations to the indexed methods.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.ZapiCommandListType;
import com.soltevo.dlm.process.common.specs.xmlbeans.ZapiCommandType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ZapiCommandListTypeImpl extends XmlComplexContentImpl implements ZapiCommandListType
{
    public ZapiCommandListTypeImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Key for every store lookup in this class; if its namespace or local name differed from the
     * schema's, the methods would find no zapi-command children.
     */
    private static final QName ZAPICOMMAND$0 = 
        new QName("http://www.soltevo.com", "zapi-command");


    /**
     * Gets array of all "zapi-command" elements
     */
    public ZapiCommandType[] getZapiCommandArray()
    {
        // Holding the lock across the orphan check and the store read keeps another thread on the
        // same document from changing it between finding the matches and copying them.
        synchronized(monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(ZAPICOMMAND$0,targetList);
            // The result is a fresh array sized to the matches, so later inserts or removals in
            // the XML do not change its length; with no children it is empty, not null.
            ZapiCommandType[] result = new ZapiCommandType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }


    /**
     * Gets ith "zapi-command" element
     */
    public ZapiCommandType getZapiCommandArray(int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            ZapiCommandType target = null;
            target = (ZapiCommandType)get_store().find_element_user(ZAPICOMMAND$0,i);
            // The store yields null when nothing sits at index i, and that becomes an
            // IndexOutOfBoundsException; with two commands, i = 2 throws here.
            if(target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }


    /**
     * Returns number of "zapi-command" element
     */
    public int sizeOfZapiCommandArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            return get_store().count_elements(ZAPICOMMAND$0);
        }
    }


    /**
     * Sets array of all "zapi-command" element
     */
    public void setZapiCommandArray(ZapiCommandType[] zapiCommandArray)
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Replaces the existing zapi-command children with the array's contents, so afterwards
            // the element count equals the array length.
            arraySetterHelper(zapiCommandArray, ZAPICOMMAND$0);
        }
    }


    /**
     * Sets ith "zapi-command" element
     */
    public void setZapiCommandArray(int i, ZapiCommandType zapiCommand)
    {
        synchronized(monitor())
        {
            check_orphaned();
            ZapiCommandType target = null;
            target = (ZapiCommandType)get_store().find_element_user(ZAPICOMMAND$0,i);
            if(target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the content of zapiCommand into the element already at i, so that element
            // keeps its position and the list does not grow.
            target.set(zapiCommand);
        }
    }


    /**
     * Inserts and returns a new empty value (as xml) as the ith "zapi-command" element
     */
    public ZapiCommandType insertNewZapiCommand(int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            ZapiCommandType target = null;
            // The new element starts empty; callers fill it through the returned object.
            target = (ZapiCommandType)get_store().insert_element_user(ZAPICOMMAND$0, i);
            return target;
        }
    }


    /**
     * Appends and returns a new empty value (as xml) as the last "zapi-command" element
     */
    public ZapiCommandType addNewZapiCommand()
    {
        synchronized(monitor())
        {
            check_orphaned();
            ZapiCommandType target = null;
            target = (ZapiCommandType)get_store().add_element_user(ZAPICOMMAND$0);
            return target;
        }
    }


    /**
     * Removes the ith "zapi-command" element
     */
    public void removeZapiCommand(int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            get_store().remove_element(ZAPICOMMAND$0, i);
        }
    }

    /**
     * Gets a List of "zapi-command" elements
     */
    public java.util.List<ZapiCommandType> getZapiCommandList()
    {
        synchronized(monitor())
        {
            check_orphaned();
            final class ZapiCommandList extends java.util.AbstractList<ZapiCommandType>
            {
                public ZapiCommandType get(int i)
                    { return ZapiCommandListTypeImpl.this.getZapiCommandArray(i); }

                public ZapiCommandType set(int i, ZapiCommandType o)
                {
                    // Reading first also makes an out-of-range index throw before anything is
                    // written.
                    ZapiCommandType old = ZapiCommandListTypeImpl.this.getZapiCommandArray(i);
                    ZapiCommandListTypeImpl.this.setZapiCommandArray(i, o);
                    return old;
                }

                /**
                 * Inserts an empty element at i, then copies o's content into it.
                 */
                public void add(int i, ZapiCommandType o)
                    { ZapiCommandListTypeImpl.this.insertNewZapiCommand(i).set(o); }

                public ZapiCommandType remove(int i)
                {
                    ZapiCommandType old = ZapiCommandListTypeImpl.this.getZapiCommandArray(i);
                    ZapiCommandListTypeImpl.this.removeZapiCommand(i);
                    return old;
                }

                public int size()
                    { return ZapiCommandListTypeImpl.this.sizeOfZapiCommandArray(); }
            }

            return new ZapiCommandList();
        }
    }
    
}
