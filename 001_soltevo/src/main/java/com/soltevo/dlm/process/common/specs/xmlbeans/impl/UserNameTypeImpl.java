/*
 * Holds a user name as a schema-typed string; the public constructor always passes true as the
 * holder's flag, while the protected one lets subclasses choose it.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class UserNameTypeImpl extends JavaStringHolderEx implements com.soltevo.dlm.process.common.specs.xmlbeans.UserNameType
{
	public UserNameTypeImpl(SchemaType sType) {
        super(sType, true);
    }

    protected UserNameTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }
}
