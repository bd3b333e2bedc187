/*
 * Holds a single SQL statement as a plain string value with no child elements or accessors of its
 * own.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * Simple string value holding an SQL statement.
 */
public class SqlStatementTypeImpl extends JavaStringHolderEx implements SqlStatementType {

    public SqlStatementTypeImpl(SchemaType sType) {
        // Passes true to the superclass flag; the protected constructor lets subtypes choose it.
        super(sType, true);
    }

    protected SqlStatementTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
