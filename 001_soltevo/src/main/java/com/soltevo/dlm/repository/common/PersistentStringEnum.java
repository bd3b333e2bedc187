/*
 * Base for persistent enums whose code is a String, mapped to Hibernate STRING, ordered by code
 * and printed as their code; fromString looks constants up in the shared ENUM_CLASSES registry.
 */
package com.soltevo.dlm.repository.common;

import java.util.Map;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.type.NullableType;

/**
 * A base class providing some common functionality for PersistentStringEnums.
 */
public abstract class PersistentStringEnum extends PersistentEnum<String> {

    protected PersistentStringEnum() {
        super();
    }

    /**
     * The name-only form uses the name as the code, so toString returns the name.
     */
    protected PersistentStringEnum(String name) {
        super(name, name);
    }

    protected PersistentStringEnum(String name, String code) {
        super(name, code);
    }

    public int compareTo(Object obj) {
        if (this == obj) {
            return 0;
        } else {
            return getEnumCode().compareTo(((PersistentEnum<String>) obj).getEnumCode());
        }
    }

    protected NullableType getNullableType() {
        return Hibernate.STRING;
    }

    public static <T extends PersistentStringEnum> T fromString(String name, Class<T> clazz) {

        /* clazz must provide a default constructor for this to work */
        try {
            T instance = clazz.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        Map entries = (Map) ENUM_CLASSES.get(clazz);

        // Looks up the given string directly as a map key; unregistered classes and unknown keys
        // give null.
        return (T) (entries != null ? entries.get(name) : null);
    }

    public String toString() {
        return getEnumCode();
    }

}
