/*
 * Handles an element whose content is a simple string and which also carries an auto-generate
 * boolean attribute with no namespace. The base class JavaStringHolderEx handles the text value,
 * and this class adds only the attribute accessors. Each accessor locks monitor() and calls
 * check_orphaned, then reads, adds, sets or removes the attribute through the store. When the
 * attribute is missing, the boolean getter returns false and the typed getter returns null.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class DestinationTypeImpl extends JavaStringHolderEx implements DestinationType {

    /**
     * The public constructor always passes true as the base-class flag; the protected one lets
     * subclasses choose the flag.
     */
    public DestinationTypeImpl(SchemaType sType) {
        super(sType, true);
    }

    protected DestinationTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }

    /**
     * Looked up with an empty namespace URI, so only an unprefixed auto-generate attribute
     * matches.
     */
    private static final QName AUTOGENERATE$0 = new QName("", "auto-generate");

    /**
     * Does not consult a schema default, unlike CommandBlockTypeImpl.getJarOnly: a missing
     * attribute gives false directly.
     */
    public boolean getAutoGenerate() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(AUTOGENERATE$0);
            if (target == null) {
                return false;
            }
            return target.getBooleanValue();
        }
    }

    /**
     * Returns null when the attribute is absent, so callers of the typed form must check for null.
     */
    public XmlBoolean xgetAutoGenerate() {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean) get_store().find_attribute_user(AUTOGENERATE$0);
            return target;
        }
    }

    /**
     * True only when the attribute is present on the element, whatever its value.
     */
    public boolean isSetAutoGenerate() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(AUTOGENERATE$0) != null;
        }
    }

    /**
     * Adds the attribute if needed before setting it, so isSetAutoGenerate is true afterwards even
     * when false is written.
     */
    public void setAutoGenerate(boolean autoGenerate) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_attribute_user(AUTOGENERATE$0);
            if (target == null) {
                target = (SimpleValue) get_store().add_attribute_user(AUTOGENERATE$0);
            }
            target.setBooleanValue(autoGenerate);
        }
    }

    /**
     * Same find-or-add sequence as setAutoGenerate, but it writes the XmlBoolean argument's value.
     */
    public void xsetAutoGenerate(XmlBoolean autoGenerate) {
        synchronized (monitor()) {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean) get_store().find_attribute_user(AUTOGENERATE$0);
            if (target == null) {
                target = (XmlBoolean) get_store().add_attribute_user(AUTOGENERATE$0);
            }
            target.set(autoGenerate);
        }
    }

    /**
     * After removal, getAutoGenerate returns false and xgetAutoGenerate returns null.
     */
    public void unsetAutoGenerate() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(AUTOGENERATE$0);
        }
    }
}
