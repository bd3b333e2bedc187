/*
 * Holds an integer value with an optional unit attribute that is stored as a UnitType enumeration.
 * Each accessor locks on monitor() and runs check_orphaned() before working on the attribute in
 * the store. The plain getter and setter go through the enum value, and the x-variants work with
 * the typed UnitType node.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.UnitType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.JavaIntegerHolderEx;

public class SizeTypeImpl extends JavaIntegerHolderEx implements SizeType {
    /**
     * Unqualified attribute name, with an empty namespace URI.
     */
    private static final QName UNIT$0 = new QName("", "unit");

    public SizeTypeImpl(SchemaType sType) {
        // Passes true to the superclass flag; subtypes choose it through the protected
        // constructor.
        super(sType, true);
    }

    protected SizeTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }

    /**
     * Gets the "unit" attribute
     */
    public UnitType.Enum getUnit()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(UNIT$0);

            if (target == null)
            {
                return null;
            }
            // The stored value is returned as the generated UnitType.Enum constant. The cast
            // relies on the attribute node being schema-typed as UnitType.
            return (UnitType.Enum)target.getEnumValue();
        }
    }

    /**
     * Gets (as xml) the "unit" attribute
     */
    public UnitType xgetUnit()
    {
        synchronized (monitor())
        {
            check_orphaned();
            UnitType target = null;
            target = (UnitType)get_store().find_attribute_user(UNIT$0);
            return target;
        }
    }

    /**
     * Sets the "unit" attribute
     */
    public void setUnit(UnitType.Enum unit)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(UNIT$0);

            if (target == null)
            {
                // A missing attribute is created first, so the write never fails for lack of a
                // node.
                target = (SimpleValue)get_store().add_attribute_user(UNIT$0);
            }
            target.setEnumValue(unit);
        }
    }

    /**
     * Sets (as xml) the "unit" attribute
     */
    public void xsetUnit(UnitType unit)
    {
        synchronized (monitor())
        {
            check_orphaned();
            UnitType target = null;
            target = (UnitType)get_store().find_attribute_user(UNIT$0);

            if (target == null)
            {
                target = (UnitType)get_store().add_attribute_user(UNIT$0);
            }
            target.set(unit);
        }
    }
}
