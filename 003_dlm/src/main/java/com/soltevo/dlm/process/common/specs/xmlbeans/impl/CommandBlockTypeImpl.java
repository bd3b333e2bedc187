/*
 * Gives typed access to a command block element with three parts: an optional description child, a
 * repeated task child of type PlatformDependentTaskType, and a jar-only boolean attribute with no
 * namespace. Every accessor locks monitor() and calls check_orphaned before using the store. As a
 * result, the list view, the array snapshot and the indexed methods all read and write the same
 * underlying task elements. The indexed task methods throw IndexOutOfBoundsException when the
 * store has no task at the requested index, and getTaskList builds a java.util.List on top of
 * those methods. The jar-only getters fall back first to the schema default and then, for the
 * boolean form, to false.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType;
import com.soltevo.dlm.process.common.specs.xmlbeans.PlatformDependentTaskType;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class CommandBlockTypeImpl extends XmlComplexContentImpl implements CommandBlockType {

    public CommandBlockTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Child elements are qualified with the soltevo namespace, while jar-only is looked up as an
     * attribute with an empty namespace URI.
     */
    private static final QName DESCRIPTION$0 = new QName("http://www.soltevo.com", "description");
    private static final QName TASK$2 = new QName("http://www.soltevo.com", "task");
    private static final QName JARONLY$4 = new QName("", "jar-only");

    /**
     * Returns the text of the first description child, or null when the element is absent; an
     * empty description element gives an empty string, not null.
     */
    public String getDescription() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DESCRIPTION$0, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Typed counterpart of getDescription that returns the element itself, or null when it is
     * absent.
     */
    public org.apache.xmlbeans.XmlString xgetDescription() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(DESCRIPTION$0, 0);
            return target;
        }
    }

    /**
     * Finds or adds the description element and then sets its text, so at most one description is
     * created by this path.
     */
    public void setDescription(String description) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(DESCRIPTION$0, 0);
            if (target == null) {
                target = (SimpleValue) get_store().add_element_user(DESCRIPTION$0);
            }
            target.setStringValue(description);
        }
    }

    /**
     * Same find-or-add sequence as setDescription, but it writes the XmlString argument's value
     * instead of a Java string.
     */
    public void xsetDescription(org.apache.xmlbeans.XmlString description) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString) get_store().find_element_user(DESCRIPTION$0, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString) get_store().add_element_user(DESCRIPTION$0);
            }
            target.set(description);
        }
    }

    /**
     * Returns a view rather than a copy: every list call re-queries the store through the indexed
     * methods, so changes made through the list alter the XML, and later XML changes show through
     * the list.
     */
    public List<PlatformDependentTaskType> getTaskList() {
        // Live list view backed by the task elements of this block
        final class TaskList extends AbstractList<PlatformDependentTaskType> {
            @Override
            public PlatformDependentTaskType get(int i) {
                // An index outside 0 to size()-1 reaches the IndexOutOfBoundsException in
                // getTaskArray(int), which matches the List contract that AbstractList relies on.
                return CommandBlockTypeImpl.this.getTaskArray(i);
            }

            @Override
            public PlatformDependentTaskType set(int i, PlatformDependentTaskType o) {
                PlatformDependentTaskType old = CommandBlockTypeImpl.this.getTaskArray(i);
                CommandBlockTypeImpl.this.setTaskArray(i, o);
                return old;
            }

            @Override
            public void add(int i, PlatformDependentTaskType o) {
                // Creates an empty task element at position i through insertNewTask and then
                // writes o's value into it.
                CommandBlockTypeImpl.this.insertNewTask(i).set(o);
            }

            @Override
            public PlatformDependentTaskType remove(int i) {
                // Reads the task before removing it, because after removeTask index i names the
                // next task, or nothing at all.
                PlatformDependentTaskType old = CommandBlockTypeImpl.this.getTaskArray(i);
                CommandBlockTypeImpl.this.removeTask(i);
                return old;
            }

            @Override
            public int size() {
                // Counts task elements in the store on every call, so the size follows any insert
                // or remove made elsewhere.
                return CommandBlockTypeImpl.this.sizeOfTaskArray();
            }
        }
        synchronized (monitor()) {
            check_orphaned();
            return new TaskList();
        }
    }

    /**
     * Builds a new array on each call; adding or removing tasks afterwards does not change the
     * length of an array already returned.
     */
    public PlatformDependentTaskType[] getTaskArray() {
        synchronized (monitor()) {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(TASK$2, targetList);
            PlatformDependentTaskType[] result = new PlatformDependentTaskType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Throws IndexOutOfBoundsException instead of returning null when the store has no task at i.
     */
    public PlatformDependentTaskType getTaskArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            PlatformDependentTaskType target = null;
            target = (PlatformDependentTaskType) get_store().find_element_user(TASK$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    public int sizeOfTaskArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(TASK$2);
        }
    }

    /**
     * arraySetterHelper replaces the whole sequence of task elements with the array's contents, so
     * the element count afterwards follows the array length.
     */
    public void setTaskArray(PlatformDependentTaskType[] taskArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(taskArray, TASK$2);
        }
    }

    /**
     * Only overwrites an existing task and never adds one; for example, with two tasks, i = 2
     * throws rather than appending.
     */
    public void setTaskArray(int i, PlatformDependentTaskType task) {
        synchronized (monitor()) {
            check_orphaned();
            PlatformDependentTaskType target = null;
            target = (PlatformDependentTaskType) get_store().find_element_user(TASK$2, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(task);
        }
    }

    /**
     * Inserts an empty task at position i and returns it for the caller to fill.
     */
    public PlatformDependentTaskType insertNewTask(int i) {
        synchronized (monitor()) {
            check_orphaned();
            PlatformDependentTaskType target = null;
            target = (PlatformDependentTaskType) get_store().insert_element_user(TASK$2, i);
            return target;
        }
    }

    /**
     * Appends an empty task after all existing ones.
     */
    public PlatformDependentTaskType addNewTask() {
        synchronized (monitor()) {
            check_orphaned();
            PlatformDependentTaskType target = null;
            target = (PlatformDependentTaskType) get_store().add_element_user(TASK$2);
            return target;
        }
    }

    /**
     * Removes the task at i; tasks after it move down one index.
     */
    public void removeTask(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(TASK$2, i);
        }
    }

    /**
     * Resolution order is the attribute on the element, then the schema default for jar-only, then
     * false. For example, no attribute and no declared default gives false.
     */
    public boolean getJarOnly() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(JARONLY$4);
            if (target == null) {
                target = (SimpleValue) get_default_attribute_value(JARONLY$4);
            }
            if (target == null) {
                return false;
            }
            return target.getBooleanValue();
        }
    }

    /**
     * Follows the same fallback as getJarOnly but returns null, not false, when neither the
     * attribute nor a default exists.
     */
    public XmlBoolean xgetJarOnly() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean) get_store().find_attribute_user(JARONLY$4);
            if (target == null) {
                target = (XmlBoolean) get_default_attribute_value(JARONLY$4);
            }
            return target;
        }
    }

    /**
     * True only when the attribute is present on the element; a value that comes from the schema
     * default does not count.
     */
    public boolean isSetJarOnly() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(JARONLY$4) != null;
        }
    }

    /**
     * Creates the attribute when it is missing, so afterwards isSetJarOnly returns true even if
     * the value written equals the default.
     */
    public void setJarOnly(boolean jarOnly) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(JARONLY$4);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(JARONLY$4);
            }
            target.setBooleanValue(jarOnly);
        }
    }

    public void xsetJarOnly(XmlBoolean jarOnly) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean) get_store().find_attribute_user(JARONLY$4);
            if (target == null) {
                target = (XmlBoolean) get_store().add_attribute_user(JARONLY$4);
            }
            target.set(jarOnly);
        }
    }

    /**
     * After removal, getJarOnly falls back to the schema default or false.
     */
    public void unsetJarOnly() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(JARONLY$4);
        }
    }
}
