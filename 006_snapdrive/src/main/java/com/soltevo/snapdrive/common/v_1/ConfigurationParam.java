/*
 * Describes one named setting with an optional category and a value, bound to XML by JAXB. The
 * value is a nested holder with three optional slots (boolean, integer and string), so one type
 * can carry a setting of any of these kinds.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConfigurationParam", propOrder = {"name", "category", "value"})
public class ConfigurationParam {

    // The field is required and nillable, so a Name element is always written, as a nil element
    // when the field is null.
    @XmlElement(name = "Name", required = true, nillable = true)
    protected String name;
    // The JAXBElement wrapper tells apart an absent Category (null field, no element) from one
    // present with nil content; required=false lets it be left out.
    @XmlElementRef(name = "Category", namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> category;
    // Like Name, a null Value is written as a nil element and is not omitted.
    @XmlElement(name = "Value", required = true, nillable = true)
    protected ConfigurationParam.Value value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public JAXBElement<String> getCategory() {
        return this.category;
    }

    public void setCategory(JAXBElement<String> value) {
        this.category = value;
    }

    public ConfigurationParam.Value getValue() {
        return value;
    }

    public void setValue(ConfigurationParam.Value value) {
        this.value = value;
    }

    // The empty type name makes this an anonymous schema type local to ConfigurationParam. Each
    // slot uses a boxed type, so null means its element is absent. The slots are independent, and
    // the class itself does not limit how many are set.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "booleanValue",
        "intValue",
        "stringValue"
    })
    public static class Value {

        @XmlElement(name = "BooleanValue")
        protected Boolean booleanValue;
        @XmlElement(name = "IntValue")
        protected Integer intValue;
        @XmlElement(name = "StringValue")
        protected String stringValue;

        // The getter uses the is-prefix but returns a boxed Boolean that may be null, so unboxing
        // it directly can throw NullPointerException.
        public Boolean isBooleanValue() {
            return booleanValue;
        }

        public void setBooleanValue(Boolean value) {
            this.booleanValue = value;
        }

        public Integer getIntValue() {
            return intValue;
        }

        public void setIntValue(Integer value) {
            this.intValue = value;
        }

        public String getStringValue() {
            return stringValue;
        }

        public void setStringValue(String value) {
            this.stringValue = value;
        }
    }
}
