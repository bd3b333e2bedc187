/*
 * Keeps an ordered run of sql-command string elements in an XMLBeans store and offers them in two
 * forms: as plain Strings and as XmlString nodes. Each form has a live List view, an array copy
 * and indexed access, and both forms share insertion, appending, removal and the element count.
 * Every method locks on monitor() and runs check_orphaned() before acting on the store by one
 * qualified name, so nothing is cached here. The two List views hold no data; each call goes back
 * to the indexed methods, so edits through either view or through direct calls act on the same
 * elements.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class SqlCommandListTypeImpl extends XmlComplexContentImpl implements SqlCommandListType {

    /**
     * Namespace-qualified element name shared by every store call in this class. Children with a
     * different name or namespace are never matched.
     */
    private static final QName SQLCOMMAND$0 = new QName(
            "http://www.vendor.example", "sql-command");

    public SqlCommandListTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets a List of all "sql-command" elements
     */
    public List<String> getSqlCommandList() {
        // String view: get and set convert to and from each element's text, and size is recounted
        // from the store on every call.
        final class SqlCommandList extends AbstractList<String> {
            @Override
            public String get(int i)
            { return getSqlCommandArray(i); }

            @Override
            public String set(int i, String o) {
                // Read first so the previous text can be returned, then overwritten in place
                // through the indexed setter.
                String old = getSqlCommandArray(i);
                setSqlCommandArray(i, o);
                return old;
            }

            /**
             * Inserts a new element holding o at index i and shifts later elements up by one. For
             * example, adding at 0 to ["a","b"] gives [o,"a","b"].
             */
            @Override
            public void add(int i, String o)
            { insertSqlCommand(i,o); }

            @Override
            public String remove(int i) {
                // Fetched before removal, because afterwards index i names the next element, or
                // none.
                String old = getSqlCommandArray(i);
                removeSqlCommand(i);
                return old;
            }

            @Override
            public int size()
            { return sizeOfSqlCommandArray(); }
        }

        synchronized (monitor())
        {
            check_orphaned();
            return new SqlCommandList();
        }
    }

    /**
     * Gets array of all "sql-command" elements
     */
    public String[] getSqlCommandArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(SQLCOMMAND$0, targetList);
            String[] result = new String[targetList.size()];
            int len = targetList.size();
            // Copies each element's text in document order, so the returned array does not follow
            // later changes. With no elements it is empty, not null.
            for (int i = 0 ; i < len ; i++)
               result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }

    /**
     * Gets ith "sql-command" element
     */
    public String getSqlCommandArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(SQLCOMMAND$0, i);

            // The store gives null when index i is past the last element, for example i=2 with two
            // elements, and that is turned into IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) a List of all "sql-command" elements
     */
    public List<XmlString> xgetSqlCommandList() {
        // XmlString view: get returns the store's own nodes rather than copies, and set copies the
        // argument's value into the existing node.
        final class SqlCommandList extends AbstractList<XmlString> {
            @Override
            public XmlString get(int i)
            { return xgetSqlCommandArray(i); }

            @Override
            public XmlString set(int i, XmlString o) {
                XmlString old = xgetSqlCommandArray(i);
                xsetSqlCommandArray(i, o);
                return old;
            }

            /**
             * Creates an empty node at index i first, then copies o's value into it.
             */
            @Override
            public void add(int i, XmlString o)
            {  insertNewSqlCommand(i).set(o); }

            @Override
            public XmlString remove(int i) {
                XmlString old = xgetSqlCommandArray(i);
                removeSqlCommand(i);
                return old;
            }

            @Override
            public int size()
            { return sizeOfSqlCommandArray(); }
        }

        synchronized (monitor())
        {
            check_orphaned();
            return new SqlCommandList();
        }
    }

    /**
     * Gets (as xml) array of all "sql-command" elements
     */
    public XmlString[] xgetSqlCommandArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(SQLCOMMAND$0, targetList);
            XmlString[] result = new XmlString[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets (as xml) ith "sql-command" element
     */
    public XmlString xgetSqlCommandArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(SQLCOMMAND$0, i);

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
    public void setSqlCommandArray(String[] sqlCommandArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Makes the sql-command children match the given array in number and order, using the
            // XMLBeans helper.
            arraySetterHelper(sqlCommandArray, SQLCOMMAND$0);
        }
    }

    /**
     * Sets ith "sql-command" element
     */
    public void setSqlCommandArray(int i, String sqlCommand)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(SQLCOMMAND$0, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the text of the existing element, so its position and any sibling order
            // stay unchanged.
            target.setStringValue(sqlCommand);
        }
    }

    /**
     * Sets (as xml) array of all "sql-command" element
     */
    public void xsetSqlCommandArray(XmlString[] sqlCommandArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Same replacement as the String form, but the values come from XmlString nodes.
            arraySetterHelper(sqlCommandArray, SQLCOMMAND$0);
        }
    }

    /**
     * Sets (as xml) ith "sql-command" element
     */
    public void xsetSqlCommandArray(int i, XmlString sqlCommand)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(SQLCOMMAND$0, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(sqlCommand);
        }
    }

    /**
     * Inserts the value as the ith "sql-command" element
     */
    public void insertSqlCommand(int i, String sqlCommand)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target =
                    (SimpleValue)get_store().insert_element_user(SQLCOMMAND$0, i);
            // The store creates the element at index i first, and its text is then set. Later
            // elements shift up by one.
            target.setStringValue(sqlCommand);
        }
    }

    /**
     * Appends the value as the last "sql-command" element
     */
    public void addSqlCommand(String sqlCommand)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().add_element_user(SQLCOMMAND$0);
            target.setStringValue(sqlCommand);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "sql-command" element
     */
    public XmlString insertNewSqlCommand(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the new empty node for the caller to fill in. An unfilled node stays in the
            // document with no text.
            target = (XmlString)get_store().insert_element_user(SQLCOMMAND$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "sql-command" element
     */
    public XmlString addNewSqlCommand()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().add_element_user(SQLCOMMAND$0);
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
            // Later elements shift down by one, so removing index 0 twice from three elements
            // leaves only the original third.
            get_store().remove_element(SQLCOMMAND$0, i);
        }
    }
}
