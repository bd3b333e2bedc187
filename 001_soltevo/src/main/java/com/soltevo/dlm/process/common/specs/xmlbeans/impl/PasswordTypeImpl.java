/*
 * Keeps the password value in an XmlBeans string holder; public construction always passes true as
 * the base flag, while subclasses may pass their own through the protected constructor.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

/**
 * XmlBeans string-valued implementation of the password type.
 */
public class PasswordTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType
{
    
    public PasswordTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, true);
    }
    
    protected PasswordTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
