/*
 * Holds a string restricted to the enumerated values of the UnitType schema type; the superclass
 * keeps the value, and both constructors only forward the schema type and a flag.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.UnitType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;

/**
 * This is a restriction on type string.
 */
public class UnitTypeImpl extends JavaStringEnumerationHolderEx implements UnitType
{
    public UnitTypeImpl(SchemaType sType)
    {
        super(sType, false);
    }
    
    protected UnitTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
