/*
 * Represents the port value with the XmlBeans integer holder; the public constructor passes true
 * as the base flag, and the protected constructor forwards a flag the caller chooses.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

/**
 * XmlBeans integer-valued implementation of the port type.
 */
public class PortTypeImpl extends org.apache.xmlbeans.impl.values.JavaIntegerHolderEx implements com.soltevo.dlm.process.common.specs.xmlbeans.PortType
{
    
    public PortTypeImpl(org.apache.xmlbeans.SchemaType sType)
    {
        super(sType, true);
    }
    
    protected PortTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
