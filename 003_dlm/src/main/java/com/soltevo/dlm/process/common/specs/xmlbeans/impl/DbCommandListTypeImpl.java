/*
 * Gives access to an element that holds a repeated db-command child, in two forms: plain String
 * text values and typed XmlString elements. Both forms read and write the same child elements
 * under the monitor() lock after check_orphaned, so a command set through one form shows through
 * the other. Each list view passes its operations to the indexed methods, which throw
 * IndexOutOfBoundsException when no element exists at the index. The array getters return a new
 * snapshot on each call, while add, insert, set and remove change the store directly.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.DbCommandListType;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class DbCommandListTypeImpl extends XmlComplexContentImpl implements DbCommandListType {

    public DbCommandListTypeImpl(SchemaType sType) {
        super(sType);
    }

    private static final QName DBCOMMAND$0 = new QName("http://www.soltevo.com", "db-command");

    /**
     * The list holds text values, so the strings read through it are not tied to the elements;
     * set, add and remove still change the XML at once.
     */
    public List<String> getDbCommandList() {
        // Live list view of the db-command string values
        final class DbCommandList extends AbstractList<String> {
            @Override
            public String get(int i) {
                // Goes through the indexed getter, so a missing index raises
                // IndexOutOfBoundsException as the List contract expects.
                return DbCommandListTypeImpl.this.getDbCommandArray(i);
            }

            @Override
            public String set(int i, String o) {
                String old = DbCommandListTypeImpl.this.getDbCommandArray(i);
                DbCommandListTypeImpl.this.setDbCommandArray(i, o);
                return old;
            }

            @Override
            public void add(int i, String o) {
                // insertDbCommand creates the element and sets its text in one locked call.
                DbCommandListTypeImpl.this.insertDbCommand(i, o);
            }

            @Override
            public String remove(int i) {
                // Reads the text before removing the element, because afterwards index i refers to
                // the following command.
                String old = DbCommandListTypeImpl.this.getDbCommandArray(i);
                DbCommandListTypeImpl.this.removeDbCommand(i);
                return old;
            }

            @Override
            public int size() {
                return DbCommandListTypeImpl.this.sizeOfDbCommandArray();
            }
        }
        synchronized (monitor()) {
            check_orphaned();
            return new DbCommandList();
        }
    }

    /**
     * Copies each element's text into a new array in the order the store returns them; for
     * example, three db-command elements give an array of length 3.
     */
    public String[] getDbCommandArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(DBCOMMAND$0, targetList);
            String[] result = new String[targetList.size()];
            for (int i = 0, len = targetList.size(); i < len; i++) {
                result[i] = ((SimpleValue) targetList.get(i)).getStringValue();
            }
            return result;
        }
    }

    /**
     * Throws IndexOutOfBoundsException rather than returning null when no db-command exists at i.
     */
    public String getDbCommandArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DBCOMMAND$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }

    /**
     * Typed view over the same elements as getDbCommandList; set and add write the given
     * XmlString's value into an element the store owns.
     */
    public List<XmlString> xgetDbCommandList() {
        // Live list view of the db-command elements as XmlString
        final class DbCommandList extends AbstractList<XmlString> {
            @Override
            public XmlString get(int i) {
                return DbCommandListTypeImpl.this.xgetDbCommandArray(i);
            }

            @Override
            public XmlString set(int i, XmlString o) {
                XmlString old = DbCommandListTypeImpl.this.xgetDbCommandArray(i);
                DbCommandListTypeImpl.this.xsetDbCommandArray(i, o);
                return old;
            }

            @Override
            public void add(int i, XmlString o) {
                // Creates an empty element at i first, then writes o's value into it.
                DbCommandListTypeImpl.this.insertNewDbCommand(i).set(o);
            }

            @Override
            public XmlString remove(int i) {
                XmlString old = DbCommandListTypeImpl.this.xgetDbCommandArray(i);
                DbCommandListTypeImpl.this.removeDbCommand(i);
                return old;
            }

            @Override
            public int size() {
                return DbCommandListTypeImpl.this.sizeOfDbCommandArray();
            }
        }
        synchronized (monitor()) {
            check_orphaned();
            return new DbCommandList();
        }
    }

    /**
     * Returns the element objects themselves in a new array, unlike getDbCommandArray, which
     * copies only their text.
     */
    public XmlString[] xgetDbCommandArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(DBCOMMAND$0, targetList);
            XmlString[] result = new XmlString[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    public XmlString xgetDbCommandArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(DBCOMMAND$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Count shared by both list views, so their size() values always agree.
     */
    public int sizeOfDbCommandArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(DBCOMMAND$0);
        }
    }

    /**
     * Replaces the whole db-command sequence with one element per string in the array.
     */
    public void setDbCommandArray(String[] dbCommandArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(dbCommandArray, DBCOMMAND$0);
        }
    }

    /**
     * Changes the text of an existing element only; an index equal to the current count throws
     * instead of appending.
     */
    public void setDbCommandArray(int i, String dbCommand) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DBCOMMAND$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(dbCommand);
        }
    }

    /**
     * XmlString counterpart of setDbCommandArray(String[]), again replacing every db-command
     * element.
     */
    public void xsetDbCommandArray(XmlString[] dbCommandArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(dbCommandArray, DBCOMMAND$0);
        }
    }

    /**
     * Writes the typed value into the existing element at i, and throws when there is none.
     */
    public void xsetDbCommandArray(int i, XmlString dbCommand) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(DBCOMMAND$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(dbCommand);
        }
    }

    /**
     * Inserts the element and sets its text while still holding the monitor, so other locked
     * accessors never see the new element empty.
     */
    public void insertDbCommand(int i, String dbCommand) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target =
                    (SimpleValue) get_store().insert_element_user(DBCOMMAND$0, i);
            target.setStringValue(dbCommand);
        }
    }

    /**
     * Appends a new element at the end and sets its text within the same lock.
     */
    public void addDbCommand(String dbCommand) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().add_element_user(DBCOMMAND$0);
            target.setStringValue(dbCommand);
        }
    }

    /**
     * Returns an empty element inserted at i for the caller to fill.
     */
    public XmlString insertNewDbCommand(int i) {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().insert_element_user(DBCOMMAND$0, i);
            return target;
        }
    }

    /**
     * Appends an empty element at the end and returns it.
     */
    public XmlString addNewDbCommand() {
        synchronized (monitor()) {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().add_element_user(DBCOMMAND$0);
            return target;
        }
    }

    /**
     * Later commands shift down one index after the removal.
     */
    public void removeDbCommand(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(DBCOMMAND$0, i);
        }
    }
}
