/*
 * Binds the fileType simple type to a string value held in Java, with its checks taken from the
 * schema type passed to the constructor.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * An XML fileType.
 *
 * This is a simple type.
 */
public class FileTypeImpl extends JavaStringHolderEx implements FileType
{
    public FileTypeImpl(SchemaType sType)
    {
        super(sType, true);
    }
    
    protected FileTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
}
