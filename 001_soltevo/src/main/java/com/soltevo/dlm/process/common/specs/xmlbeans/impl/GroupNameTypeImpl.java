/*
 * Holds a group name as a string value whose rules come from the schema type passed in.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.GroupNameType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML simple type holding a string value.
 */
public class GroupNameTypeImpl extends JavaStringHolderEx implements GroupNameType
{
    
    /**
     * The public constructor fixes the base-class flag to true, while the protected one lets
     * subclasses pass either value.
     */
    public GroupNameTypeImpl(SchemaType sType)
    {
        super(sType, true);
    }
    
    protected GroupNameTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
