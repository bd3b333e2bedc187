/*
 * Maps a command block XML element onto typed Java accessors backed by the XMLBeans store. It
 * covers three text child elements (description, plus optional label and error-message), a
 * repeatable task child, four boolean attributes and one int attribute. Every accessor takes the
 * lock from monitor() and calls check_orphaned before it finds, adds or removes a node in
 * get_store() by its qualified name. Setters create a missing node before writing, while getters
 * report absence as null, false or 0. The task list view and the task array methods both read the
 * live store, so a change made through one is seen by the other.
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
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * XMLBeans implementation of the command block complex type.
 */
public class CommandBlockTypeImpl extends XmlComplexContentImpl implements CommandBlockType
{
    /**
     * Receives the schema type that describes this element and hands it to the superclass; the
     * attribute getters later rely on it through get_default_attribute_value.
     */
    public CommandBlockTypeImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Child element names carry the shared namespace URI, so a lookup only matches elements in
     * that namespace.
     */
    private static final QName DESCRIPTION = new QName("http://www.soltevo.com", "description");
    private static final QName LABEL = new QName("http://www.soltevo.com", "label");
    private static final QName ERRORMESSAGE = new QName("http://www.soltevo.com", "error-message");
    private static final QName TASK = new QName("http://www.soltevo.com", "task");
    /**
     * Attribute names use an empty namespace URI, so they match unqualified attributes only;
     * giving them the element namespace would make every lookup miss.
     */
    private static final QName JARONLY = new QName("", "jar-only");
    private static final QName TASKONEXECUTE = new QName("", "task-on-execute");
    private static final QName OPERATIONDUMP = new QName("", "operation-dump");
    private static final QName ALLDUMP = new QName("", "all-dump");
    private static final QName TIMEOUT = new QName("", "timeout");

