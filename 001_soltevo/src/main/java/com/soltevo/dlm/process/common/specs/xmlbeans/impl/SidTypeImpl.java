/*
 * Wraps the sid value in the XmlBeans string holder, passing true to the base from the public
 * constructor and a subclass-supplied flag from the protected one.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

/**
 * XmlBeans string-valued implementation of the sid type.
 */
public class SidTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.soltevo.dlm.process.common.specs.xmlbeans.SidType
{
    
    public SidTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, true);
    }
    
    protected SidTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
