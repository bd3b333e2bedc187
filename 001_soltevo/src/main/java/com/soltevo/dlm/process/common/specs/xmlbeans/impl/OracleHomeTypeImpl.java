/*
 * Stores this element's value as a string through the XmlBeans string holder; the public
 * constructor fixes the base flag to true, and the protected one lets subclasses choose it.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

/**
 * XmlBeans string-valued implementation of the oracle-home type.
 */
public class OracleHomeTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements com.soltevo.dlm.process.common.specs.xmlbeans.OracleHomeType
{
    
    public OracleHomeTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, true);
    }
    
    protected OracleHomeTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
