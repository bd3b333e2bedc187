/*
 * Keeps an ordered run of command child elements, each a CommandBlockType, in an XMLBeans store
 * and offers them as a live List, as an array copy, and through indexed get, set, insert, append
 * and remove calls. Each method locks on monitor(), runs check_orphaned() and then reads or edits
 * the store directly by one qualified name, so this object caches nothing. The List view holds no
 * data of its own; it calls back into the indexed methods, so changes made through the list and
 * through direct calls act on the same elements.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType;
import com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class OsCommandListTypeImpl extends XmlComplexContentImpl implements OsCommandListType {
    /**
     * Namespace-qualified name of the repeated child. Every lookup, count, insert and removal uses
     * it, so children with any other name or namespace are never seen.
     */
    private static final QName COMMAND$0 = new QName(
            "http://www.vendor.example", "command");

    public OsCommandListTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Gets a List of all "command" elements
     */
    public List<CommandBlockType> getCommandList() {
        // Local view class. Each of its methods reads the store again, so its size and contents
        // follow changes made through any accessor of this object.
        final class CommandList extends AbstractList<CommandBlockType> {
            @Override
            public CommandBlockType get(int i)
            { return getCommandArray(i); }

            @Override
            public CommandBlockType set(int i, CommandBlockType o) {
                CommandBlockType old = getCommandArray(i);
                setCommandArray(i, o);
                return old;
            }

            /**
             * Creates an empty element at index i and then copies o into it. For example,
             * inserting at 1 among three commands leaves four, and the former index 1 moves to 2.
             */
            @Override
            public void add(int i, CommandBlockType o)
            { insertNewCommand(i).set(o); }

            @Override
            public CommandBlockType remove(int i) {
                // Fetched before removal, because afterwards index i names the next element, or
                // nothing if it was the last one.
                CommandBlockType old = getCommandArray(i);
                removeCommand(i);
                return old;
            }

            @Override
            public int size()
            { return sizeOfCommandArray(); }
        }

        // The view is built under the lock after the orphan check. Each later list call locks and
        // checks again through the method it delegates to.
        synchronized (monitor())
        {
            check_orphaned();
            return new CommandList();
        }
    }

    /**
     * Gets array of all "command" elements
     */
    public CommandBlockType[] getCommandArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            List targetList = new ArrayList();
            get_store().find_all_element_users(COMMAND$0, targetList);
            // Sizing the array to the count lets toArray fill it in place. With no command
            // children the result is an empty array, not null.
            CommandBlockType[] result = new CommandBlockType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "command" element
     */
    public CommandBlockType getCommandArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            CommandBlockType target = null;
            target = (CommandBlockType)get_store().find_element_user(COMMAND$0, i);

            // The store returns null when there are fewer than i+1 command children, for example
            // index 3 with three children, and that becomes an IndexOutOfBoundsException.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "command" element
     */
    public int sizeOfCommandArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(COMMAND$0);
        }
    }

    /**
     * Sets array of all "command" element
     */
    public void setCommandArray(CommandBlockType[] commandArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            arraySetterHelper(commandArray, COMMAND$0);
        }
    }

    /**
     * Sets ith "command" element
     */
    public void setCommandArray(int i, CommandBlockType command)
    {
        synchronized (monitor())
        {
            check_orphaned();
            CommandBlockType target = null;
            target = (CommandBlockType)get_store().find_element_user(COMMAND$0, i);

            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            // Copies the given value into the element already at position i, so the element keeps
            // its place.
            target.set(command);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "command" element
     */
    public CommandBlockType insertNewCommand(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            CommandBlockType target = null;
            // Returns the new empty element for the caller to fill in. Any later siblings shift up
            // by one.
            target = (CommandBlockType)get_store().insert_element_user(COMMAND$0, i);

            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "command" element
     */
    public CommandBlockType addNewCommand()
    {
        synchronized (monitor())
        {
            check_orphaned();
            CommandBlockType target = null;
            target = (CommandBlockType)get_store().add_element_user(COMMAND$0);

            return target;
        }
    }

    /**
     * Removes the ith "command" element
     */
    public void removeCommand(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(COMMAND$0, i);
        }
    }
}