    /**
     * Gets the "description" element
     */
    @Override
    public String getDescription()
    {
        // Holding the monitor keeps the lookup and the read below as one step, so no other thread
        // using the same lock can replace or remove the node in between.
        synchronized (monitor())
        {
            // Throws when this object no longer belongs to a live store, for example after its
            // element was removed from the document; it runs before any store access in every
            // accessor here.
            check_orphaned();
            SimpleValue target = null;
            // Index 0 takes the first matching child, so if several description elements exist,
            // only the first is ever read or written here.
            target = (SimpleValue)get_store().find_element_user(DESCRIPTION, 0);
            if (target == null)
            {
                // An absent element is reported as null, which callers can tell apart from an
                // element that is present but empty, which yields an empty string.
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "description" element
     */
    @Override
    public XmlString xgetDescription()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(DESCRIPTION, 0);
            // Returns the live node itself, or null when the element is absent, so edits made
            // through the returned object change the document directly.
            return target;
        }
    }

    /**
     * Sets the "description" element
     */
    @Override
    public void setDescription(String description)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Reuses the existing first element when there is one, so repeated calls overwrite a
            // single element instead of appending duplicates.
            target = (SimpleValue)get_store().find_element_user(DESCRIPTION, 0);
            if (target == null)
            {
                // Creates the element only when it is missing, which means the write below always
                // has a target and never fails because the element was absent.
                target = (SimpleValue)get_store().add_element_user(DESCRIPTION);
            }
            // Passing null here is handed straight to the store value; the element itself stays in
            // place either way.
            target.setStringValue(description);
        }
    }

    /**
     * Sets (as xml) the "description" element
     */
    @Override
    public void xsetDescription(XmlString description)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(DESCRIPTION, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(DESCRIPTION);
            }
            // set copies the content of the given XmlString into this document's node rather than
            // attaching the caller's object.
            target.set(description);
        }
    }

    /**
     * Gets the "label" element
     */
    @Override
    public String getLabel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(LABEL, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "label" element
     */
    @Override
    public XmlString xgetLabel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(LABEL, 0);
            return target;
        }
    }

    /**
     * True if has "label" element
     */
    @Override
    public boolean isSetLabel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts the label elements instead of fetching one, so any non-zero count, even a
            // duplicate pair, reads as present.
            return get_store().count_elements(LABEL) != 0;
        }
    }

    /**
     * Sets the "label" element
     */
    @Override
    public void setLabel(String label)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(LABEL, 0);
            if (target == null)
            {
                // Adding a label here makes isSetLabel return true from then on, until unsetLabel
                // removes it.
                target = (SimpleValue)get_store().add_element_user(LABEL);
            }
            target.setStringValue(label);
        }
    }

    /**
     * Sets (as xml) the "label" element
     */
    @Override
    public void xsetLabel(XmlString label)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(LABEL, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(LABEL);
            }
            target.set(label);
        }
    }

    /**
     * Unsets the "label" element
     */
    @Override
    public void unsetLabel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first label element; afterwards getLabel returns null and
            // isSetLabel returns false, unless a second label existed.
            get_store().remove_element(LABEL, 0);
        }
    }

    /**
     * Gets the "error-message" element
     */
    @Override
    public String getErrorMessage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ERRORMESSAGE, 0);
            if (target == null)
            {
                return null;
            }
            // Error-message follows the same pattern as label: null when absent, the first
            // element's text when present.
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "error-message" element
     */
    @Override
    public XmlString xgetErrorMessage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ERRORMESSAGE, 0);
            return target;
        }
    }

    /**
     * True if has "error-message" element
     */
    @Override
    public boolean isSetErrorMessage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence test used by callers to tell a missing error message from an empty one,
            // since getErrorMessage alone cannot show that for a null text.
            return get_store().count_elements(ERRORMESSAGE) != 0;
        }
    }

    /**
     * Sets the "error-message" element
     */
    @Override
    public void setErrorMessage(String errorMessage)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(ERRORMESSAGE, 0);
            if (target == null)
            {
                // As with the other text setters, the element is only added when absent, keeping
                // at most the one written here.
                target = (SimpleValue)get_store().add_element_user(ERRORMESSAGE);
            }
            target.setStringValue(errorMessage);
        }
    }

    /**
     * Sets (as xml) the "error-message" element
     */
    @Override
    public void xsetErrorMessage(XmlString errorMessage)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(ERRORMESSAGE, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(ERRORMESSAGE);
            }
            target.set(errorMessage);
        }
    }

    /**
     * Unsets the "error-message" element
     */
    @Override
    public void unsetErrorMessage()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only the first error-message element is removed.
            get_store().remove_element(ERRORMESSAGE, 0);
        }
    }

    /**
     * Gets a List of "task" elements
     */
    @Override
    public List<PlatformDependentTaskType> getTaskList()
    {
        // The view holds no elements of its own; each List operation calls back into the outer
        // task accessors, and each of those takes the monitor separately.
        final class TaskList extends AbstractList<PlatformDependentTaskType>
        {
            @Override
            public PlatformDependentTaskType get(int i)
            {
                // Out-of-range indexes surface as IndexOutOfBoundsException from getTaskArray,
                // which matches the List contract for get.
                return CommandBlockTypeImpl.this.getTaskArray(i);
            }

            @Override
            public PlatformDependentTaskType set(int i, PlatformDependentTaskType o)
            {
                // Fetching first makes an out-of-range index fail before anything is written, and
                // gives the method an element to return as List.set requires.
                PlatformDependentTaskType old = CommandBlockTypeImpl.this.getTaskArray(i);
                CommandBlockTypeImpl.this.setTaskArray(i, o);
                return old;
            }

            @Override
            public void add(int i, PlatformDependentTaskType o)
            {
                // Inserts an empty task at position i and then copies o into it, so the list ends
                // up holding a new node with o's content rather than o itself.
                CommandBlockTypeImpl.this.insertNewTask(i).set(o);
            }

            @Override
            public PlatformDependentTaskType remove(int i)
            {
                // The element is read before removal so it can be returned; an out-of-range index
                // fails here, before anything is removed.
                PlatformDependentTaskType old = CommandBlockTypeImpl.this.getTaskArray(i);
                CommandBlockTypeImpl.this.removeTask(i);
                return old;
            }

            @Override
            public int size()
            {
                // Counts the task elements on every call, so the view's size follows any change
                // made through the array methods or the store.
                return CommandBlockTypeImpl.this.sizeOfTaskArray();
            }
        }

        synchronized (monitor())
        {
            check_orphaned();
            // The list is created under the lock but takes no snapshot; later reads go straight to
            // the store.
            return new TaskList();
        }
    }

    /**
     * Gets array of all "task" elements
     */
    @Override
    public PlatformDependentTaskType[] getTaskArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Collects every task child in document order into a raw list, which is then copied
            // into a typed array.
            List targetList = new ArrayList();
            get_store().find_all_element_users(TASK, targetList);
            // The array is sized to the exact count, so toArray fills it in place. Reordering the
            // array does not reorder the document, but its entries are the live task nodes.
            PlatformDependentTaskType[] result = new PlatformDependentTaskType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "task" element
     */
    @Override
    public PlatformDependentTaskType getTaskArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PlatformDependentTaskType target = null;
            // The store returns null for an index past the last task, and that is turned into an
            // exception. For example, with two tasks, index 2 throws.
            target = (PlatformDependentTaskType)get_store().find_element_user(TASK, i);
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
    @Override
    public int sizeOfTaskArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Reads the live count, which is the valid upper bound (exclusive) for the indexed
            // task methods.
            return get_store().count_elements(TASK);
        }
    }

    /**
     * Sets array of all "task" element
     */
    @Override
    public void setTaskArray(PlatformDependentTaskType[] taskArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // arraySetterHelper makes the task children match the given array, one element per
            // entry and in the same order, replacing what was there before.
            arraySetterHelper(taskArray, TASK);
        }
    }

    /**
     * Sets ith "task" element
     */
    @Override
    public void setTaskArray(int i, PlatformDependentTaskType task)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PlatformDependentTaskType target = null;
            // Unlike the scalar setters, this indexed setter never creates an element: the
            // position must already exist.
            target = (PlatformDependentTaskType)get_store().find_element_user(TASK, i);
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the given task's content into the existing node, so the node at position i
            // keeps its place in the document.
            target.set(task);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "task" element
     */
    @Override
    public PlatformDependentTaskType insertNewTask(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PlatformDependentTaskType target = null;
            // The new empty task goes in before the current element at i, and later tasks shift up
            // by one. For example, with tasks [A, B], insertNewTask(1) gives [A, new, B].
            target = (PlatformDependentTaskType)get_store().insert_element_user(TASK, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "task" element
     */
    @Override
    public PlatformDependentTaskType addNewTask()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PlatformDependentTaskType target = null;
            // Appends after the last task; the returned empty element is meant to be filled in by
            // the caller.
            target = (PlatformDependentTaskType)get_store().add_element_user(TASK);
            return target;
        }
    }

    /**
     * Removes the ith "task" element
     */
    @Override
    public void removeTask(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later tasks shift down by one, so removing index 0 from [A, B, C] leaves [B, C] with
            // B now at index 0.
            get_store().remove_element(TASK, i);
        }
    }

    /**
     * Gets the "jar-only" attribute
     */
    @Override
    public boolean getJarOnly()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The lookup runs in three steps: the attribute written in the document, then the
            // default declared in the schema type, then false.
            target = (SimpleValue)get_store().find_attribute_user(JARONLY);
            if (target == null)
            {
                target = (SimpleValue)get_default_attribute_value(JARONLY);
            }
            if (target == null)
            {
                // Reached only when the attribute is absent and the schema gives no default.
                return false;
            }
            return target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "jar-only" attribute
     */
    @Override
    public XmlBoolean xgetJarOnly()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(JARONLY);
            if (target == null)
            {
                // When the attribute is absent, this may return the schema default value rather
                // than a node in this document, so isSetJarOnly is the way to tell an explicit
                // value from a defaulted one.
                target = (XmlBoolean)get_default_attribute_value(JARONLY);
            }
            return target;
        }
    }

    /**
     * True if has "jar-only" attribute
     */
    @Override
    public boolean isSetJarOnly()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Tests only for an attribute actually present in the document; a schema default does
            // not count as set.
            return get_store().find_attribute_user(JARONLY) != null;
        }
    }

    /**
     * Sets the "jar-only" attribute
     */
    @Override
    public void setJarOnly(boolean jarOnly)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(JARONLY);
            if (target == null)
            {
                // Adds the attribute when missing, so after this call isSetJarOnly is true even if
                // the value written equals the default.
                target = (SimpleValue)get_store().add_attribute_user(JARONLY);
            }
            target.setBooleanValue(jarOnly);
        }
    }

    /**
     * Sets (as xml) the "jar-only" attribute
     */
    @Override
    public void xsetJarOnly(XmlBoolean jarOnly)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(JARONLY);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_attribute_user(JARONLY);
            }
            target.set(jarOnly);
        }
    }

    /**
     * Unsets the "jar-only" attribute
     */
    @Override
    public void unsetJarOnly()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getJarOnly falls back to the schema default again, or to false.
            get_store().remove_attribute(JARONLY);
        }
    }

    /**
     * Gets the "task-on-execute" attribute
     */
    @Override
    public boolean getTaskOnExecute()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // task-on-execute resolves the same way as jar-only: the document value, then the
            // schema default, then false.
            target = (SimpleValue)get_store().find_attribute_user(TASKONEXECUTE);
            if (target == null)
            {
                target = (SimpleValue)get_default_attribute_value(TASKONEXECUTE);
            }
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "task-on-execute" attribute
     */
    @Override
    public XmlBoolean xgetTaskOnExecute()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(TASKONEXECUTE);
            if (target == null)
            {
                // A null result means there is neither an attribute in the document nor a schema
                // default.
                target = (XmlBoolean)get_default_attribute_value(TASKONEXECUTE);
            }
            return target;
        }
    }

    /**
     * True if has "task-on-execute" attribute
     */
    @Override
    public boolean isSetTaskOnExecute()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Only an explicit attribute counts; defaults are ignored.
            return get_store().find_attribute_user(TASKONEXECUTE) != null;
        }
    }

    /**
     * Sets the "task-on-execute" attribute
     */
    @Override
    public void setTaskOnExecute(boolean taskOnExecute)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(TASKONEXECUTE);
            if (target == null)
            {
                // Writing any value, including false, adds the attribute, which makes it
                // explicitly present.
                target = (SimpleValue)get_store().add_attribute_user(TASKONEXECUTE);
            }
            target.setBooleanValue(taskOnExecute);
        }
    }

    /**
     * Sets (as xml) the "task-on-execute" attribute
     */
    @Override
    public void xsetTaskOnExecute(XmlBoolean taskOnExecute)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(TASKONEXECUTE);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_attribute_user(TASKONEXECUTE);
            }
            target.set(taskOnExecute);
        }
    }

    /**
     * Unsets the "task-on-execute" attribute
     */
    @Override
    public void unsetTaskOnExecute()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Drops the explicit value so reads resolve through the default again.
            get_store().remove_attribute(TASKONEXECUTE);
        }
    }

    /**
     * Gets the "operation-dump" attribute
     */
    @Override
    public boolean getOperationDump()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // operation-dump resolves in the same order: the document attribute first, then the
            // schema default, then false.
            target = (SimpleValue)get_store().find_attribute_user(OPERATIONDUMP);
            if (target == null)
            {
                target = (SimpleValue)get_default_attribute_value(OPERATIONDUMP);
            }
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "operation-dump" attribute
     */
    @Override
    public XmlBoolean xgetOperationDump()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(OPERATIONDUMP);
            if (target == null)
            {
                // May return the schema default object instead of a document node when the
                // attribute is absent.
                target = (XmlBoolean)get_default_attribute_value(OPERATIONDUMP);
            }
            return target;
        }
    }

    /**
     * True if has "operation-dump" attribute
     */
    @Override
    public boolean isSetOperationDump()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Explicit presence only, independent of any default.
            return get_store().find_attribute_user(OPERATIONDUMP) != null;
        }
    }

    /**
     * Sets the "operation-dump" attribute
     */
    @Override
    public void setOperationDump(boolean operationDump)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(OPERATIONDUMP);
            if (target == null)
            {
                // Missing attribute is created before the boolean is written.
                target = (SimpleValue)get_store().add_attribute_user(OPERATIONDUMP);
            }
            target.setBooleanValue(operationDump);
        }
    }

    /**
     * Sets (as xml) the "operation-dump" attribute
     */
    @Override
    public void xsetOperationDump(XmlBoolean operationDump)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(OPERATIONDUMP);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_attribute_user(OPERATIONDUMP);
            }
            target.set(operationDump);
        }
    }

    /**
     * Unsets the "operation-dump" attribute
     */
    @Override
    public void unsetOperationDump()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards getOperationDump reports the default, or false.
            get_store().remove_attribute(OPERATIONDUMP);
        }
    }

    /**
     * Gets the "all-dump" attribute
     */
    @Override
    public boolean getAllDump()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // all-dump resolves the same way as the other boolean attributes: the document value,
            // then the schema default, then false.
            target = (SimpleValue)get_store().find_attribute_user(ALLDUMP);
            if (target == null)
            {
                target = (SimpleValue)get_default_attribute_value(ALLDUMP);
            }
            if (target == null)
            {
                return false;
            }
            return target.getBooleanValue();
        }
    }

    /**
     * Gets (as xml) the "all-dump" attribute
     */
    @Override
    public XmlBoolean xgetAllDump()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(ALLDUMP);
            if (target == null)
            {
                // Null only when there is neither an explicit attribute nor a schema default.
                target = (XmlBoolean)get_default_attribute_value(ALLDUMP);
            }
            return target;
        }
    }

    /**
     * True if has "all-dump" attribute
     */
    @Override
    public boolean isSetAllDump()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence of an explicit attribute only.
            return get_store().find_attribute_user(ALLDUMP) != null;
        }
    }

    /**
     * Sets the "all-dump" attribute
     */
    @Override
    public void setAllDump(boolean allDump)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ALLDUMP);
            if (target == null)
            {
                // Created on demand, so a set never fails for a missing attribute.
                target = (SimpleValue)get_store().add_attribute_user(ALLDUMP);
            }
            target.setBooleanValue(allDump);
        }
    }

    /**
     * Sets (as xml) the "all-dump" attribute
     */
    @Override
    public void xsetAllDump(XmlBoolean allDump)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(ALLDUMP);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_attribute_user(ALLDUMP);
            }
            target.set(allDump);
        }
    }

    /**
     * Unsets the "all-dump" attribute
     */
    @Override
    public void unsetAllDump()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal the getters fall back to the default value.
            get_store().remove_attribute(ALLDUMP);
        }
    }

    /**
     * Gets the "timeout" attribute
     */
    @Override
    public int getTimeout()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Unlike the boolean attributes, timeout has no schema default lookup: the explicit
            // attribute is the only source.
            target = (SimpleValue)get_store().find_attribute_user(TIMEOUT);
            if (target == null)
            {
                // An absent timeout reads as 0, which callers cannot tell apart from an explicit 0
                // without isSetTimeout.
                return 0;
            }
            // getIntValue converts the attribute's text to an int through the store value.
            return target.getIntValue();
        }
    }

    /**
     * Gets (as xml) the "timeout" attribute
     */
    @Override
    public XmlInt xgetTimeout()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_attribute_user(TIMEOUT);
            // Returns null when the attribute is absent, since no default is consulted here.
            return target;
        }
    }

    /**
     * True if has "timeout" attribute
     */
    @Override
    public boolean isSetTimeout()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The only way to distinguish a missing timeout from one explicitly set to 0.
            return get_store().find_attribute_user(TIMEOUT) != null;
        }
    }

    /**
     * Sets the "timeout" attribute
     */
    @Override
    public void setTimeout(int timeout)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(TIMEOUT);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(TIMEOUT);
            }
            // Any int can be written, negatives and 0 included; this setter applies no range check
            // of its own.
            target.setIntValue(timeout);
        }
    }

    /**
     * Sets (as xml) the "timeout" attribute
     */
    @Override
    public void xsetTimeout(XmlInt timeout)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_attribute_user(TIMEOUT);
            if (target == null)
            {
                target = (XmlInt)get_store().add_attribute_user(TIMEOUT);
            }
            // Copies the given XmlInt's value into this document's attribute node.
            target.set(timeout);
        }
    }

    /**
     * Unsets the "timeout" attribute
     */
    @Override
    public void unsetTimeout()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getTimeout returns 0 and xgetTimeout returns null.
            get_store().remove_attribute(TIMEOUT);
        }
    }
}
