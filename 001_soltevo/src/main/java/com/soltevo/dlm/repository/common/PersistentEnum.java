package com.soltevo.dlm.repository.common;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import net.sf.hibernate.HibernateException;
import net.sf.hibernate.UserType;
import net.sf.hibernate.type.NullableType;

/**
 * Base of the enumerations kept in the repository. Each constant has a name and a code; the code is what the
 * database column holds. Every constant registers itself in {@link #ENUM_CLASSES} under its class and code.
 * <p>
 * An instance made with the no-argument constructor is not a constant: Hibernate makes one to map a column of the
 * enumeration (this class is its own {@link UserType}), and JAXB makes one before filling its fields.
 * 
 * @param <T>
 *            the type of the code (String or Integer)
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class PersistentEnum<T extends Comparable<T>> implements UserType, Serializable, Comparable {

    /**
     * Enumeration class -> (code -> constant), in the order the constants were declared.
     */
    protected static final Map<Class<?>, Map<Object, PersistentEnum<?>>> ENUM_CLASSES =
            new HashMap<Class<?>, Map<Object, PersistentEnum<?>>>();

    protected String name;

    /**
     * Declared as Object so JAXB can bind it; always a T.
     */
    private Object enumCode;

    protected PersistentEnum() {
    }

    protected PersistentEnum(String name, T enumCode) {
        this.name = name;
        this.enumCode = enumCode;
        synchronized (ENUM_CLASSES) {
            Map<Object, PersistentEnum<?>> entries = ENUM_CLASSES.get(getClass());
            if (entries == null) {
                entries = new LinkedHashMap<Object, PersistentEnum<?>>();
                ENUM_CLASSES.put(getClass(), entries);
            }
            entries.put(enumCode, this);
        }
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public T getEnumCode() {
        return (T) enumCode;
    }

    /**
     * @return the text shown to the user; the name unless a subclass has a message for it
     */
    public String toLocalizedString() {
        return getName();
    }

    /**
     * @return the Hibernate type of the code column
     */
    protected abstract NullableType getNullableType();

    /**
     * @return the constant of the given class with the given code, or null
     */
    protected static PersistentEnum<?> fromCode(Class<?> clazz, Object code) {
        synchronized (ENUM_CLASSES) {
            Map<Object, PersistentEnum<?>> entries = ENUM_CLASSES.get(clazz);
            if (entries != null && code != null) {
                for (PersistentEnum<?> entry : entries.values()) {
                    if (code.equals(entry.enumCode)) {
                        return entry;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Constants of the same class are equal when their codes are equal, so copies made by serialization or JAXB
     * match the declared constants.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        Object otherCode = ((PersistentEnum<?>) obj).enumCode;
        return enumCode == null ? otherCode == null : enumCode.equals(otherCode);
    }

    @Override
    public int hashCode() {
        return enumCode == null ? 0 : enumCode.hashCode();
    }

    /**
     * A deserialized constant is replaced by the declared one.
     */
    protected Object readResolve() throws ObjectStreamException {
        PersistentEnum<?> constant = fromCode(getClass(), enumCode);
        return constant != null ? constant : this;
    }

    // UserType: maps a column holding the code to the constant.

    public int[] sqlTypes() {
        return new int[] { getNullableType().sqlType() };
    }

    public Class returnedClass() {
        return getClass();
    }

    public boolean equals(Object x, Object y) {
        return x == null ? y == null : x.equals(y);
    }

    public Object nullSafeGet(ResultSet rs, String[] names, Object owner) throws HibernateException, SQLException {
        Object code = getNullableType().nullSafeGet(rs, names[0]);
        if (code == null) {
            return null;
        }
        // Makes sure the constants of the class are registered.
        try {
            Class.forName(getClass().getName(), true, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new HibernateException(e);
        }
        PersistentEnum<?> constant = fromCode(getClass(), code);
        if (constant == null) {
            throw new HibernateException("Unknown code " + code + " for " + getClass().getName());
        }
        return constant;
    }

    public void nullSafeSet(PreparedStatement st, Object value, int index) throws HibernateException, SQLException {
        getNullableType().nullSafeSet(st, value == null ? null : ((PersistentEnum<?>) value).enumCode, index);
    }

    public Object deepCopy(Object value) {
        return value;
    }

    public boolean isMutable() {
        return false;
    }
}
