/*
 * Base for persistent enums whose code is an Integer: Hibernate maps it as INTEGER, instances
 * order by that code, and fromString finds a registered constant by name.
 */
package com.soltevo.dlm.repository.common;

import java.util.Iterator;
import java.util.Map;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.type.NullableType;

/**
 * A base class providing some common functionality for PersistentIntegerEnums.
 */
public abstract class PersistentIntegerEnum extends PersistentEnum<Integer> {

    public PersistentIntegerEnum() {}

    public PersistentIntegerEnum(String name, int value) {
        super(name, value);
    }

    /**
     * Orders by integer code; a null argument throws NullPointerException and a non-enum argument
     * throws ClassCastException.
     */
    public int compareTo(Object obj) {
        if (obj == this) {
            return 0;
        } else {
            return getEnumCode().compareTo(((PersistentEnum<Integer>) obj).getEnumCode());
        }
    }

    protected NullableType getNullableType() {
        return Hibernate.INTEGER;
    }

    /**
     * Scans every constant registered for clazz and returns the first whose name equals the
     * argument; returns null if clazz has nothing registered or nothing matches.
     */
    public static PersistentIntegerEnum fromString(String name, Class clazz) {

        Map entries = (Map) ENUM_CLASSES.get(clazz);
        if (entries == null) {
            return null;
        }

        for (Iterator i = entries.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry) i.next();
            PersistentIntegerEnum persistIntEnum = (PersistentIntegerEnum) entry.getValue();

            if (name.equals(persistIntEnum.name)) {
                return persistIntEnum;
            }
        }

        return null;
    }

}
